package block.clever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Test
    public void startsOnTheMenu() {
        Main main = Harness.startMain();
        assertTrue(App.instance.loaded);
        assertEquals(View.VISIBLE, main.findViewById(R.id.menu_frame).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.game_frame).getVisibility());
        assertEquals("Play", main.playButton.getText().toString());
        assertEquals("Puzzle Block \u221e", main.timeAttackButton.getText().toString());
    }
}
