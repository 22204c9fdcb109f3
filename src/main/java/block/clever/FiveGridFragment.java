/*
 * Level grid fragment with grid size 5, which LevelGridFragment hands to SizeAdapter.
 */
package block.clever;

public class FiveGridFragment extends LevelGridFragment {

	@Override
	public int getGridSize() {
		return 5;
	}

}
