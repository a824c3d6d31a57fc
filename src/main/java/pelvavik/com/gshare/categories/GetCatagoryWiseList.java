/*
 * Posts a JSON body to a server URL off the UI thread and turns the reply into the post list of a
 * CatagorywisePosts screen. The constructor stores the screen, URL, RecyclerView and body.
 * onPreExecute shows a progress dialog, doInBackground sends the body through RestServices.POST,
 * and onPostExecute parses a JSON array reply into PostsOBJ items for a
 * MyRecyclerViewCatagoryWiseDealsList adapter. An empty array shows a toast instead, and any other
 * reply opens the CheckInternet dialog.
 */
package pelvavik.com.gshare.categories;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import pelvavik.com.gshare.RestServices;
import pelvavik.com.gshare.dtoclass.PostsDTO;
import pelvavik.com.gshare.inernet.CheckInternet;
import pelvavik.com.gshare.objclasses.PostsOBJ;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class GetCatagoryWiseList extends AsyncTask<String, Void, String> {

    String surl;
    RecyclerView rvGroups;
    String companyId;
    private String json;
    private CatagorywisePosts mcontext;
    private ProgressDialog progress;

    /**
     * Must be created and executed on the UI thread, since onPreExecute builds a dialog on the
     * given screen.
     */
    public GetCatagoryWiseList(final CatagorywisePosts context, final String url, RecyclerView rvGroups, String json) {

        mcontext = context;
        surl = url;
        this.rvGroups = rvGroups;
        this.json = json;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is created on the UI thread before the request starts, and onPostExecute
        // dismisses it unless the screen is already destroyed.
        progress = new ProgressDialog(mcontext);
        progress.setMessage("Loading...");
        progress.show();


    }


    @Override
    protected String doInBackground(String... params) {
        URL url = null;


        try {
            System.out.println("Connection to url ................." + surl);
            // A malformed URL is only logged and leaves url null, which is still passed to
            // RestServices.POST.
            url = new URL(surl);


        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("Connection to json ................." + json);
        // The execute() params are not read; the body always comes from the constructor.
        return RestServices.POST(url, json);

    }

    @Override
    protected void onPostExecute(String s) {
        // The response carries user records, so only its size is logged
        System.out.println("Get Service Result length is " + (s == null ? 0 : s.length()));
        // A screen destroyed before the reply (left or rotated) is not touched.
        if (mcontext.isDestroyed()) {
            return;
        }
        progress.dismiss();
        // A null response, or one that is no JSON array (blank, an error object or message), is
        // treated as a connection problem and opens the CheckInternet dialog.
        if (s != null && s.trim().startsWith("[")) {
            Gson gson = new Gson();
            // The TypeToken keeps the List<PostsDTO> element type for Gson. Each DTO then goes
            // through the long positional PostsOBJ constructor, so the argument order here must
            // match that constructor's parameter order.
            List<PostsDTO> listValues = gson.fromJson(s, new TypeToken<List<PostsDTO>>() {
            }.getType());

            ArrayList<PostsOBJ> allpostsList = new ArrayList<PostsOBJ>();
            for (PostsDTO posts : listValues) {
                PostsOBJ post = new PostsOBJ(posts.getUser_location(), posts.getUser_name(), posts.getUser_email(),
                        posts.getUser_mobile(), posts.getUser_pass(), posts.getUser_longitude(), posts.getUser_lattitude(), posts.getUser_created_date(), posts.getUser_login(), posts.getUser_logout(), posts.getUser_status(), posts.getP_id(), posts.getP_name(), posts.getUser_id(), posts.getP_image_path(), posts.getP_created_date(), posts.getUser_email(), posts.getP_type(), posts.getP_catagory(), posts.getL_id(), posts.getP_date(), posts.getP_likes(), posts.getShare_id(), posts.getShare_date(), posts.getP_shares(), posts.getC_id(), posts.getC_date(), posts.getC_comment(), posts.getP_comments(), posts.getUser_describe(), posts.getUser_img_path());


                allpostsList.add(post);
            }
            // A reply of "[]" reaches this point with an empty list and shows the toast, leaving
            // whatever adapter the list already had.
            if (!allpostsList.isEmpty()) {
                MyRecyclerViewCatagoryWiseDealsList adapter = new MyRecyclerViewCatagoryWiseDealsList(allpostsList, mcontext);
                rvGroups.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                Toast toast = Toast.makeText(mcontext, "Dont Hava a Articles in this catagory", Toast.LENGTH_SHORT);
                toast.show();
            }

        } else {
            CheckInternet.pickType(mcontext);

        }
    }

}
