package pelvavik.com.gshare.helpers;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import androidx.recyclerview.widget.RecyclerView;

import pelvavik.com.gshare.RestServices;
import pelvavik.com.gshare.otherapps.YoutubeAdd;

import java.net.URL;

/**
 * POSTs json to surl and hands any non-blank reply to the YoutubeAdd screen through showPost.
 */
public class GetCatagoryMainListYoutube extends AsyncTask<String, Void, String> {

    private ProgressDialog progress;
    private String json = "";
    private String surl = "";
    /**
     * Typed as YoutubeAdd rather than Context because the result goes to its showPost method. It
     * also serves as the dialog's context.
     */
    private YoutubeAdd mcontext;
    String companyId;
    RecyclerView rvGroups;



    public GetCatagoryMainListYoutube(YoutubeAdd mcontext, String surl, String json) {
        this.mcontext = mcontext;
        this.surl = surl;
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


        // Null or blank replies are dropped, so showPost only ever receives content.
        if (s != null && s.trim().length() > 0){
            mcontext.showPost(s);
        }
    }
}
