/*
 * Confirms a reset dialog by clearing the board with resetBoard and then restarting the level.
 */
package block.clever;

import android.content.DialogInterface;

class ConfirmResetListener implements DialogInterface.OnClickListener {
   final Main main; 
   ConfirmResetListener(Main pmain) { main = pmain; }
		 @Override
		 public void onClick(DialogInterface dialog, int id) {
		    main.resetBoard();
		    main.restartLevel();
		 };
};
