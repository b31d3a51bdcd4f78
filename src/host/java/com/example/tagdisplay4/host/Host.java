package com.example.tagdisplay4.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the host does between the app's steps: lets the main looper and the app's background work run,
 * and reads a screen's visible texts or draws it to a PNG.
 */
public final class Host {

    private Host() {
    }

    /**
     * Runs the main looper, its clock moving on with real time (so delayed messages and animations
     * run) and background threads given that time, until done holds or ms pass.
     */
    public static boolean settle(long ms, BooleanSupplier done) {
        // The deadline is read from the wall clock. done is checked before the deadline, so a
        // condition that holds on the last pass still returns true.
        long end = System.currentTimeMillis() + ms;
        while (true) {
            // idleFor moves the paused looper's clock on by 20 ms and runs whatever falls due. The
            // sleep below gives background threads the same 20 ms of real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // done is null when called from settle(ms). The loop then ends only at the deadline
            // and returns false.
            if (done != null && done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is set again so the caller still sees it. The result is
                // false, as on a timeout.
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Runs the main looper for ms, so loads started by a screen finish. */
    public static void settle(long ms) {
        settle(ms, null);
    }

    /** The texts of the TextViews (buttons and edits included) that are shown under root. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<String>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is not VISIBLE hides its whole subtree, so its children are never visited.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Blank texts are skipped and kept texts are trimmed, so " OK " is listed as "OK".
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Prints the activity's name and visible texts, and draws it (and a dialog on it) to target/screens. */
    public static void show(int step, Activity activity, Dialog dialog) throws IOException {
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + step + ". " + name);
        System.out.println("   texts: " + texts(activity.getWindow().getDecorView()));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The step is padded to two digits so the files sort in step order; step 3 on Main gives
        // 03-Main.png.
        draw(activity.getWindow().getDecorView(), new File(dir, String.format("%02d-%s.png", step, name)));
        if (dialog != null && dialog.isShowing()) {
            View d = dialog.getWindow().getDecorView();
            System.out.println("   dialog: " + texts(d));
            draw(d, new File(dir, String.format("%02d-%s-dialog.png", step, name)));
        }
    }

    /** Draws the view at the size it was laid out to into a PNG file. */
    public static void draw(View view, File png) throws IOException {
        // Each side is at least 1 px, because createBitmap refuses a zero width or height, as with
        // a view that was never laid out.
        int w = Math.max(1, view.getWidth());
        int h = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        OutputStream out = new FileOutputStream(png);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        System.out.println("   png: " + png.getPath());
    }
}
