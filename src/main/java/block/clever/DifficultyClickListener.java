/*
 * Handles the three difficulty buttons in a dialog. Each button puts its word under "diff" in the
 * shared params map, sets Main's startTime in milliseconds and timeAttackMode from 1 to 3,
 * executes the task, and writes the word to timemode.txt, which DataLoadTask reads back. The
 * dialog closes after any tap.
 */
package block.clever;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;

class DifficultyClickListener implements View.OnClickListener {
   final Main main;
   final Button easyButton;
   final Map params;
   final ActivityTask task;
   final Button mediumButton;
   final Button hardButton;
   final Dialog dialog;
   Gson gs;


   public void writemode (String mode) throws IOException {
	   String filepath = main.getFilesDir()+"/timemode.txt";
	   System.out.println("timemode:"+filepath);
		// A FileWriter opened without the append flag overwrites the file, so it only ever holds
		// the latest mode.
		FileWriter writer=new FileWriter(filepath);
		writer.write(mode);
		writer.close();
	};

  @Override
	public void onClick(View view) {
		if (view == easyButton) {
	        params.put("diff", "easy");
	        // 240000 ms is 4 minutes. Medium uses 5 minutes and hard uses 6.
	        main.startTime = 240000L;
	        main.timeAttackMode = 1;
	        // Easy wraps params in an array and prints it as JSON. Through varargs, execute
	        // receives the same single map that medium and hard pass directly.
	        Map[] taskParams = {params};
	        task.execute(taskParams);
        	System.out.println(gs.toJson(taskParams));
			try {
				writemode("easy");
			} catch (IOException e) {
				e.printStackTrace();
			}

		} else if (view == mediumButton) {
	        params.put("diff", "medium");
	        main.startTime = 300000L;
	        main.timeAttackMode = 2;
	        task.execute(params);
			try {
				writemode("medium");
			} catch (IOException e) {
				e.printStackTrace();
			};
		} else if (view==hardButton) {
	        params.put("diff", "hard");
	        main.startTime = 360000L;
	        main.timeAttackMode = 3;
	        task.execute(params);
			try {
				writemode("hard");
			} catch (IOException e) {
				e.printStackTrace();
			};
        };
        
        // Runs for any view, including one that matched no button.
        dialog.dismiss();
	  };
	  DifficultyClickListener(Main pmain, Button peasyButton, Map pparams, ActivityTask ptask,
			 Button pmediumButton, Button phardButton, Dialog pdialog) {
          main = pmain;
		  easyButton = peasyButton;
		  params = pparams;
		  task = ptask;
		  mediumButton = pmediumButton;
		  hardButton = phardButton;
		  dialog = pdialog;
		  gs = new Gson();
	  };
};
