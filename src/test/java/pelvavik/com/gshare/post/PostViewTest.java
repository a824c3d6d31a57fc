package pelvavik.com.gshare.post;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.net.URL;

import pelvavik.com.gshare.AppTestBase;
import pelvavik.com.gshare.R;
import pelvavik.com.gshare.RestServices;
import pelvavik.com.gshare.comments.CommentsList;
import pelvavik.com.gshare.config.Config;
import pelvavik.com.gshare.firebaseotp.MainActivity;
import pelvavik.com.gshare.postsvies.PostView;

/** Jobs 8 and 10 on postsvies.PostView, opened with p_id alone as MyRecyclerViewMainSmall opens it. */
public class PostViewTest extends AppTestBase {

    PostView open(String pId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostView.class).putExtra("p_id", pId);
        PostView a = Robolectric.buildActivity(PostView.class, intent).setup().get();
        RecyclerView comments = a.findViewById(R.id.recyclerview_catagory);
        idleUntil(() -> comments.getAdapter() != null && ((Toolbar) a.findViewById(R.id.toolbar_n)).getTitle() != null, 10_000);
        return a;
    }

    static String comments(String pId) throws Exception {
        return RestServices.GET(new URL(Config.SERV_URL + "postcomments.php?p_id=" + pId + "&table_name=english_post_comment"));
    }

    @Test
    public void headerCommentsAudioAndSendComment() throws Exception {
        PlayersTest.useEnglish("4");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Config.IMAGE_URL + "folk_en.wav"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        PostView a = open("3");
        assertEquals("Village folk song", ((Toolbar) a.findViewById(R.id.toolbar_n)).getTitle());
        assertEquals("Sita Devi", ((TextView) a.findViewById(R.id.user_name)).getText().toString());
        RecyclerView list = a.findViewById(R.id.recyclerview_catagory);
        assertEquals("Lovely song", ((TextView) list.getChildAt(0).findViewById(R.id.comment_text)).getText().toString());

        a.findViewById(R.id.play).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.puase).getVisibility());
        a.findViewById(R.id.puase).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.play).getVisibility());

        ((EditText) a.findViewById(R.id.edit_comment_p)).setText("Sung well");
        a.findViewById(R.id.send_p).performClick();
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 10_000);
        assertEquals(CommentsList.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(comments("3").contains("Sung well"));
    }

    @Test
    public void likeIsRecordedAndItsReplyShown() throws Exception {
        PlayersTest.useEnglish("4");
        PostView a = open("3");
        a.findViewById(R.id.p_likes).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10_000);
        assertEquals("Liked", ShadowToast.getTextOfLatestToast());
        String post = RestServices.POST(new URL(Config.SERV_URL + "postview.php?p_id=3"), PlayersTest.TABLES);
        assertTrue(post, post.contains("\"p_likes\":\"2\""));
    }

    @Test
    public void commentCountOpensCommentsForSignedInUserEvenWithoutAuthorExtra() throws Exception {
        PlayersTest.useEnglish("4");
        PostView a = open("1");
        a.findViewById(R.id.p_comments).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CommentsList.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("pId"));
        assertEquals("Morning news bulletin", next.getStringExtra("pTitle"));
    }

    @Test
    public void signedOutLikeAndCommentGoToSignIn() throws Exception {
        PlayersTest.useEnglish(null);
        PostView a = open("1");
        for (int id : new int[]{R.id.p_likes, R.id.send_p, R.id.p_comments}) {
            a.findViewById(id).performClick();
            assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
