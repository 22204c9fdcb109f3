package block.clever;

import android.content.DialogInterface;

/**
 * Leaves the time attack run for the menu.
 */
class QuitListener implements DialogInterface.OnClickListener {
    final Main main;

    QuitListener(Main main) {
        this.main = main;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        main.screenState = 1;
        main.updateVisibility();
    }
}
