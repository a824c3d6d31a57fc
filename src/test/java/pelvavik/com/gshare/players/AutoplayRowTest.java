/*
 * Drives the players screen for category "11" of type "video" and checks the first row's title,
 * download, like and comments buttons. open builds the screen from an intent that carries the
 * category and type extras. Each test calls english() before opening the screen. The signed-in
 * test stores userId "3" in the profile preferences first, and the signed-out test stores none;
 * that difference decides where the comments button leads.
 */
package pelvavik.com.gshare.players;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pelvavik.com.gshare.AppTestBase;
import pelvavik.com.gshare.R;
import pelvavik.com.gshare.comments.CommentsList;
import pelvavik.com.gshare.config.Config;
import pelvavik.com.gshare.firebaseotp.MainActivity;

/** The autoplay rows (PlayerViewHolder) of a category's media. */
public class AutoplayRowTest extends AppTestBase {

    /** The news videos' screen. */
    static players open() {
        Application app = RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume, so the list exists before a
        // row is looked up.
        return Robolectric.buildActivity(players.class, new Intent(app, players.class).putExtra("catagoryid", "11").putExtra("p_type", "video")).setup().get();
    }

    @Test
    public void rowDownloadsFromTheLanguageBucketAndItsCommentsButtonOpensComments() throws Exception {
        english();
        RuntimeEnvironment.getApplication().getSharedPreferences(Config.APP_PREFERENCES_PROFILE, 0).edit().putString("userId", "3").commit();
        players screen = open();
        View row = row((RecyclerView) screen.findViewById(R.id.recyclerview), 0);
        assertEquals("Morning news bulletin", text(row, R.id.title));

        TextView download = row.findViewById(R.id.p_share);
        download.performClick();
        // The wait accepts either end text and then asserts "Downloaded", so a failed download
        // shows up as a wrong text rather than as a timeout.
        idleUntil(() -> download.getText().toString().matches("Downloaded|Download failed"), 10_000);
        assertEquals("Downloaded", download.getText().toString());

        whileBackendBusy(() -> row.findViewById(R.id.p_likes).performClick());
        // The expected toast is the refusal, because user "3" has already liked this post.
        idleUntil(() -> "Already liked".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        assertEquals("Already liked", ShadowToast.getTextOfLatestToast());

        row.findViewById(R.id.p_comments).performClick();
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null, 10_000);
        Intent comments = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommentsList.class.getName(), comments.getComponent().getClassName());
        // The first row is post "1", and its id reaches the comments screen as pId.
        assertEquals("1", comments.getStringExtra("pId"));
    }

    @Test
    public void commentsButtonSendsASignedOutUserToSignIn() throws Exception {
        english();
        players screen = open();
        row((RecyclerView) screen.findViewById(R.id.recyclerview), 0).findViewById(R.id.p_comments).performClick();
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null, 10_000);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
