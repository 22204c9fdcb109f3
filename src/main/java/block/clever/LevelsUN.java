package block.clever;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * The unlimited mode: a page of sizes for each grid size 5..10; the server makes the puzzles.
 */
public class LevelsUN extends FragmentActivity {
    static int cellSize;
    static final Class[] PAGES = {FiveGridFragment.class, SixGridFragment.class, SevenGridFragment.class,
            EightGridFragment.class, NineGridFragment.class, TenGridFragment.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cellSize = App.instance.screenWidth / 32;
        ViewPager pager = new ViewPager(this);
        pager.setId(R.id.pager);
        setContentView(pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return Fragment.instantiate(LevelsUN.this, PAGES[i].getName());
            }

            @Override
            public int getCount() {
                return PAGES.length;
            }
        });
    }

    void startNewGame(SizeButton button) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "newPuzzle");
        params.put("w", "" + (int) button.dims[0]);
        params.put("h", "" + (int) button.dims[1]);
        params.put("pieces", "" + (int) button.dims[2]);
        new LevelsLoadTask(this, this).execute(params);
    }

    void onDataLoaded(int[] data) {
        setResult(RESULT_OK, new Intent().putExtra("levelData", data));
        finish();
    }

    void resumeGame(SavedGame game) {
        setResult(RESULT_OK, new Intent().putExtra("gs", game));
        finish();
    }

    void showMessage(String message) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(R.string.ok, null).show();
    }
}
