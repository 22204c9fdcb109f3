package block.clever;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the how-to-play dialog.
 */
class CloseHelpListener implements View.OnClickListener {
    final Main main;
    final Dialog dialog;

    CloseHelpListener(Main main, Dialog dialog) {
        this.main = main;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
