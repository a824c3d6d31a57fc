/*
 * Sends a JSON body by POST to a delete address off the main thread, then opens HomeScreen when
 * the server's reply matches one fixed value. The constructor supplies the context, body and
 * address, and arguments passed to execute are not read.
 */
package pelvavik.com.gshare.helpers;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import pelvavik.com.gshare.RestServices;
import pelvavik.com.gshare.home.HomeScreen;

import java.net.MalformedURLException;
import java.net.URL;

public class DeletePostHelper extends AsyncTask<String, Void, String> {
    URL url;
    private Context context;
    private String json;
    private String deleteUrl;
    public DeletePostHelper(Context context, String json, String deleteUrl) {
        this.context = context;
        this.json = json;
        this.deleteUrl = deleteUrl;
    }
    @Override
    protected String doInBackground(String... strings) {
        try {
            url = new URL(deleteUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return RestServices.POST(url,json);
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        Log.i("Tsah","My Data" + s);
        // Only an exact reply of 5489 navigates; any other text is just logged and the current
        // screen stays as it is.
        if (s.equals("5489")){
            Log.i("Tsah","My Data"+s);
            Intent intent = new Intent(context, HomeScreen.class);
            context.startActivity(intent);
        }

    }
}
