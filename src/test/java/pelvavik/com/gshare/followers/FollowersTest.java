/*
 * Covers the search tabs, the user list with its call button, row recycling and following from
 * search results, all against the backend. The search helper detects a finished search by waiting
 * for a different adapter object, so each tab tap must install a new adapter even when nothing
 * matches.
 */
package pelvavik.com.gshare.followers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pelvavik.com.gshare.AppTestBase;
import pelvavik.com.gshare.R;
import pelvavik.com.gshare.config.Config;
import pelvavik.com.gshare.videocallings.VideoWebActivity;

public class FollowersTest extends AppTestBase {

    /** Types the query, taps the tab and waits for the list that it fills. */
    private RecyclerView search(SearchActivity screen, String query, int tab) throws Exception {
        RecyclerView list = screen.findViewById(R.id.post_recycler);
        // Kept so the wait can tell the new adapter from the one already shown.
        RecyclerView.Adapter before = list.getAdapter();
        ((SearchView) screen.findViewById(R.id.search_text)).setQuery(query, false);
        screen.findViewById(tab).performClick();
        idleUntil(() -> list.getAdapter() != before, 10_000);
        return list;
    }

    @Test
    public void searchFindsPostsByWordAllPostsForAnEmptyWordAndNoProfileForNoMatch() throws Exception {
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Upper-case SONG still finds the folk song, so matching ignores case.
        RecyclerView list = search(screen, "SONG", R.id.posts);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Village folk song", text(row(list, 0), R.id.title));

        // An empty query lists all five posts.
        assertEquals(5, search(screen, "", R.id.posts).getAdapter().getItemCount());
        list = search(screen, "", R.id.images);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Sita Devi", text(row(search(screen, "sita", R.id.profile), 0), R.id.user_name));
        // No match still installs an adapter, only an empty one.
        assertEquals(0, search(screen, "nobody", R.id.profile).getAdapter().getItemCount());
        // From here profile_search.php answers with plain text that is not JSON; the tab must show
        // an empty list rather than fail.
        serverAnswers("profile_search.php", "Server busy");
        assertEquals(0, search(screen, "sita", R.id.profile).getAdapter().getItemCount());
    }

    @Test
    public void usersListCallsAUserOnAVideoRoom() throws Exception {
        UsersList screen = Robolectric.buildActivity(UsersList.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter() != null, 10_000);
        assertEquals(3, list.getAdapter().getItemCount());
        View row = row(list, 1);
        assertEquals("Sita Devi", text(row, R.id.user_name));
        assertEquals("Call", text(row, R.id.follow));

        row.findViewById(R.id.follow).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoWebActivity.class.getName(), call.getComponent().getClassName());
        // Any nine-digit room number passes, so the number is not fixed.
        assertTrue(call.getStringExtra("uri").matches("https://appr\\.tc/r/\\d{9}"));
    }

    @Test
    public void recycledUserRowsShowNoDetailsOfTheUserBefore() throws Exception {
        // Adds a fourth user with no name or description, listed after the other three.
        namelessUser();
        UsersList screen = Robolectric.buildActivity(UsersList.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // With no view cache and rows 60 px high, holders of earlier rows are recycled for row 3,
        // so stale text would show if binding skipped blank fields.
        list.setItemViewCacheSize(0);
        for (int p = 0; p < 3; p++) {
            row(list, p, 60);
        }
        View nameless = row(list, 3, 60);
        assertEquals("", text(nameless, R.id.user_name));
        assertEquals("", text(nameless, R.id.user_describe));
    }

    @Test
    public void followingAUserFromProfileSearchShowsTheReply() throws Exception {
        // Signs in as user 4 so the follow request has a follower.
        RuntimeEnvironment.getApplication().getSharedPreferences(Config.APP_PREFERENCES_PROFILE, 0)
                .edit().putString("userId", "4").commit();
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        View sita = row(search(screen, "Sita", R.id.profile), 0);
        assertEquals("Follow", text(sita, R.id.follow));

        // The click runs while the backend is held, so the test fails if the click waits for the
        // reply.
        whileBackendBusy(() -> sita.findViewById(R.id.follow).performClick());
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10_000);
        assertEquals("Following Sita Devi", ShadowToast.getTextOfLatestToast());
    }
}
