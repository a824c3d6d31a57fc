/*
 * Shows another user's profile from the intent extras userId, user_name, user_describe and
 * user_img_path: a photo, name, description and four counts above one shared recycler view.
 * onCreate asks users_count.php for the counts through ProfileCountHelperOther and hands it this
 * activity. setValues writes a UserDTO's counts into the count views that onCreate looks up. The
 * post, follow and followers counts act as tabs: each tap reloads the shared recycler view through
 * initViews or followers and moves the highlight colour to the tapped count. A navigation drawer
 * and editData, which sends a single-field update to the server, complete the screen.
 */
package pelvavik.com.gshare.registration;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;

import pelvavik.com.gshare.MainActivity;
import pelvavik.com.gshare.R;
import pelvavik.com.gshare.config.Config;
import pelvavik.com.gshare.config.Util;
import pelvavik.com.gshare.dtoclass.UserDTO;
import pelvavik.com.gshare.helpers.GetUsersHelpers;
import pelvavik.com.gshare.helpers.GetzpostListAutoPlay;
import pelvavik.com.gshare.helpers.ProfileCountHelperOther;
import pelvavik.com.gshare.helpers.ProfileUpdateHelper;
import pelvavik.com.gshare.home.HomeScreen;
import pelvavik.com.gshare.ui.ExoPlayerRecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileOthers extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * All four start as empty strings, but onCreate overwrites them with getStringExtra, which
     * gives null for any missing extra; userId is then sent as user_id in every request this
     * screen builds.
     */
    String userId="",userName="",userDescribe="",userImage="";
    private Toolbar toolbar;
    private String TAG="Home";
    private String createdDate;
    /**
     * Tab-like counters: post, follow and followers swap the highlight colour among themselves on
     * tap, and setValues fills all four.
     */
    TextView followCount,followersCount,postCount,groupCount;
    private Context context;
    /**
     * One list shared by the posts, follow and followers views; whichever count was tapped last
     * decides what a helper loads into it.
     */
    private ExoPlayerRecyclerView recyclerView;
    private Glide glide;
    private ImageView changePic,profileImage;

    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        setContentView(R.layout.activity_my_class);
        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The profile layout is inflated into the stub of the activity_my_class shell, so every
        // findViewById for profile views has to come after inflate.
        ViewStub stub = findViewById(R.id.simpleViewStub);
        stub.setLayoutResource(R.layout.activity_profile);
        stub.inflate();
        userId=getIntent().getStringExtra("userId");
        userName=getIntent().getStringExtra("user_name");
        userDescribe=getIntent().getStringExtra("user_describe");
        userImage=getIntent().getStringExtra("user_img_path");
        Log.i(TAG,"Values"+userImage);
        profileImage=findViewById(R.id.imageView4);
        changePic=findViewById(R.id.imageView5);
        changePic.setVisibility(View.GONE);
        // A null or whitespace-only path, for example "  ", falls back to the bundled placeholder;
        // otherwise the file name is appended to Config.IMAGE_URL plus the g.c.profiles/ folder.
        if(userImage!=null&&userImage.trim().length()>0){
            Glide.with(context).load(Config.IMAGE_URL+"g.c.profiles/"+userImage).into(profileImage);
        }else {
            Glide.with(context).load(R.drawable.user_img_p3).into(profileImage);
        }
        // The boolean result is not used; on a device that needs runtime permission this call only
        // brings up the request dialog.
        isStoragePermissionGranted();
        Date date= new Date();
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
        createdDate=format.format(date);
        FloatingActionButton fab = findViewById(R.id.fab);
        // This listener can only run if the button is made visible again, since it is set to GONE
        // further down in onCreate.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, MainActivity.class);
                startActivity(intent);
            }
        });
        TextView name=findViewById(R.id.user_name);
        name.setText(userName);
        TextView desc=findViewById(R.id.user_desc);
        if(userDescribe!=null&&userDescribe.trim().length()>0){
            desc.setText(userDescribe);
        }else {
            desc.setText("Describe your self");
        }
        fab.setVisibility(View.GONE);
        recyclerView =findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        this.getSharedPreferences(Config.APP_PREFERENCES,Context.MODE_PRIVATE);
        JSONObject reqData=new JSONObject();
        try {
            // accumulate on a fresh object just stores user_id; a JSONException is only printed,
            // and the request is still sent with whatever was added.
            reqData.accumulate("user_id",userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url=Config.SERV_URL +"users_count.php";
        // Sends userId as the JSON body to users_count.php through ProfileCountHelperOther, which
        // receives this activity.
        new ProfileCountHelperOther(this,url,reqData.toString()).execute();

        LinearLayout grouplinear=findViewById(R.id.groups_linear);
        LinearLayout followLinear=findViewById(R.id.follow_linear);
        LinearLayout followerslinear=findViewById(R.id.following_linear);
        LinearLayout postlinear=findViewById(R.id.posts_linear);
        groupCount=findViewById(R.id.groupcount);
        followCount=findViewById(R.id.followcount);
        followersCount=findViewById(R.id.followerscount);
        postCount=findViewById(R.id.postcount);
        // Posts is the default tab, matching the initViews call below that loads this user's posts
        // first.
        postCount.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        groupCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Loads the posts list before the tab listeners are attached, so the screen opens on the
        // posts tab.
        initViews();
        followCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Status 1 selects followers.php; the highlight then moves to this count and the
                // other two turn white.
                followers(1);
                followCount.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                followersCount.setBackgroundColor(getResources().getColor(R.color.white));
                postCount.setBackgroundColor(getResources().getColor(R.color.white));
            }
        });
        followersCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Status 2 selects myfollowers.php for this count.
                followers(2);
                followersCount.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                followCount.setBackgroundColor(getResources().getColor(R.color.white));
                postCount.setBackgroundColor(getResources().getColor(R.color.white));
            }
        });
        postCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the posts request again and loads it into the shared recycler view.
                initViews();
                postCount.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                followCount.setBackgroundColor(getResources().getColor(R.color.white));
                followersCount.setBackgroundColor(getResources().getColor(R.color.white));
            }
        });
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's navigation icon to the drawer; syncState matches the icon
        // to the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

    }

    /**
     * Routes the toolbar up arrow through onBackPressed, so an open drawer closes first instead of
     * leaving the screen.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    /**
     * Copies the four counts from a UserDTO into the count views and returns null in every case;
     * the views must already have been assigned in onCreate.
     */
    public String setValues(UserDTO userDTO){
        groupCount.setText(userDTO.getGroup_count());
        followCount.setText(userDTO.getCount_followings());
        followersCount.setText(userDTO.getCount_followers());
        postCount.setText(userDTO.getCount_posts());
        return null;
    }
    /**
     * Returns true when storage write permission is already held; otherwise asks for it with
     * request code 1 and returns false at once, before the user answers.
     */
    public  boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG,"Permission is granted");
                return true;
            } else {

                Log.v(TAG,"Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            Log.v(TAG,"Permission is granted");
            return true;
        }
    }
    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only leaves the activity when the drawer is already
        // shut.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
    /**
     * Any status other than 1 falls through to myfollowers.php, so for example 0 or 3 behave like
     * 2; GetUsersHelpers draws the result into the same recycler view that holds posts.
     */
    private void followers(int status){
        String serviceURL="";
        if(status==1){
            serviceURL=Config.SERV_URL+"followers.php";
        }else {
            serviceURL=Config.SERV_URL+"myfollowers.php";
        }
        GetUsersHelpers getUsersHelpers;
        JSONObject reqData=new JSONObject();
        try {
            reqData.accumulate("user_id",userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getUsersHelpers=new GetUsersHelpers(context,serviceURL,recyclerView,reqData.toString());
        getUsersHelpers.execute();
    }
    /**
     * Builds the posts request from three table names kept in the app preferences, defaulting to
     * english_posts, english_postlike and english_post_comment when unset, plus userId, and sends
     * it to user_post_get.php.
     */
    private void initViews(){

        JSONObject reqData=new JSONObject();
        try {
            SharedPreferences sharedPreferences=getSharedPreferences(Config.APP_PREFERENCES,Context.MODE_PRIVATE);
            reqData.accumulate("category_table",sharedPreferences.getString("category_table","english_posts"));
            reqData.accumulate("table_like",sharedPreferences.getString("table_like","english_postlike"));
            reqData.accumulate("table_comment",sharedPreferences.getString("table_comment","english_post_comment"));
            reqData.accumulate("user_id",userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A fresh vertical layout manager is set on each call, so the recycler view is laid out
        // anew after the follow lists have used it.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        SharedPreferences sharedPreferences=this.getSharedPreferences(Config.APP_PREFERENCES,Context.MODE_PRIVATE);
        Integer.parseInt(sharedPreferences.getString("userId","1"));
        Date date= new Date();
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
        format.format(date);
        final String serviceURL= Config.SERV_URL;
        GetzpostListAutoPlay getPostsHelper;
        String serviceURL2=serviceURL+"user_post_get.php";
        Log.i("Tag","The Catagory values"+serviceURL2);
        // Passes a Glide RequestManager from initGlide along with the request body; the helper
        // fills the shared recycler view.
        getPostsHelper=new GetzpostListAutoPlay(context,serviceURL2,recyclerView,89,this.initGlide(),reqData.toString());
        getPostsHelper.execute();
    }
    /**
     * Returns a Glide manager bound to this activity's lifecycle with empty default request
     * options.
     */
    private RequestManager initGlide()
    {
        RequestOptions options=new RequestOptions();
        return Glide.with(this).setDefaultRequestOptions(options);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Both the nav_camera and nav_home items open HomeScreen on top of this activity without
        // finishing it.
        if (id == R.id.nav_camera) {
            Intent i = new Intent(context, HomeScreen.class);
            startActivity(i);
        } else if (id == R.id.nav_home) {
            Intent i = new Intent(context, HomeScreen.class);
            startActivity(i);
        } else if (id == R.id.nav_profile) {

        }else if(id==R.id.nav_my_posts){

        }else if (id == R.id.nav_language) {
            // The language item wipes the profile preferences, as sign-out does but without the
            // Firebase sign-out, then opens the OTP MainActivity; commit writes synchronously, so
            // the cleared values are saved before that activity starts.
            SharedPreferences.Editor editor=getSharedPreferences(Config.APP_PREFERENCES_PROFILE,Context.MODE_PRIVATE).edit();
            editor.clear();
            editor.commit();
            Intent i=new Intent(context,pelvavik.com.gshare.firebaseotp.MainActivity.class);
            startActivity(i);
            finish();
        }else if (id == R.id.nav_share) {
            // The invite is built from the userName of the profile being viewed.
            startActivity(Util.getInviteIntent(userName));
        } else if (id == R.id.nav_send) {
            SharedPreferences.Editor editor=getSharedPreferences(Config.APP_PREFERENCES_PROFILE,Context.MODE_PRIVATE).edit();
            editor.clear();
            editor.commit();
            // Sign-out clears profile preferences, ends the Firebase session, opens the OTP screen
            // and finishes this one so back does not return here.
            FirebaseAuth.getInstance().signOut();
            Intent i=new Intent(context,pelvavik.com.gshare.firebaseotp.MainActivity.class);
            startActivity(i);
            finish();
        }

        // Every item, handled or not, closes the drawer; returning true marks the item as
        // selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    /**
     * Opens a dialog labelled textViewName and prefilled with textViewStringValue; OK posts
     * user_field, user_value, user_id and btnName Update to gshare_register.php through
     * ProfileUpdateHelper, and Cancel only dismisses it.
     */
    public void editData(final String textViewStringValue, final String textViewName) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent because the dialog supplies its own container, so root
        // layout parameters in editprofile are not applied.
        View alertCustomdialog = inflater.inflate(R.layout.editprofile, null);
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setView(alertCustomdialog);
        final EditText userInput = alertCustomdialog.findViewById(R.id.editTextDialogUserInput);
        final TextView fieldLabel=alertCustomdialog.findViewById(R.id.textView1);
        fieldLabel.setText(textViewName);
        userInput.setText(textViewStringValue);
        // setCancelable(false) stops back presses and outside taps from dismissing the dialog, so
        // one of the two buttons must close it.
        alert.setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        JSONObject reqData=new JSONObject();
                        try {
                            reqData.accumulate("user_field",textViewName);
                            // The typed text is sent as is, including an empty string.
                            reqData.accumulate("user_value",userInput.getText().toString());
                            reqData.accumulate("user_id",userId);
                            reqData.accumulate("btnName","Update");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String param=reqData.toString();
                        String serviceURL= Config.SERV_URL+"gshare_register.php";
                        ProfileUpdateHelper profileUpdateHelper;
                        profileUpdateHelper=new ProfileUpdateHelper(context,serviceURL,param);
                        profileUpdateHelper.execute();
                    }
                })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        AlertDialog alertDialog = alert.create();

        alertDialog.show();
    }
}
