/*
 * Level grid fragment with grid size 8, which LevelGridFragment hands to SizeAdapter.
 */
package block.clever;

public class EightGridFragment extends LevelGridFragment {

	@Override
	public int getGridSize() {
		return 8;
	}
}
