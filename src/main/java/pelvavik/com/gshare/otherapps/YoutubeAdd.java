package pelvavik.com.gshare.otherapps;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen that shows one post fetched by GetCatagoryMainListYoutube, which hands the reply to
 * postVIewIS.
 */
public abstract class YoutubeAdd extends AppCompatActivity {

    public abstract String postVIewIS(String jsonIs);
}
