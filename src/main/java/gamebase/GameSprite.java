package gamebase;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

/**
 * A wrapper for Sprite that simplifies creation, positioning,
 * layer management, and input handling.
 */
public class GameSprite {

    /** The layer manager holding the sprite, and the sprite itself. */
    protected LayerManager layers;
    protected Sprite sprite;

    /** Logical position of the sprite in screen coordinates. */
    protected int x;
    protected int y;

    /**
     * Constructs a GameSprite using an image file.
     *
     * @param fileName  path to the image file
     * @param layers    the LayerManager to which the sprite is added
     * @param width     frame width for animated sprites
     * @param height    frame height for animated sprites
     */
    public GameSprite(String fileName, LayerManager layers, int width, int height) {
        // loadImage returns null on failure, and Sprite then throws NullPointerException. The
        // frame width and height must divide the image size exactly.
        sprite = new Sprite(loadImage(fileName), width, height);
        addToLayer(layers);
    }

    /**
     * Constructs a GameSprite using an image file with no animation.
     *
     * @param fileName  path to the image file
     * @param layers    the LayerManager to which the sprite is added
     */
    public GameSprite(String fileName, LayerManager layers) {
        sprite = new Sprite(loadImage(fileName));
        addToLayer(layers);
    }

    /**
     * Constructs a GameSprite using a pre-loaded non-animated image.
     *
     * @param image     the Image object
     * @param layers    the LayerManager to which the sprite is added
     */
    public GameSprite(Image image, LayerManager layers) {
        sprite = new Sprite(image);
        addToLayer(layers);
    }

    /**
     * Constructs a GameSprite using a pre-loaded animated image.
     *
     * @param image     the Image object
     * @param layers    the LayerManager to which the sprite is added
     * @param width     frame width for animated sprites
     * @param height    frame height for animated sprites
     */
    public GameSprite(Image image, LayerManager layers, int width, int height) {
        sprite = new Sprite(image, width, height);
        addToLayer(layers);
    }

    /**
     * Adds this sprite to the given LayerManager.
     *
     * @param layers the layer manager
     */
    private void addToLayer(LayerManager layers) {
        // The manager is kept so removeFromLayer can detach the sprite later.
        this.layers = layers;

        // Insert at the front if layers are already present, else just append
        if (this.layers.getSize() <= 0)
            this.layers.append(sprite);
        else
            this.layers.insert(sprite, 0);
    }

    /**
     * Removes this sprite from the layer manager.
     */
    public void removeFromLayer() {
        if (sprite != null)
            layers.remove(sprite);
    }

    /**
     * Placeholder for sprite-specific draw logic.
     *
     * @param g graphics context
     */
    public void draw(Graphics g) {
    }

    /**
     * Placeholder for input handling logic.
     *
     * @param pressed   true if key is pressed
     * @param ch        the character code
     * @param keyCode   the key code
     */
    public void onInput(boolean pressed, int ch, int keyCode) {
    }

    /**
     * Advances the sprite animation to the next frame.
     */
    public void nextFrame() {
        if (sprite != null)
            sprite.nextFrame();
    }

    /**
     * @return the width of the sprite, or 0 if not initialized.
     */
    public int getWidth() {
        // For an animated sprite this is the frame size, not the whole image.
        if (sprite != null)
            return sprite.getWidth();
        return 0;
    }

    /**
     * @return the height of the sprite, or 0 if not initialized.
     */
    public int getHeight() {
        if (sprite != null)
            return sprite.getHeight();
        return 0;
    }

    /**
     * @return the X position of the sprite.
     */
    public int getX() {
        return x;
    }

    /**
     * @return the Y position of the sprite.
     */
    public int getY() {
        return y;
    }

    /**
     * Sets the sprite's absolute screen position.
     *
     * @param x the X coordinate
     * @param y the Y coordinate
     */
    public void setPosition(int x, int y) {
        // x and y record where the reference pixel is placed. With the default reference pixel
        // (0,0) this is the top-left corner.
        this.x = x;
        this.y = y;

        if (sprite != null)
            sprite.setRefPixelPosition(this.x, this.y);
    }

    /**
     * Translates the sprite by a given offset.
     *
     * @param dx delta X
     * @param dy delta Y
     */
    public void translate(int dx, int dy) {
        // move shifts the layer by the same delta, keeping x and y in step with the sprite.
        x += dx;
        y += dy;

        if (sprite != null)
            sprite.move(dx, dy);
    }

    /**
     * Sets the reference pixel used for sprite positioning/rotation.
     *
     * @param x the reference X
     * @param y the reference Y
     */
    public void setReferencePixel(int x, int y) {
        // Redefining the reference pixel does not move the sprite, so x and y stay stale until the
        // next setPosition.
        if (sprite != null)
            sprite.defineReferencePixel(x, y);
    }

    /**
     * @return the underlying Sprite object.
     */
    public Sprite getSprite() {
        return sprite;
    }

    /**
     * Utility method to load an image from a file.
     *
     * @param fileName path to the image resource
     * @return the Image object, or null if loading failed
     */
    public static Image loadImage(String fileName) {
        Image img = null;
        try {
            // Names are absolute resource paths such as IMAGE_DIR plus a file name. Only
            // IOException is caught; other exceptions propagate.
            img = Image.createImage(fileName);
        } catch (IOException ioe) {
            System.out.println("Cannot open file: " + fileName);
            ioe.printStackTrace();
        }
        return img;
    }
}
