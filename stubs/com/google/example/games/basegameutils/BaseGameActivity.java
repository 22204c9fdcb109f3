// Stand-in for the game services base activity: user-initiated sign-in succeeds at once.
package com.google.example.games.basegameutils;

import android.app.Activity;

public abstract class BaseGameActivity extends Activity {
    private final GameHelper helper = new GameHelper();

    protected BaseGameActivity(int requestedClients) {
    }

    public GameHelper getGameHelper() {
        return helper;
    }

    public boolean isSignedIn() {
        return helper.signedIn;
    }

    /**
     * Calls onSignInSucceeded before returning; onSignInFailed is never called.
     */
    public void beginUserInitiatedSignIn() {
        helper.signedIn = true;
        onSignInSucceeded();
    }

    public void signOut() {
        helper.signedIn = false;
    }

    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();
}
