// Stand-in for the game services sign-in helper: holds the signed-in state, starting signed out.
package com.google.example.games.basegameutils;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
    private final GoogleApiClient client = new GoogleApiClient();
    boolean signedIn;

    GameHelper() {
    }

    public void setMaxAutoSignInAttempts(int max) {
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    public GoogleApiClient getApiClient() {
        return client;
    }
}
