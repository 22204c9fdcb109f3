/*
 * Plays one time-attack run through Main under Robolectric and moves time by advancing the main
 * looper's clock with idleFor rather than waiting, so the countdown, the end dialog and Main's
 * periodic poll run when the test asks. Scores reach the Games stub, whose static fields the test
 * reads back.
 */
package block.clever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.games.Games;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TimeAttackTest {

    static void idleFor(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /**
     * Advances the clock by the given minutes; by then the run must have ended and its alert must
     * be showing.
     */
    static AlertDialog timeUp(Main main, int minutes) {
        idleFor(Duration.ofMinutes(minutes));
        AlertDialog end = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(end.isShowing());
        return end;
    }

    @Test
    public void aRunPlaysUntilTheTimeIsUpThenPlaysAgainOrQuits() {
        Main main = Harness.startMain();
        // Signs in first, which the stub completes at once. Then it hands Main a result for
        // request code 1 with diff -1, after which the latest dialog holds the time-attack
        // buttons.
        main.beginUserInitiatedSignIn();
        Harness.result(main, 1, new Intent().putExtra("diff", -1));
        ShadowDialog.getLatestDialog().findViewById(R.id.time_attack_normal_button).performClick();
        // Waits until Main has a level set. The normal button leads to timemode medium, screen
        // state 4 and levels 5 wide.
        Harness.until(() -> main.levelSet != null);
        assertEquals("medium", main.read("timemode"));
        assertEquals(4, main.screenState);
        assertEquals(5, ((Panel) main.findViewById(R.id.panel)).board.level.w);

        Harness.solve((Panel) main.findViewById(R.id.panel));
        Harness.solve((Panel) main.findViewById(R.id.panel));
        assertEquals("Solved: 2", ((android.widget.TextView) main.findViewById(R.id.msg2)).getText().toString());
        idleFor(Duration.ofSeconds(30));
        // Thirty seconds into a five-minute run the message reads 04:30 (5:00 - 0:30), so the
        // clock counts down.
        assertEquals("04:30", main.messageText.getText().toString());

        // Five more minutes take the run past its end. The dialog reports the 2 solved puzzles,
        // and the stub has recorded the normal board with a score of 2.
        AlertDialog end = timeUp(main, 5);
        assertEquals("Time is up! You solved 2 puzzles in 5 minutes.", shadowOf(end).getMessage().toString());
        assertEquals(main.getString(R.string.leaderboard_time_attack__normal), Games.Leaderboards.submittedLeaderboardId);
        assertEquals(2, Games.Leaderboards.submittedScore);
        // Main's 3-second poll has sent the run's event and asked for the interstitial.
        assertEquals("false", main.read("level"));
        assertEquals("true", main.read("state"));

        // idleFor(ZERO) runs the tasks the click posted. Playing again keeps screen state 4 and
        // resets the count to 0. On the second end dialog the negative button returns to the menu.
        end.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(Duration.ZERO);
        assertEquals(4, main.screenState);
        assertEquals("Solved: 0", ((android.widget.TextView) main.findViewById(R.id.msg2)).getText().toString());
        timeUp(main, 6).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleFor(Duration.ZERO);
        assertEquals(View.VISIBLE, main.findViewById(R.id.menu_frame).getVisibility());
    }
}
