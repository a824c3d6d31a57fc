/*
 * Lets the user pick a video, audio or image file, tag it with a category and publish it. The type
 * extra sets the picker's MIME filter and the file extension, and the picked Uri is kept in
 * fileUri. Upload reads the whole file into memory and gives it a random name, and UploadFile PUTs
 * it to the bucket named in app preferences. Only after a 2xx reply does post send the post record
 * with the title, file name, type and stored category. post and showCatagories are static so that
 * UploadUrlValues reuses them.
 */
package pelvavik.com.gshare.uploads;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import pelvavik.com.gshare.R;
import pelvavik.com.gshare.adapters.MyAdapterCategoriesSub;
import pelvavik.com.gshare.config.Config;
import pelvavik.com.gshare.config.Main;
import pelvavik.com.gshare.config.Util;
import pelvavik.com.gshare.dtoclass.PostsDTO;
import pelvavik.com.gshare.helpers.GetlangSubCatagory;
import pelvavik.com.gshare.helpers.PostDatahelper;
import pelvavik.com.gshare.home.HomeScreen;
import pelvavik.com.gshare.objclasses.LangCatagoryOBJ;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads a picked file of the "type" extra ("1" video, "2" audio, "3" image; video when absent):
 * its bytes go to the bucket's storage, then the post goes through PostDatahelper.
 */
public class UploadNew extends AppCompatActivity {

