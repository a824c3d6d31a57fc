/*
 * Fetches subcategories by POST, then caches the raw reply in shared preferences and writes each
 * entry as a row through DBManager. doInBackground only sends the request. All storage happens in
 * onPostExecute on the UI thread, after the dialog closes. The database is opened at the start of
 * onPostExecute, and each return path closes it, including the early exit on unreadable replies.
 */
package pelvavik.com.gshare.helpers;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import pelvavik.com.gshare.RestServices;
import pelvavik.com.gshare.config.Config;
import pelvavik.com.gshare.dtoclass.SubCategoryDTO;
import pelvavik.com.gshare.sqllite.DBManager;

import io.realm.Realm;

import java.net.URL;
import java.util.List;

public class GetlangSubCatagory extends AsyncTask<String, Void, String> {

    private ProgressDialog progress;
    String json;
    String category;
    String surl;
    private Context mcontext;
    String companyId;
    RecyclerView rvGroups;
    Realm realm;
    private DBManager dbManager;

    public GetlangSubCatagory(Context mcontext, String surl, String json, String category) {
        this.mcontext = mcontext;
        this.surl = surl;
        this.json = json;
        this.category = category;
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
            System.out.println("Connection to url Json" + json);
            url = new URL(surl);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return RestServices.POST(url,json);
    }

    @Override
    protected void onPostExecute(String s) {
        // The database is opened before the reply is checked, so even a blank reply opens it and
        // then closes it.
        dbManager = new DBManager(mcontext);
        dbManager.open();
        progress.dismiss();



        if (s != null && s.trim().length() > 0){

            Log.i("Tag","The Subcategories" + s);
            SharedPreferences preferences = mcontext.getSharedPreferences(
                    Config.APP_PREFERENCES,Context.MODE_PRIVATE);
            //here is the sub category data in json format
            SharedPreferences.Editor putDownCatagory = preferences.edit();
            List<SubCategoryDTO> scd = null;
            try {
                scd = new Gson().fromJson(s, new TypeToken<List<SubCategoryDTO>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            // A reply that is no JSON list is neither cached nor stored, so it is fetched again.
            if (scd == null) {
                dbManager.close();
                return;
            }
            // The raw text is stored only after it parses, so the key subcategories never receives
            // a reply that failed to decode here.
            putDownCatagory.putString("subcategories",s);
            putDownCatagory.commit();

            // There is one insert per subcategory, passing id, name, English name, code, parent
            // category id and image in that order; an empty array stores the preference but adds
            // no rows.
            for (SubCategoryDTO subCategory : scd) {
                dbManager.insert(
                        subCategory.getSub_cat_id(),
                        subCategory.getSub_cat_name(),
                        subCategory.getSub_cat_en_name(),
                        subCategory.getSub_cat_code(),
                        subCategory.getCat_id(),
                        subCategory.getSub_image()
                );

            }//end of for
        }//end of if
        // This line is reached after a null or blank reply as well as after the inserts, so the
        // database opened above is closed either way.
        dbManager.close();

    }
}
