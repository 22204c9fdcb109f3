/*
 * Runs one tick of CountUpTimer on its handler. While running, it adds the time since
 * lastResumeTime to elapsedTime, writes the total as MM:SS into Main's shared textBuffer, shows it
 * in messageText, and reposts itself. Once running is false it does nothing, so the chain of posts
 * stops.
 */
package block.clever;

import android.os.SystemClock;

class CountUpTick implements Runnable {
	final CountUpTimer timer; 
	CountUpTick(CountUpTimer ptimer) { timer = ptimer; } 
        // Updates the elapsed time display once per tick.
        public void run() {
            if (timer.running) {
	            long now = SystemClock.uptimeMillis();
	            // update elapsedTime
	            timer.elapsedTime += (now - timer.lastResumeTime);
	            timer.lastResumeTime = now;
	            // set time to display
	            timer.main.textBuffer.setLength(5);
                int time_sep = (int) (timer.elapsedTime / 1000);
                int time_sep_m = (time_sep / 60);
	            int time_sep_s = (time_sep % 60);
                // Adding 48 turns a digit 0 to 9 into its character. For example, 125000 ms gives
                // 125 s, which is 2 min 5 s and shows as "02:05".
                timer.main.textBuffer.setCharAt(0, (char) (time_sep_m / 10 + 48));
                timer.main.textBuffer.setCharAt(1, (char) (time_sep_m % 10 + 48));
                timer.main.textBuffer.setCharAt(2, ':');
                timer.main.textBuffer.setCharAt(3, (char) (time_sep_s / 10 + 48));
                timer.main.textBuffer.setCharAt(4, (char) (time_sep_s % 10 + 48));
	            timer.main.messageText.setText(timer.main.textBuffer);
	            // schedule the next tick
	        	timer.nextTickTime += timer.tickInterval;
                // If the tick ran so late that the next slot is already due, one more interval is
                // skipped.
                if (timer.nextTickTime <= now) {
			        timer.nextTickTime += timer.tickInterval;
                };
	            // Posting at an absolute uptime keeps ticks on a fixed 250 ms grid rather than
	            // drifting with each run's delay.
	            timer.postAtTime(timer.tickRunnable, timer.nextTickTime);
            };
        };
};
