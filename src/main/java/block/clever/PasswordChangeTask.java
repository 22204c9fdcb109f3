/*
 * Reports the result of a password change request on the profile screen. handleResult reads the
 * integer "result" code. Code 1 saves the new password and returns to the profile view, 5 and 7
 * show specific errors, and any other code shows the raw number. A null map counts as a network
 * error.
 */
package block.clever;

import android.app.Activity;

import java.util.Map;

//password changing thread
class PasswordChangeTask extends ActivityTask {
	final MtoyProfile profile;
	final String password;

	PasswordChangeTask (MtoyProfile pprofile, Activity a, String ppwd) { 
		super(a); profile = pprofile; password = ppwd;
		
	};
	// on post execution
	@Override
	protected void handleResult(Map result) {
		super.handleResult(result);
		if (result!=null) {
			int code = (Integer) result.get("result");
			switch (code) {
				case 1:
					// The new password is stored locally only after the server accepts it.
					MtoyProfile.setPassword(profile, password);
					profile.showMessage(profile.getString(R.string.password_has_changed));
					profile.showProfile();
				break;
				case 5:
					profile.showMessage(profile.getString(R.string.password_not_valid));
				break;
				case 7:
					profile.showMessage(profile.getString(R.string.invalid_email_or_password));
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
