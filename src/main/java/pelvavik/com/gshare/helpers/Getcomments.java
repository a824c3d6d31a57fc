/*
 * Fetches a post's comments by GET and shows them in a RecyclerView through
 * MyRecyclerViewComments. The address arrives fully formed through the constructor, and execute
 * arguments are not read. onPreExecute shows a loading dialog, and doInBackground builds the URL
 * and calls RestServices.GET. onPostExecute then dismisses the dialog, converts each CommentDTO
 * into a CommentOBJ and binds the list.
 */
package pelvavik.com.gshare.helpers;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import pelvavik.com.gshare.RestServices;
import pelvavik.com.gshare.comments.MyRecyclerViewComments;
import pelvavik.com.gshare.dtoclass.CommentDTO;
import pelvavik.com.gshare.objclasses.CommentOBJ;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class Getcomments extends AsyncTask<String, Void, String> {

    private ProgressDialog progress;
    private Context mcontext;
    String surl;
    String companyId;
    RecyclerView rvGroups;

    public Getcomments(Context mcontext, String surl, RecyclerView rvGroups) {
        this.mcontext = mcontext;
        this.surl = surl;
        this.rvGroups = rvGroups;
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
        URL url = null;
        try {
            System.out.println("Connection to url ................." + surl);
            url = new URL(surl);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return RestServices.GET(url);
    }

    @Override
    protected void onPostExecute(String s) {

        System.out.println("Get Service Result is " + s);
        progress.dismiss();


       // A null or blank reply skips all parsing, so whatever the list showed before remains on
       // screen.
       if (s != null && s.trim().length() > 0){
           List<CommentDTO> commentDTOList = new Gson()
                   .fromJson(s, new TypeToken<List<CommentDTO>>(){

                   }.getType());

           ArrayList<CommentOBJ> commentOBJS = new ArrayList<>();
           for (CommentDTO c : commentDTOList){
               // The arguments are positional: user id, post id, date, text, comment id and then
               // user name, matching the order of the CommentOBJ constructor.
               CommentOBJ commentOBJ = new CommentOBJ(
                       c.getUser_id(),
                       c.getP_id(),
                       c.getC_date(),
                       c.getC_comment(),
                       c.getC_id(),
                       c.getUser_name()
               );
               commentOBJS.add(commentOBJ);
           }
           // An empty JSON array also keeps the previous adapter, unlike GetUsersHelpers, which
           // replaces it with an empty one.
           if (!commentOBJS.isEmpty()){
               MyRecyclerViewComments myRecyclerViewComments = new MyRecyclerViewComments(commentOBJS,mcontext);
               rvGroups.setAdapter(myRecyclerViewComments);
               myRecyclerViewComments.notifyDataSetChanged();
           }
       }



    }//end of onpost execute
}//end of main class
