/*
 * Exercises the category screens against the backend, with English picked before each test: the
 * category list with its nested subcategory lists, the subcategory grid, and a category's post
 * list. Each screen is opened from the intent the previous one started, and the tests wait on
 * preferences or adapters rather than fixed delays. The last test also checks that a reply that is
 * not a list keeps the shown adapter, and that a screen destroyed before its fetch ends never gets
 * one.
 */
package pelvavik.com.gshare.categories;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import pelvavik.com.gshare.AppTestBase;
import pelvavik.com.gshare.R;
import pelvavik.com.gshare.config.Config;

public class CategoriesTest extends AppTestBase {

    /**
     * The preferences where the picked language and the fetched category and subcategory lists are
     * kept.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Config.APP_PREFERENCES, 0);
    }

    @Before
    public void pickEnglish() {
        // Each test starts with English picked, so the lists come from the English tables.
        english();
    }

    /** A first visit, with nothing cached, fetches the categories and subcategories. */
    private void firstVisit() throws Exception {
        // Removing both keys makes the screen fetch; the wait below ends once both are stored
        // again, or after 10 s.
        prefs().edit().remove("catagorieslan").remove("subcategories").commit();
        Robolectric.buildActivity(CatagoryListAndSub.class).setup();
        idleUntil(() -> prefs().contains("catagorieslan") && prefs().contains("subcategories"), 10_000);
    }

    /**
     * Calls the hidden SQLiteDatabase.getActiveDatabases through reflection and counts only the
     * ones still open, for comparing before and after binding.
     */
    private static long openDatabases() {
        List<SQLiteDatabase> active = ReflectionHelpers.callStaticMethod(SQLiteDatabase.class, "getActiveDatabases");
        return active.stream().filter(SQLiteDatabase::isOpen).count();
    }

    private CatagorywisePosts openPosts(android.app.Activity from) throws Exception {
        // Builds the posts screen from the intent that from started and waits for its list to get
        // an adapter.
        CatagorywisePosts posts = Robolectric.buildActivity(CatagorywisePosts.class, shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView list = posts.findViewById(R.id.recyclerview);
        idleUntil(() -> list.getAdapter() != null, 10_000);
        return posts;
    }

    @Test
    public void categoriesShowTheirSubcategoriesOnceAndOpenTheirPosts() throws Exception {
        firstVisit();
        // A second visit fetches and stores again, so the exact two-name list asserted below shows
        // that a repeated fetch adds no duplicates.
        firstVisit();
        // Baseline taken before the screen is built; binding may keep the count level or lower it,
        // never raise it.
        long open = openDatabases();
        CatagoryListAndSub screen = Robolectric.buildActivity(CatagoryListAndSub.class).setup().get();
        View music = row(screen.findViewById(R.id.rv), 2);
        // binding the rows leaves no database connection open
        assertTrue(openDatabases() <= open);
        assertEquals("Music", text(music, R.id.nameTxt));
        RecyclerView subs = music.findViewById(R.id.sub_recyler);
        List<String> names = new ArrayList<>();
        // Each nested row goes through row, since the inner list only binds the rows it lays out.
        for (int i = 0; i < subs.getAdapter().getItemCount(); i++) {
            names.add(text(row(subs, i), R.id.nameTxt));
        }
        assertEquals(Arrays.asList("Classical", "Folk"), names);

        music.findViewById(R.id.nameTxt).performClick();
        CatagorywisePosts posts = openPosts(screen);
        assertEquals("Music", text(posts, R.id.cat_title));
        RecyclerView list = posts.findViewById(R.id.recyclerview);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Village folk song", text(row(list, 0), R.id.title));
    }

    @Test
    public void subcategoryGridOpensThatSubcategorysPosts() throws Exception {
        firstVisit();
        SubCategory grid = Robolectric.buildActivity(SubCategory.class).setup().get();
        RecyclerView rv = grid.findViewById(R.id.rv);
        // The grid holds all twelve subcategories of the language; position 9 is Temples.
        assertEquals(12, rv.getAdapter().getItemCount());
        View temples = row(rv, 9);
        assertEquals("Temples", text(temples, R.id.nameTxt));

        temples.findViewById(R.id.nameTxt).performClick();
        RecyclerView list = openPosts(grid).findViewById(R.id.recyclerview);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Temple festival lights", text(row(list, 0), R.id.title));
    }

    @Test
    public void categoryPostsStayForAReplyThatIsNoListAndStopWithTheirScreen() throws Exception {
        // Opened directly by code, with no earlier screen starting it.
        Intent music = new Intent(RuntimeEnvironment.getApplication(), CatagorywisePosts.class).putExtra("catagoryid", "13").putExtra("sub", "2");
        CatagorywisePosts posts = Robolectric.buildActivity(CatagorywisePosts.class, music).setup().get();
        RecyclerView list = posts.findViewById(R.id.recyclerview);
        assertEquals("Village folk song", text(row(list, 0), R.id.title));
        RecyclerView.Adapter shown = list.getAdapter();
        // users_count.php answers with something that is not a post list; the screen must keep the
        // adapter it already shows.
        new GetCatagoryWiseList(posts, Config.SERV_URL + "users_count.php", list, "{\"user_id\":\"2\"}").execute();
        // Taken right after execute, so the wait below follows the dialog this run shows.
        Dialog loading = ShadowDialog.getLatestDialog();
        idleUntil(() -> !loading.isShowing(), 10_000);
        assertSame(shown, list.getAdapter());

        // the screen is left before its posts come
        ActivityController<CatagorywisePosts> left = Robolectric.buildActivity(CatagorywisePosts.class, music);
        // The backend is held while the screen goes through its whole lifecycle, so its fetch can
        // only finish after destroy.
        whileBackendBusy(() -> left.setup().pause().stop().destroy());
        // Lets the held fetch end and deliver its result to the destroyed screen.
        idleAfterTasks();
        assertNull(((RecyclerView) left.get().findViewById(R.id.recyclerview)).getAdapter());
    }
}
