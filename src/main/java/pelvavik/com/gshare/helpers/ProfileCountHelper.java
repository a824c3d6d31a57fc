/*
 * Posts a JSON body to fetch a user's follower, following and post counts, then caches them as
 * strings in the profile shared preferences. The constructor takes the context, URL and body.
 * doInBackground posts the body, and onPostExecute parses the reply into a UserDTO and writes the
 * three counts. A null or blank reply shows a "NotUpdated" toast instead.
 */
package pelvavik.com.gshare.helpers;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;

import pelvavik.com.gshare.RestServices;
import pelvavik.com.gshare.config.Config;
import pelvavik.com.gshare.dtoclass.UserDTO;

import java.net.MalformedURLException;
import java.net.URL;

public class ProfileCountHelper extends AsyncTask<String,Void,String>{

    String registerUrl,result;
    Context context;
    String json;
    URL url;
    ProgressDialog progressDialog;

    public ProfileCountHelper(Context context, String url,String json) {
        this.context=context;
        this.registerUrl=url;
        this.json=json;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            url=new URL(registerUrl);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }


        return RestServices.POST(url,json);
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        Log.i("hjuh","the result"+s);
        // A blank reply such as "  " trims to length 0 and takes the toast branch.
        if(s!=null && s.trim().length()>0){
            SharedPreferences sharedPreferences=context.getSharedPreferences(Config.APP_PREFERENCES_PROFILE,Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // The reply must be a JSON object that fits UserDTO, because no JsonSyntaxException is
            // caught here on the UI thread.
            UserDTO userDTO= new Gson().fromJson(s,UserDTO.class);
            Log.i("Tag","json userDTO.getCount_followers()"+userDTO.getCount_followers());
            editor.putString("count_followers",userDTO.getCount_followers());
            editor.putString("count_followings",userDTO.getCount_followings());
            editor.putString("count_posts",userDTO.getCount_posts());
            // commit writes synchronously, so the counts are already stored when this method
            // returns.
            editor.commit();
            editor.apply();

        }
        else {
            Toast.makeText(context,"NotUpdated",Toast.LENGTH_SHORT).show();
        }

    }
}
