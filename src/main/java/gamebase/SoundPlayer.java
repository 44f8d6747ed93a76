package gamebase;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

/**
 * SoundPlayer manages playback of audio files using the Player interface.
 * It also implements PlayerListener to respond to media events.
 */
public class SoundPlayer implements PlayerListener {

    /** Global flag to enable or disable sound playback. */
    private static boolean enabled = true;

    /** The underlying media player. */
    private Player player;

    /** Control for adjusting volume. */
    private VolumeControl volumeControl;

    /** Flag indicating if the player is currently playing. */
    private boolean playing;

    /**
     * Enables or disables all sound playback.
     *
     * @param active true to enable sound, false to mute all
     */
    public static void setEnabled(boolean active) {
        // One static flag is shared by every SoundPlayer. play() checks it only when starting, so
        // clearing it does not stop sounds already playing.
        enabled = active;
    }

    /**
     * Checks if sound playback is currently enabled.
     *
     * @return true if sound is enabled, false if muted
     */
    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Constructs a SoundPlayer for a non-looping sound.
     *
     * @param fileName the resource path of the audio file
     */
    public SoundPlayer(String fileName) {
        open(fileName, 1); // Play once
    }

    /**
     * Constructs a SoundPlayer with specified loop count.
     *
     * @param fileName  the resource path of the audio file
     * @param loopCount number of times to loop (-1 for infinite)
     */
    public SoundPlayer(String fileName, int loopCount) {
        open(fileName, loopCount);
    }

    /**
     * Prepares the player by loading the file and setting initial state.
     *
     * @param fileName  the resource path of the audio file
     * @param loopCount number of times to loop the sound
     */
    private void open(String fileName, int loopCount) {
        String type = getMimeType(fileName);

        // The path is resolved as a class resource, for example SOUND_DIR plus a file name. If the
        // resource is missing, player stays null, and play, stop, rewind, close, setLoopCount
        // and setVolume then do nothing.
        InputStream is = getClass().getResourceAsStream(fileName);
        if (is == null) {
            System.out.println("read rource " + fileName + " failed!");
            return;
        }

        try {
            // type is null for an unknown extension. Manager.createPlayer then tries to work out
            // the content type from the stream.
            player = Manager.createPlayer(is, type);

            if (player == null) {
                System.out.println("Cannot create player");
                return;
            }

            player.addPlayerListener(this);
            // The player must be realized before getControl below. Controls cannot be fetched from
            // an unrealized player.
            player.realize(); // Partially prepare resources
            player.setLoopCount(loopCount);

            // Access volume control
            volumeControl = (VolumeControl) player.getControl("VolumeControl");
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } catch (MediaException me) {
            me.printStackTrace();
        }
    }

    /**
     * Sets the number of times the sound should loop.
     *
     * @param count number of loops (-1 for infinite)
     */
    public void setLoopCount(int count) {
        if (player == null)
            return;
        player.setLoopCount(count);
    }

    /**
     * Determines the MIME type of the audio file based on its extension.
     *
     * @param fileName the name of the audio file
     * @return the corresponding MIME type, or null if unknown
     */
    private String getMimeType(String fileName) {
        // Lower-casing lets "TUNE.MID" match. Only the trailing letters are compared, so "a.wav"
        // and "awav" both count as wav.
        fileName = fileName.toLowerCase();

        String mimeType = null;
        if (fileName.endsWith("wav")) {
            mimeType = "audio/X-wav";
        } else if (fileName.endsWith("mid")) {
            mimeType = "audio/midi";
        } else if (fileName.endsWith("mp3")) {
            mimeType = "audio/mpeg";
        } else {
            System.out.println("Cannot parse audio file " + fileName + " type");
        }

        return mimeType;
    }

    /**
     * Responds to player state changes.
     * Updates internal state for started, stopped, closed, and endOfMedia events.
     *
     * @param player  the player that triggered the event
     * @param event   type of event (e.g., "started", "stopped")
     * @param data    optional event data
     */
    public void playerUpdate(Player player, String event, Object data) {
        // Event strings are compared by identity, which relies on the player passing the
        // PlayerListener constants themselves.
        if (event == PlayerListener.STARTED) {
            playing = true;
        } else if (event == PlayerListener.STOPPED) {
            playing = false;
        } else if (event == PlayerListener.END_OF_MEDIA) {
            playing = false;
        } else if (event == PlayerListener.VOLUME_CHANGED) {
            // Volume changes do not affect the playing state
        } else if (event == PlayerListener.CLOSED) {
            playing = false;
        }
    }

    /**
     * Closes the player and releases its resources.
     * Make sure to call this when the sound is no longer needed.
     */
    public void close() {
        if (player != null) {
            player.close();
        }
    }

    /**
     * Starts playback of the sound, if enabled.
     */
    public void play() {
        if (player != null && enabled) {
            try {
                player.start();
                // Set at once rather than waiting for the STARTED event, so isPlaying is true as
                // soon as play returns.
                playing = true;
            } catch (MediaException me) {
                me.printStackTrace();
            }
        }
    }

    /**
     * Stops playback of the sound.
     */
    public void stop() {
        // With no player, stop is a no-op, as are play, rewind and close.
        if (player == null) return;

        // Only stop if currently playing
        if (player.getState() != Player.STARTED) return;

        try {
            player.stop();
        } catch (MediaException me) {
            me.printStackTrace();
        }
    }

    /**
     * Sets the media time of the sound to -1.
     */
    public void rewind() {
        // Media time -1 is negative, which the player treats as zero, so this rewinds to the
        // start. It acts only in PREFETCHED, which is the state after stop().
        if (player == null) return;

        // Only when the player is prefetched (not started)
        if (player.getState() != Player.PREFETCHED) return;

        try {
            player.setMediaTime(-1);
        } catch (MediaException me) {
            me.printStackTrace();
        }
    }

    /**
     * Sets the volume level.
     *
     * @param level volume level (0-100)
     * @return the actual volume set
     */
    public int setVolume(int level) {
        // VolumeControl clamps the level to 0-100, so setVolume(150) sets and returns 100. With no
        // control nothing is set, and 0 is returned.
        if (volumeControl == null)
            return 0;
        return volumeControl.setLevel(level);
    }

    /**
     * Checks if the sound is currently playing.
     *
     * @return true if playing, false otherwise
     */
    public boolean isPlaying() {
        // Reflects both play() and the listener events, including END_OF_MEDIA and CLOSED.
        return playing;
    }
}
