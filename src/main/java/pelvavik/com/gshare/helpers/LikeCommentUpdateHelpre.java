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

    public class CreateTopic extends AsyncTask<String, Void, String> {
        URL url;
        LikeComment boysDTO;
        String gurl;
        private ProgressDialog progress;
        public CreateTopic(LikeComment date,String spost) {
            this.boysDTO=date;
            this.gurl=spost;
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

                JSONObject jsonObject = new JSONObject();
                jsonObject.accumulate("user_id", boysDTO.getUser_id());
                jsonObject.accumulate("p_id", boysDTO.getP_id());
                jsonObject.accumulate("c_date", boysDTO.getC_date());
                jsonObject.accumulate("c_comment", boysDTO.getC_comment());
                jsonObject.accumulate("table_name", boysDTO.getTable_name());
                jsonObject.accumulate("btnName", boysDTO.getBtnName());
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
            Toast.makeText(mcontext,""+result,Toast.LENGTH_SHORT).show();
            progress.dismiss();
            if (boysDTO.getBtnName().equals("Comments")){
                Intent intent=new Intent(mcontext,CommentsList.class);
                intent.putExtra("pId",boysDTO.getP_id());
                intent.putExtra("pTitle",boysDTO.getP_name());
                intent.putExtra("table_name",boysDTO.getTable_name());
                mcontext.startActivity(intent);
            }

        }
    }

}
