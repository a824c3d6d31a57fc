/*
 * Builds the home screen in the shared activity_my_class frame by inflating home_screen into the
 * stub. It posts the stored table names to home_posts.php to fill the feed, makes sure categories
 * are cached before showing them as a horizontal strip, and fetches subcategories when none are
 * stored. Its static helpers, signedIn, upload, loadCategories and categories, read the same two
 * preference files as other screens: the app file for language data and the profile file for
 * userId and user_name. The drawer and options menu open other screens, except sign-out, which
 * clears the profile first.
 */
package pelvavik.com.gshare.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;

import pelvavik.com.gshare.R;
import pelvavik.com.gshare.adapters.MyRecyclerViewGroups;
import pelvavik.com.gshare.categories.CatagoryListAndSub;
import pelvavik.com.gshare.categories.SubCategory;
import pelvavik.com.gshare.config.Config;
import pelvavik.com.gshare.config.Util;
import pelvavik.com.gshare.firebaseotp.MainActivity;
import pelvavik.com.gshare.followers.SearchActivity;
import pelvavik.com.gshare.followers.UsersList;
import pelvavik.com.gshare.helpers.GetlangCatagory;
import pelvavik.com.gshare.helpers.GetlangSubCatagory;
import pelvavik.com.gshare.helpers.GetzpostListHome;
import pelvavik.com.gshare.inernet.CheckInternet;
import pelvavik.com.gshare.languages.LanguageSelection;
import pelvavik.com.gshare.objclasses.LangCatagoryOBJ;
import pelvavik.com.gshare.registration.Profile;
import pelvavik.com.gshare.ui.ExoPlayerRecyclerView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home screen: the language's category cards over the feed of all its posts.
 */
