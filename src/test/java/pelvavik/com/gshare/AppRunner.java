/*
 * Drives the app as one test: each screen is set up, then the main looper is idled for a fixed
 * time so background work and posted tasks can finish, and the loop moves on to whatever screen
 * that one started. The last screen reached is the one whose visible texts are printed by a
 * depth-first walk of its views and whose drawn decor view is saved.
 */
package pelvavik.com.gshare;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start of the app with Robolectric as its host, on the stand-in backend:
 * mvn -q test -Dtest=AppRunner [-Dapp.seconds=N]. Launches the launcher activity, follows the
 * screens it opens, prints the texts of the screen shown and saves a PNG of it to target/app.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner extends AppTestBase {

    @Test
    public void run() throws Exception {
        // Read from the system property; a missing or non-numeric value gives 3.
        long seconds = Long.getLong("app.seconds", 3);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The condition never holds, so this always idles for the full time, e.g. 3 s gives 3000
        // ms.
        idleUntil(() -> false, seconds * 1000);
        // Each pass reads the intent queue of the screen just built, so a second intent queued by
        // an earlier screen is never followed.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // The intent must name its component, and asSubclass throws if that class is not an
            // Activity.
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(screen, next).setup().get();
            idleUntil(() -> false, seconds * 1000);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("APP STARTED: " + activity.getClass().getName());
        printTexts(root);
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream("target/app.png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/app.png");
    }

    private static void printTexts(View view) {
        // An invisible or gone view hides its whole subtree, so none of its texts print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
