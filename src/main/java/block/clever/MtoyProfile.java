package block.clever;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

/**
 * The player's profile on the game server: log in, register, change or reset the password.
 */
public class MtoyProfile extends Activity {
    Button loginButton, logoutButton, registerButton, changePasswordButton, resetPasswordButton,
            showRegisterButton, showChangePasswordButton, showResetPasswordButton, backButton;
    EditText emailEdit, passwordEdit, newPasswordEdit;
    TextView profileText;
    private View[] all;
    private View shown;
    /** A login's e-mail and password, stored once the server accepts them. */
    private String[] typed;

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("profile", Context.MODE_PRIVATE);
    }

    static void setEmail(Context context, String email) {
        prefs(context).edit().putString("email", email).commit();
    }

    static void setPassword(Context context, String password) {
        prefs(context).edit().putString("password", password).commit();
    }

    static void storeScores(Context context, Object[][] scores) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (Object[] row : scores) editor.putString("score_" + row[0], String.valueOf(row[1]));
        editor.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile);
        int[] ids = {R.id.login, R.id.logout, R.id.register, R.id.change_password, R.id.reset_password,
                R.id.show_register, R.id.show_change_password, R.id.show_reset_password, R.id.back,
                R.id.email, R.id.password, R.id.new_password, R.id.profile_text};
        all = new View[ids.length];
        ProfileClickListener listener = new ProfileClickListener(this);
        for (int i = 0; i < ids.length; i++) {
            all[i] = findViewById(ids[i]);
            all[i].setOnClickListener(listener);
        }
        loginButton = (Button) all[0];
        logoutButton = (Button) all[1];
        registerButton = (Button) all[2];
        changePasswordButton = (Button) all[3];
        resetPasswordButton = (Button) all[4];
        showRegisterButton = (Button) all[5];
        showChangePasswordButton = (Button) all[6];
        showResetPasswordButton = (Button) all[7];
        backButton = (Button) all[8];
        emailEdit = (EditText) all[9];
        passwordEdit = (EditText) all[10];
        newPasswordEdit = (EditText) all[11];
        profileText = (TextView) all[12];
        if (email().length() > 0) {
            send(new ProfileLoadTask(this, this), "login", "email", email(), "password", prefs(this).getString("password", ""));
        } else {
            showLoginForm();
        }
    }

    private String email() {
        return prefs(this).getString("email", "");
    }

    private void send(ActivityTask task, String action, String... pairs) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", action);
        for (int i = 0; i < pairs.length; i += 2) params.put(pairs[i], pairs[i + 1]);
        task.execute(params);
    }

    private void show(View... views) {
        for (View v : all) v.setVisibility(View.GONE);
        for (View v : views) v.setVisibility(View.VISIBLE);
        shown = views[0];
        typed = null;
    }

    void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    void showLoginForm() {
        show(emailEdit, passwordEdit, loginButton, showRegisterButton, showResetPasswordButton, backButton);
    }

    void showRegisterForm() {
        show(emailEdit, passwordEdit, registerButton, backButton);
    }

    void showChangePasswordForm() {
        show(passwordEdit, newPasswordEdit, changePasswordButton, backButton);
    }

    void showResetPasswordForm() {
        show(emailEdit, resetPasswordButton, backButton);
    }

    void showProfile() {
        if (typed != null) {
            setEmail(this, typed[0]);
            setPassword(this, typed[1]);
        }
        StringBuilder text = new StringBuilder(email());
        for (Map.Entry<String, ?> e : prefs(this).getAll().entrySet()) {
            if (e.getKey().startsWith("score_")) text.append('\n').append(e.getKey().substring(6)).append(": ").append(e.getValue());
        }
        profileText.setText(text);
        show(profileText, showChangePasswordButton, logoutButton, backButton);
    }

    void login() {
        typed = new String[] {emailEdit.getText().toString(), passwordEdit.getText().toString()};
        send(new ProfileLoadTask(this, this), "login", "email", typed[0], "password", typed[1]);
    }

    void logout() {
        setEmail(this, "");
        setPassword(this, "");
        showLoginForm();
    }

    void register() {
        String email = emailEdit.getText().toString(), password = passwordEdit.getText().toString();
        send(new RegisterTask(this, this, email, password), "register", "email", email, "password", password);
    }

    void changePassword() {
        String password = newPasswordEdit.getText().toString();
        send(new PasswordChangeTask(this, this, password), "changePassword", "email", email(),
                "password", passwordEdit.getText().toString(), "newPassword", password);
    }

    void resetPassword() {
        send(new PasswordResetTask(this, this), "resetPassword", "email", emailEdit.getText().toString());
    }

    /** From the change-password form back to the profile, from the other forms to the login form; from those two out of the screen. */
    void goBack() {
        if (shown == emailEdit && loginButton.getVisibility() == View.VISIBLE || shown == profileText) {
            finish();
        } else if (shown == passwordEdit) {
            showProfile();
        } else {
            showLoginForm();
        }
    }
}
