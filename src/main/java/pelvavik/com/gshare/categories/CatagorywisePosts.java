/*
 * Lists the posts of one category or subcategory and lets a signed-in user start an upload.
 * onCreate reads the category id, post type, name and a "sub" flag from the launching Intent. It
 * combines them with table names from preferences into a JSON body, which it hands with the
 * RecyclerView to GetCatagoryWiseList; that task fills the list after the server replies. The
 * "sub" flag decides which column name is sent as p_sub. The floating button opens the pickType
 * bottom sheet, whose choices start UploadNew with a type code or start UploadUrlValues.
 */
package pelvavik.com.gshare.categories;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import pelvavik.com.gshare.R;
import pelvavik.com.gshare.config.Config;
import pelvavik.com.gshare.firebaseotp.MainActivity;
import pelvavik.com.gshare.uploads.UploadNew;
import pelvavik.com.gshare.uploads.UploadUrlValues;

import org.json.JSONException;
import org.json.JSONObject;

public class CatagorywisePosts extends AppCompatActivity {

    /**
     * Extra keys a caller must set on the Intent; the "sub" and "catname" extras are read by
     * literal keys in onCreate.
     */
    protected static final String CAT_ID = "catagoryid";
    protected static final String CAT_TYPE = "p_type";
    Context context;
    /**
     * Numeric form of the "sub" extra, while subNumber keeps the raw string for logging.
     */
    long sub;
    String Tag = "signup";
    String userId = "";
    private String mCatId = "";
    private String P_TYPE = "";
    private String c_name = "";
    private String subNumber = "";
    /**
     * Column name chosen from sub and sent to the server under the key p_sub.
     */
    private String pcDynamic;

    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_class);

        SharedPreferences sheardref = getSharedPreferences(Config.APP_PREFERENCES_PROFILE, MODE_PRIVATE);
        // The default "1" makes the floating button below open MainActivity instead of the upload
        // picker.
        userId = sheardref.getString("userId", "1");
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Views that live in the history layout are only found after inflate() replaces the stub
        // in the shared shell.
        ViewStub stub = findViewById(R.id.simpleViewStub); // initialize the ViewStub object
        stub.setLayoutResource(R.layout.history); // set the layout file
        stub.inflate(); // inflate the history layout

        mCatId = getIntent().getStringExtra(CAT_ID);
        P_TYPE = getIntent().getStringExtra(CAT_TYPE);
        subNumber = getIntent().getStringExtra("sub");
        c_name = getIntent().getStringExtra("catname");
        // The toolbar title is set only on API 21 and above; cat_title shows the name on every
        // version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setTitle(c_name);
        }
        TextView cat_title = findViewById(R.id.cat_title);
        cat_title.setText(c_name);

        TextView joinGroup = findViewById(R.id.join);
        joinGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The "sub" extra must hold a decimal number: "1" selects p_sub_category, and any other
        // number, such as "0" or "2", selects p_catagory.
        sub = Long.parseLong(getIntent().getStringExtra("sub"));
        Log.i("CatagoryWisePosts", "The Catogory From sub" + sub + "subNumber" + subNumber);
        if (sub == 1) {
            pcDynamic = "p_sub_category";
        } else {
            pcDynamic = "p_catagory";
        }
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Integer.parseInt(userId) > 1) {
                    pickType();
                } else {
                    Intent intent = new Intent(context, MainActivity.class);
                    startActivity(intent);
                }
            }
        });
        RecyclerView rvGroups = findViewById(R.id.recyclerview);
        rvGroups.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true));
        rvGroups.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvGroups.addItemDecoration(new DividerItemDecoration(rvGroups.getContext(), DividerItemDecoration.VERTICAL));
        // If accumulate throws, the body keeps only the keys added before the failure and is still
        // sent.
        JSONObject obj = new JSONObject();
        try {
            SharedPreferences sharedpreferences = getSharedPreferences(Config.APP_PREFERENCES, MODE_PRIVATE);
            // The table names fall back to english_posts, english_postlike and
            // english_post_comment when nothing is stored.
            String cat = sharedpreferences.getString("category_table", "english_posts");
            String like = sharedpreferences.getString("table_like", "english_postlike");
            String comment = sharedpreferences.getString("table_comment", "english_post_comment");
            obj.accumulate("category_table", cat);
            obj.accumulate("table_like", like);
            obj.accumulate("table_comment", comment);
            obj.accumulate("p_catagory", mCatId);
            obj.accumulate("p_sub", pcDynamic);
            obj.accumulate("p_type", P_TYPE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = Config.SERV_URL + "all_type_catwisse_posts.php";
        // The task gets this activity itself, so it can show its progress dialog here and skip the
        // UI work if the screen is destroyed first.
        GetCatagoryWiseList getCatagoryWisePostList = new GetCatagoryWiseList(this, url, rvGroups, obj.toString());
        getCatagoryWisePostList.execute();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Builds a new bottom sheet on each call, using the uploaddailog layout.
     */
    private void pickType() {
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(R.layout.uploaddailog);
        ImageView audio = dialog.findViewById(R.id.audio);
        ImageView video = dialog.findViewById(R.id.video);
        ImageView images = dialog.findViewById(R.id.images);
        ImageView weburls = dialog.findViewById(R.id.weburl);
        ImageView close = dialog.findViewById(R.id.close);
        audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The audio button opens UploadNew with type "2", video uses "1" and images uses
                // "3".
                Intent intent = new Intent(context, UploadNew.class);
                intent.putExtra("type", "2");
                startActivity(intent);
            }
        });
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UploadNew.class);
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });
        images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UploadNew.class);
                intent.putExtra("type", "3");
                startActivity(intent);
            }
        });
        weburls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The web URL choice opens a separate screen and passes no type extra.
                Intent intent = new Intent(context, UploadUrlValues.class);
                startActivity(intent);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the close button dismisses the sheet, so it stays open behind any upload
                // screen started from it.
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
