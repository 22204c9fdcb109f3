// Stand-in for the game services entry points: returns plain intents and keeps the last score sent.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {
    private Games() {
    }

    public static final class Leaderboards {
        /**
         * Not in the real class; null and 0 until the first submitScore, then its last arguments.
         */
        public static String submittedLeaderboardId;
        public static long submittedScore;

        private Leaderboards() {
        }

        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            submittedLeaderboardId = leaderboardId;
            submittedScore = score;
        }

        public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
        }
    }

    public static final class Achievements {
        private Achievements() {
        }

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
        }
    }
}
