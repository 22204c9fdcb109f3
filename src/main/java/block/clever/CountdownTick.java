package block.clever;

import android.os.SystemClock;

class CountdownTick implements Runnable {
	final CountdownTimer timer;
	CountdownTick(CountdownTimer ptimer) { timer = ptimer; } 
        // Updates the remaining time display once per tick and stops when time is up.
        public void run() {
            if (timer.running) {
	            long now = SystemClock.uptimeMillis();
	            // update remainingTime
	            timer.remainingTime -= (now - timer.lastResumeTime);
	            // This assignment replaces the subtraction above. For example, offset 240000 at
	            // 1500 ms after start gives 238500.
	            timer.remainingTime = timer.startTime - now + timer.offset;
	            timer.lastResumeTime = now;
	            // set time to display
	            timer.main.textBuffer.setLength(5);
                int time_sep = (int) (timer.remainingTime / 1000);
                // Integer division truncates, so time is up once less than 1000 ms remain.
                // showSolvedDialog runs once because running is cleared first.
                if (time_sep<=0) {
	            	timer.running = false;
	            	timer.main.showSolvedDialog();
	            	time_sep = 0;
	            };
                int time_sep_m = (time_sep / 60);
	            int time_sep_s = (time_sep % 60);
                timer.main.textBuffer.setCharAt(0, (char) (time_sep_m / 10 + 48));
                timer.main.textBuffer.setCharAt(1, (char) (time_sep_m % 10 + 48));
                timer.main.textBuffer.setCharAt(2, ':');
                timer.main.textBuffer.setCharAt(3, (char) (time_sep_s / 10 + 48));
                timer.main.textBuffer.setCharAt(4, (char) (time_sep_s % 10 + 48));
	            timer.main.messageText.setText(timer.main.textBuffer);
	            // schedule the next tick
		        timer.nextTickTime += timer.tickInterval;
	            if (timer.nextTickTime <= now) {
				    timer.nextTickTime += timer.tickInterval;
	            };
	            // No further tick is posted after time is up.
	            if (timer.running) {
		            timer.postAtTime(timer.tickRunnable, timer.nextTickTime);
	            };
            };
        };
};
