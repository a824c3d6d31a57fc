/*
 * Posts a follow record to the server and shows the server's reply as a toast. The outer class
 * only holds a Context, and the inner non-static CreateTopic task borrows it for its progress
 * dialog and its toast. A task is therefore made through an outer instance, as in helper.new
 * CreateTopic(dto, url), and then executed. The dialog opens in onPreExecute on the UI thread and
 * is dismissed in onPostExecute once the reply arrives.
 */
package pelvavik.com.gshare.helpers;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import pelvavik.com.gshare.RestServices;
import pelvavik.com.gshare.dtoclass.FollowDTO;

import java.net.URL;

import org.json.JSONObject;

public class FollowUpdateHelpre {
    private Context mcontext;
    String tag ="VideoHelper";


    public FollowUpdateHelpre(Context mcontext) {
        this.mcontext = mcontext;

    }

    public class CreateTopic extends AsyncTask<String, Void, String> {
        URL url;
        String gurl;
        FollowDTO dto;
        private ProgressDialog progress;
        public CreateTopic(FollowDTO dto, String gurl) {
            this.dto = dto;
            this.gurl = gurl;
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
            String json ="";
            try {
                System.out.println("Connection to url ................." + gurl);
                url = new URL(gurl);
                // The body is built fresh from four FollowDTO getters; on a new object accumulate
                // simply sets each key once, so no key ends up holding an array.
                JSONObject jsonObject = new JSONObject();
                jsonObject.accumulate("user_id", dto.getUser_id());
                jsonObject.accumulate("you_follow_id", dto.getYou_follow_id());
                jsonObject.accumulate("follow_date", dto.getFollow_date());
               jsonObject.accumulate("btnName", dto.getBtnName());
                json = jsonObject.toString();
                System.out.println("Json topic share is" + json);
            }catch (Exception e){
                e.printStackTrace();
            }
            String response = RestServices.POST(url,json);
            System.out.println("Response  is" + response);
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progress.dismiss();
         // String concatenation turns a null reply into the text null, so the toast still appears
         // when nothing came back.
         Toast.makeText(mcontext,""+s,Toast.LENGTH_SHORT).show();

        }
    }


}
