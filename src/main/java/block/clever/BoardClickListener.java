/*
 * Handles a tap on a size button by looking up a saved game with the button's three dimensions.
 * With no unfinished save it starts a new game at once; otherwise it asks the player to choose
 * between NewGameDialogListener and ResumeGameDialogListener, which call back into the same
 * LevelsUN.
 */
package block.clever;

import android.app.AlertDialog;
import android.view.View;

class BoardClickListener implements View.OnClickListener {
    final LevelsUN levels;

    /*package*/ BoardClickListener(LevelsUN levels) {
        super();
        this.levels = levels;
    }

    @Override
    public void onClick(final View view) {
        // Clicks from any other view type are ignored.
        if (view instanceof SizeButton) {

            final SizeButton btn = (SizeButton) view;

            final SavedGame gi = SavedGame.find(btn.dims[0], btn.dims[1], btn.dims[2]);

            // With no save, or only a finished one, there is nothing to lose, so no prompt is
            // shown.
            if (gi == null || gi.board.finished == true) {

                levels.startNewGame(btn);

            } else {

                // Each dim is cast to int for display, so the message reads like 5x5x5.
                AlertDialog.Builder builder = new AlertDialog.Builder(levels)
                        .setMessage(levels.getString(R.string.there_is_a_puzzle) +
                                " " + (int) btn.dims[0] + "x" + (int) btn.dims[1] + "x" + (int) btn.dims[2]
                                + "\n\n" + levels.getString(R.string.would_you_like_to));

                builder.setPositiveButton(levels.getString(R.string.nnew), new NewGameDialogListener(this, btn));
                builder.setNegativeButton(levels.getString(R.string.resume), new ResumeGameDialogListener(this, gi));
                builder.show();
            }

        }
    }
}
