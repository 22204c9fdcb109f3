package block.clever;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

/**
 * The settings screen and what it stores.
 */
public class Pref extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.prefs);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A new board size needs the tiles cut again; the menu sets the style back when it shows.
        App.instance.renderer.setState(-1, App.instance.adsRemoved, getTheme(this));
    }

    private static String get(Context c, String key, String def) {
        return PreferenceManager.getDefaultSharedPreferences(c).getString(key, def);
    }

    private static boolean is(Context c, String key, boolean def) {
        return PreferenceManager.getDefaultSharedPreferences(c).getBoolean(key, def);
    }

    public static int getBoardSize(Context c) {
        return Integer.parseInt(get(c, "board_size", "0"));
    }

    public static int getStyle(Context c) {
        return Integer.parseInt(get(c, "style", "0"));
    }

    public static String getTheme(Context c) {
        return get(c, "theme", "light");
    }

    public static boolean isSoundOn(Context c) {
        return is(c, "sound", true);
    }

    public static boolean isVibrationOn(Context c) {
        return is(c, "vibration", true);
    }

    public static boolean isAutoResume(Context c) {
        return is(c, "auto_resume", false);
    }
}
