/*
 * Plays levels through Main as a player would: choosing a mode and level, solving by dragging,
 * moving on, the options menu, locked and missing levels, saved progress, hints and auto-resume.
 * Harness.result hands Main a picker result under request code 1, built by level, and msg and
 * alert read back the level title and the latest alert text.
 */
package block.clever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import block.clever.model.Board;
import block.clever.model.Piece;

import com.android.vending.billing.UnpaidBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    /**
     * The extras Main expects from the level picker: difficulty and zero-based level index.
     */
    static Intent level(int diff, int index) {
        return new Intent().putExtra("diff", diff).putExtra("levelIndex", index);
    }

    static String msg(Main main) {
        return main.messageText.getText().toString();
    }

    static String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void playsAModeFromTheMenuAndGoesOnToTheNextLevel() {
        Main main = Harness.startMain();
        main.playButton.performClick();
        // The chain runs Main to DiffActivity to Levels; each result is handed back by hand,
        // Levels' to DiffActivity and then DiffActivity's to Main, as the system would.
        DiffActivity modes = Robolectric.buildActivity(DiffActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Harness.find(modes, "Beginner").performClick();
        Intent pick = shadowOf(modes).getNextStartedActivityForResult().intent;
        Levels levels = Robolectric.buildActivity(Levels.class, pick).setup().get();
        ((GridView) levels.findViewById(R.id.levels_grid)).performItemClick(null, 0, 0);
        shadowOf(modes).receiveResult(pick, Activity.RESULT_OK, shadowOf(levels).getResultIntent());
        Harness.result(main, 1, shadowOf(modes).getResultIntent());

        assertEquals("#1 Beginner", msg(main));
        Panel panel = (Panel) main.findViewById(R.id.panel);
        assertEquals(0, panel.board.placedCount);
        for (Piece p : panel.board.pieces) {
            RectF outline = new RectF(), inset = new RectF();
            App.instance.renderer.buildPath(p).computeBounds(outline, true);
            App.instance.renderer.buildInsetPath(p).computeBounds(inset, true);
            // Every piece's outline and inset path must lie at positive coordinates on the board.
            assertTrue(outline.left > 0 && outline.top > 0 && inset.left > 0 && inset.top > 0);
        }
        // The next arrow stays hidden until the board is finished.
        assertEquals(View.INVISIBLE, main.nextImage.getVisibility());
        Harness.solve(panel);
        assertTrue(panel.board.finished);
        assertEquals(View.VISIBLE, main.nextImage.getVisibility());
        main.nextImage.performClick();
        assertEquals("#2 Beginner", msg(main));
        assertEquals(0, panel.board.placedCount);
    }

    @Test
    public void theOptionsMenuResetsTheLevelGoesOnOpensTheSettingsAndReturnsToTheMenu() {
        Main main = Harness.startMain();
        Menu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        main.onPrepareOptionsMenu(menu);
        // Four options: reset, back to menu, settings and next; none is visible on the menu
        // screen.
        assertEquals(4, menu.size());
        for (int i = 0; i < 4; i++) assertFalse(menu.getItem(i).isVisible());

        Harness.result(main, 1, level(1, 0));
        main.onPrepareOptionsMenu(menu);
        for (int i = 0; i < 4; i++) assertTrue(menu.getItem(i).isVisible());
        assertEquals("Next", menu.getItem(3).getTitle().toString());
        main.onOptionsItemSelected(menu.getItem(3));
        // Next refuses while the current level is unsolved.
        assertEquals("Complete level 1 first.", alert());
        Panel panel = (Panel) main.findViewById(R.id.panel);
        Harness.solve(panel);
        // After solving, reset returns every piece to the tray.
        main.onOptionsItemSelected(menu.getItem(0));
        assertEquals(0, panel.board.placedCount);
        main.onOptionsItemSelected(menu.getItem(3));
        assertEquals("#2 Beginner", msg(main));
        main.onOptionsItemSelected(menu.getItem(2));
        assertEquals(Pref.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Once index 199 is solved and opened, Next is hidden.
        IntGrid.get(main, 1).setSolved(199);
        Harness.result(main, 1, level(1, 199));
        main.onPrepareOptionsMenu(menu);
        assertFalse(menu.getItem(3).isVisible());
        main.onOptionsItemSelected(menu.getItem(1));
        assertEquals(View.VISIBLE, main.findViewById(R.id.menu_frame).getVisibility());
    }

    @Test
    public void lockedAndMissingLevelsAnswerWithTheirDialogs() {
        Main main = Harness.startMain();
        Levels levels = Robolectric.buildActivity(Levels.class, new Intent().putExtra("diff", 0)).setup().get();
        ((GridView) levels.findViewById(R.id.levels_grid)).performItemClick(null, 5, 5);
        assertFalse(levels.isFinishing());
        assertEquals("Complete level 5 first.", alert());
        levels.findViewById(R.id.next_page).performClick();
        levels.findViewById(R.id.next_page).performClick();
        // Two forward page clicks leave firstLevel at 100 and one back click returns to 0.
        assertEquals(100, levels.firstLevel);
        levels.findViewById(R.id.previous_page).performClick();
        assertEquals(0, levels.firstLevel);

        Harness.result(main, 1, level(0, 0));
        // nextLevel on an unsolved level refuses and keeps the current title.
        main.nextLevel();
        assertEquals("Complete level 1 first.", alert());
        assertEquals("#1 Profession", msg(main));

        IntGrid.get(main, 0).setSolved(199);
        Harness.result(main, 1, level(0, 199));
        main.nextLevel();
        // After index 199, nextLevel reports that no level follows.
        assertEquals("No more levels", alert());
    }

    @Test
    public void aSolvedLevelReopensWithItsSolutionAndProgressSurvivesARestart() {
        Main main = Harness.startMain();
        Harness.result(main, 1, level(3, 0));
        Harness.solve((Panel) main.findViewById(R.id.panel));
        // Back from a game opens the level list for that mode.
        main.onBackPressed();
        assertEquals(Levels.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A second start reads the stored progress: one solved level, with level 1 of mode 3
        // unlocked.
        main = Harness.startMain();
        assertEquals(1, Main.getTotalSolved());
        assertTrue(IntGrid.get(main, 3).isUnlocked(1));
        Harness.result(main, 1, level(3, 0));
        Board board = ((Panel) main.findViewById(R.id.panel)).board;
        // The solved level reopens finished, with the hint controls hidden.
        assertTrue(board.finished);
        assertEquals(View.GONE, main.findViewById(R.id.help_layout).getVisibility());
    }

    @Test
    public void aHintPlacesOnePieceAndWithoutHintsThePurchaseStarts() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(null, new UnpaidBillingService(app));
        Main main = Harness.startMain();
        // With "jwy" at 1 the hint counter reads 1.
        main.getPreferences(Context.MODE_PRIVATE).edit().putInt("jwy", 1).commit();
        Harness.result(main, 1, level(0, 0));
        TextView counter = (TextView) main.findViewById(R.id.help_counter);
        assertEquals("1", counter.getText().toString());
        main.helpImage.performClick();
        assertEquals(1, ((Panel) main.findViewById(R.id.panel)).board.placedCount);
        // The hint places one piece and the counter turns to "+" when none are left.
        assertEquals("+", counter.getText().toString());

        main.helpImage.performClick();
        // With no hints left, a click starts a purchase flow under request code 1001.
        assertNotNull(shadowOf(main).getLastIntentSenderRequest());
        assertEquals(1001, shadowOf(main).getLastIntentSenderRequest().requestCode);
    }

    @Test
    public void autoResumeReopensTheLastLevelAndBackSavesItForTheMenu() {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("auto_resume", true).commit();
        // With auto_resume on, the level saved in "pref4" (mode 2, index 0) opens at start.
        app.getSharedPreferences("pref4", Context.MODE_PRIVATE).edit().putInt("diff", 2).putInt("level", 0).commit();
        Main main = Harness.startMain();
        assertEquals("#1 Easy", msg(main));

        Harness.solve((Panel) main.findViewById(R.id.panel));
        main.nextImage.performClick();
        main.onBackPressed();
        assertEquals(View.VISIBLE, main.findViewById(R.id.menu_frame).getVisibility());
        // After moving on to the second level, back saves index 1 for the menu.
        assertEquals(1, app.getSharedPreferences("pref4", Context.MODE_PRIVATE).getInt("level", -1));
    }
}
