/*
 * Handles the reply to a password reset request. Code 1 clears the stored email and password, says
 * a new password was sent, and shows the login form. Code 6 reports an unknown email, and other
 * codes show the number. A null map is a network error.
 */
package block.clever;

import android.app.Activity;

import java.util.Map;

//password reset thread
class PasswordResetTask extends ActivityTask {
	final MtoyProfile profile;

	PasswordResetTask (MtoyProfile pprofile, Activity a) { super(a); profile = pprofile; };
	
	@Override
	protected void handleResult(Map result) {
		super.handleResult(result);
		if (result!=null) {
			int code = (Integer) result.get("result");
			switch (code) {
				case 1:
					// Both credentials are cleared, so the user must log in again with the emailed
					// password.
					MtoyProfile.setEmail(profile, "");
					MtoyProfile.setPassword(profile, "");
					profile.showMessage(profile.getString(R.string.new_password_been_sent));
					profile.showLoginForm();
				break;
				case 6:
					profile.showMessage(profile.getString(R.string.email_not_exist));
				break;
				default:
					profile.showMessage("error " + code);
			};
		} else {
			profile.showMessage(profile.getString(R.string.network_error));
		};
	};
	
	@Override
	protected void onPostExecute(Object result) { handleResult((Map)result); };
};
