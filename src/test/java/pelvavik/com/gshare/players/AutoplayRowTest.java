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

import pelvavik.com.gshare.AppTestBase;
import pelvavik.com.gshare.R;
import pelvavik.com.gshare.comments.CommentsList;
import pelvavik.com.gshare.config.Config;

/** The autoplay rows (PlayerViewHolder) of a category's media. */
public class AutoplayRowTest extends AppTestBase {

    @Test
    public void rowDownloadsFromTheLanguageBucketAndItsCommentsButtonOpensComments() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        english();
        app.getSharedPreferences(Config.APP_PREFERENCES_PROFILE, 0).edit().putString("userId", "3").commit();
        Intent open = new Intent(app, players.class).putExtra("catagoryid", "11").putExtra("p_type", "video");
        players screen = Robolectric.buildActivity(players.class, open).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        View row = row(list, 0);
        assertEquals("Morning news bulletin", text(row, R.id.title));

        TextView download = row.findViewById(R.id.p_share);
        download.performClick();
        idleUntil(() -> download.getText().toString().matches("Downloaded|Download failed"), 10_000);
        assertEquals("Downloaded", download.getText().toString());

        row.findViewById(R.id.p_comments).performClick();
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null, 10_000);
        Intent comments = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommentsList.class.getName(), comments.getComponent().getClassName());
        assertEquals("1", comments.getStringExtra("pId"));
    }
}
