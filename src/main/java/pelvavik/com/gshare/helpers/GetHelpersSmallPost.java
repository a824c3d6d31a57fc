/*
 * Fetches posts by GET and shows them in a given RecyclerView through a MyRecyclerViewMainSmall
 * adapter. onPreExecute opens a wait dialog, doInBackground builds the URL from surl and calls
 * RestServices.GET, and onPostExecute closes the dialog, decodes the reply as a JSON list of
 * PostsDTO and binds the result.
 */
package pelvavik.com.gshare.helpers;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import pelvavik.com.gshare.RestServices;
import pelvavik.com.gshare.adapters.MyRecyclerViewMainSmall;
import pelvavik.com.gshare.dtoclass.PostsDTO;
import pelvavik.com.gshare.objclasses.PostsOBJ;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class GetHelpersSmallPost extends AsyncTask<String, Void, String> {
    Context context;
    URL urls;
    String surl;
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    public GetHelpersSmallPost(Context context, String surl, RecyclerView recyclerView) {
        this.context = context;
        this.surl = surl;
        this.recyclerView = recyclerView;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog =new ProgressDialog(context);
        progressDialog.setMessage("wait.....");
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            urls = new URL(surl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return RestServices.GET(urls);
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        progressDialog.dismiss();
            // A null or blank reply leaves the current adapter in place, while an empty JSON array
            // replaces it with an empty list.
            if (s !=null && s.trim().length()>0){
                List<PostsDTO> ptd = new Gson().fromJson(s, new TypeToken<List<PostsDTO>>() {
                }.getType());

                ArrayList<PostsOBJ> ps = new ArrayList<>();
                for (PostsDTO p : ptd){
                    // Only five fields reach the small-post object: id, name, image path, category
                    // and type, in that positional order.
                    PostsOBJ pobj = new PostsOBJ(p.getP_id(), p.getP_name(), p.getP_image_path(), p.getP_catagory(), p.getP_type());
                    ps.add(pobj);

                }
                // A new adapter is built on each run instead of updating the old adapter's data.
                MyRecyclerViewMainSmall recyclerViewMainSmall = new MyRecyclerViewMainSmall(context,ps);
                recyclerView.setAdapter(recyclerViewMainSmall);
                recyclerViewMainSmall.notifyDataSetChanged();
            }





    }
}
