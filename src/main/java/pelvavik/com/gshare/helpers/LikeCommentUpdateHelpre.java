/*
 * Sends a like or comment action to the server as JSON and, after a comment action, opens the
 * comment list for that post. The outer class only holds the context. Callers create the inner
 * CreateTopic task with a LikeComment and a URL and execute it. The task shows a progress dialog,
 * posts the body in the background, then shows the raw reply in a toast.
 */
package pelvavik.com.gshare.helpers;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import pelvavik.com.gshare.RestServices;
import pelvavik.com.gshare.comments.CommentsList;
import pelvavik.com.gshare.dtoclass.LikeComment;

import java.net.URL;

import org.json.JSONObject;

public class LikeCommentUpdateHelpre {

    String tag="VideoHelper";
    private Context mcontext;
    public LikeCommentUpdateHelpre(Context mcontext) {
        this.mcontext=mcontext;
    }

    /**
     * Because this is a non-static inner class, it can read mcontext, and it must be created
     * through an outer instance, as in helper.new CreateTopic(dto, url).
     */
    public class CreateTopic extends AsyncTask<String, Void, String> {
        URL url;
        LikeComment dto;
        String gurl;
        private ProgressDialog progress;
        public CreateTopic(LikeComment dto,String gurl) {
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

                // The keys are the server's field names; btnName carries the action, and
                // onPostExecute checks it for "Comments".
                JSONObject jsonObject = new JSONObject();
                jsonObject.accumulate("user_id", dto.getUser_id());
                jsonObject.accumulate("p_id", dto.getP_id());
                jsonObject.accumulate("c_date", dto.getC_date());
                jsonObject.accumulate("c_comment", dto.getC_comment());
                jsonObject.accumulate("table_name", dto.getTable_name());
                jsonObject.accumulate("btnName", dto.getBtnName());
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
            // The toast shows the raw reply text, and a null reply appears as "null".
            Toast.makeText(mcontext,""+result,Toast.LENGTH_SHORT).show();
            progress.dismiss();
            // Only the exact value "Comments" leads to the comment list; any other btnName just
            // shows the toast.
            if (dto.getBtnName().equals("Comments")){
                Intent intent=new Intent(mcontext,CommentsList.class);
                // The post id, title and table name passed as extras come from the dto, not from
                // the server reply.
                intent.putExtra("pId",dto.getP_id());
                intent.putExtra("pTitle",dto.getP_name());
                intent.putExtra("table_name",dto.getTable_name());
                mcontext.startActivity(intent);
            }

        }
    }

}
