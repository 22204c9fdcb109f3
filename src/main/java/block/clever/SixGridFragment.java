/*
 * Level grid fragment with grid size 6, which LevelGridFragment hands to SizeAdapter.
 */
package block.clever;

public class SixGridFragment extends LevelGridFragment {

	@Override
	public int getGridSize() {
		return 6;
	}
}
