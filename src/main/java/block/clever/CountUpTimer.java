/*
 * A handler-based stopwatch for Main. start stamps lastResumeTime and posts tickRunnable at once,
 * and CountUpTick then adds to elapsedTime on each tick. stop adds the last stretch and clears
 * running, so the pending tick exits without reposting.
 */
package block.clever;

import android.os.Handler;
import android.os.SystemClock;

public class CountUpTimer extends Handler {
    final Main main;
	public CountUpTimer(Main pmain) {main = pmain; }
    
    /**
     * Tick period in milliseconds, on the uptimeMillis clock.
     */
    int tickInterval = 250;
    boolean running = false;
    long elapsedTime = 0;
    long lastResumeTime;
    long nextTickTime;
    
    /**
     * Start the timer.
     */
    public void start() {
    	if (!running) {
	        running = true;
	        lastResumeTime = SystemClock.uptimeMillis();
	        nextTickTime = lastResumeTime;
	        // The first tick is posted for the current time, so the display updates straight away.
	        postAtTime(tickRunnable, nextTickTime);
    	};
    };
    
    /**
     * Stop the timer.
     */
    public void stop() {
    	if (running) {
	        running = false;
	        long now = SystemClock.uptimeMillis();
	        elapsedTime += (now - lastResumeTime);
	        lastResumeTime = now;
    	};
    };
        
    /**
     * The tick keeps a reference to this timer and reads and writes its fields directly.
     */
    Runnable tickRunnable = new CountUpTick(this);

    public final void reset() {
        // Stop the timer and reset the time.
        stop();
        // stop must run first so that the stretch since the last resume is added to elapsedTime
        // before it is zeroed.
        elapsedTime = 0;
    };
};
