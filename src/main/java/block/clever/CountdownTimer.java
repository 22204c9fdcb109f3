/*
 * A handler-driven countdown for Main. setRemainingTime stops the timer and stores the time budget
 * in both offset and remainingTime. start records startTime and posts tickRunnable. CountdownTick
 * then recomputes the remaining time as startTime - now + offset on each 250 ms tick until it
 * reaches zero.
 */
package block.clever;

import android.os.Handler;
import android.os.SystemClock;

public class CountdownTimer extends Handler {
    final Main main;
	public CountdownTimer(Main pmain) {main = pmain; }
    
    /**
     * Tick period in milliseconds.
     */
    int tickInterval = 250;
    boolean running = false;
    long startTime, offset;
    long remainingTime = 0;
    long lastResumeTime;
    long nextTickTime;
    
    /**
     * Start the timer.
     */
    public void start() {
    	if (!running) {
	        running = true;
	        long uptime = SystemClock.uptimeMillis();
	        lastResumeTime = uptime;
	        // The tick measures remaining time from this stamp. For example, with offset 240000, a
	        // tick 1000 ms after start computes 239000.
	        startTime = uptime;
	        nextTickTime = uptime;
	        postAtTime(tickRunnable, nextTickTime);
    	};
    };
    
    /**
     * Set the remaining time.
     */
    public final void setRemainingTime(long time) {
        // Stop the timer and set the time.
		stop();
		// offset holds the full budget that the tick counts down from, while remainingTime is the
		// value stop and the display adjust.
		offset = time;
		remainingTime = time;
    };
    
    /**
     * Stop the timer.
     */
    public void stop() {
    	if (running) {
	        running = false;
	        long now = SystemClock.uptimeMillis();
	        remainingTime -= (now - lastResumeTime);
	        lastResumeTime = now;
    	};
    };
        
    Runnable tickRunnable = new CountdownTick(this);

};
