package block.clever;

import android.widget.Toast;

/**
 * Tells the player once a session what signing in gives.
 */
class SignInHelper {
    static void onSignedIn(Main main) {
        main.guideShown = true;
        Toast.makeText(main, R.string.signed_in, Toast.LENGTH_LONG).show();
    }
}