public class HomeScreen extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Kept so the anonymous listeners and runnables below can start activities and read
     * preferences.
     */
    Context context;
    /**
     * Reached from the category runnable, which may run after a fetch completes.
     */
    RecyclerView groups;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_my_class);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ViewStub stub = findViewById(R.id.simpleViewStub);
        stub.setLayoutResource(R.layout.home_screen);
        // Both recyclers live in home_screen, so they can be found only after this inflate.
        stub.inflate();

        groups = findViewById(R.id.groups);
        groups.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        ExoPlayerRecyclerView feed = findViewById(R.id.recyclerview);
        feed.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        SharedPreferences preferences = getSharedPreferences(Config.APP_PREFERENCES, MODE_PRIVATE);
        JSONObject tables = new JSONObject();
        JSONObject subTable = new JSONObject();
        try {
            // Unset names fall back to the english_ tables, so the request is complete before any
            // language data is stored.
            tables.accumulate("category_table", preferences.getString("category_table", "english_posts"));
            tables.accumulate("table_like", preferences.getString("table_like", "english_postlike"));
            tables.accumulate("table_comment", preferences.getString("table_comment", "english_post_comment"));
            subTable.accumulate("sub_cat_table", preferences.getString("sub_cat_table", "113300"));
        } catch (JSONException e) {
            // accumulate with fixed keys and string values does not throw here; this only meets
            // the checked exception.
            e.printStackTrace();
        }
        // Runs on every onCreate, so the feed is requested again each time the screen is
        // recreated, for example after rotation.
        new GetzpostListHome(context, Config.SERV_URL + "home_posts.php", feed, initGlide(), tables.toString()).execute();

        // Categories and subcategories are fetched once a language; a language pick clears them.
        loadCategories(context, new Runnable() {
            @Override
            public void run() {
                ArrayList<LangCatagoryOBJ> list = categories(context);
                // The adapter is set only when categories() returns a list; if the fetch stored
                // nothing, the strip stays empty.
                if (list != null) {
                    groups.setAdapter(new MyRecyclerViewGroups(context, list));
                }
            }
        });
        // The key is only checked for presence; once any value is stored, the fetch is skipped on
        // every later start.
        if (preferences.getString("subcategories", null) == null) {
            new GetlangSubCatagory(context, Config.SERV_URL + "subcategories.php", subTable.toString(), "1").execute();
        }

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                upload(context);
            }
        });

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Ties the toolbar's drawer icon to the drawer; syncState after adding the listener makes
        // the icon match the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    /** Ids above 1 are signed in; "0" and the default "1" are not. */
    static boolean signedIn(Context context) {
        String userId = context.getSharedPreferences(Config.APP_PREFERENCES_PROFILE, MODE_PRIVATE).getString("userId", "1");
        // A stored id that is not a number, such as "abc", makes parseInt throw
        // NumberFormatException; "42" returns true.
        return Integer.parseInt(userId) > 1;
    }

    /** The floating button: the upload sheet when signed in, else sign-in. */
    static void upload(Context context) {
        if (signedIn(context)) {
            CheckInternet.pickType(context);
        } else {
            context.startActivity(new Intent(context, MainActivity.class));
        }
    }

    /** Runs then at once when the language's categories are stored, else after fetching them. */
    public static void loadCategories(Context context, final Runnable then) {
        SharedPreferences preferences = context.getSharedPreferences(Config.APP_PREFERENCES, MODE_PRIVATE);
        // Presence alone counts as cached; the stored content is not checked here.
        if (preferences.getString("catagorieslan", null) != null) {
            then.run();
            return;
        }
        JSONObject lanCode = new JSONObject();
        try {
            lanCode.accumulate("lan_code", preferences.getString("lan_code", "113300"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new GetlangCatagory(context, Config.SERV_URL + "lan_catagory_list.php", lanCode.toString(), "1") {
            @Override
            protected void onPostExecute(String s) {
                // super runs first, so GetlangCatagory finishes its own handling of the reply
                // before then runs. then runs whatever the result, so it must cope with
                // categories() returning null.
                super.onPostExecute(s);
                then.run();
            }
        }.execute();
    }

    /** The stored categories of the language, or null when none are stored. */
    public static ArrayList<LangCatagoryOBJ> categories(Context context) {
        String stored = context.getSharedPreferences(Config.APP_PREFERENCES, MODE_PRIVATE).getString("catagorieslan", null);
        // Parsing of the stored text is left to CatagoryListAndSub.categories.
        return stored == null ? null : CatagoryListAndSub.categories(stored);
    }

    private RequestManager initGlide() {
        // Glide.with(this) binds image loads to this activity's lifecycle, so they pause and clear
        // with it.
        return Glide.with(this).setDefaultRequestOptions(new RequestOptions());
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back closes an open drawer first and leaves the screen only when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_categories) {
            startActivity(new Intent(context, CatagoryListAndSub.class));
        } else if (id == R.id.action_subcategories) {
            startActivity(new Intent(context, SubCategory.class));
        } else if (id == R.id.action_search) {
            startActivity(new Intent(context, SearchActivity.class));
        } else if (id == R.id.action_users) {
            startActivity(new Intent(context, UsersList.class));
        } else {
            // Unknown items go to the superclass, whose result is returned instead of true.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        SharedPreferences profile = getSharedPreferences(Config.APP_PREFERENCES_PROFILE, MODE_PRIVATE);

        if (id == R.id.nav_camera) {
            startActivity(new Intent(context, CatagoryListAndSub.class));
        } else if (id == R.id.nav_profile || id == R.id.nav_my_posts) {
            // Both items open Profile for a signed-in user; everyone else goes to sign-in.
            startActivity(new Intent(context, signedIn(context) ? Profile.class : MainActivity.class));
        } else if (id == R.id.nav_language) {
            startActivity(new Intent(context, LanguageSelection.class));
        } else if (id == R.id.nav_share) {
            // An empty user_name is passed when none is stored.
            startActivity(Util.getInviteIntent(profile.getString("user_name", "")));
        } else if (id == R.id.nav_send) {
            // commit writes synchronously, so userId is gone before the sign-in screen opens;
            // signedIn then reads the default "1" and returns false.
            profile.edit().clear().commit();
            FirebaseAuth.getInstance().signOut();
            startActivity(new Intent(context, MainActivity.class));
        }
        // nav_home leads here, to the home screen.

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Every item, handled or not, closes the drawer, and returning true shows it as selected.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
