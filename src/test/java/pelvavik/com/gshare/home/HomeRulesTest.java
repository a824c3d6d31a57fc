/*
 * Drives the home screen, category tabs and category posts with signed-in and signed-out users and
 * with empty, non-list and unreachable backend replies, reusing HomeTest's helpers to start
 * screens and check the next started one. Empty results and replies that are not lists end in the
 * connection dialog, while a stopped backend leaves no adapter and brings up the upload sheet.
 * Dialogs are recognised by the views they contain rather than by their classes.
 */
package pelvavik.com.gshare.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static pelvavik.com.gshare.home.HomeTest.app;
import static pelvavik.com.gshare.home.HomeTest.next;
import static pelvavik.com.gshare.home.HomeTest.prefs;
import static pelvavik.com.gshare.home.HomeTest.start;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.TextView;

import java.util.stream.Stream;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pelvavik.com.gshare.AppTestBase;
import pelvavik.com.gshare.R;
import pelvavik.com.gshare.categories.CatagorywisePosts;
import pelvavik.com.gshare.config.Config;
import pelvavik.com.gshare.firebaseotp.MainActivity;
import pelvavik.com.gshare.registration.Profile;

/** The rules under the home screens: the signed-out gates and the empty and blank replies of the lists. */
public class HomeRulesTest extends AppTestBase {

    static boolean uploadSheetShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The upload sheet is recognised as a showing BottomSheetDialog that holds the audio
        // button.
        return d instanceof BottomSheetDialog && d.isShowing() && d.findViewById(R.id.audio) != null;
    }

    /** The CheckInternet dialogs shown so far. */
    static Stream<Dialog> connectionDialogs() {
        // Shown dialogs stay in this list after they close, so this counts every connection dialog
        // of the test.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.btn_dialog) != null);
    }

    static Intent category(String code) {
        return new Intent(app(), CatagorywisePosts.class).putExtra("catagoryid", code).putExtra("catname", "x")
                .putExtra("p_type", "1").putExtra("sub", "2");
    }

    @Test
    public void signedOutUsersGoToSignIn() throws Exception {
        english();
        // null and "0" both count as signed out; "2" is a signed-in user.
        for (String id : new String[]{null, "0", "2"}) {
            prefs(Config.APP_PREFERENCES_PROFILE).edit().putString("userId", id).commit();
            HomeScreen home = start(HomeScreen.class, null);
            // Waits for the category cards so the first load has finished before the taps.
            idleUntil(() -> ((RecyclerView) home.findViewById(R.id.groups)).getAdapter() != null, 10_000);
            home.findViewById(R.id.fab).performClick();
            ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_profile, 0);
            if (id == null || id.equals("0")) {
                // One sign-in screen for the upload button and one for the profile menu item.
                next(home, MainActivity.class);
                next(home, MainActivity.class);
            } else {
                assertTrue(uploadSheetShown());
                next(home, Profile.class);
            }
        }
    }

    @Test
    public void homeFeedEmptyAsksForConnectionAndBlankOffersUpload() throws Exception {
        english();
        // A table with no rows makes the feed reply empty.
        prefs(Config.APP_PREFERENCES).edit().putString("category_table", "no_such_posts").commit();
        HomeScreen empty = start(HomeScreen.class, null);
        idleUntil(() -> connectionDialogs().count() > 0, 10_000);
        Dialog dialog = connectionDialogs().findFirst().get();
        assertEquals("Check Once Internet Connection", ((TextView) dialog.findViewById(R.id.text_dtitle)).getText().toString());
        // Its button restarts the home screen.
        dialog.findViewById(R.id.btn_dialog).performClick();
        next(empty, HomeScreen.class);
        // a reply that is no list asks the same, and subcategories in one are not kept
        prefs(Config.APP_PREFERENCES).edit().remove("subcategories").commit();
        // Each call stores one reply file in the same folder, so after both calls both paths
        // answer with plain text and every other path is missing.
        serverAnswers("home_posts.php", "Server busy");
        serverAnswers("subcategories.php", "Server busy");
        start(HomeScreen.class, null);
        // Waits for the second connection dialog and for every progress dialog to close, so the
        // subcategories step has finished as well.
        idleUntil(() -> connectionDialogs().count() == 2
                && ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()), 10_000);
        assertEquals(2, connectionDialogs().count());
        assertNull(prefs(Config.APP_PREFERENCES).getString("subcategories", null));

        // With the backend stopped, requests fail outright; the screen then shows the upload sheet
        // and sets no adapter.
        backend.stop();
        HomeScreen blank = start(HomeScreen.class, null);
        idleUntil(HomeRulesTest::uploadSheetShown, 10_000);
        assertTrue(uploadSheetShown());
        assertNull(((RecyclerView) blank.findViewById(R.id.recyclerview)).getAdapter());
    }

    @Test
    public void categoryListsEmptyAndBlank() throws Exception {
        english();
        start(CatagorywisePosts.class, category("16"));
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10_000);
        assertEquals("Dont Hava a Articles in this catagory", ShadowToast.getTextOfLatestToast());
        // The same empty category shown as tabs gets an empty adapter rather than none.
        RecyclerView none = start(HomeTabs.class, new Intent().putExtra("sub", "16")).findViewById(R.id.recyclerview);
        idleUntil(() -> none.getAdapter() != null, 10_000);
        assertEquals(0, none.getAdapter().getItemCount());

        backend.stop();
        start(CatagorywisePosts.class, category("11"));
        idleUntil(HomeRulesTest::uploadSheetShown, 10_000);
        assertTrue(uploadSheetShown());
    }
}
