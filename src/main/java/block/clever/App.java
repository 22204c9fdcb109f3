package block.clever;

import android.app.Application;
import android.util.DisplayMetrics;

/**
 * The application: screen facts, the renderer, what was bought, and app-wide state.
 */
public class App extends Application {
    public static App instance;
    public BoardRenderer renderer;
    public int columns, rows;
    public float density;
    public int screenWidth;
    public boolean adsRemoved, freshStart, loaded, darkTheme;
    public boolean pdmaPurchased, elpPurchased, hardestPurchased;
    public Promo promo;
    public Account account;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        promo = new Promo(this);
        account = new Account();
    }

    public void init() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        density = dm.density;
        screenWidth = dm.widthPixels;
        renderer = BoardRenderer.getInstance(this, dm.widthPixels, dm.heightPixels);
    }

    public void applyTheme() {
        darkTheme = Pref.getTheme(this).equals("dark");
    }

    /** Keeps the progress of every loaded mode when the game goes to the background. */
    public static void pauseAll() {
        for (IntGrid grid : IntGrid.grids) {
            if (grid != null) IntGrid.save(instance, grid);
        }
    }
}
