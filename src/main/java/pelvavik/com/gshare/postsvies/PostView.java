/*
 * Activity that shows one post with its comments, likes and upload controls inside a navigation
 * drawer. onCreate fills the views from intent extras, then starts two background fetches:
 * Getcomments for the comment list and GetCatagoryMainListYoutube for the post itself. showPost
 * takes a post's JSON text, refreshes the same views and sets up audio play and pause. Like,
 * send-comment, comments-list and upload buttons act only for a stored user id above 1 and
 * otherwise open MainActivity. The btnName field chooses between like and comment in
 * savEventToServer, and mPlayer is shared by the play and pause handlers and onDestroy.
 */
package pelvavik.com.gshare.postsvies;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import pelvavik.com.gshare.R;
import pelvavik.com.gshare.comments.CommentsList;
import pelvavik.com.gshare.config.Config;
import pelvavik.com.gshare.config.Util;
import pelvavik.com.gshare.dtoclass.LikeComment;
import pelvavik.com.gshare.dtoclass.PostsDTO;
import pelvavik.com.gshare.firebaseotp.MainActivity;
import pelvavik.com.gshare.helpers.GetCatagoryMainListYoutube;
import pelvavik.com.gshare.helpers.Getcomments;
import pelvavik.com.gshare.helpers.LikeCommentUpdateHelpre;
import pelvavik.com.gshare.home.HomeTabs;
import pelvavik.com.gshare.otherapps.YoutubeAdd;
import pelvavik.com.gshare.uploads.UploadNew;
import pelvavik.com.gshare.uploads.UploadUrlValues;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class PostView extends YoutubeAdd implements NavigationView.OnNavigationItemSelectedListener {
    String pId;
    String pCatagory;
    RecyclerView commentsRecycler;
    Context context;
    TextView p_comments, p_likes, p_share;
    ImageView imageView, send;
    EditText editText;
    String pTitle;
    Glide glide;
    ImageView play,puase;
    TextView userName;

    Toolbar toolbars;
    ViewStub stub2;
    String p_ids;
    String btnName;
    private String user_id;
    private String p_likess;
    private String p_commentss;
    private String p_name;
    private String p_image_path;
    private String p_type;
    private String p_id;
    private String p_catagory;
    private String bucketName;
    String userId;
    /**
     * Joined with SERV_URL and p_id for the post fetch; for p_id 42 the request goes to SERV_URL
     * followed by postview.php?p_id=42.
     */
    String uriIs = "postview.php?p_id=";

    /**
     * Null until the first audio play tap; each later tap releases and replaces it, and onDestroy
     * releases it.
     */
    MediaPlayer mPlayer;

    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_class);
        pId = getIntent().getStringExtra("p_id");
        pCatagory = getIntent().getStringExtra("p_catagory");
        Toolbar toolbar = findViewById(R.id.toolbar);
        // This toolbar is hidden; the action bar ends up as toolbar_n further down, while this
        // hidden one still feeds the drawer toggle.
        toolbar.setVisibility(View.GONE);
        context = this;
        setSupportActionBar(toolbar);
        SharedPreferences preferencesprofile = getSharedPreferences(Config.APP_PREFERENCES_PROFILE, 0);
        // Defaults to "1", the value every button check here treats as not signed in; a
        // non-numeric stored value makes Integer.parseInt throw in those handlers.
        userId = preferencesprofile.getString("userId", "1");
        ViewStub stub = findViewById(R.id.simpleViewStub);
        stub.setLayoutResource(R.layout.post_view);
        stub.inflate();

        stub2 = findViewById(R.id.simpleViewStub_two);
        stub2.setLayoutResource(R.layout.post_sub_layout);
        // Both stubs must be inflated before the findViewById calls below, because the post and
        // sub layouts hold those views.
        stub2.inflate();


        p_comments = findViewById(R.id.p_comments);
        p_likes = findViewById(R.id.p_likes);
        p_share = findViewById(R.id.p_share);
        imageView = findViewById(R.id.profile_image_view);

        editText = findViewById(R.id.edit_comment_p);
        userName = findViewById(R.id.user_name);
        SharedPreferences preferences = context.getSharedPreferences(Config.APP_PREFERENCES, 0);
        // Default "0" when unset; it becomes the path segment between IMAGE_URL and the file path,
        // so bucket b1 and path x.jpg give IMAGE_URL + "b1/x.jpg".
        bucketName = preferences.getString("bucket_name", "0");
        send = findViewById(R.id.send_p);
        play = findViewById(R.id.play);
        puase = findViewById(R.id.puase);
        p_id = getIntent().getStringExtra("p_id");
        p_name = getIntent().getStringExtra("p_name");
        p_image_path = getIntent().getStringExtra("p_image_path");
        user_id = getIntent().getStringExtra("user_id");
        p_type = getIntent().getStringExtra("p_type");
        p_catagory = getIntent().getStringExtra("p_catagory");
        p_commentss = getIntent().getStringExtra("p_comments");
        p_likess = getIntent().getStringExtra("p_likes");
        Log.i("Main", "Toolbale Name" + p_name + p_id);
        toolbar.setTitle(p_name);
        // Counts arrive from the extras as text; a missing extra shows as "null Likes" because
        // string concatenation renders null that way.
        p_likes.setText(p_likess + " Likes");
        p_comments.setText(p_commentss + " Comments");
        commentsRecycler = findViewById(R.id.recyclerview_catagory);
        commentsRecycler.setLayoutManager(new LinearLayoutManager(this,
                RecyclerView.VERTICAL, false));

        p_likes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Integer.parseInt(userId) > 1) {

                    p_ids = p_id;
                    // btnName must be set before savEventToServer, since getLikeCommentDTO copies
                    // it into the DTO at send time.
                    btnName = "Likes";
                    savEventToServer();
                } else {

                    context.startActivity(new Intent(context, MainActivity.class));

                }


            }
        });
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Integer.parseInt(userId) > 1) {
                    pickType();
                } else {

                    startActivity(new Intent(context, MainActivity.class));

                }

            }
        });

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Integer.parseInt(userId) > 1) {
                    // The comment text is read from editText when the DTO is built; likes send the
                    // field's current text as well.
                    btnName = "Comments";
                    savEventToServer();
                } else {
                    startActivity(new Intent(PostView.this, MainActivity.class));

                }

            }
        });
        // Shows the image from the extras at once; showPost may replace it once it is called with
        // the fetched post.
        Glide.with(context).load(Config.IMAGE_URL + bucketName+"/" + p_image_path).into(imageView);
        toolbars = findViewById(R.id.toolbar_n);
        toolbars.setTitle(p_name);
        p_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Integer.parseInt(userId) > 1) {


                    // The comments screen receives the post id and name under the keys pId and
                    // pTitle.
                    Intent intent = new Intent(context, CommentsList.class);
                    intent.putExtra("pId", p_id);
                    intent.putExtra("pTitle", p_name);
                    context.startActivity(intent);
                } else {

                    context.startActivity(new Intent(context, MainActivity.class));

                }


            }
        });
        // Of the three setSupportActionBar calls the last one wins, so the up button set below
        // belongs to toolbar_n.
        setSupportActionBar(toolbar);


        setSupportActionBar(toolbars);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        //comments list
        SharedPreferences preferencenEng = getSharedPreferences(Config.APP_PREFERENCES, 0);
        // The comment table name falls back to english_comments, and p_id goes into the query
        // unencoded.
        String url = Config.SERV_URL + "postcomments.php?p_id=" + p_id + "&table_name=" + preferencenEng.getString("table_comment", "english_comments");

        Getcomments getcomments = new Getcomments(context, url, commentsRecycler);
        getcomments.execute();

        // Table names from the language preferences, each with an english default, passed as the
        // third argument of the post fetch.
        JSONObject tables = new JSONObject();
        try {
            tables.put("category_table", preferencenEng.getString("category_table", "english_posts"));
            tables.put("table_like", preferencenEng.getString("table_like", "english_postlike"));
            tables.put("table_comment", preferencenEng.getString("table_comment", "english_comments"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new GetCatagoryMainListYoutube(this, Config.SERV_URL + uriIs + p_id, tables.toString()).execute();

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle is bound to the hidden toolbar rather than to toolbar_n.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

    }

    /**
     * Bottom sheet of upload kinds: the audio, video and image buttons open UploadNew with type
     * "2", "1" and "3", weburl opens UploadUrlValues, and only close dismisses the sheet.
     */
    private void pickType() {
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(R.layout.uploaddailog);

        ImageView audio = dialog.findViewById(R.id.audio);
        ImageView video = dialog.findViewById(R.id.video);
        ImageView images = dialog.findViewById(R.id.images);
        ImageView weburl = dialog.findViewById(R.id.weburl);
        ImageView close = dialog.findViewById(R.id.close);
        audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, UploadNew.class);
                intent.putExtra("type", "2");
                context.startActivity(intent);
            }
        });
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, UploadNew.class);
                intent.putExtra("type", "1");
                context.startActivity(intent);
            }
        });
        images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, UploadNew.class);
                intent.putExtra("type", "3");
                context.startActivity(intent);
            }
        });
        weburl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, UploadUrlValues.class);
                context.startActivity(intent);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public String showPost(String jsonIs) {
        // Gson maps the JSON onto PostsDTO; each view below changes only when its field is
        // non-null, so absent fields keep the values set in onCreate.
        final PostsDTO relatedPostsDTO = new Gson().fromJson(jsonIs, PostsDTO.class);
        // The titles and pTitle change only when the image path is present.
        if (relatedPostsDTO.getP_image_path() != null) {
            p_name = relatedPostsDTO.getP_name();
            toolbars.setTitle(p_name);
            pTitle = p_name;
        }
        if (relatedPostsDTO.getP_image_path() != null) {
            Glide.with(context).load(Config.IMAGE_URL + bucketName + "/" + relatedPostsDTO.getP_image_path()).into(imageView);
        }
        if (relatedPostsDTO.getP_likes() != null) {
            p_likes.setText(relatedPostsDTO.getP_likes() + " Likes");
        }
        if (relatedPostsDTO.getP_comments() != null) {
            p_comments.setText(relatedPostsDTO.getP_comments() + " Comments");
        }
        if (relatedPostsDTO.getP_shares() != null) {
            p_share.setText(relatedPostsDTO.getP_shares() + " Downloads");
        }
        if (relatedPostsDTO.getUser_name() != null) {
            userName.setText(relatedPostsDTO.getUser_name());
        }
        // String.matches requires the whole type to equal the pattern and is case sensitive, so
        // only exactly "image", "audio" or "Youtube" take these branches; a null type throws here.
        if (relatedPostsDTO.getP_type().matches("image")) {
            CardView cardView = new CardView(context);
            // Image posts hide the play button.
            play.setVisibility(View.GONE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, 100
            );
            cardView.setLayoutParams(params);
            cardView.setMinimumHeight(100);
        }

        if (relatedPostsDTO.getP_type().matches("audio")) {
            Glide.with(context).load(R.drawable.audio).into(imageView);
            Log.i("Tag", "The audio checking");

        }
        if (relatedPostsDTO.getP_type().matches("Youtube")) {
            Glide.with(context).load(
                    "https://img.youtube.com/" +
                            "vi/"+relatedPostsDTO.getP_image_path()+"/0.jpg").into(imageView);
            Log.i("Tag", "The audio checking");

        }

        p_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Only audio posts play here. The stream URL is IMAGE_URL plus the bucket segment and
        // p_image_path, as in onCreate.
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (relatedPostsDTO.getP_type().matches("video")) {

                } else if (relatedPostsDTO.getP_type().matches("audio")) {

                  // Same URL rule as the image: IMAGE_URL, bucket, slash, then p_image_path.
                  String  mFileUrl = Config.IMAGE_URL+bucketName+"/"+relatedPostsDTO.getP_image_path();
                    // a tap after pause plays anew, so the earlier player is let go first
                    if (mPlayer != null) {
                        mPlayer.release();
                    }
                    mPlayer = new MediaPlayer();
                    mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                    try {
                        mPlayer.setDataSource(mFileUrl);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // On a bad data source the new player stays unprepared in mPlayer until
                        // the next tap or onDestroy releases it.
                        return;
                    }
                    // the remote audio is prepared off the main thread; it plays, and pause shows,
                    // once it is ready
                    mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                            play.setVisibility(View.GONE);
                            puase.setVisibility(View.VISIBLE);
                        }
                    });
                    mPlayer.prepareAsync();

                }
                // The pause handler is attached on the first play tap, whatever the post type, and
                // replaced on each later tap.
                puase.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPlayer.pause();
                        play.setVisibility(View.VISIBLE);
                        puase.setVisibility(View.GONE);


                    }
                });
                if (relatedPostsDTO.getP_type().matches("Youtube")) {

                }
            }

        });
        // Always returns null; the work is only the view updates and listeners.
        return null;
    }


    /**
     * Sends a like or comment without waiting for the reply, which the task shows when it comes;
     * returns null. btnName must be set before calling, because the DTO carries it.
     */
    private String savEventToServer() {

        // Built fresh on each call, so it carries the editText content and btnName as they are at
        // this moment.
        LikeComment likeCommentDTO = getLikeCommentDTO();

        LikeCommentUpdateHelpre createTopic = new LikeCommentUpdateHelpre(context);
        String uri = Config.SERV_URL + "post_like_comment_share_update.php";
        // CreateTopic is an inner class of LikeCommentUpdateHelpre, so it has to be created
        // through the createTopic instance.
        createTopic.new CreateTopic(likeCommentDTO, uri).execute();
        return null;

    }

    @NonNull
    public LikeComment getLikeCommentDTO() {
        LikeComment likeComment = new LikeComment();

        SharedPreferences preferencesWords = getSharedPreferences(Config.APP_PREFERENCES, 0);


        likeComment.setUser_id(userId);
        likeComment.setP_id(p_id);
        likeComment.setP_name(p_name);


        // Four-digit year down to seconds, taken from the device clock in its default time zone.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = df.format(Calendar.getInstance().getTime());


        likeComment.setC_date(date);
        // Likes and comments both take the table from the table_comment key, whose default here is
        // english_postlike rather than the english_comments used in onCreate.
        likeComment.setTable_name(preferencesWords.getString("table_comment", "english_postlike"));
        likeComment.setC_comment(editText.getText().toString());
        likeComment.setBtnName(btnName);
        return likeComment;
    }


    @Override
    protected void onDestroy() {
        // Releases the audio player only if a play tap created one.
        if (mPlayer != null) {
            mPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer is closed first, so back leaves the screen only when the drawer is
        // already shut.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_camera) {
            // Camera and home both open HomeTabs; profile and my posts do nothing.
            startActivity(new Intent(context, HomeTabs.class));
        } else if (id == R.id.nav_home) {
            startActivity(new Intent(context, HomeTabs.class));
        } else if (id == R.id.nav_profile) {

        } else if (id == R.id.nav_my_posts) {

        } else if (id == R.id.nav_language) {
            SharedPreferences preferences = getSharedPreferences(Config.APP_PREFERENCES, 0);
            // Clearing APP_PREFERENCES drops the table names and bucket, so the reads in this code
            // fall back to their defaults; the language item also finishes this screen, the send
            // item below does not.
            preferences.edit().clear().commit();
            finish();

        } else if (id == R.id.nav_share) {
            startActivity(Util.getInviteIntent(""));

        } else if (id == R.id.nav_send) {
            SharedPreferences preferences = getSharedPreferences(Config.APP_PREFERENCES, 0);
            preferences.edit().clear().commit();

        }

        // Runs for every item, so the drawer always closes and true marks the selection handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    public boolean onSupportNavigateUp() {
        // Up goes through onBackPressed, so an open drawer closes before the screen does.
        onBackPressed();
        return true;
    }

}
