/*
 * Level grid fragment with grid size 7, which LevelGridFragment hands to SizeAdapter.
 */
package block.clever;

public class SevenGridFragment extends LevelGridFragment {

	@Override
	public int getGridSize() {
		return 7;
	}
}
