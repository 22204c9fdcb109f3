/*
 * Feeds the level chooser grid with one LevelTileView per level from firstLevel to lastLevel
 * inclusive, each bound to its Level from the progress record. Items carry no ids or objects, so
 * getView alone supplies the data.
 */
package block.clever;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

class LevelTileAdapter extends BaseAdapter {
    final Levels levels;
    private Context context;

    public LevelTileAdapter(Levels levels, Context context) {
        super();
        this.levels = levels;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The range is inclusive: firstLevel 20 and lastLevel 39 give 20 tiles.
        return levels.lastLevel - levels.firstLevel + 1;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LevelTileView tileView = null;


        // A recycled view is reused as it is and only gets a new level; layout params, 12 cells by
        // 12, are set once on creation.
        if (view == null) {
            tileView = new LevelTileView(levels, context);
            tileView.setLayoutParams(new AbsListView.LayoutParams(Levels.cellWidth * 12, Levels.cellHeight * 12));
        } else {
            tileView = (LevelTileView) view;
        }
        tileView.level = levels.progress.getLevel(levels.firstLevel + i);

        return tileView;
    }

}
