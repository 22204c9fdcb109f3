package block.clever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    GameServer server;

    @Before
    public void startServer() throws Exception {
        server = GameServer.start(8765);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static MtoyProfile open() {
        // Clears Robolectric's record of dialogs so the getLatestDialog call below can only see
        // one raised during this setup; if none was raised it gives null and the wait ends at
        // once.
        ShadowDialog.reset();
        MtoyProfile profile = Robolectric.buildActivity(MtoyProfile.class).setup().get();
        Dialog progress = ShadowDialog.getLatestDialog();
        Harness.until(() -> progress == null || !progress.isShowing());
        return profile;
    }

    /** Fills the form's fields (null leaves one as it is), presses the button and waits for the server's answer. */
    static void send(MtoyProfile profile, View button, String email, String password, String newPassword) {
        if (email != null) profile.emailEdit.setText(email);
        if (password != null) profile.passwordEdit.setText(password);
        if (newPassword != null) profile.newPasswordEdit.setText(newPassword);
        // Reset before the click so the caller's getTextOfLatestToast gives null, not an older
        // message, when the answer shows no toast.
        ShadowToast.reset();
        button.performClick();
        // Read right after the click, so it is taken to be the progress dialog that click opened;
        // a button that opens none would leave this pointing at an older dialog or null.
        Dialog progress = ShadowDialog.getLatestDialog();
        Harness.until(() -> !progress.isShowing());
    }

    /**
     * The register form must be switched to with showRegisterButton before registerButton is
     * pressed, as the first test also does.
     */
    static MtoyProfile registered() {
        MtoyProfile profile = open();
        profile.showRegisterButton.performClick();
        send(profile, profile.registerButton, "ann@example.org", "secret1", null);
        return profile;
    }

    @Test
    public void registerAnswersEachRefusalAndThenShowsTheProfileWithItsScores() {
        MtoyProfile profile = open();
        assertEquals(View.VISIBLE, profile.loginButton.getVisibility());
        profile.showRegisterButton.performClick();
        // "ann" is refused as an email and then "123" as a password, each with its own toast,
        // while the form stays open for the next try.
        send(profile, profile.registerButton, "ann", "secret1", null);
        assertEquals(profile.getString(R.string.email_not_valid), ShadowToast.getTextOfLatestToast());
        send(profile, profile.registerButton, "ann@example.org", "123", null);
        assertEquals(profile.getString(R.string.password_not_valid), ShadowToast.getTextOfLatestToast());
        // A null email keeps the address typed by the previous send, so only the password changes
        // on this last try.
        send(profile, profile.registerButton, null, "secret1", null);
        assertEquals(View.VISIBLE, profile.profileText.getVisibility());
        // A new account's profile text lists a novice score of 0.
        assertTrue(profile.profileText.getText().toString().contains("novice: 0"));

        // Registering the same address again after logout is refused as taken, which shows the
        // server kept the account.
        profile.logoutButton.performClick();
        profile.showRegisterButton.performClick();
        send(profile, profile.registerButton, "ann@example.org", "secret1", null);
        assertEquals(profile.getString(R.string.email_already_taken), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logInLogOutAndTheStoredLoginOpensTheProfile() {
        // Registers and logs out at once, so the next open starts on the login form.
        registered().logoutButton.performClick();
        MtoyProfile profile = open();
        send(profile, profile.loginButton, "ann@example.org", "wrong12", null);
        assertEquals(View.VISIBLE, profile.loginButton.getVisibility());
        // Back from the register form returns to the login form instead of finishing, and after
        // the failed login no email is stored.
        profile.showRegisterButton.performClick();
        profile.backButton.performClick();
        assertEquals(View.VISIBLE, profile.loginButton.getVisibility());
        assertEquals(View.GONE, profile.profileText.getVisibility());
        assertEquals("", MtoyProfile.prefs(profile).getString("email", ""));
        send(profile, profile.loginButton, null, "secret1", null);
        assertEquals(View.VISIBLE, profile.profileText.getVisibility());

        // Reopening after a successful login goes straight to the profile. Back from the profile
        // finishes the activity rather than returning to the login form.
        profile = open();
        assertEquals(View.VISIBLE, profile.profileText.getVisibility());
        profile.backButton.performClick();
        assertTrue(profile.isFinishing());
    }

    @Test
    public void changePasswordChecksTheOldOneAndTheNewOne() {
        MtoyProfile profile = registered();
        profile.showChangePasswordButton.performClick();
        // Back from the change-password form returns to the profile.
        profile.backButton.performClick();
        assertEquals(View.VISIBLE, profile.profileText.getVisibility());
        profile.showChangePasswordButton.performClick();
        // A wrong old password gives invalid_email_or_password, and a three-character new one
        // gives password_not_valid. Only the third try changes the password, and the preferences
        // then hold better2.
        send(profile, profile.changePasswordButton, null, "nope123", "better2");
        assertEquals(profile.getString(R.string.invalid_email_or_password), ShadowToast.getTextOfLatestToast());
        send(profile, profile.changePasswordButton, null, "secret1", "123");
        assertEquals(profile.getString(R.string.password_not_valid), ShadowToast.getTextOfLatestToast());
        send(profile, profile.changePasswordButton, null, "secret1", "better2");
        assertEquals(profile.getString(R.string.password_has_changed), ShadowToast.getTextOfLatestToast());
        assertEquals("better2", MtoyProfile.prefs(profile).getString("password", ""));
    }

    @Test
    public void resetPasswordAnswersAnUnknownEmailAndLogsOut() {
        MtoyProfile profile = registered();
        profile.logoutButton.performClick();
        profile.showResetPasswordButton.performClick();
        // An unknown address gets email_not_exist. A known one gets new_password_been_sent and
        // leaves the login form showing.
        send(profile, profile.resetPasswordButton, "bob@example.org", null, null);
        assertEquals(profile.getString(R.string.email_not_exist), ShadowToast.getTextOfLatestToast());
        send(profile, profile.resetPasswordButton, "ann@example.org", null, null);
        assertEquals(profile.getString(R.string.new_password_been_sent), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, profile.loginButton.getVisibility());
    }

    @Test
    public void withTheServerDownEachAnswersANetworkError() {
        // With the server stopped before open, the login answers network_error, keeps the login
        // form and stores no email.
        server.stop();
        MtoyProfile profile = open();
        send(profile, profile.loginButton, "ann@example.org", "secret1", null);
        assertEquals(profile.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, profile.loginButton.getVisibility());
        assertEquals("", MtoyProfile.prefs(profile).getString("email", ""));
    }
}
