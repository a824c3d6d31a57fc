/*
 * Loads a feed of posts by POST and binds it to an ExoPlayerRecyclerView through
 * MediaRecyclerAdapter, which is also given a Glide RequestManager and the context. The loading
 * dialog is shown from onPreExecute until onPostExecute. doInBackground only builds the URL and
 * sends the request. onPostExecute decodes the reply as a JSON list of PostsDTO, copies each item
 * into a PostsOBJ and hands one shared list to the view and to a new adapter.
 */
package pelvavik.com.gshare.helpers;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import pelvavik.com.gshare.RestServices;
import pelvavik.com.gshare.adapters.MediaRecyclerAdapter;
import pelvavik.com.gshare.dtoclass.PostsDTO;
import pelvavik.com.gshare.objclasses.PostsOBJ;
import pelvavik.com.gshare.ui.ExoPlayerRecyclerView;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class GetzpostListAutoPlay extends AsyncTask<String, Void, String> {

    private ProgressDialog progress;
    private Context mcontext;
    private String surl;
    private String json;
    ExoPlayerRecyclerView mRecyclerView;
    RequestManager requestManager;

    /**
     * This form supplies the JSON body that doInBackground sends with the POST.
     */
    public GetzpostListAutoPlay(Context mcontext, String surl, ExoPlayerRecyclerView mRecyclerView, int s, RequestManager requestManager, String json) {
        this.mcontext = mcontext;
        this.surl = surl;
        this.mRecyclerView = mRecyclerView;
        this.requestManager = requestManager;
        this.json = json;
    }

    /**
     * Without a body argument, json stays null, and doInBackground still calls POST with that null
     * body.
     */
    public GetzpostListAutoPlay(Context mcontext, String surl, ExoPlayerRecyclerView mRecyclerView, int s, RequestManager requestManager) {
        this.mcontext = mcontext;
        this.surl = surl;
        this.mRecyclerView = mRecyclerView;
        this.requestManager = requestManager;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progress = new ProgressDialog(mcontext);
        progress.setMessage("Loading...");
        progress.show();
    }

    /**
     * Arguments given to execute are ignored; the URL is rebuilt from surl on each run.
     */
    @Override
    protected String doInBackground(String... params) {
        URL url = null;
        try {
            System.out.println("Connection to url ................." + surl);
            System.out.println("Connection to Json ................." + json);
            url = new URL(surl);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return RestServices.POST(url,json);
    }





    @Override
    protected void onPostExecute(String s) {

        System.out.println("Get gjhjhgjjghjgyuyvhgf Result is "+ s);
        progress.dismiss();


        // On a null or blank reply, or one that is no JSON list, the current adapter stays.
        if (s != null && s.trim().length() > 0){
            // The list starts as null so that a decoding failure can be told apart from a decoded
            // empty array below.
            List<PostsDTO> posts_catagory = null;
            try {
                posts_catagory = new Gson()
                        .fromJson(s,new TypeToken<List<PostsDTO>>(){}.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            // Returning here leaves the dialog already dismissed, since dismiss ran above, and
            // keeps the old adapter.
            if (posts_catagory == null) {
                return;
            }
            ArrayList<PostsOBJ> postsOBJSs = new ArrayList<PostsOBJ>();
            for (PostsDTO p : posts_catagory){
                // This is the same positional mapping as in GetzpostLisSearch: thirty-one values
                // in PostsOBJ constructor order, so any change to that constructor must be
                // mirrored in both places.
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
            // Media objects are set on the view before the adapter is attached, and both share one
            // list instance; an empty array reaches here and installs an empty adapter.
            mRecyclerView.setMediaObjects(postsOBJSs);
            // Unlike the search helper's adapter, this one is handed the RequestManager that the
            // task was built with.
            MediaRecyclerAdapter  adapter =new MediaRecyclerAdapter(postsOBJSs, requestManager, mcontext);
            //set adapter
            mRecyclerView.setAdapter(adapter);
        }
    }
}//End of Class
