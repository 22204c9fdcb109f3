/*
 * Level grid fragment with grid size 9, which LevelGridFragment hands to SizeAdapter.
 */
package block.clever;

public class NineGridFragment extends LevelGridFragment {

	@Override
	public int getGridSize() {
		return 9;
	}

}
