package block.clever;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;

import java.util.Objects;

/**
 * Base for the grid pages. A subclass supplies only the size passed to SizeAdapter.
 */
public abstract class LevelGridFragment extends Fragment {

	public abstract int getGridSize();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.lev5, container, false);
		// The host activity must be LevelsUN, or this cast throws ClassCastException.
		LevelsUN activity = (LevelsUN) getActivity();

		Display display =  ((WindowManager)  activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		int startLeft = (int) (5 * App.instance.density * 1.8);

		if (App.instance.screenWidth >= 468 * App.instance.density) {
			startLeft = (int) (7.5f * App.instance.density * 1.8);

		}

		if (App.instance.screenWidth >= 728 * App.instance.density) {
			startLeft = (int) (10 * App.instance.density * 1.8);
		}

		GridView gv = (GridView) view;

		// Column width is ten cells whatever getGridSize returns.
		gv.setColumnWidth(LevelsUN.cellSize * 10);
		gv.setAdapter(new SizeAdapter(Objects.requireNonNull(activity), getGridSize()));
		return view;
	}

}
