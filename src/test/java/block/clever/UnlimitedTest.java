/*
 * Tests unlimited mode, in which LevelsUN offers board sizes and Main plays the chosen puzzle. A
 * GameServer on port 8765 and a new Main are set up before each test. The activities are wired by
 * hand: a test builds LevelsUN from an intent, clicks a size, waits for LevelsUN to finish and
 * passes its result intent to Main through Harness.result with request code 2. Saved progress is
 * read back through SavedGame.find, and time passes by advancing the main looper.
 */
package block.clever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import block.clever.model.Board;
import block.clever.model.Piece;

import gameserver.GameServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UnlimitedTest {
    GameServer server;
    Main main;

    @Before
    public void startServer() throws Exception {
        server = GameServer.start(8765);
        main = Harness.startMain();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens LevelsUN as the menu's ∞ button does, or as Main's back does. */
    LevelsUN levels(Intent intent) {
        return Robolectric.buildActivity(LevelsUN.class, intent).setup().get();
    }

    /** Presses the first size, 5x5x3, and hands the chosen game to Main. */
    void pressFirstSize(LevelsUN levels) {
        Harness.find(levels, "5x5x3").performClick();
        // The result intent is read only after LevelsUN is finishing, so it holds the final
        // choice.
        Harness.until(levels::isFinishing);
        Harness.result(main, 2, shadowOf(levels).getResultIntent());
    }

    /**
     * Read afresh on each call, so it reflects whichever puzzle Main loaded last.
     */
    Board board() {
        return ((Panel) main.findViewById(R.id.panel)).board;
    }

    @Test
    public void aNewPuzzleComesFromTheServerAndBackSavesItWithItsTime() {
        main.timeAttackButton.performClick();
        // Replays the intent that the menu button started for result.
        pressFirstSize(levels(shadowOf(main).getNextStartedActivityForResult().intent));
        // A first pick of 5x5x3 gives screen state 3, a 5-wide board and 3 pieces.
        assertEquals(3, main.screenState);
        assertEquals(5, board().level.w);
        assertEquals(3, board().pieces.size());
        // After 65 seconds the message reads 01:05, so this clock counts up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        assertEquals("01:05", main.messageText.getText().toString());

        Piece piece = board().pieces.get(2);
        // Drags the third piece to 0,0 and presses back. Back reopens LevelsUN for result, and the
        // saved level keeps pieceX 0 for that piece and about 65000 ms of time, within 500.
        Harness.drag((Panel) main.findViewById(R.id.panel), piece, 0, 0);
        main.onBackPressed();
        assertEquals(LevelsUN.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        SavedGame saved = SavedGame.find(5, 5, 3);
        assertEquals(0, saved.board.level.pieceX[2]);
        assertEquals(65000, saved.board.level.time, 500);
    }

    @Test
    public void theSameSizeAsksNewOrResumeAndResumeRestoresPiecesAndTime() {
        // A plain Intent serves as well as the one Main would start.
        pressFirstSize(levels(new Intent()));
        Harness.drag((Panel) main.findViewById(R.id.panel), board().pieces.get(0), 0, 0);
        // Ten seconds of play before back, so the saved time is about 10 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        main.onBackPressed();

        LevelsUN levels = levels(shadowOf(main).getNextStartedActivityForResult().intent);
        Harness.find(levels, "5x5x3").performClick();
        // A size that has a saved game asks first, and the question names the size.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(ask).getMessage().toString().contains("5x5x3"));
        // The negative button resumes: the first piece is back at x 0 and the clock goes on from
        // the saved 10 s, reading 00:12 two seconds later.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Harness.until(levels::isFinishing);
        Harness.result(main, 2, shadowOf(levels).getResultIntent());
        assertEquals(0, board().pieces.get(0).x);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("00:12", main.messageText.getText().toString());

        main.onBackPressed();
        levels = levels(new Intent());
        Harness.find(levels, "5x5x3").performClick();
        // The positive button takes the other path, and the result still carries a levelData
        // extra.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.until(levels::isFinishing);
        assertTrue(shadowOf(levels).getResultIntent().hasExtra("levelData"));
    }

    @Test
    public void withTheServerDownTheUserSeesANetworkError() {
        // With the server stopped, picking a size ends in an alert whose message is network_error;
        // the wait lasts until any alert exists.
        server.stop();
        LevelsUN levels = levels(new Intent());
        Harness.find(levels, "5x5x3").performClick();
        Harness.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(main.getString(R.string.network_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
