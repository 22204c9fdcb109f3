package block.clever;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

/**
 * The levels of one mode, 100 a page.
 */
public class Levels extends Activity {
    static int cellWidth, cellHeight;
    IntGrid progress;
    int diff, page, firstLevel, lastLevel;
    final Paint tilePaint = new Paint();
    boolean darkTheme;
    private GridView grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.levels);
        diff = getIntent().getIntExtra("diff", 0);
        progress = IntGrid.get(this, diff);
        darkTheme = Pref.getTheme(this).equals("dark");
        // five tiles a row, each 12 cells wide
        cellWidth = cellHeight = App.instance.screenWidth / 66;
        grid = (GridView) findViewById(R.id.levels_grid);
        grid.setOnItemClickListener(new LevelClickListener(this));
        Button next = (Button) findViewById(R.id.next_page), previous = (Button) findViewById(R.id.previous_page);
        PageButtonListener pages = new PageButtonListener(this, next, previous);
        next.setOnClickListener(pages);
        previous.setOnClickListener(pages);
        showPage(getIntent().getIntExtra("page", 0));
    }

    void showPage(int p) {
        if (p < 0 || p * 100 >= progress.size()) return;
        page = p;
        firstLevel = p * 100;
        lastLevel = Math.min(progress.size(), firstLevel + 100) - 1;
        ((TextView) findViewById(R.id.levels_title)).setText(getString(DiffActivity.MODES[diff]) + " " + (firstLevel + 1) + "-" + (lastLevel + 1));
        grid.setAdapter(new LevelTileAdapter(this, this));
    }

    void openLevel(int index) {
        setResult(RESULT_OK, new Intent().putExtra("diff", diff).putExtra("levelIndex", index)
                .putExtra("pos", index % 100).putExtra("page", index / 100));
        finish();
    }
}
