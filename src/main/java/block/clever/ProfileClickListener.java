/*
 * Dispatches clicks on MtoyProfile's buttons to the matching profile action. The login, logout,
 * register, change and reset buttons submit their action, the show buttons switch forms, and back
 * calls goBack. A view that matches no button does nothing.
 */
package block.clever;

import android.view.View;

//handle button clicks
class ProfileClickListener implements View.OnClickListener {
    final MtoyProfile profile;
    ProfileClickListener (MtoyProfile pprofile) { profile = pprofile; };
	 public void onClick(View view) {
		 if (view == profile.loginButton) {
			 profile.login();
		 } else if (view == profile.logoutButton) {
			 profile.logout();
		 } else if (view == profile.registerButton) {
			 profile.register();
		 }else if (view == profile.changePasswordButton) {
			 profile.changePassword();
		 } else if (view == profile.resetPasswordButton) {
			 profile.resetPassword();
		 } else if (view == profile.showRegisterButton) {
			 profile.showRegisterForm();
		 } else if (view == profile.showChangePasswordButton) {
			 profile.showChangePasswordForm();
		 } else if (view == profile.showResetPasswordButton) {
			 profile.showResetPasswordForm();
		 } else if (view == profile.backButton) {
			 profile.goBack();
		 };
	};
};
