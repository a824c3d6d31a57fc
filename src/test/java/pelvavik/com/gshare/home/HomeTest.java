/*
 * Walks the main flows against the backend: the launcher sending a user with no language to the
 * picker and one with a language to home, the highlighted language card, the home feed and
 * category cards, the tabs with audio playback, a category's likes, the drawer and the offline
 * dialog. Small static helpers, also used by HomeRulesTest, start a screen with setup, read
 * preferences and check the class of the next started screen. Lists are read through row, so each
 * bound view is laid out as on screen.
 */
package pelvavik.com.gshare.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import pelvavik.com.gshare.AppTestBase;
import pelvavik.com.gshare.MainActivity;
import pelvavik.com.gshare.R;
import pelvavik.com.gshare.categories.CatagorywisePosts;
import pelvavik.com.gshare.config.Config;
import pelvavik.com.gshare.languages.GetLanguageList;
import pelvavik.com.gshare.languages.LanguageSelection;
import pelvavik.com.gshare.postsvies.PostView;

/** Picking a language, the home feed and its category tabs, a category's posts, the drawer and the offline dialog. */
public class HomeTest extends AppTestBase {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs(String name) {
        return app().getSharedPreferences(name, 0);
    }

    /**
     * A null intent lets Robolectric build a default one for the type.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent next(Activity from, Class<?> expected) {
        // Fails unless the started screen is of the expected class; the intent is returned so
        // callers can read its extras.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static int cardColor(RecyclerView grid, int position) throws InterruptedException {
        // The card's default background color, compared with the accent color to tell which
        // language is highlighted.
        return ((CardView) row(grid, position).findViewById(R.id.card_view)).getCardBackgroundColor().getDefaultColor();
    }

    @Test
    public void launcherPicksLanguageAndHighlightsIt() throws Exception {
        // With no language stored, the launcher opens the picker.
        Intent toPick = next(start(MainActivity.class, null), LanguageSelection.class);
        LanguageSelection pick = start(LanguageSelection.class, toPick);
        RecyclerView grid = pick.findViewById(R.id.recyclerview);
        int accent = ContextCompat.getColor(app(), R.color.colorAccent);
        // Before a pick, neither of the first two cards is highlighted.
        assertTrue(cardColor(grid, 0) != accent && cardColor(grid, 1) != accent);
        assertEquals("Telugu", text(row(grid, 1), R.id.textView3));

        row(grid, 1).performClick();
        Intent home = next(pick, HomeScreen.class);
        // Telugu's code; English, as english() stores it, is 113300.
        assertEquals("113301", home.getStringExtra("code"));
        assertEquals("telugu_posts", prefs(Config.APP_PREFERENCES).getString("category_table", null));
        assertEquals("gshare.telugu", prefs(Config.APP_PREFERENCES).getString("bucket_name", null));

        // Once a language is stored, the launcher goes straight to home.
        next(start(MainActivity.class, null), HomeScreen.class);
        RecyclerView again = start(LanguageSelection.class, null).findViewById(R.id.recyclerview);
        assertEquals(accent, cardColor(again, 1));
        assertTrue(cardColor(again, 0) != accent);
        // Telugu's card, recycled for English as a longer grid scrolls, drops the highlight
        RecyclerView.ViewHolder telugu = again.findViewHolderForAdapterPosition(1);
        ((RecyclerView.Adapter) again.getAdapter()).bindViewHolder(telugu, 0);
        // Binding must reset the color for an unpicked language, not only set it for the picked
        // one.
        assertTrue(((CardView) telugu.itemView.findViewById(R.id.card_view)).getCardBackgroundColor().getDefaultColor() != accent);
    }

    @Test
    public void languageGridStaysWhenAReplyIsNoListAndStopsWithItsScreen() throws Exception {
        LanguageSelection pick = start(LanguageSelection.class, null);
        RecyclerView grid = pick.findViewById(R.id.recyclerview);
        assertEquals("Telugu", text(row(grid, 1), R.id.textView3));
        RecyclerView.Adapter shown = grid.getAdapter();
        // users_count.php does not answer with a language list, so the grid must keep its adapter.
        new GetLanguageList(pick, Config.SERV_URL + "users_count.php", grid).execute();
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 10_000);
        assertSame(shown, grid.getAdapter());

        // the screen is left before its languages come
        ActivityController<LanguageSelection> left = Robolectric.buildActivity(LanguageSelection.class);
        // The backend is held through setup and destroy, so the language fetch finishes only after
        // the screen is gone; idleAfterTasks then lets it deliver.
        whileBackendBusy(() -> left.setup().pause().stop().destroy());
        idleAfterTasks();
        assertNull(((RecyclerView) left.get().findViewById(R.id.recyclerview)).getAdapter());
    }

    @Test
    public void homeShowsFeedAndCategoryCards() throws Exception {
        english();
        HomeScreen home = start(HomeScreen.class, null);
        RecyclerView feed = home.findViewById(R.id.recyclerview);
        RecyclerView cards = home.findViewById(R.id.groups);
        assertEquals("Temple festival lights", text(row(feed, 0), R.id.title));
        // The feed has five posts, the newest first.
        assertEquals(5, feed.getAdapter().getItemCount());
        assertEquals("Sports", text(row(cards, 3), R.id.post_title));
        assertEquals(6, cards.getAdapter().getItemCount());
        // Loading home also keeps the subcategories in preferences.
        assertTrue(prefs(Config.APP_PREFERENCES).getString("subcategories", "").contains("Trailers"));

        row(cards, 3).performClick();
        // The Sports card, at position 3, carries category code 14.
        assertEquals("14", next(home, HomeTabs.class).getStringExtra("sub"));
    }

    @Test
    public void scrolledFeedShowsDeleteOnlyOnTheUsersOwnPosts() throws Exception {
        english();
        prefs(Config.APP_PREFERENCES_PROFILE).edit().putString("userId", "2").commit();
        // A new image post by a user with no name or photo becomes the newest row, giving the feed
        // six rows.
        post(namelessUser(), "14", "image", "cricket_en.png");
        RecyclerView feed = start(HomeScreen.class, null).findViewById(R.id.recyclerview);
        // Rows 300 px high, with positions 0 and 1 revisited, make rows bind into recycled
        // holders, so each check also covers rebinding.
        for (int p : new int[]{0, 1, 2, 3, 4, 5, 0, 1}) {
            View row = row(feed, p, 300);
            // Cricket final moment (2) and Morning news bulletin (5) are user 2's; the newest (0) is by a user with no name or photo
            boolean own = p == 2 || p == 5;
            // Own posts show the delete bar and hide the download button; the title is the failure
            // message.
            assertEquals(text(row, R.id.title), own ? View.VISIBLE : View.GONE, row.findViewById(R.id.linear).getVisibility());
            assertEquals(own ? View.GONE : View.VISIBLE, row.findViewById(R.id.p_share).getVisibility());
            if (!own) assertEquals(" Download", text(row, R.id.p_share));
            // Only row 0's author lacks a name and photo, so both views are gone there alone.
            assertEquals(p == 0 ? View.GONE : View.VISIBLE, row.findViewById(R.id.tvUserHandle).getVisibility());
            assertEquals(p == 0 ? View.GONE : View.VISIBLE, row.findViewById(R.id.imageView).getVisibility());
        }
    }

    @Test
    public void tabsShowCategoryNamesAndSmallCards() throws Exception {
        english();
        // Tabs for sub 13 show that category's posts as small cards.
        HomeTabs tabs = start(HomeTabs.class, new Intent(app(), HomeTabs.class).putExtra("sub", "13"));
        RecyclerView names = tabs.findViewById(R.id.tabs);
        RecyclerView posts = tabs.findViewById(R.id.recyclerview);
        View folk = row(posts, 0);
        assertEquals("Village folk song", text(folk, R.id.post_title));
        assertEquals(1, posts.getAdapter().getItemCount());
        // Six category names in the tab strip.
        assertEquals(6, names.getAdapter().getItemCount());

        row(names, 5).findViewById(R.id.nameTxt).performClick();
        Intent category = next(tabs, CatagorywisePosts.class);
        // The sixth tab, Comedy, opens its posts with code 16.
        assertEquals("16", category.getStringExtra("catagoryid"));
        assertEquals("Comedy", category.getStringExtra("catname"));

        folk.findViewById(R.id.card_view).performClick();
        // Tapping the card opens that post by its id, 3.
        assertEquals("3", next(tabs, PostView.class).getStringExtra("p_id"));

        // Duration 1000 ms and no preparation delay, so prepare completes on the next looper run.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Config.IMAGE_URL + "gshare.english/folk_en.wav"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        folk.findViewById(R.id.play).performClick();
        // Playing swaps play for pause once the player is prepared.
        idleUntil(() -> folk.findViewById(R.id.puase).getVisibility() == View.VISIBLE, 10_000);
        assertEquals(View.VISIBLE, folk.findViewById(R.id.puase).getVisibility());
        assertEquals(View.GONE, folk.findViewById(R.id.play).getVisibility());
    }

    @Test
    public void smallCardsPlayOneAudioAtATimeWithoutWaitingAndSkipAMissingFile() throws Exception {
        english();
        // Posted after the seeded folk song, so rows are gone.wav at 0, folk_en.wav at 1 and the
        // older post at 2.
        post("3", "13", "audio", "folk_en.wav");
        post("3", "13", "audio", "gone.wav");
        // A 500 ms preparation delay keeps this player preparing until the looper clock is
        // advanced.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Config.IMAGE_URL + "gshare.english/folk_en.wav"), new ShadowMediaPlayer.MediaInfo(1000, 500));
        // Setting the missing file as the source throws IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(Config.IMAGE_URL + "gshare.english/gone.wav"), new IOException("no such file"));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            // as on a device, a call in the wrong state throws
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
            players.add(player);
        });
        RecyclerView posts = start(HomeTabs.class, new Intent(app(), HomeTabs.class).putExtra("sub", "13")).findViewById(R.id.recyclerview);

        View gone = row(posts, 0);
        gone.findViewById(R.id.play).performClick();
        // A file that cannot be set leaves the card showing play, with no error raised.
        assertEquals(View.VISIBLE, gone.findViewById(R.id.play).getVisibility());
        row(posts, 1).findViewById(R.id.play).performClick();
        // The player just created for the second card.
        MediaPlayer first = players.get(players.size() - 1);
        // Still preparing, so the tap returned without waiting for prepare.
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(first).getState());
        // Advancing past the 500 ms delay completes prepare and starts playback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(first.isPlaying());
        row(posts, 2).findViewById(R.id.play).performClick();
        // Starting another card releases the first player, leaving it in END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        // the first card's pause, still shown, leaves the next player to finish preparing and play
        row(posts, 1).findViewById(R.id.puase).performClick();
        // The second advance lets the third card's player finish its own delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(players.get(players.size() - 1).isPlaying());
    }

    @Test
    public void tabsListEveryCategoryOfALanguageWithFewerThanSix() throws Exception {
        english();
        // Keeps a single category, so the tabs must list exactly what is stored, even fewer than
        // six.
        prefs(Config.APP_PREFERENCES).edit().putString("catagorieslan", "[{\"cat_name\":\"News\",\"cat_code\":\"11\"}]").commit();
        RecyclerView names = start(HomeTabs.class, new Intent(app(), HomeTabs.class).putExtra("sub", "11")).findViewById(R.id.tabs);
        assertEquals("News", text(row(names, 0), R.id.nameTxt));
        assertEquals(1, names.getAdapter().getItemCount());
    }

    @Test
    public void categoryPostsFromTheTabs() throws Exception {
        english();
        // User 3 signs in so the like has a user.
        prefs(Config.APP_PREFERENCES_PROFILE).edit().putString("userId", "3").commit();
        HomeTabs tabs = start(HomeTabs.class, new Intent(app(), HomeTabs.class).putExtra("sub", "12"));
        // Tab 1 opens a category whose only post is the trailer.
        row(tabs.findViewById(R.id.tabs), 1).findViewById(R.id.nameTxt).performClick();
        CatagorywisePosts movies = start(CatagorywisePosts.class, next(tabs, CatagorywisePosts.class));
        RecyclerView list = movies.findViewById(R.id.recyclerview);
        View trailer = row(list, 0);
        assertEquals("New movie trailer", text(trailer, R.id.title));
        assertEquals(1, list.getAdapter().getItemCount());
        // The like is clicked while the backend is held, so the test fails if the click waits for
        // the reply.
        whileBackendBusy(() -> trailer.findViewById(R.id.p_likes).performClick());
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10_000);
        assertEquals("Liked", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerInvitesAndSignsOut() throws Exception {
        english();
        // A signed-in user with a stored name, which the invite text starts with.
        prefs(Config.APP_PREFERENCES_PROFILE).edit().putString("userId", "2").putString("user_name", "Ravi Kumar").commit();
        HomeScreen home = start(HomeScreen.class, null);
        NavigationView drawer = home.findViewById(R.id.nav_view);

        // The share item starts an ACTION_SEND invite.
        drawer.getMenu().performIdentifierAction(R.id.nav_share, 0);
        Intent invite = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, invite.getAction());
        assertTrue(invite.getStringExtra(Intent.EXTRA_TEXT).startsWith("Ravi Kumar"));

        // The send item signs out: it opens the firebaseotp sign-in screen, not the launcher,
        // clears userId and keeps the language tables.
        drawer.getMenu().performIdentifierAction(R.id.nav_send, 0);
        next(home, pelvavik.com.gshare.firebaseotp.MainActivity.class);
        assertNull(prefs(Config.APP_PREFERENCES_PROFILE).getString("userId", null));
        assertEquals("english_posts", prefs(Config.APP_PREFERENCES).getString("category_table", null));
    }

    @Test
    public void offlineDialogReopensTheScreen() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes the picker show the connection dialog as it starts.
        shadowOf(cm).setActiveNetworkInfo(null);
        LanguageSelection pick = start(LanguageSelection.class, null);
        Dialog dialog = ShadowDialog.getShownDialogs().get(0);
        assertEquals("Check Once Internet Connection", ((TextView) dialog.findViewById(R.id.text_dtitle)).getText().toString());

        dialog.findViewById(R.id.btn_dialog).performClick();
        // The button closes the dialog and starts the picker again.
        assertTrue(!dialog.isShowing());
        next(pick, LanguageSelection.class);
    }
}
