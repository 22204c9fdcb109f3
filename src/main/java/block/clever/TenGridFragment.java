/*
 * Level grid fragment with grid size 10, which LevelGridFragment hands to SizeAdapter.
 */
package block.clever;

public class TenGridFragment extends LevelGridFragment {

	@Override
	public int getGridSize() {
		return 10;
	}

}
