/*
 * Registers a new user by posting their details as JSON and, on success, stores the returned user
 * and opens the home screen. Callers create the inner CreateTopic from an outer instance with a
 * UserDTO and a URL, then execute it. onPreExecute shows a progress dialog, doInBackground builds
 * the body with btnName "Insert" and posts it, and onPostExecute reads the reply. A reply of
 * exactly "Failed", or a null or blank one, is reported as already registered. Any other reply is
 * parsed as the saved UserDTO.
 */
package pelvavik.com.gshare.helpers;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;

import pelvavik.com.gshare.RestServices;
import pelvavik.com.gshare.config.Util;
import pelvavik.com.gshare.dtoclass.UserDTO;
import pelvavik.com.gshare.home.HomeScreen;

import java.net.URL;

import org.json.JSONObject;

public class RegisterDatahelper {

    String tag="VideoHelper";
    private Context mcontext;
    public RegisterDatahelper(Context mcontext) {
        this.mcontext=mcontext;
    }

    public class CreateTopic extends AsyncTask<String, Void, String> {
        URL url;
        UserDTO dto;
        String gurl;
        private ProgressDialog progress;
        public CreateTopic(UserDTO dto,String gurl) {
            this.dto=dto;
            this.gurl=gurl;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new ProgressDialog(mcontext);
            progress.setMessage("Loading...");
            progress.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String json="";
            try {
                System.out.println("Connection to url ................."+gurl);
                url = new URL(gurl);


                // Each DTO field is sent under its own key, and btnName is always "Insert" for
                // this task.
                JSONObject jsonObject = new JSONObject();
                jsonObject.accumulate("user_location", dto.getUser_location());
                jsonObject.accumulate("user_name", dto.getUser_name());
                jsonObject.accumulate("user_email", dto.getUser_email());
                jsonObject.accumulate("user_mobile", dto.getUser_mobile());
                jsonObject.accumulate("user_pass", dto.getUser_pass());
                jsonObject.accumulate("user_longitude", dto.getUser_longitude());
                jsonObject.accumulate("user_lattitude", dto.getUser_lattitude());
                jsonObject.accumulate("user_created_date", dto.getUser_created_date());
                jsonObject.accumulate("user_login", dto.getUser_login());
                jsonObject.accumulate("user_logout", dto.getUser_logout());
                jsonObject.accumulate("user_status", dto.getUser_status());
                jsonObject.accumulate("socialmedia_id", dto.getSocialmedia_id());
                jsonObject.accumulate("user_img_path", dto.getUser_img_path());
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

            // Blank replies go to the else branch, since " " trims to length 0.
            if (result!=null &&result.trim().length()>0){
            progress.dismiss();

                // matches needs the whole reply to be "Failed"; the reply is appended to the
                // toast, so the user sees "You Already RegistreredFailed".
                if (result.matches("Failed")) {
                    Toast.makeText(mcontext, "You Already Registrered" + result, Toast.LENGTH_SHORT).show();
                }else {
                    progress.dismiss();
                    // Any other non-blank reply must be a JSON UserDTO, whose user_id is passed to
                    // Util.setPreferances separately from the whole object.
                    UserDTO registerDTOS=new Gson().fromJson(result,UserDTO.class);
                    Util.setPreferances(mcontext, registerDTOS, registerDTOS.getUser_id());

                    Toast.makeText(mcontext, "Your Registration Succusfully Done" , Toast.LENGTH_SHORT).show();
                    progress.dismiss();
                    // HomeScreen starts only after the preferences call, so the new user is stored
                    // first.
                    Intent intent=new Intent(mcontext,HomeScreen.class);
                    mcontext.startActivity(intent);


                }
            }else {
                progress.dismiss();
                // A null reply appears as "You Already Registrerednull", because string
                // concatenation turns null into "null".
                Toast.makeText(mcontext, "You Already Registrered" + result, Toast.LENGTH_SHORT).show();

            }



        }
    }

}
