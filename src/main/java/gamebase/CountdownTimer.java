package gamebase;

/**
 * A simple countdown timer that tracks elapsed time based on system time.
 * It can be started with a duration in milliseconds and checked to see if the time has expired.
 */
public class CountdownTimer {
	/** The system time when the countdown was started. */
	private long startTime;

	/** The total duration (in milliseconds) of the countdown. */
	private long duration;

	/** Indicates whether the countdown timer is currently active. */
	private boolean running;

	/**
	 * Checks whether the countdown is still in progress.
	 * <p>
	 * The timer is considered finished if the elapsed time exceeds the set duration,
	 * or if it hasn't been started.
	 *
	 * @return false if time has expired or timer is not running.
	 */
	public boolean isActive() {
		if (!running)
			return false;

		// Measured on the wall clock, so changing the system time shifts the remaining time.
		long elapsed = System.currentTimeMillis() - startTime;

		// Inclusive, so start(1000) is still active at exactly 1000 ms elapsed and inactive from
		// 1001 ms.
		return elapsed <= duration;
	}

	/**
	 * Starts the countdown with a specified duration.
	 *
	 * @param duration the duration in milliseconds
	 */
	public void start(long duration) {
		this.duration = duration;
		startTime = System.currentTimeMillis();
		running = true;
	}

	/**
	 * @return true if the timer is currently running.
	 */
	public boolean isRunning() {
		// Stays true after the duration expires. Only stop() clears it.
		return running;
	}

	/**
	 * Stops the countdown immediately.
	 */
	public void stop() {
		running = false;
	}
}
