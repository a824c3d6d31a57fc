/*
 * Loads a list of users from the server and binds it to a RecyclerView through
 * MyRecyclerViewUsers. Three constructors decide what is sent: the one taking numb can switch the
 * request to a GET, and the other two POST a JSON body. onPreExecute shows a dialog,
 * doInBackground picks GET or POST, and onPostExecute closes the dialog, maps each UserDTO to a
 * UserOBJ and installs a fresh adapter that carries floowersNumber.
 */
package pelvavik.com.gshare.helpers;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import pelvavik.com.gshare.RestServices;
import pelvavik.com.gshare.adapters.MyRecyclerViewUsers;
import pelvavik.com.gshare.dtoclass.UserDTO;
import pelvavik.com.gshare.registration.UserOBJ;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class GetUsersHelpers extends AsyncTask<String, Void, String> {

    private ProgressDialog progress;
    String json;
    String surl;
    private Context mcontext;
    String companyId;
    RecyclerView rvGroups;
    /**
     * numb is set only by the first constructor; the other two leave it at 0, so they always POST.
     */
    int numb, floowersNumber;



    /**
     * Leaves json null and hands numb on to the adapter too. With numb 222 the request is a GET,
     * which sends no body.
     */
    public GetUsersHelpers(Context mcontext, String surl, RecyclerView rvGroups, int numb) {
        this.mcontext = mcontext;
        this.surl = surl;
        this.rvGroups = rvGroups;
        this.numb =numb;
        this.floowersNumber = numb;
    }
    /**
     * floowersNumber stays 0 here, and that 0 is the number the adapter receives.
     */
    public GetUsersHelpers(Context mcontext, String surl, RecyclerView rvGroups, String json) {
        this.mcontext = mcontext;
        this.surl = surl;
        this.rvGroups = rvGroups;
        this.json =json;
    }

    /**
     * Here the adapter's number is given separately from the request type, which stays POST
     * because numb is 0.
     */
    public GetUsersHelpers(Context mcontext, String surl, RecyclerView rvGroups, String json, int floowersNumber) {
        this.mcontext = mcontext;
        this.surl = surl;
        this.rvGroups = rvGroups;
        this.json =json;
        this.floowersNumber = floowersNumber;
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
        // Example: new GetUsersHelpers(ctx, url, rv, 222) sets numb and floowersNumber to 222,
        // takes this branch and GETs; passing 5 instead POSTs json and hands 5 to the adapter.
        if (numb == 222){

            return RestServices.GET(url);
        }

        else {
            return RestServices.POST(url, json);
        }

    }

    @Override
    protected void onPostExecute(String s) {

        System.out.println("Get Service Result is "+ s);
        progress.dismiss();


        // Null or blank replies skip parsing and leave the list untouched; one that is no JSON
        // list shows an empty list.
        if (s != null && s.trim().length() > 0){

             List<UserDTO>itemList = null;
             try {
                 // A JsonSyntaxException leaves itemList null, which the loop below then treats as
                 // an empty list.
                 itemList = new Gson().fromJson(s, new TypeToken<List<UserDTO>>() {}.getType());
             } catch (JsonSyntaxException e) {
                 e.printStackTrace();
             }
             ArrayList<UserOBJ> userOBJS = new ArrayList<>();
        for(UserDTO u : itemList == null ? new ArrayList<UserDTO>() : itemList){
          // The arguments are positional, with the image path first and privacy last, so their
          // order must match the UserOBJ constructor exactly.
          UserOBJ userOBJ = new UserOBJ(
                  u.getUser_img_path(),
                  u.getUser_id(),
                  u.getUser_location(),
                  u.getUser_name(),
                  u.getUser_email(),
                  u.getUser_mobile(),
                  u.getUser_pass(),
                  u.getUser_longitude(),
                  u.getUser_lattitude(),
                  u.getUser_created_date(),
                  u.getUser_login(),
                  u.getUser_logout(),
                  u.getUser_status(),
                  u.getSocialmedia_id(),
                  u.getUser_describe(),
                  u.getUser_privacy()

          );
          userOBJS.add(userOBJ);

        }
        // An empty JSON array shows an empty list in place of any list shown before.
            MyRecyclerViewUsers myRecyclerViewUsers = new MyRecyclerViewUsers(userOBJS, mcontext,floowersNumber);
            rvGroups.setAdapter(myRecyclerViewUsers);
            myRecyclerViewUsers.notifyDataSetChanged();

        }
    }
}
