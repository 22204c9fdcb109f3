/*
 * Base fragment that inflates a grid of size buttons; subclasses supply only the grid size, which
 * goes to a SizeAdapter. The hosting activity must be LevelsUN.
 */
package block.clever;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.Objects;

public abstract class LevelGridFragment extends Fragment {

	public abstract int getGridSize();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.lev5, container, false);
		// The cast throws ClassCastException under any other activity, and requireNonNull below
		// throws if the fragment is detached.
		LevelsUN activity = (LevelsUN) getActivity();

		// The layout's root view must itself be a GridView.
		GridView gv = (GridView) view;

		gv.setColumnWidth(LevelsUN.cellSize * 10);
		gv.setAdapter(new SizeAdapter(Objects.requireNonNull(activity), getGridSize()));
		return view;
	}

}
