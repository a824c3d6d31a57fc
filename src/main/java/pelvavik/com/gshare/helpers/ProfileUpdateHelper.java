/*
 * Sends one profile field change to the server. On an exact "Success" reply, it copies the change
 * into the profile shared preferences and reopens the Profile screen. The stored value comes from
 * the request body: onPostExecute parses the JSON it sent as a UserDTO, not the reply.
 */
package pelvavik.com.gshare.helpers;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;

import pelvavik.com.gshare.RestServices;
import pelvavik.com.gshare.config.Config;
import pelvavik.com.gshare.dtoclass.UserDTO;
import pelvavik.com.gshare.registration.Profile;

import java.net.MalformedURLException;
import java.net.URL;

public class ProfileUpdateHelper extends AsyncTask<String,Void,String>{

    String registerUrl,result;
    Context context;
    String json;
    URL url;
    ProgressDialog progressDialog;

    public ProfileUpdateHelper(Context context, String url, String json) {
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
        // matches needs the whole reply to be "Success", so "Success\n" or "OK Success" goes to
        // the NotUpdated toast.
        if(s.matches("Success")){
            SharedPreferences sharedPreferences=context.getSharedPreferences(Config.APP_PREFERENCES_PROFILE,Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // user_field names the preference key and user_value holds its value; for example, a
            // body {"user_field":"city","user_value":"Oslo"} stores city = "Oslo".
            UserDTO userDTO= new Gson().fromJson(json,UserDTO.class);
            editor.putString(userDTO.getUser_field(),userDTO.getUser_value());
            editor.commit();

            // Profile is started only after the synchronous commit, so the new value is already
            // stored when it opens.
            context.startActivity(new Intent(context, Profile.class));
        }
        else {
            Toast.makeText(context,"NotUpdated",Toast.LENGTH_SHORT).show();
        }

    }
}
