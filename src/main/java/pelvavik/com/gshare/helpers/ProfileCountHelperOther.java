/*
 * Fetches another user's profile counts and passes them straight to the ProfileOthers screen
 * instead of storing them. The task posts the constructor's JSON body to its URL in the
 * background. It then parses a non-blank reply into a UserDTO and calls setValues on the screen. A
 * null or blank reply shows a "NotUpdated" toast.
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
import pelvavik.com.gshare.registration.ProfileOthers;

import java.net.MalformedURLException;
import java.net.URL;

public class ProfileCountHelperOther extends AsyncTask<String,Void,String>{

    String registerUrl,result;
    /**
     * Typed as ProfileOthers rather than Context, because onPostExecute calls its setValues
     * method.
     */
    ProfileOthers context;
    String json;
    URL url;
    ProgressDialog progressDialog;

    public ProfileCountHelperOther(ProfileOthers context, String url, String json) {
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
        // A whitespace-only reply trims to length 0 and ends in the toast.
        if(s!=null && s.trim().length()>0){
            SharedPreferences sharedPreferences=context.getSharedPreferences(Config.APP_PREFERENCES,Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            UserDTO userDTO= new Gson().fromJson(s,UserDTO.class);
            Log.i("Tag","json userDTO.getCount_followers()"+userDTO.getCount_followers());
            // The screen receives the whole parsed UserDTO, on the UI thread where onPostExecute
            // runs.
            context.setValues(userDTO);


        }
        else {
            Toast.makeText(context,"NotUpdated",Toast.LENGTH_SHORT).show();
        }

    }
}