    Context context;
    EditText title;
    Button pick;
    Uri fileUri;
    /**
     * These defaults are the video case; onCreate changes both only for types "2" and "3", so any
     * other value stays video.
     */
    String pType = "video";
    String extension = ".mp4";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.upload_new);
        title = findViewById(R.id.edit);
        pick = findViewById(R.id.pick);
        showCatagories(context, findViewById(R.id.rv), title);
        if ("2".equals(getIntent().getStringExtra("type"))) {
            pType = "audio";
            extension = ".mp3";
        } else if ("3".equals(getIntent().getStringExtra("type"))) {
            pType = "image";
            extension = ".jpg";
        }
        pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType(pType + "/*");
                startActivityForResult(intent, 1);
            }
        });
        findViewById(R.id.upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same byte conversion is used for every type. A missing Uri or a null result
                // both end in the Pick a file toast.
                byte[] bytes = fileUri == null ? null : Main.convertVideoToBytes(context, fileUri);
                if (bytes == null) {
                    Toast.makeText(context, "Pick a file", Toast.LENGTH_SHORT).show();
                } else {
                    // The name is the type, a random part and the extension, as in "audio" +
                    // random + ".mp3". This one name serves as both the storage path and the
                    // post's p_image_path.
                    new UploadFile(bytes, pType + Util.getRandomNumbersNine() + extension).execute();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick keeps the earlier fileUri, so a previous choice survives.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            fileUri = data.getData();
            // Shows the last path segment on the button so the user can see what was chosen.
            pick.setText(fileUri.getLastPathSegment());
        }
    }

    /** The category rows with their subcategories in tag mode ("1"): a tapped subcategory tags e. */
    static void showCatagories(final Context context, final RecyclerView rv, final EditText e) {
        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Wrapped in a Runnable because it runs from two places: straight away when subcategories
        // were fetched before, or after GetlangSubCatagory finishes.
        final Runnable show = new Runnable() {
            @Override
            public void run() {
                ArrayList<LangCatagoryOBJ> rows = HomeScreen.categories(context);
                // A null category list leaves the list without an adapter.
                if (rows != null) {
                    rv.setAdapter(new MyAdapterCategoriesSub(context, rows, "1", e, "", ""));
                }
            }
        };
        // the rows read their subcategories from the database, so those are stored before showing
        HomeScreen.loadCategories(context, new Runnable() {
            @Override
            public void run() {
                SharedPreferences prefs = context.getSharedPreferences(Config.APP_PREFERENCES, Context.MODE_PRIVATE);
                // Only whether the "subcategories" key exists matters here; its value is not read.
                if (prefs.getString("subcategories", null) != null) {
                    show.run();
                    return;
                }
                try {
                    // The body is {"sub_cat_table": table}, with the table name read from
                    // preferences; "1" is passed through to GetlangSubCatagory.
                    new GetlangSubCatagory(context, Config.SERV_URL + "subcategories.php", new JSONObject().put("sub_cat_table", prefs.getString("sub_cat_table", "113300")).toString(), "1") {
                        @Override
                        protected void onPostExecute(String s) {
                            // The helper's own onPostExecute runs first, and show runs afterwards
                            // whatever the reply was.
                            super.onPostExecute(s);
                            show.run();
                        }
                    }.execute();
                } catch (JSONException ex) {
                    // If building the JSON fails, no request is sent and the rows are never shown.
                    ex.printStackTrace();
                }
            }
        });
    }

    /** Saves the post of the title, the stored file (or video id) and the tagged category; back to HomeScreen. */
    static void post(Context context, String name, String fileName, String pType) {
        SharedPreferences prefs = context.getSharedPreferences(Config.APP_PREFERENCES, Context.MODE_PRIVATE);
        PostsDTO dto = new PostsDTO();
        dto.setP_name(name);
        // The user id comes from the profile preferences file, not the app one, and is "0" when
        // nothing was stored.
        dto.setUser_id(context.getSharedPreferences(Config.APP_PREFERENCES_PROFILE, Context.MODE_PRIVATE).getString("userId", "0"));
        dto.setP_image_path(fileName);
        // Both the created and updated dates are set to the present date.
        dto.setP_created_date(Util.presentDate());
        dto.setP_update_date(Util.presentDate());
        dto.setP_type(pType);
        // Empty strings are sent when no category or subcategory key was stored.
        dto.setP_catagory(prefs.getString("user_up_catogery", ""));
        dto.setP_sub_category(prefs.getString("user_up_subcatogery", ""));
        // CreateTopic is an inner class, so it needs a PostDatahelper instance as its outer
        // object. dto already holds the category values, so clearing the keys right after execute
        // does not change this request.
        new PostDatahelper(context).new CreateTopic(dto, Config.SERV_URL + "post_insert.php").execute();
        // the next upload is tagged afresh
        prefs.edit().remove("user_up_catogery").remove("user_up_subcatogery").apply();
    }

    /** PUTs the bytes to Config.IMAGE_URL + bucket + "/" + name, then saves the post. */
    class UploadFile extends AsyncTask<String, Void, Boolean> {
        byte[] bytes;
        String name;
        String surl;

        UploadFile(byte[] bytes, String name) {
            this.bytes = bytes;
            this.name = name;
            // Built in the constructor on the UI thread from the bucket name in preferences;
            // doInBackground only reads it.
            this.surl = Config.IMAGE_URL + getSharedPreferences(Config.APP_PREFERENCES, MODE_PRIVATE).getString("bucket_name", "0") + "/" + name;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // setDoOutput lets the PUT carry a body, and the whole array is written in one
                // call.
                HttpURLConnection conn = (HttpURLConnection) new URL(surl).openConnection();
                conn.setRequestMethod("PUT");
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(bytes);
                out.close();
                // Any 2xx code counts as stored: 200 / 100 = 2 and 204 / 100 = 2, but 404 / 100 =
                // 4. Asking for the code also waits for the server's reply.
                return conn.getResponseCode() / 100 == 2;
            } catch (Exception e) {
                // Any URL or I/O error is turned into false, which shows the Upload failed toast.
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean stored) {
            // doInBackground returns only true or false, so unboxing here never meets null.
            if (stored) {
                // The title is read when the upload finishes, so edits made during the upload are
                // included.
                post(context, title.getText().toString(), name, pType);
            } else {
                Toast.makeText(context, "Upload failed", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
