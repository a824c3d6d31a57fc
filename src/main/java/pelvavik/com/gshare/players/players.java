/*
 * Activity that lists the posts of one category and type in an auto-playing video recycler.
 * onCreate reads the category id and type from the launching intent, inflates the player layout
 * into the stub and finds the recycler. Only then does it call initViews, which sets the
 * recycler's layout manager and starts GetzpostListAutoPlay with a URL and a JSON string built
 * from those two values and the stored table names. The floating button sends users whose stored
 * id is above 1 to CheckInternet.pickType and everyone else to MainActivity.
 */
package pelvavik.com.gshare.players;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import pelvavik.com.gshare.R;
import pelvavik.com.gshare.config.Config;
import pelvavik.com.gshare.firebaseotp.MainActivity;
import pelvavik.com.gshare.helpers.GetzpostListAutoPlay;
import pelvavik.com.gshare.inernet.CheckInternet;
import pelvavik.com.gshare.ui.ExoPlayerRecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

public class players extends AppCompatActivity {

    /**
     * Intent extra keys read in onCreate; whoever launches this activity must put the category id
     * and type under these names.
     */
    protected static final String CAT_ID = "catagoryid";
    protected static final String CAT_TYPE = "p_type";
    ExoPlayerRecyclerView recyclerView;
    Context context;

    private String userId;

    /**
     * Both are replaced in onCreate by the extras, which come back null when the launching intent
     * lacks them.
     */
    private String mCatId = "";
    private String P_TYPE = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mCatId = getIntent().getStringExtra(CAT_ID);
        P_TYPE = getIntent().getStringExtra(CAT_TYPE);
        // Must be set before the click listener and initViews read it.
        context = this;

        setContentView(R.layout.activity_my_class);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        ViewStub stub = findViewById(R.id.simpleViewStub);
        stub.setLayoutResource(R.layout.videoplayers);
         // The recycler lives in the inflated videoplayers layout, so it can only be found after
         // inflate.
         stub.inflate();

        recyclerView = findViewById(R.id.recyclerview);

        // Needs recyclerView already assigned, since it sets the layout manager on it.
        initViews();
        Log.i("players", "Thjkdhjkfhjkahfkjnjkgjkjkfsjk");
        SharedPreferences preferencesprofile = getSharedPreferences(Config.APP_PREFERENCES_PROFILE, 0);
         // Defaults to "1" when no profile is stored, which the button below treats as not signed
         // in; a non-numeric stored value makes Integer.parseInt throw on tap.
         userId = preferencesprofile.getString("userId", "1");
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // user ids above 1 belong to signed-in users
                if (Integer.parseInt(userId) > 1) {
                    CheckInternet.pickType(context);
                } else {
                    startActivity(new Intent(context, MainActivity.class));
                }

            }
        });

    }

    /**
     * Glide request manager tied to this activity with empty default options, handed to the list
     * task.
     */
    private RequestManager initGlide() {
        RequestOptions options = new RequestOptions();

        return Glide.with(this)
                .setDefaultRequestOptions(options);
    }


    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // The task goes to the background, and the key event still reaches the superclass.
            moveTaskToBack(true);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initViews() {


        JSONObject json = new JSONObject();
        try {
            SharedPreferences preferences = getSharedPreferences(Config.APP_PREFERENCES, 0);
            // Each table name falls back to an english default when the language preferences hold
            // none.
            json.accumulate("category_table",preferences.getString("category_table","english_posts"));
            json.accumulate("table_like",preferences.getString("table_like","english_postlike"));
            json.accumulate("table_comment", preferences.getString("table_comment","english_post_comment"));
            json.accumulate("p_catagory", mCatId);
            json.accumulate("p_type", P_TYPE);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        SharedPreferences preferencesprofile = getSharedPreferences(Config.APP_PREFERENCES_PROFILE, 0);
        int user_id = Integer.parseInt(preferencesprofile.getString("userId", "1"));

        // Category and type are appended without encoding, so id 5 and type video give the query
        // p_catagory=5&&p_type=video.
        String url = Config.SERV_URL + "gshare_code.php?p_catagory=" + mCatId + "&&p_type=" + P_TYPE;
        Log.i("Tag", "The Catagory values" + url);
        GetzpostListAutoPlay getPostsHelper = new GetzpostListAutoPlay(context, url, recyclerView, user_id, initGlide(), json.toString());
        getPostsHelper.execute();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }
}
