/*
 * Follows a chain of at most MAX_SCREENS activities, each built from the intent its predecessor
 * started. Each screen gets up to ten seconds of main-looper time to start another one, and is
 * then captured. The walk ends when nothing was started, the class cannot be loaded or the limit
 * is reached. Only the first step needs a launcher intent, and the test fails if there is none.
 */
package com.torretix.magic.retouch.photoretouch.photoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app: the manifest's launcher activity under Robolectric, its own timers and callbacks
 * run on the idled main looper, and every activity the app itself starts is followed. Each screen's
 * visible texts are printed and its picture written to target/screens/.
 * Run: mvn -B -q test-compile exec:exec@launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    /**
     * Bounds the walk, so screens that keep starting one another still stop after eight.
     */
    private static final int MAX_SCREENS = 8;

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) throw new AssertionError("no launcher activity in the manifest");
        for (int screen = 1; intent != null && screen <= MAX_SCREENS; screen++) {
            Class<? extends Activity> cls = activityClass(intent.getComponent().getClassName());
            if (cls == null) return;
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            Intent next = null;
            // 40 rounds of 250 ms give up to 10 s of simulated time per screen; the wait ends
            // early once the screen starts an activity or finishes.
            for (int i = 0; i < 40 && next == null && !activity.isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                next = shadowOf(activity).getNextStartedActivity();
            }
            show(activity, screen);
            // A screen that was already finishing right after setup skips the poll entirely, so
            // the intent it started is picked up here.
            if (next == null) next = shadowOf(activity).getNextStartedActivity();
            intent = next;
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            System.out.println("== " + name + " is not built yet");
            return null;
        }
    }

    /**
     * Prints the class name, decor size and texts, then renders the decor into a bitmap of the
     * same size and writes it as target/screens/<screen>-<SimpleName>.png, for example
     * 2-<SimpleName>.png for the second screen.
     */
    private static void show(Activity activity, int screen) throws Exception {
        View decor = activity.getWindow().getDecorView();
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + activity.getClass().getName() + " (" + decor.getWidth() + "x" + decor.getHeight() + ")");
        dump(decor, "  ");
        // A decor that was never laid out has zero size, and createBitmap rejects zero dimensions,
        // so such a screen gets only its text dump.
        if (decor.getWidth() == 0 || decor.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + screen + "-" + name + ".png");
        // The folder is created first because FileOutputStream does not create missing parent
        // directories.
        out.getParentFile().mkdirs();
        try (OutputStream s = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, s);
        }
        System.out.println("== picture: " + out.getPath());
    }

    /**
     * Depth-first walk that prints each non-empty text; every depth uses the same indent, so the
     * output is flat.
     */
    private static void dump(View v, String indent) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) System.out.println(indent + t);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent);
        }
    }
}
