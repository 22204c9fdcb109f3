/*
 * Runs the app under Robolectric in native graphics mode, so drawing the decor view into a bitmap
 * gives real pixels for the saved PNG.
 */
package block.clever;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gameserver.GameServer;

import java.io.FileOutputStream;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: does the host's part. Starts the game server stand-in, starts Main as the launcher
 * does, prints what the menu shows and saves the window as target/menu.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @org.junit.Test
    public void start() throws Exception {
        GameServer server = GameServer.start(8765);
        try {
            Main main = Harness.startMain();
            System.out.println("== " + main.getString(R.string.app_name) + " ==");
            print(main.findViewById(R.id.menu_frame));
            View window = main.getWindow().getDecorView();
            // The size comes from the laid-out decor view; a window with zero width or height
            // would make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            // PNG is lossless, so the quality argument of 100 has no effect; the target directory
            // must already exist or the stream cannot be opened.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/menu.png"));
        } finally {
            // Stops the server even when startup or drawing throws.
            server.stop();
        }
    }

    /**
     * Walks the tree depth first and skips any view that is not VISIBLE together with its subtree.
     * A TextView, buttons included, prints its text. Any other view with a content description
     * prints that and its children are not visited. Only a plain ViewGroup recurses.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            System.out.println("[" + ((TextView) view).getText() + "]");
        } else if (view.getContentDescription() != null) {
            System.out.println("<" + view.getContentDescription() + ">");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
