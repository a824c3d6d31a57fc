/*
 * Builds the file URL from Config.IMAGE_URL, the stored bucket_name (default "0") and the key, and
 * hands it to DownloadTask, which runs as soon as it is constructed.
 */
package pelvavik.com.gshare.download;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import pelvavik.com.gshare.config.Config;
import pelvavik.com.gshare.home.DownloadTask;

/** Downloads the post file named by extra "keyname" from the language's bucket. */
public class DownLoadFileNew extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The plain TextView is the whole screen and also where DownloadTask writes its progress
        // text.
        TextView download = new TextView(this);
        setContentView(download);
        String bucketName = getSharedPreferences(Config.APP_PREFERENCES, MODE_PRIVATE).getString("bucket_name", "0");
        new DownloadTask(this, download, Config.IMAGE_URL + bucketName + "/" + getIntent().getStringExtra("keyname"));
    }
}
