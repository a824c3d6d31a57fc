/*
 * Runs a server search on the text in a SearchView, with five tappable labels that choose the kind
 * of search: all posts, profiles, audio, video or image posts. Each tap builds a fresh JSON body,
 * appends an endpoint name to Config.SERV_URL and starts a new helper that shows the results in
 * the one shared ExoPlayerRecyclerView. Post searches also send three table names read from
 * SharedPreferences, falling back to the English tables when unset, and the typed searches add a
 * p_type value. Nothing is sent until a label is tapped, and the query is read at tap time.
 */
package pelvavik.com.gshare.followers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import pelvavik.com.gshare.R;
import pelvavik.com.gshare.config.Config;
import pelvavik.com.gshare.helpers.GetUsersHelpers;
import pelvavik.com.gshare.helpers.GetzpostLisSearch;
import pelvavik.com.gshare.ui.ExoPlayerRecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends AppCompatActivity {

    /**
     * Set to the activity itself at the start of onCreate, so the click listeners can hand it to
     * the helpers and to the layout manager.
     */
    Context context;
    /**
     * The listeners read this view at click time rather than copying its text once, so each
     * request uses the query as it stands when the label is tapped.
     */
    SearchView searchView;

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        setContentView(R.layout.search);

        // This lookup has to follow setContentView, because before that findViewById returns null
        // and every listener would then fail on getQuery.
        searchView = findViewById( R.id.search_text ) ;

        TextView posts = findViewById(R.id.posts);
        TextView profile = findViewById(R.id.profile);
        TextView audios = findViewById(R.id.audios);
        TextView videos = findViewById(R.id.videos);
        TextView images = findViewById(R.id.images);

        // One recycler serves all five searches, so the results of every search appear in the same
        // list.
        ExoPlayerRecyclerView recyclerView = findViewById(R.id.post_recycler);

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        posts.setOnClickListener(new View.OnClickListener() {
                                     @Override
                                     public void onClick(View v) {

                                         JSONObject jsonObject = new JSONObject();
                                         try {
                                             // Preferences are read on each tap, so values stored
                                             // since the last tap are picked up. Missing keys fall
                                             // back to the English tables: with nothing stored,
                                             // category_table is sent as english_posts.
                                             SharedPreferences sharedPreferences = getSharedPreferences(Config.APP_PREFERENCES, Context.MODE_PRIVATE);
                                             // On a fresh object, accumulate acts like put here
                                             // because each key is added only once. A second
                                             // accumulate on the same key would turn its value
                                             // into an array.
                                             jsonObject.accumulate("category_table", sharedPreferences.getString("category_table", "english_posts"));
                                             jsonObject.accumulate("table_like", sharedPreferences.getString("table_like", "english_postlike"));
                                             jsonObject.accumulate("table_comment", sharedPreferences.getString("table_comment", "english_post_comment"));

                                             // Appending an empty string turns the CharSequence
                                             // returned by getQuery into a String, so the body
                                             // holds a plain string value.
                                             jsonObject.accumulate("search_word", searchView.getQuery()+"");

                                             Log.i("Search Activity", "The result from search box"+ searchView.getQuery());
                                         } catch (JSONException e) {
                                             // If a JSON error occurs, the stack trace is printed
                                             // and the request still goes out with whatever keys
                                             // were added before the failure.
                                             e.printStackTrace();
                                         }
                                         String url = Config.SERV_URL + "gshare_post_search.php";
                                         // Each tap builds a new helper with its own request body
                                         // and a RequestManager from initGlide, then starts it.
                                         GetzpostLisSearch getpostList = new GetzpostLisSearch(context, url, recyclerView, initGlide(), jsonObject.toString());
                                         getpostList.execute();
                                     }
                                 });

        profile.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           // Profile search goes to a different endpoint. It sends
                                           // only the query, unconverted, under the key user_id,
                                           // with no table names.
                                           String url = Config.SERV_URL + "profile_search.php";
                                           JSONObject jsonObject = new JSONObject();

                                           try {
                                                jsonObject.accumulate("user_id", searchView.getQuery());
                                           } catch (JSONException e) {
                                               e.printStackTrace();
                                           }

                                           // This GetUsersHelpers constructor takes the JSON body
                                           // as its last argument, whereas UsersList passes an int
                                           // in that position.
                                           GetUsersHelpers getUsersHelpers = new GetUsersHelpers(context, url,recyclerView,jsonObject.toString());
                                           getUsersHelpers.execute();

                                       }
                                   }
        );

        // Sends the same body as the posts search plus p_type audio, but to post_search_type.php.
        // The video and image listeners below differ from this one only in their p_type value.
        audios.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          JSONObject jsonObject = new JSONObject();
                                          try {
                                              SharedPreferences sharedPreferences = getSharedPreferences(Config.APP_PREFERENCES, Context.MODE_PRIVATE);
                                              jsonObject.accumulate("category_table", sharedPreferences.getString("category_table", "english_posts"));
                                              jsonObject.accumulate("table_like", sharedPreferences.getString("table_like", "english_postlike"));
                                              jsonObject.accumulate("table_comment", sharedPreferences.getString("table_comment", "english_post_comment"));

                                              jsonObject.accumulate("search_word", searchView.getQuery()+"");
                                              jsonObject.accumulate("p_type", "audio");
                                              Log.i("Search Activity", "The result from search box"+ searchView.getQuery());
                                          } catch (JSONException e) {
                                              e.printStackTrace();
                                          }
                                          String url = Config.SERV_URL + "post_search_type.php";
                                          GetzpostLisSearch getpostList = new GetzpostLisSearch(context, url, recyclerView, initGlide(), jsonObject.toString());
                                          getpostList.execute();
                                      }
                                  }
        );

        videos.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          JSONObject jsonObject = new JSONObject();
                                          try {
                                              SharedPreferences sharedPreferences = getSharedPreferences(Config.APP_PREFERENCES, Context.MODE_PRIVATE);
                                              jsonObject.accumulate("category_table", sharedPreferences.getString("category_table", "english_posts"));
                                              jsonObject.accumulate("table_like", sharedPreferences.getString("table_like", "english_postlike"));
                                              jsonObject.accumulate("table_comment", sharedPreferences.getString("table_comment", "english_post_comment"));

                                              jsonObject.accumulate("search_word", searchView.getQuery()+"");
                                              // Uses the same endpoint as the audio and image
                                              // searches; only this value selects videos.
                                              jsonObject.accumulate("p_type", "video");

                                              Log.i("Search Activity", "The result from search box"+ searchView.getQuery());
                                          } catch (JSONException e) {
                                              e.printStackTrace();
                                          }
                                          String url = Config.SERV_URL + "post_search_type.php";
                                          GetzpostLisSearch getpostList = new GetzpostLisSearch(context, url, recyclerView, initGlide(), jsonObject.toString());
                                          getpostList.execute();

                                      }
                                  }
        );

        images.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {

                                          JSONObject jsonObject = new JSONObject();
                                          try {
                                              SharedPreferences sharedPreferences = getSharedPreferences(Config.APP_PREFERENCES, Context.MODE_PRIVATE);
                                              jsonObject.accumulate("category_table", sharedPreferences.getString("category_table", "english_posts"));
                                              jsonObject.accumulate("table_like", sharedPreferences.getString("table_like", "english_postlike"));
                                              jsonObject.accumulate("table_comment", sharedPreferences.getString("table_comment", "english_post_comment"));

                                              jsonObject.accumulate("search_word", searchView.getQuery()+"");
                                              // Selects images at the shared typed-search
                                              // endpoint.
                                              jsonObject.accumulate("p_type", "image");

                                              Log.i("Search Activity", "The result from search box"+ searchView.getQuery());
                                          } catch (JSONException e) {
                                              e.printStackTrace();
                                          }
                                          String url = Config.SERV_URL + "post_search_type.php";
                                          GetzpostLisSearch getpostList = new GetzpostLisSearch(context, url, recyclerView, initGlide(), jsonObject.toString());
                                          getpostList.execute();
                                      }
                                  }
        );
    }

    /**
     * Glide.with ties the returned RequestManager to this activity, so the image loads it starts
     * follow the activity's lifecycle. The empty RequestOptions set as defaults add no
     * placeholder, size or caching overrides. A new one is built on each post-search tap.
     */
    private RequestManager initGlide(){
        RequestOptions options = new RequestOptions();

        return Glide.with(this)
                .setDefaultRequestOptions(options);
    }
}
