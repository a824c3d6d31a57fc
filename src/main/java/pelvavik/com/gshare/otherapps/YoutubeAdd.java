package pelvavik.com.gshare.otherapps;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen that shows one post fetched by GetCatagoryMainListYoutube, which hands the reply to
 * showPost.
 */
public abstract class YoutubeAdd extends AppCompatActivity {

    public abstract String showPost(String jsonIs);
}
