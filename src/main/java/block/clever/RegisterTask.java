/*
 * Handles the reply to a registration request. Code 1 saves the entered email and password, stores
 * any scores, and shows the profile. Codes 3, 4 and 5 report a taken email, an invalid email or an
 * invalid password, and other codes show the number. A null result or a cancellation shows a
 * network error and returns to the login form.
 */
package block.clever;

import android.app.Activity;

import java.util.Map;

//user registration thread
class RegisterTask extends ActivityTask {
	final MtoyProfile profile;
	final String email, password;

	RegisterTask (MtoyProfile pprofile, Activity a, String pemail, String ppwd) {
		super(a); profile = pprofile; email = pemail; password = ppwd;
	};
	//on post execution
	@Override
	protected void handleResult(Map result) {
		super.handleResult(result);
		if (result!=null) {
			int code = (Integer) result.get("result");
			switch (code) {
				case 1:
					// Credentials are stored only once the server accepts the registration.
					MtoyProfile.setEmail(profile, email);
					MtoyProfile.setPassword(profile, password);
					if (result.containsKey("score"))
						MtoyProfile.storeScores(profile, (Object[][])result.get("score"));
					profile.showProfile();
				break;
				case 3:
					profile.showMessage(profile.getString(R.string.email_already_taken));
				break;
				case 4:
					profile.showMessage(profile.getString(R.string.email_not_valid));
				break;
				case 5:
					profile.showMessage(profile.getString(R.string.password_not_valid));
				break;
				default:
					profile.showMessage("error " + code);
			};
		} else {
			profile.showMessage(profile.getString(R.string.network_error));
			profile.showLoginForm();
		};
	};
	
	@Override
	protected void onCancelled() {
		profile.showMessage(profile.getString(R.string.network_error));
		profile.showLoginForm();
	};
	
	@Override
	protected void onPostExecute(Object result) { handleResult((Map)result); };
};
