/*
 * Positive button of the resume-or-new dialog; it starts a fresh game for the tapped size button
 * through the parent's LevelsUN.
 */
package block.clever;

import android.content.DialogInterface;

class NewGameDialogListener implements DialogInterface.OnClickListener {
    final SizeButton boardView;
    final BoardClickListener parent;

    /*package*/ NewGameDialogListener(BoardClickListener parent, SizeButton boardView) {
        super();
        this.parent = parent;
        this.boardView = boardView;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Which button fired (i) is ignored.
        parent.levels.startNewGame(boardView);
    }
}
