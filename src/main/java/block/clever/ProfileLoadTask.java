/*
 * Loads the user's profile for MtoyProfile. A result of 1 stores any returned scores and shows the
 * profile, while any other code shows the login form. A null result also reports a network error.
 * Cancelling closes the profile activity.
 */
package block.clever;

import android.app.Activity;

import java.util.Map;

//loading of user profile
class ProfileLoadTask extends ActivityTask {
	final MtoyProfile profile;

	ProfileLoadTask (MtoyProfile pprofile, Activity a) { super(a); profile = pprofile; };
	@Override
	protected void handleResult(Map result) {
		super.handleResult(result);
		if (result!=null) {
			// equals compares the boxed value with Integer 1, so the server code must be an
			// Integer to count as success.
			if (result.get("result").equals(1)) {
				if (result.containsKey("score"))
					MtoyProfile.storeScores(profile, (Object[][])result.get("score"));
				profile.showProfile();
			} else {
				profile.showLoginForm();
			}
		} else {
			profile.showMessage(profile.getString(R.string.network_error));
			profile.showLoginForm();
		};
	};
	
	@Override
	protected void onCancelled() {
		profile.finish();
	};
	
	@Override
	protected void onPostExecute(Object result) { handleResult((Map)result); };
};
