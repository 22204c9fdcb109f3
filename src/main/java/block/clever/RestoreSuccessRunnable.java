/*
 * Runs on the UI thread after a hint pack is consumed and adds 10 hints to Main.
 */
package block.clever;

class RestoreSuccessRunnable implements Runnable {
	final PurchaseRestoreThread task;
	RestoreSuccessRunnable(PurchaseRestoreThread ptask) { task = ptask;}
    @Override
    public void run() {
		 task.main.addHints(10);
    };
};
