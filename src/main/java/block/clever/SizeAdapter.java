/*
 * Supplies one page of unlimited-mode sizes as four SizeButtons, each wired to a
 * BoardClickListener on the same LevelsUN.
 */
package block.clever;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The sizes of one unlimited-mode page: size x size targets with size - 2 to size + 1 pieces.
 */
class SizeAdapter extends BaseAdapter {
    final LevelsUN levels;
    final int size;

    SizeAdapter(LevelsUN levels, int size) {
        this.levels = levels;
        this.size = size;
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        // Position i gives size - 2 + i pieces; for size 6, positions 0 to 3 read 6x6x4 to 6x6x7.
        SizeButton button = new SizeButton(levels, new float[]{size, size, size - 2 + i});
        button.setOnClickListener(new BoardClickListener(levels));
        return button;
    }
}
