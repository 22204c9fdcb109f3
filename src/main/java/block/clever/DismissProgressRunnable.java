/*
 * Posted to Main's UI thread when PurchaseRestoreThread ends. It closes the progress dialog,
 * ignoring any error, then applies purchases and runs main.delayedRunnable.
 */
package block.clever;

class DismissProgressRunnable implements Runnable {
	final PurchaseRestoreThread task;
	DismissProgressRunnable(PurchaseRestoreThread ptask) { task = ptask;}
		//clear the progress dialog
      	@Override
      	public void run() {
				// With a null dialog, nothing runs, including applyPurchases and delayedRunnable.
				if (task.dialog!=null) {
					try {
						task.dialog.dismiss();
					} catch (Exception ignore) {
					};
					task.main.applyPurchases();
					task.main.delayedRunnable.run();
				};
   	    };
};
