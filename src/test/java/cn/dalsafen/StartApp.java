/*
 * Runs the app once from end to end. The launcher screen is built, then virtual time advances
 * until it starts another activity, which is built by hand. Real time then passes until a list
 * fills from the server thread. The screen is measured at its own size, its visible texts are
 * printed in tree order, and its pixels are drawn to a PNG. The server started at the beginning is
 * stopped in finally, whatever fails.
 */
package cn.dalsafen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import server.ShopServer;

/**
 * The README's start command: the host's part and no more. Starts the server replacement, launches
 * the manifest's launcher activity, lets it reach the main screen, prints what the screen shows
 * and saves a screenshot to target/start.png.
 * Run: mvn -B -o test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        ShopServer server = ShopServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Resolved from the manifest's launcher entry, so a different launcher activity needs
            // no change here.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                    .setup().get();
            // the splash screen moves on after its 4 s delay
            Intent next = null;
            // Up to 20 steps of 500 ms give 10 s of virtual time, which covers the 4 s splash
            // delay; the loop ends at the first started intent.
            for (int i = 0; i < 20 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                next = shadowOf(screen).getNextStartedActivity();
            }
            System.out.println("started " + screen.getClass().getSimpleName() + ", then " + next.getComponent().getShortClassName());
            // Robolectric only records started intents, so the next activity is built and set up
            // from that intent here.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            View root = screen.getWindow().getDecorView();
            // the home sections arrive from the server on another thread
            for (int i = 0; i < 250 && !shows(root); i++) {
                // Each pass runs what the replies posted to the main looper, then sleeps 20 ms of
                // real time; at most 250 passes give about 5 s plus idling.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // 100 ms more of virtual time runs short delayed posts made after the list filled.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            int w = root.getWidth(), h = root.getHeight();
            // Remeasures at the window's current size, so views changed by the late data are laid
            // out before they are printed and drawn.
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
            System.out.println("screen " + screen.getClass().getSimpleName() + " shows:");
            print(root);
            Bitmap shot = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            File out = new File("target/start.png");
            try (FileOutputStream png = new FileOutputStream(out)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                shot.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            System.out.println("screenshot " + out.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /** True once a list on the screen holds more than one row. */
    private static boolean shows(View v) {
        // An adapter needs at least two items to count, and a RecyclerView anywhere in the tree
        // qualifies.
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null && ((RecyclerView) v).getAdapter().getItemCount() > 1) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i))) return true;
        }
        return false;
    }

    private static void print(View v) {
        // isShown already covers hidden ancestors; returning here also skips the whole hidden
        // subtree.
        if (v.getVisibility() != View.VISIBLE || !v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
