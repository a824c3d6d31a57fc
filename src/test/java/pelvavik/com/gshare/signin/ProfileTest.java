/*
 * Checks ProfileOthers for user "2", built from intent extras, and Profile for the user stored in
 * preferences. Both screens load counts and posts from the backend after setup. Each test
 * therefore waits on a shown or stored count and on the list adapter before it asserts. On the own
 * profile, confirming the name dialog stores the new name and starts Profile again. The test picks
 * that intent out by class and builds a fresh screen from it.
 */
package pelvavik.com.gshare.signin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import pelvavik.com.gshare.AppTestBase;
import pelvavik.com.gshare.R;
import pelvavik.com.gshare.adapters.MyRecyclerViewUsers;
import pelvavik.com.gshare.config.Config;
import pelvavik.com.gshare.config.Util;
import pelvavik.com.gshare.dtoclass.UserDTO;
import pelvavik.com.gshare.registration.Profile;
import pelvavik.com.gshare.registration.ProfileOthers;

/** Another user's profile, and the signed-in user's own profile with its edits. */
public class ProfileTest extends AppTestBase {

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.recyclerview);
    }

    @Test
    public void showsAnotherUsersProfileCountsPostsAndFollows() throws Exception {
        ProfileOthers other = Robolectric.buildActivity(ProfileOthers.class, new Intent()
                .putExtra("userId", "2").putExtra("user_name", "Ravi Kumar").putExtra("user_describe", "News reporter")).setup().get();
        idleUntil(() -> "4".equals(text(other, R.id.postcount)) && list(other).getAdapter() != null, 10_000);
        assertEquals("Ravi Kumar", text(other, R.id.user_name));
        assertEquals("1", text(other, R.id.followcount));
        assertEquals("2", text(other, R.id.followerscount));
        assertEquals(2, list(other).getAdapter().getItemCount()); // user 2's posts in the default (English) table

        // Clicking the following count swaps the list's adapter for a MyRecyclerViewUsers of the
        // users that user "2" follows, which is one.
        other.findViewById(R.id.followcount).performClick();
        idleUntil(() -> list(other).getAdapter() instanceof MyRecyclerViewUsers, 10_000);
        assertEquals(1, list(other).getAdapter().getItemCount());
    }

    @Test
    public void showsTheStoredProfileAndEditsTheName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserDTO sita = new UserDTO();
        sita.setUser_name("Sita Devi");
        sita.setUser_describe("Folk singer");
        // Writes the name, description and id "3" into the profile preferences before Profile is
        // created, so the screen reads them when it opens.
        Util.setPreferances(app, sita, "3");
        SharedPreferences stored = app.getSharedPreferences(Config.APP_PREFERENCES_PROFILE, Context.MODE_PRIVATE);

        Profile own = Robolectric.setupActivity(Profile.class);
        // Profile writes the fetched counts into the same preferences, so count_posts appearing
        // shows that the reply has been handled.
        idleUntil(() -> stored.contains("count_posts") && list(own).getAdapter() != null, 10_000);
        assertEquals("Sita Devi", text(own, R.id.user_name));
        assertEquals("Folk singer", text(own, R.id.user_desc));
        // The stored post count is 3, while the list holds 2 items.
        assertEquals("3", stored.getString("count_posts", null));
        assertEquals("1", stored.getString("count_followers", null));
        assertEquals(2, list(own).getAdapter().getItemCount());

        own.findViewById(R.id.user_name).performClick();
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.editTextDialogUserInput)).setText("Sita D");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the screen's permission request starts an intent too: take the reopened Profile by its class
        Intent[] reopened = new Intent[1];
        idleUntil(() -> {
            // Each call removes one started intent from the application, so intents that are not
            // Profile are dropped while polling.
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && started.getComponent() != null && Profile.class.getName().equals(started.getComponent().getClassName())) {
                reopened[0] = started;
            }
            return reopened[0] != null;
        }, 10_000);
        assertNotNull(reopened[0]);
        assertEquals("Sita D", stored.getString("user_name", null));
        // A Profile built from the reopened intent shows the saved name.
        assertEquals("Sita D", text(Robolectric.buildActivity(Profile.class, reopened[0]).setup().get(), R.id.user_name));
    }
}
