/*
 * Opens the comments screen for post "1" and checks the listed comment, adding a comment, and the
 * signed-out send. open waits until the list has a child, so each test starts with the stored
 * comments already bound. Sending a comment does not refresh the list in place. The screen starts
 * a new intent, and the test builds a second CommentsList from it to see the added entry.
 */
package pelvavik.com.gshare.post;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import pelvavik.com.gshare.AppTestBase;
import pelvavik.com.gshare.R;
import pelvavik.com.gshare.comments.CommentsList;
import pelvavik.com.gshare.firebaseotp.MainActivity;

/** A post's comments and adding one. */
public class CommentsListTest extends AppTestBase {

    CommentsList open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsList.class)
                .putExtra("pId", "1").putExtra("pTitle", "Morning news bulletin");
        CommentsList a = Robolectric.buildActivity(CommentsList.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerview_comments);
        // The comments arrive after setup, so without this wait the list would still be empty.
        idleUntil(() -> list.getChildCount() > 0, 10_000);
        return a;
    }

    @Test
    public void listsCommentsWithAgeAndAddsOne() throws Exception {
        PlayersTest.useEnglish("4");
        CommentsList a = open();
        RecyclerView list = a.findViewById(R.id.recyclerview_comments);
        assertEquals("Sita Devi", text(list.getChildAt(0), R.id.comment_user));
        assertEquals("Good update", text(list.getChildAt(0), R.id.comment_text));
        // Only the suffix is checked, because the day count depends on when the test runs.
        assertTrue(text(list.getChildAt(0), R.id.comment_time).endsWith(" days ago"));

        ((EditText) a.findViewById(R.id.edit_comment_p)).setText("Thanks for this");
        a.findViewById(R.id.send_p).performClick();
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 10_000);
        Intent reopened = shadowOf(a).getNextStartedActivity();
        CommentsList b = Robolectric.buildActivity(CommentsList.class, reopened).setup().get();
        RecyclerView newList = b.findViewById(R.id.recyclerview_comments);
        // The new comment is the second child, so the wait needs more than one row.
        idleUntil(() -> newList.getChildCount() > 1, 10_000);
        // The reopened intent still carries pTitle, and that becomes the action bar title.
        assertEquals("Morning news bulletin", b.getSupportActionBar().getTitle());
        // Signed-in user "4" is shown as "John Smith", and the fresh comment's age reads "just
        // now".
        assertEquals("John Smith", text(newList.getChildAt(1), R.id.comment_user));
        assertEquals("Thanks for this", text(newList.getChildAt(1), R.id.comment_text));
        assertEquals("just now", text(newList.getChildAt(1), R.id.comment_time));
    }

    @Test
    public void signedOutSendGoesToSignIn() throws Exception {
        PlayersTest.useEnglish(null);
        CommentsList a = open();
        a.findViewById(R.id.send_p).performClick();
        // No wait is needed here, because the sign-in intent is already recorded right after the
        // click.
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
