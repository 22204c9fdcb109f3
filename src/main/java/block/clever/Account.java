package block.clever;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The player's scores, kept with the profile's.
 */
class Account {
    Map scores = new HashMap();

    void updateScores() {
        SharedPreferences.Editor editor = MtoyProfile.prefs(App.instance).edit();
        for (Object name : scores.keySet()) {
            editor.putString("score_" + name, String.valueOf(scores.get(name)));
        }
        editor.commit();
    }
}
