/*
 * POSTs a JSON body to the category address and caches the raw reply in the app's shared
 * preferences. Nothing is parsed or shown here; the text is kept under the key catagorieslan for
 * any code that reads it later. The progress dialog spans the request and closes before the reply
 * is checked.
 */
package pelvavik.com.gshare.helpers;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import androidx.recyclerview.widget.RecyclerView;

import pelvavik.com.gshare.RestServices;
import pelvavik.com.gshare.config.Config;

import java.net.URL;

//get catagories
public class GetlangCatagory extends AsyncTask<String, Void, String> {

    private ProgressDialog progress;
    String json;
    String category;
    String surl;
    private Context mcontext;
    String companyId;
    RecyclerView rvGroups;

    public GetlangCatagory(Context mcontext, String surl, String json, String category) {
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
            url = new URL(surl);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return RestServices.POST(url,json);
    }

    @Override
    protected void onPostExecute(String s) {

        progress.dismiss();


        // A null or blank reply leaves the cached value as it was, so an earlier copy survives a
        // failed fetch.
        if (s != null && s.trim().length() > 0){
            SharedPreferences preferences = mcontext.getSharedPreferences(
                    Config.APP_PREFERENCES,Context.MODE_PRIVATE);
            //store the raw category response
            SharedPreferences.Editor putDownCatagory = preferences.edit();
            putDownCatagory.putString("catagorieslan", s);
            // commit writes synchronously on the UI thread, so the value is on disk before this
            // method returns.
            putDownCatagory.commit();

        }
    }
}
