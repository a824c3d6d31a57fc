/*
 * Background task that builds a fixed two-key JSON object and a fixed URL, then returns whatever
 * RestServices.POST gives back for that URL and the JSON text; the pre- and post-execute hooks
 * only call super.
 */
package pelvavik.com.gshare.players;

import android.os.AsyncTask;

import pelvavik.com.gshare.RestServices;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class EcampleHelper extends AsyncTask<String, Void, String>
{
    URL url;

    @Override
    protected void onPreExecute() {

        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {

        //Replace the786 url and json keyname and values
        JSONObject json = new JSONObject();

        try {
            json.accumulate("KeyName", "value1");
            json.accumulate("key2", "values");
        } catch (JSONException e) {
            e.printStackTrace();
        }
         try {
             url = new URL("http://sample.example/insert.php");
         } catch (MalformedURLException e) {
             e.printStackTrace();
         }

        // If the URL fails to parse, the exception is printed and url keeps its previous value,
        // null on a fresh task, which is still passed on.
        return  RestServices.POST(url, json.toString());
    }
    @Override
    protected void onPostExecute(String result)
{
    super.onPostExecute(result);

}
}
