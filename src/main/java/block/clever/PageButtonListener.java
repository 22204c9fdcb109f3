/*
 * Moves the level list one page forward or back depending on which of two buttons was tapped.
 * Views are compared by identity, and any other view does nothing. No bounds are checked here;
 * showPage receives page + 1 or page - 1 as it is.
 */
package block.clever;

import android.view.View;
import android.widget.Button;

class PageButtonListener implements View.OnClickListener {

    final Button nextButton;
    final Button previousButton;
    final Levels levels;

    /*package*/ PageButtonListener(Levels levels, Button nextButton, Button previousButton) {
        super();
        this.levels = levels;
        this.nextButton = nextButton;
        this.previousButton = previousButton;
    }

    @Override
    public void onClick(View view) {

        if (view == nextButton) {

            levels.showPage(levels.page + 1);

        } else if (view == previousButton) {

            levels.showPage(levels.page - 1);
        }

    }
}
