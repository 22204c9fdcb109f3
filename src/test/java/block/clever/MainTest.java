/*
 * Starts Main under Robolectric through Harness.start and checks the menu screen: help, settings,
 * outgoing links and banners, the review request and how each answer reschedules it, sign-in, the
 * purchase check at start, and interstitial pacing. Tests press buttons or touch views, then read
 * back started intents, dialogs, toasts and stored preferences through Robolectric shadows.
 */
package block.clever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.android.vending.billing.UnpaidBillingService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * getNextStartedActivity takes the intent off the shadow's queue, so successive calls check
     * successive launches in the order they were made.
     */
    static String opened(Main main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent.getAction() + " " + intent.getData();
    }

    @Test
    public void startsOnTheMenu() {
        // Harness.start waits for the level sets and the billing check, so loaded is already set
        // here.
        Main main = Harness.startMain();
        assertTrue(App.instance.loaded);
        assertEquals(View.VISIBLE, main.findViewById(R.id.menu_frame).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.game_frame).getVisibility());
        assertEquals("Play", main.playButton.getText().toString());
        assertEquals("Puzzle Block \u221e", main.timeAttackButton.getText().toString());
    }

    @Test
    public void howToPlayShowsTheHelpUntilClosed() {
        Main main = Harness.startMain();
        main.howToPlayButton.performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        help.findViewById(R.id.close).performClick();
        assertFalse(help.isShowing());
    }

    @Test
    public void settingsApplyWhenTheUserComesBack() {
        // The controller is kept so Main can be paused and resumed around the settings screen.
        ActivityController<Main> controller = Harness.start();
        Main main = controller.get();
        main.settingsButton.performClick();
        assertEquals(Pref.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The order mimics leaving for the settings and coming back: Main pauses, Pref opens, the
        // preferences change, Pref pauses, then Main resumes and must pick up the new board size
        // and theme.
        controller.pause();
        ActivityController<Pref> pref = Robolectric.buildActivity(Pref.class).setup();
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString("board_size", "1").putString("theme", "dark").commit();
        pref.pause();
        controller.resume();
        // A board_size of "1" yields 12 columns, and the dark theme reaches both App and its
        // renderer.
        assertEquals(12, App.instance.columns);
        assertTrue(App.instance.darkTheme);
        assertEquals("dark", App.instance.renderer.theme);
    }

    @Test
    public void theMenuLinksAndBannersOpenTheirPages() {
        Main main = Harness.startMain();
        main.findViewById(R.id.share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        main.findViewById(R.id.rateme).performClick();
        assertEquals("android.intent.action.VIEW market://details?id=block.clever", opened(main));
        main.shotButton.performClick();
        assertEquals("android.intent.action.VIEW market://details?id=block.clever", opened(main));
        main.moreGamesButton.performClick();
        assertTrue(opened(main).contains("apps/developer"));
        main.colorisButton.performClick();
        assertEquals("android.intent.action.VIEW " + main.getString(R.string.promo_url), opened(main));
        main.tyfButton.performClick();
        assertEquals("android.intent.action.SENDTO mailto:feedback@example.com", opened(main));
        String[] pages = {"market://details?id=block.clever", "market://details?id=com.example.colorgame", "http://www.games.example/bp.jsp"};
        // The banners react to an ACTION_DOWN touch rather than a click; each must open its own
        // page, in the order of pages.
        View[] banners = {main.ballImage, main.hitBallImage, main.extraImage};
        for (int i = 0; i < 3; i++) {
            banners[i].dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            assertEquals("android.intent.action.VIEW " + pages[i], opened(main));
        }
    }

    @Test
    public void theReviewRequestComesAt20SolvedAndEachAnswerSetsTheNextTime() {
        Context app = RuntimeEnvironment.getApplication();
        // Twenty '1' characters under "solved0" count as twenty solved levels, enough for the
        // review request.
        app.getSharedPreferences("progress", Context.MODE_PRIVATE).edit().putString("solved0", "11111111111111111111").commit();
        // Days until the next request for each answer, paired by position with the buttons below:
        // positive 10, neutral 3, negative 365.
        long[] days = {10, 3, 365};
        int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE};
        for (int i = 0; i < 3; i++) {
            ShadowAlertDialog.reset();
            Main main = Harness.startMain();
            // revReq at 0 makes the request due, so refreshScreen shows the dialog.
            main.getPreferences(Context.MODE_PRIVATE).edit().putLong("revReq", 0).commit();
            main.refreshScreen();
            long now = System.currentTimeMillis();
            ShadowAlertDialog.getLatestAlertDialog().getButton(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            long next = main.getPreferences(Context.MODE_PRIVATE).getLong("revReq", 0);
            // Each answer must store now plus its days in milliseconds; for 3 days that is
            // 259,200,000 ms, with half a day of slack for the time taken between reading now and
            // the click.
            assertEquals(now + days[i] * 86400000L, next, 86400000L / 2);
        }
        ShadowDialog.reset();
        // The last answer pushed revReq a year ahead, so a fresh start may show progress dialogs
        // but no review request.
        Harness.startMain();
        for (Dialog shown : ShadowDialog.getShownDialogs()) assertTrue(shown instanceof ProgressDialog);
    }

    @Test
    public void signInSwapsTheFramesAndOpensLeaderboardsAndAchievements() {
        Main main = Harness.startMain();
        // Before signing in, the score and achievements buttons answer with a not-available alert
        // instead of launching anything.
        main.scoreButton.performClick();
        assertEquals(main.getString(R.string.leaderboards_not_available), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        main.signInButton.performClick();
        assertEquals(View.VISIBLE, main.signOutFrame.getVisibility());
        assertEquals(View.GONE, main.signInFrame.getVisibility());
        assertEquals(main.getString(R.string.signed_in), ShadowToast.getTextOfLatestToast());
        main.scoreButton.performClick();
        // Once signed in, the buttons start the leaderboard and achievement screens for a result.
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", shadowOf(main).getNextStartedActivityForResult().intent.getAction());
        main.achButton.performClick();
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", shadowOf(main).getNextStartedActivityForResult().intent.getAction());

        main.logoutButton.performClick();
        assertFalse(main.isSignedIn());
        assertEquals(View.VISIBLE, main.signInFrame.getVisibility());
        main.achButton.performClick();
        assertEquals(main.getString(R.string.achievements_not_available), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void purchasesAreCheckedAtStartAndNoUnverifiedPurchaseIsGranted() {
        Context app = RuntimeEnvironment.getApplication();
        UnpaidBillingService billing = new UnpaidBillingService(app);
        // The fake billing service reports two owned products with a signature string; the test
        // requires that neither one takes effect: ads stay on and "jwy" stays 0.
        billing.own("pdma", "t1", "c2lnbmF0dXJl");
        billing.own("5_hints", "t2", "c2lnbmF0dXJl");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(null, billing);
        Main main = Harness.startMain();
        assertTrue(main.dialogShown);
        assertFalse(App.instance.adsRemoved);
        assertEquals(0, main.getPreferences(Context.MODE_PRIVATE).getInt("jwy", 0));
        // The dialog shown while checking purchases must be closed once the check ends.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        main.prmButton.performClick();
        // The premium button starts a purchase flow under request code 1002.
        assertEquals(1002, shadowOf(main).getLastIntentSenderRequest().requestCode);
    }

    @Test
    public void theInterstitialShowsAtMostEveryTwoMinutes() {
        Main main = Harness.startMain();
        // Three seconds after start the first interstitial has shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, main.mInterstitialAd.shown);
        main.write("false", "state");
        // With no recent-time change, the check after three more seconds finds shown at 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, main.mInterstitialAd.shown);
        // Writing a time 120000 ms, two minutes, in the past before the state change lets another
        // interstitial show.
        main.write(Long.toString(System.currentTimeMillis() - 120000), "time");
        main.write("false", "state");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, main.mInterstitialAd.shown);
    }
}
