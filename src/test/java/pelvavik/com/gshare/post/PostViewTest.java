/*
 * Opens a post in PostView the way a user would: it clicks the first card of a HomeTabs category
 * tab and builds the screen from the intent that click starts. It then checks the header, the
 * comments, audio playback, sending a comment and liking. The controller is kept in screen so that
 * a test can destroy the activity later. comments reads a post's comments straight from
 * postcomments.php to confirm what a send stored. The ShadowMediaPlayer create listener records
 * every player in the order the screen creates them.
 */
package pelvavik.com.gshare.post;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import pelvavik.com.gshare.AppTestBase;
import pelvavik.com.gshare.R;
import pelvavik.com.gshare.RestServices;
import pelvavik.com.gshare.comments.CommentsList;
import pelvavik.com.gshare.config.Config;
import pelvavik.com.gshare.firebaseotp.MainActivity;
import pelvavik.com.gshare.home.HomeTabs;
import pelvavik.com.gshare.postsvies.PostView;

/** Viewing one post in postsvies.PostView, opened from a category tab's card, and liking it. */
public class PostViewTest extends AppTestBase {

    /**
     * open sets this controller, and the audio test uses it to destroy the activity at the end.
     */
    ActivityController<PostView> screen;

    /** PostView as the first card of a category's tab (HomeTabs) opens it. */
    PostView open(String category) throws InterruptedException {
        HomeTabs tabs = Robolectric.buildActivity(HomeTabs.class, new Intent().putExtra("sub", category)).setup().get();
        row(tabs.findViewById(R.id.recyclerview), 0).findViewById(R.id.card_view).performClick();
        screen = Robolectric.buildActivity(PostView.class, shadowOf(tabs).getNextStartedActivity()).setup();
        PostView a = screen.get();
        RecyclerView comments = a.findViewById(R.id.recyclerview_catagory);
        // Both the comment adapter and the toolbar title come from the backend, so the wait needs
        // both of them.
        idleUntil(() -> comments.getAdapter() != null && ((Toolbar) a.findViewById(R.id.toolbar_n)).getTitle() != null, 10_000);
        return a;
    }

    static String comments(String pId) throws Exception {
        return RestServices.GET(new URL(Config.SERV_URL + "postcomments.php?p_id=" + pId + "&table_name=english_post_comment"));
    }

    @Test
    public void headerCommentsAudioAndSendComment() throws Exception {
        PlayersTest.useEnglish("4");
        DataSource song = DataSource.toDataSource(Config.IMAGE_URL + "gshare.english/folk_en.wav");
        // Registers the song with a 1000 ms duration and no preparation delay, so the shadow
        // player can prepare it.
        ShadowMediaPlayer.addMediaInfo(song, new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            // as on a device, a call in the wrong state throws
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
            players.add(shadow);
        });
        PostView a = open("13");
        assertEquals("Village folk song", ((Toolbar) a.findViewById(R.id.toolbar_n)).getTitle());
        assertEquals("Sita Devi", text(a, R.id.user_name));
        assertEquals("1 Likes", text(a, R.id.p_likes));
        assertEquals("1 Comments", text(a, R.id.p_comments));
        RecyclerView list = a.findViewById(R.id.recyclerview_catagory);
        assertEquals("Lovely song", text(list.getChildAt(0), R.id.comment_text));

        a.findViewById(R.id.play).performClick();
        // the file is prepared off the main thread, then plays and pause shows
        assertEquals(ShadowMediaPlayer.State.PREPARING, players.get(0).getState());
        idleUntil(() -> a.findViewById(R.id.puase).getVisibility() == View.VISIBLE, 10_000);
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        a.findViewById(R.id.puase).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.play).getVisibility());
        a.findViewById(R.id.play).performClick();
        // A second press of play ends the first player instead of resuming it.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        // From here on, preparing the song throws, so the next play leaves the pause button
        // hidden.
        ShadowMediaPlayer.addException(song, new IOException("unreachable"));
        a.findViewById(R.id.play).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.puase).getVisibility());

        ((EditText) a.findViewById(R.id.edit_comment_p)).setText("Sung well");
        a.findViewById(R.id.send_p).performClick();
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 10_000);
        Intent toComments = shadowOf(a).getNextStartedActivity();
        assertEquals(CommentsList.class.getName(), toComments.getComponent().getClassName());
        assertEquals("Village folk song", toComments.getStringExtra("pTitle"));
        // The comment is stored under post "3", the folk song post.
        assertTrue(comments("3").contains("Sung well"));
        screen.destroy();
        // Destroying the screen ends the third player it created.
        assertEquals(ShadowMediaPlayer.State.END, players.get(2).getState());
    }

    @Test
    public void likeIsRecordedAndItsReplyShown() throws Exception {
        PlayersTest.useEnglish("4");
        PostView a = open("13");
        whileBackendBusy(() -> a.findViewById(R.id.p_likes).performClick());
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10_000);
        assertEquals("Liked", ShadowToast.getTextOfLatestToast());
        String post = RestServices.POST(new URL(Config.SERV_URL + "postview.php?p_id=3"), PlayersTest.TABLES);
        // The like count goes from the "1 Likes" shown in the header to "2". The reply is passed
        // as the message so that a failure prints it.
        assertTrue(post, post.contains("\"p_likes\":\"2\""));
    }

    @Test
    public void commentCountOpensCommentsForSignedInUserEvenWithoutAuthorExtra() throws Exception {
        PlayersTest.useEnglish("4");
        // The card in category "11" opens post "1", "Morning news bulletin", and both values must
        // reach CommentsList.
        PostView a = open("11");
        a.findViewById(R.id.p_comments).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CommentsList.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("pId"));
        assertEquals("Morning news bulletin", next.getStringExtra("pTitle"));
    }

    @Test
    public void signedOutLikeAndCommentGoToSignIn() throws Exception {
        PlayersTest.useEnglish(null);
        PostView a = open("11");
        // getNextStartedActivity removes the intent it returns, so each pass checks the intent
        // started by its own click.
        for (int id : new int[]{R.id.p_likes, R.id.send_p, R.id.p_comments}) {
            a.findViewById(id).performClick();
            assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
