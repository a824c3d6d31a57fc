/*
 * Builds a screen with a horizontal strip of category tabs above a two-column grid of one
 * category's small post cards. onCreate inflates home_tabs into the ViewStub, sets both layout
 * managers and wires the upload button. It then hands HomeScreen.loadCategories a callback that
 * calls showCategory with the "sub" extra. showCategory reads the category list from
 * HomeScreen.categories, fills the tab strip and settles on a category code. It then builds the
 * small_posts.php query from table names kept in app preferences and lets GetHelpersSmallPost fill
 * the grid.
 */
package pelvavik.com.gshare.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import pelvavik.com.gshare.R;
import pelvavik.com.gshare.adapters.MyAdapterCategories;
import pelvavik.com.gshare.config.Config;
import pelvavik.com.gshare.helpers.GetHelpersSmallPost;
import pelvavik.com.gshare.objclasses.LangCatagoryOBJ;

import java.util.ArrayList;

/**
 * The category names of the language over one category's posts as small cards. Extra "sub" is the
 * category code; without it the first category's posts are shown.
 */
public class HomeTabs extends AppCompatActivity {

    Context context;
    /**
     * tabs is the horizontal category strip; posts is the two-column grid that GetHelpersSmallPost
     * fills.
     */
    RecyclerView tabs;
    RecyclerView posts;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_my_class);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The stub must be inflated before the findViewById calls below, because tabs and
        // recyclerview live in the home_tabs layout and do not exist until then.
        ViewStub stub = findViewById(R.id.simpleViewStub);
        stub.setLayoutResource(R.layout.home_tabs);
        stub.inflate();

        tabs = findViewById(R.id.tabs);
        tabs.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        posts = findViewById(R.id.recyclerview);
        posts.setLayoutManager(new GridLayoutManager(context, 2));

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeScreen.upload(context);
            }
        });

        // The extra is read inside the callback, so the category choice waits until loadCategories
        // calls run.
        HomeScreen.loadCategories(context, new Runnable() {
            @Override
            public void run() {
                showCategory(getIntent().getStringExtra("sub"));
            }
        });
    }

    /**
     * Falls back to the first category's code when sub is null. For example, with no extra and
     * categories [A, B], sub becomes A's cat_code. A null list still keeps a given sub but leaves
     * the tab strip without an adapter.
     */
    private void showCategory(String sub) {
        ArrayList<LangCatagoryOBJ> list = HomeScreen.categories(context);
        if (list != null) {
            tabs.setAdapter(new MyAdapterCategories(context, list));
            if (sub == null && !list.isEmpty()) {
                sub = list.get(0).getCat_code();
            }
        }
        // Null here only when no extra was given and there was no first category to fall back on,
        // so nothing is loaded.
        if (sub == null) {
            return;
        }
        SharedPreferences preferences = getSharedPreferences(Config.APP_PREFERENCES, MODE_PRIVATE);
        // Each table name comes from app preferences and falls back to the english tables when
        // unset; sub becomes the p_catagory parameter.
        String url = Config.SERV_URL + "small_posts.php?category_table=" + preferences.getString("category_table", "english_posts")
                + "&table_like=" + preferences.getString("table_like", "english_postlike")
                + "&table_comment=" + preferences.getString("table_comment", "english_post_comment")
                + "&p_catagory=" + sub;
        new GetHelpersSmallPost(context, url, posts).execute();
    }

    /**
     * The up arrow enabled in onCreate behaves like the back button, and true reports the event as
     * handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
