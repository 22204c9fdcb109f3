package block.clever;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import block.clever.model.Board;
import block.clever.model.GridPoint;
import block.clever.model.Piece;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Drives the app as a player would: starts Main, waits for its threads, drags pieces. */
class Harness {

    static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Main as the launcher starts it, once its level sets are loaded and its purchase check is done. */
    static ActivityController<Main> start() {
        // The process-wide level sets and renderer of an earlier test go, as with a new process.
        Arrays.fill(IntGrid.grids, null);
        App.instance.loaded = false;
        try {
            Field renderer = BoardRenderer.class.getDeclaredField("instance");
            renderer.setAccessible(true);
            renderer.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        Main main = controller.get();
        until(() -> main.billingUnavailable || main.dialogShown);
        return controller;
    }

    static Main startMain() {
        return start().get();
    }

    /** Hands an activity's result back to Main, as the system does. */
    static void result(Main main, int requestCode, Intent data) {
        main.onActivityResult(requestCode, Activity.RESULT_OK, data);
    }

    /** The first view under root that shows the text, or is of the class. */
    static View find(View root, Object what) {
        if (what instanceof Class ? ((Class) what).isInstance(root)
                : root instanceof TextView && what.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), what);
                if (found != null) return found;
            }
        }
        return null;
    }

    static View find(Activity activity, Object what) {
        return find(activity.getWindow().getDecorView(), what);
    }

    static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Drags the piece by its first cell so that it lies at board cell x, y. */
    static void drag(Panel panel, Piece p, int x, int y) {
        float t = panel.renderer.tileSize;
        GridPoint c = p.cells.get(0);
        touch(panel, MotionEvent.ACTION_DOWN, (p.x + c.x - p.minX + 0.5f) * t, (p.y + c.y - p.minY + 0.5f) * t);
        touch(panel, MotionEvent.ACTION_MOVE, (x + c.x - p.minX + 0.4f) * t, (y + c.y - p.minY + 0.4f) * t);
        touch(panel, MotionEvent.ACTION_UP, (x + c.x - p.minX + 0.5f) * t, (y + c.y - p.minY + 0.5f) * t);
    }

    /** Drags every piece onto its place in the target, the topmost first. */
    static void solve(Panel panel) {
        Board board = panel.board;
        for (int i = board.pieces.size() - 1; i >= 0; i--) {
            Piece p = board.pieces.get(i);
            drag(panel, p, board.targetX + p.minX, board.targetY + p.minY);
        }
    }
}
