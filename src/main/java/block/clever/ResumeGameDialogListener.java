/*
 * Negative button of the resume-or-new dialog; it resumes the SavedGame found when the dialog was
 * built, through the parent's LevelsUN.
 */
package block.clever;

import android.content.DialogInterface;

class ResumeGameDialogListener implements DialogInterface.OnClickListener {
    final SavedGame gi;
    final BoardClickListener parent;

    /*package*/ ResumeGameDialogListener(BoardClickListener parent, SavedGame gi) {
        super();
        this.parent = parent;
        this.gi = gi;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        parent.levels.resumeGame(gi);
    }
}
