/*
 * Three AsyncTask steps share the label and URL. onPreExecute shows Downloading..., doInBackground
 * copies the stream to a file and returns it or null, and onPostExecute picks the final text from
 * that result.
 */
package pelvavik.com.gshare.home;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.TextView;

import pelvavik.com.gshare.config.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/** Starts on construction: saves url's file under Downloads/Util.downloadDirectory, state on the button. */
public class DownloadTask extends AsyncTask<String, Void, File> {

    private Context mcontext;
    private TextView button;
    private String surl;

    public DownloadTask(Context mcontext, TextView button, String surl) {
        this.mcontext = mcontext;
        this.button = button;
        this.surl = surl;
        // Each new instance starts one download, and it must be built on the main thread, as
        // AsyncTask.execute requires.
        execute();
    }

    @Override
    protected void onPreExecute() {
        button.setText("Downloading...");
    }

    @Override
    protected File doInBackground(String... params) {
        try {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), Util.downloadDirectory);
            // Creates the folder and any missing parents; an existing folder is left as is.
            dir.mkdirs();
            InputStream in = new URL(surl).openStream();
            // The name is the text after the last slash: a URL ending in "/b/pic.jpg" saves as
            // pic.jpg, overwriting any file of that name.
            File file = new File(dir, surl.substring(surl.lastIndexOf('/') + 1));
            FileOutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, from network to storage, returns null and shows as "Download failed".
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        button.setText(file != null ? "Downloaded" : "Download failed");
    }
}
