/*
 * Runs a search by POSTing a JSON body, then shows the matching posts in an ExoPlayerRecyclerView.
 * onPreExecute shows a dialog, and doInBackground builds the URL from surl and sends json.
 * onPostExecute dismisses the dialog, decodes the reply as a JSON list of PostsDTO and copies each
 * item into a PostsOBJ. It then hands that same list both to the player view and to a new
 * MyRecyclerViewCatagoryWiseDealsList adapter.
 */
package pelvavik.com.gshare.helpers;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import pelvavik.com.gshare.RestServices;
import pelvavik.com.gshare.categories.MyRecyclerViewCatagoryWiseDealsList;
import pelvavik.com.gshare.dtoclass.PostsDTO;
import pelvavik.com.gshare.objclasses.PostsOBJ;
import pelvavik.com.gshare.ui.ExoPlayerRecyclerView;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class GetzpostLisSearch extends AsyncTask<String, Void, String> {

    private ProgressDialog progress;
    private Context mcontext;
    private String surl;
    ExoPlayerRecyclerView mRecyclerView;
    RequestManager requestManager;
    String json;

    /**
     * Every value the task needs comes through here; any arguments given to execute are ignored.
     */
    public GetzpostLisSearch(Context mcontext, String surl, ExoPlayerRecyclerView mRecyclerView, RequestManager requestManager, String json) {
        this.mcontext = mcontext;
        this.surl = surl;
        this.mRecyclerView = mRecyclerView;
        this.requestManager = requestManager;
        this.json = json;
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
            System.out.println("jsonnnggngn." + json);
            url = new URL(surl);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return RestServices.POST(url,json);

    }

    @Override
    protected void onPostExecute(String s) {

        System.out.println("Get Service Result is "+ s);
        progress.dismiss();
        // A null or blank reply changes nothing on screen; an empty array installs an empty
        // adapter.
        if (s != null && s.trim().length() > 0){

            // The reply must be a top-level JSON array of post objects for this call to decode it
            // into the list.
            List<PostsDTO> posts_catagory = new Gson().fromJson(s,new TypeToken<List<PostsDTO>>(){}.getType());

            ArrayList<PostsOBJ> postsOBJSs = new ArrayList<PostsOBJ>();
            for (PostsDTO p : posts_catagory){
                // Thirty-one positional values go into PostsOBJ in the constructor's order. User
                // profile fields come first, then post, like, share and comment fields, and the
                // list ends with the user's description and image path. This mapping must stay in
                // step with GetzpostListAutoPlay, which builds the same object the same way.
                PostsOBJ postsOBJ = new PostsOBJ(
                        p.getUser_location(),
                        p.getUser_name(),
                        p.getUser_email(),
                        p.getUser_mobile(),
                        p.getUser_pass(),
                        p.getUser_longitude(),
                        p.getUser_lattitude(),
                        p.getUser_created_date(),
                        p.getUser_login(),
                        p.getUser_logout(),
                        p.getUser_status(),
                        p.getP_id(),
                        p.getP_name(),
                        p.getUser_id(),
                        p.getP_image_path(),
                        p.getP_created_date(),
                        p.getUser_email(),
                        p.getP_type(),
                        p.getP_catagory(),
                        p.getL_id(),
                        p.getP_date(),
                        p.getP_likes(),
                        p.getShare_id(),
                        p.getShare_date(),
                        p.getP_shares(),
                        p.getC_id(),
                        p.getC_date(),
                        p.getC_comment(),
                        p.getP_comments(),
                        p.getUser_describe(),
                        p.getUser_img_path()
                );
                postsOBJSs.add(postsOBJ);
            }
            // The view and the adapter receive the same list object, so both see identical items
            // in identical order.
            mRecyclerView.setMediaObjects(postsOBJSs);

            MyRecyclerViewCatagoryWiseDealsList myRecyclerViewCatagoryWiseDeals = new MyRecyclerViewCatagoryWiseDealsList(postsOBJSs,mcontext);
            //set adapter
            mRecyclerView.setAdapter(myRecyclerViewCatagoryWiseDeals);
        }
    }
}
