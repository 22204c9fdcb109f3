/*
 * Opens a tapped level when the progress record reports it unlocked, and otherwise shows a
 * locked-level alert with one OK button. Adapter positions are offset by firstLevel, so position 0
 * is level firstLevel.
 */
package block.clever;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class LevelClickListener implements AdapterView.OnItemClickListener {
    final Levels levels;

    /*package*/ LevelClickListener(Levels levels) {
        super();
        this.levels = levels;
    }

    @Override
    public void onItemClick(AdapterView av, View view, int index, long l) {

        if(levels.progress.isUnlocked(levels.firstLevel + index)){

            levels.openLevel(levels.firstLevel + index);

        }else{

            AlertDialog.Builder builder = new AlertDialog.Builder(levels);
            builder.setTitle(levels.getString(R.string.level_locked));
            // The format string receives firstLevel + index, the same number that was checked with
            // isUnlocked.
            builder.setMessage(String.format(levels.getString(R.string.complete_level_first), levels.firstLevel + index));
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setPositiveButton(levels.getString(R.string.ok), null);
            builder.show();
        }

    }
}
