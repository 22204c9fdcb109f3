package block.clever;

import android.app.ProgressDialog;

/**
 * Loads the level sets of modes 0..8 off the UI thread, then shows the screen.
 */
class LoadThread extends Thread {
    final Main main;
    final ProgressDialog dialog;

    LoadThread(Main main, ProgressDialog dialog) {
        this.main = main;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        for (int mode = 0; mode < 9; mode++) IntGrid.get(main, mode);
        App.instance.loaded = true;
        main.uiHandler.post(new Runnable() {
            public void run() {
                dialog.dismiss();
                main.refreshScreen();
            }
        });
    }
}
