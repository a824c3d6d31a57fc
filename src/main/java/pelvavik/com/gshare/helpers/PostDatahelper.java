/*
 * Uploads a new post's details as JSON, then returns to the home screen. Callers create the inner
 * CreateTopic through an outer instance with a PostsDTO and a URL, then execute it. doInBackground
 * combines the DTO fields with two table names read from shared preferences into one body marked
 * btnName "Insert" and posts it. onPostExecute shows the reply in a toast and starts HomeScreen.
 * Unlike the other helpers, this task shows no progress dialog.
 */
package pelvavik.com.gshare.helpers;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import pelvavik.com.gshare.RestServices;
import pelvavik.com.gshare.config.Config;
import pelvavik.com.gshare.dtoclass.PostsDTO;
import pelvavik.com.gshare.home.HomeScreen;

import java.net.URL;

import org.json.JSONObject;

public class PostDatahelper {

    String tag="VideoHelper";
    Context mcontext;
    public PostDatahelper(Context mcontext) {
        this.mcontext=mcontext;
    }

    public class CreateTopic extends AsyncTask<String, Void, String> {
        URL url;
        PostsDTO dto;
        String gurl;
        private ProgressDialog progress;
        public CreateTopic(PostsDTO dto,String gurl) {
            this.dto=dto;
            this.gurl=gurl;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String json="";
            try {
                System.out.println("Connection to url ................."+gurl);
                url = new URL(gurl);
                // The preferences are read inside doInBackground, so the lookup happens off the UI
                // thread.
                SharedPreferences preferences = mcontext.getSharedPreferences(Config.APP_PREFERENCES, Context.MODE_PRIVATE);
                JSONObject jsonObject = new JSONObject();
                jsonObject.accumulate("p_name", dto.getP_name());
                jsonObject.accumulate("user_id", dto.getUser_id());
                jsonObject.accumulate("p_image_path", dto.getP_image_path());
                jsonObject.accumulate("p_created_date", dto.getP_created_date());
                jsonObject.accumulate("p_update_date", dto.getP_update_date());
                jsonObject.accumulate("p_type", dto.getP_type());
                jsonObject.accumulate("p_catagory", dto.getP_catagory());
                jsonObject.accumulate("p_sub_category", dto.getP_sub_category());
                jsonObject.accumulate("p_type_get", dto.getP_type_get());
                jsonObject.accumulate("post_location", dto.getPost_location());
                jsonObject.accumulate("post_latti", dto.getPost_latti());
                jsonObject.accumulate("post_longi", dto.getPost_longi());
                // category_table and table_like default to "" when nothing is stored yet, and the
                // server then receives empty strings for them.
                jsonObject.accumulate("category_table", preferences.getString("category_table",""));
                jsonObject.accumulate("table_like", preferences.getString("table_like",""));
                // The action is fixed to "Insert", so this task only ever creates posts.
                jsonObject.accumulate("btnName", "Insert");
                json = jsonObject.toString();
                System.out.println("Json topic share is" + json);
            }catch (Exception e){
                e.printStackTrace();
            }
            String response = RestServices.POST(url, json);
            System.out.println("Response  is" + response);
            return response;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.i(tag,"result is "+result);
            // No check is made on result, so the toast shows any reply, and a null reply appears
            // as the text "null".
            Toast.makeText(mcontext,"Id is :: "+ " Succusfully Done"+result,Toast.LENGTH_SHORT).show();
            // HomeScreen is started whatever the reply was, whether the upload succeeded or not.
            Intent intent=new Intent(mcontext,HomeScreen.class);
            mcontext.startActivity(intent);
        }
    }

}
