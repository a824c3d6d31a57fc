/*
 * Exercises the autoplay list in players: which row holds the ExoPlayer video surface, what a
 * reply that is not a list does, and deleting one's own post. useEnglish selects English and, when
 * given an id, stores it as the signed-in userId. open builds the screen and waits for the first
 * row, and row fetches a PlayerViewHolder by adapter position. TABLES names the English post, like
 * and comment tables. It is posted to postview.php here and in PostViewTest to read a post back.
 */
package pelvavik.com.gshare.post;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.net.URL;
import java.time.Duration;

import pelvavik.com.gshare.AppTestBase;
import pelvavik.com.gshare.R;
import pelvavik.com.gshare.RestServices;
import pelvavik.com.gshare.adapters.PlayerViewHolder;
import pelvavik.com.gshare.config.Config;
import pelvavik.com.gshare.home.HomeScreen;
import pelvavik.com.gshare.players.players;
import pelvavik.com.gshare.ui.ExoPlayerRecyclerView;

/** The autoplay list of a category's media and deleting one's own post from it. */
public class PlayersTest extends AppTestBase {
    static final String TABLES = "{\"category_table\":\"english_posts\",\"table_like\":\"english_postlike\",\"table_comment\":\"english_post_comment\"}";

    static void useEnglish(String userId) {
        english();
        // A null id leaves the profile without a userId, and the screens then behave as signed
        // out.
        if (userId != null) {
            RuntimeEnvironment.getApplication().getSharedPreferences(Config.APP_PREFERENCES_PROFILE, 0).edit().putString("userId", userId).commit();
        }
    }

    ActivityController<players> open(String category, String type) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), players.class)
                .putExtra("catagoryid", category).putExtra("p_type", type);
        ActivityController<players> c = Robolectric.buildActivity(players.class, intent).setup();
        ExoPlayerRecyclerView list = c.get().findViewById(R.id.recyclerview);
        // Rows appear only after the list reply arrives, so a row lookup before this point would
        // find no holder.
        idleUntil(() -> list.getChildCount() > 0, 10_000);
        return c;
    }

    static PlayerViewHolder row(ActivityController<players> c, int i) {
        ExoPlayerRecyclerView list = c.get().findViewById(R.id.recyclerview);
        // findViewHolderForAdapterPosition gives null for a position that has no bound holder,
        // such as one scrolled out of view.
        return (PlayerViewHolder) list.findViewHolderForAdapterPosition(i);
    }

    @Test
    public void rowInViewPlaysThroughExoPlayerUntilScreenCloses() throws Exception {
        useEnglish(null);
        ActivityController<players> c = open("11", "video");
        PlayerViewHolder row = row(c, 0);
        // the player's video surface sits in the row in view, and the player takes the row's file
        assertTrue(row.mediaContainer.getChildAt(0) instanceof TextureView);
        // player is a field of ExoPlayerRecyclerView and is read here by reflection.
        ExoPlayer player = ReflectionHelpers.getField(c.get().findViewById(R.id.recyclerview), "player");
        idleUntil(() -> player.getPlaybackState() != Player.STATE_IDLE, 10_000);
        assertEquals(Config.IMAGE_URL + "gshare.english/news_en.mp4", player.getCurrentMediaItem().localConfiguration.uri.toString());
        // the progress bar shows while the player buffers, however far it has loaded
        assertEquals(player.getPlaybackState() == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE, row.progressBar.getVisibility());
        c.pause().stop().destroy();
        assertEquals(0, row.mediaContainer.getChildCount());
        assertEquals(View.GONE, row.progressBar.getVisibility());
    }

    @Test
    public void aReplyThatIsNoListLeavesTheListEmpty() throws Exception {
        useEnglish(null);
        serverAnswers("gshare_code.php", "null");
        players screen = Robolectric.buildActivity(players.class, new Intent().putExtra("catagoryid", "11").putExtra("p_type", "video")).setup().get();
        // The dialog closing marks the end of the request, and no adapter is set because a null
        // reply holds no list.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 10_000);
        assertNull(((ExoPlayerRecyclerView) screen.findViewById(R.id.recyclerview)).getAdapter());
    }

    @Test
    public void playerFollowsTheRowMostInViewAndSkipsImages() throws Exception {
        useEnglish(null);
        // Adds a second video post in category "11" so there is a row to scroll to.
        post("3", "11", "video", "news_en.mp4");
        ActivityController<players> c = open("11", "video");
        ExoPlayerRecyclerView list = c.get().findViewById(R.id.recyclerview);
        list.smoothScrollToPosition(1);
        // Two seconds of main-looper time let the smooth scroll finish and the list move the
        // player to the row now most in view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The row scrolled away loses the surface and shows its cover image again.
        assertEquals(0, row(c, 0).mediaContainer.getChildCount());
        assertEquals(View.VISIBLE, row(c, 0).mediaCoverImage.getVisibility());
        assertTrue(row(c, 1).mediaContainer.getChildAt(0) instanceof TextureView);

        c = open("14", "image");
        // In image category "14", no row receives the video surface.
        assertEquals(0, row(c, 0).mediaContainer.getChildCount());
    }

    @Test
    public void ownPostIsDeletedFromItsRowThenHome() throws Exception {
        useEnglish("2");
        ActivityController<players> c = open("11", "video");
        // linear is the row's delete control, and it is visible because signed-in user "2" wrote
        // post 1.
        View delete = row(c, 0).itemView.findViewById(R.id.linear);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        idleUntil(() -> shadowOf(c.get()).peekNextStartedActivity() != null, 10_000);
        assertEquals(HomeScreen.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
        // After the deletion, postview.php answers with an empty string for post 1.
        assertEquals("", RestServices.POST(new URL(Config.SERV_URL + "postview.php?p_id=1"), TABLES));
    }

    @Test
    public void othersPostsShowNoDelete() throws Exception {
        useEnglish("3");
        ActivityController<players> c = open("11", "video");
        View row = row(c, 0).itemView;
        assertEquals(View.GONE, row.findViewById(R.id.linear).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.p_share).getVisibility());
    }
}
