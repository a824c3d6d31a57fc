/*
 * Posts a video link instead of a file. It shows the same category list as UploadNew for tagging,
 * and Upload pulls the video id from the link and passes it straight to UploadNew.post with no
 * storage upload.
 */
package pelvavik.com.gshare.uploads;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import pelvavik.com.gshare.R;

/** Posts a YouTube link: type "Youtube", the video id as the post's file name. */
public class UploadUrlValues extends AppCompatActivity {

    Context context;
    EditText title, link;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.upload_url);
        title = findViewById(R.id.edit);
        link = findViewById(R.id.link);
        UploadNew.showCatagories(context, findViewById(R.id.rv), title);
        findViewById(R.id.upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // youtube.com/watch?v=ID or youtu.be/ID
                Uri uri = Uri.parse(link.getText().toString().trim());
                String videoId = uri.getQueryParameter("v") != null ? uri.getQueryParameter("v") : uri.getLastPathSegment();
                if (videoId == null) {
                    Toast.makeText(context, "Enter a YouTube link", Toast.LENGTH_SHORT).show();
                } else {
                    // The id is stored as the file name with type "Youtube", which
                    // ExoPlayerRecyclerView's audio or video check does not match, so it is not
                    // played there.
                    UploadNew.post(context, title.getText().toString(), videoId, "Youtube");
                }
            }
        });
    }
}
