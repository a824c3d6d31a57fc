/*
 * Runs the upload and download screens against the test backend. UploadNew posts a picked file and
 * UploadUrlValues posts a YouTube link. Each post is read back with a direct POST to
 * home_posts.php for the English tables, and its stored fields are compared with what was entered.
 * The uploaded image is then fetched through DownLoadFileNew, and its bytes are compared on disk.
 * Other tests cover the refusals for a missing file or link, a failed download, and the two web
 * screens loading their uri extra.
 */
package pelvavik.com.gshare.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pelvavik.com.gshare.AppTestBase;
import pelvavik.com.gshare.R;
import pelvavik.com.gshare.RestServices;
import pelvavik.com.gshare.config.Config;
import pelvavik.com.gshare.config.Util;
import pelvavik.com.gshare.download.DownLoadFileNew;
import pelvavik.com.gshare.home.HomeScreen;
import pelvavik.com.gshare.uploads.UploadNew;
import pelvavik.com.gshare.uploads.UploadUrlValues;
import pelvavik.com.gshare.videocallings.VideoWebActivity;
import pelvavik.com.gshare.webview.WebActivity;

public class UploadTest extends AppTestBase {

    /**
     * Each test runs as user "2", which the uploads send as user_id. commit() writes
     * synchronously, so the value is in place before any activity is set up.
     */
    @Before
    public void signedInWithEnglish() {
        english();
        RuntimeEnvironment.getApplication().getSharedPreferences(Config.APP_PREFERENCES_PROFILE, 0).edit().putString("userId", "2").commit();
    }

    @Test
    public void uploadedImageShowsInFeedAndDownloadsBack() throws Exception {
        // These bytes include a zero and 200, which is above the signed byte range, so the check
        // catches any byte that does not survive the round trip unchanged.
        byte[] bytes = {1, 2, 3, 0, (byte) 200, 42};
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), bytes);
        // With type "3", the picker asks for images, as the assertion below checks.
        UploadNew upload = Robolectric.buildActivity(UploadNew.class, new Intent().putExtra("type", "3")).setup().get();
        upload.findViewById(R.id.pick).performClick();
        Intent picker = shadowOf(upload).getNextStartedActivity();
        assertEquals("image/*", picker.getType());
        // The picked file's Uri is delivered back to the activity as if the picker had returned
        // it.
        shadowOf(upload).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ((EditText) upload.findViewById(R.id.edit)).setText("Cricket at dawn");
        // The subcategory list fills asynchronously, so the test waits for the "World" entry
        // before clicking it.
        idleUntil(() -> find(upload.findViewById(R.id.rv), "World") != null, 5000);
        find(upload.findViewById(R.id.rv), "World").performClick();
        upload.findViewById(R.id.upload).performClick();
        idleUntil(() -> shadowOf(upload).peekNextStartedActivity() != null, 5000);
        assertEquals(HomeScreen.class.getName(), shadowOf(upload).getNextStartedActivity().getComponent().getClassName());

        JSONObject post = feed().getJSONObject(0);
        // The stored name is the title and the picked subcategory name joined by '#'.
        assertEquals("Cricket at dawn#World", post.getString("p_name"));
        assertEquals("image", post.getString("p_type"));
        // These are the category and subcategory ids the test expects for the "World" pick.
        assertEquals("11", post.getString("p_catagory"));
        assertEquals("1102", post.getString("p_sub_category"));
        assertEquals("2", post.getString("user_id"));

        DownLoadFileNew download = Robolectric.buildActivity(DownLoadFileNew.class,
                new Intent().putExtra("keyname", post.getString("p_image_path"))).setup().get();
        // The test waits until a view anywhere in the window shows "Downloaded".
        idleUntil(() -> find(download.getWindow().getDecorView(), "Downloaded") != null, 5000);
        // The file is expected under the public Downloads folder, in Util.downloadDirectory, named
        // by the stored p_image_path key.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                Util.downloadDirectory + "/" + post.getString("p_image_path"));
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
    }

    /** Posts the link from UploadUrlValues, tagged with subcategory tag unless tag is null; the post as the feed shows it. */
    private JSONObject postLink(String title, String link, String tag) throws Exception {
        // A fresh screen is built on each call, so the untagged test can check that no tag carries
        // over between posts.
        UploadUrlValues upload = Robolectric.buildActivity(UploadUrlValues.class).setup().get();
        ((EditText) upload.findViewById(R.id.edit)).setText(title);
        ((EditText) upload.findViewById(R.id.link)).setText(link);
        if (tag != null) {
            idleUntil(() -> find(upload.findViewById(R.id.rv), tag) != null, 5000);
            find(upload.findViewById(R.id.rv), tag).performClick();
        }
        upload.findViewById(R.id.upload).performClick();
        idleUntil(() -> shadowOf(upload).peekNextStartedActivity() != null, 5000);
        assertEquals(HomeScreen.class.getName(), shadowOf(upload).getNextStartedActivity().getComponent().getClassName());
        // Index 0 of the feed is taken to be the post just made.
        return feed().getJSONObject(0);
    }

    @Test
    public void youtubeLinkPostsItsVideoId() throws Exception {
        // The id must come from the v= parameter alone, dropping "&t=5" while keeping the '_' and
        // '-' inside the id.
        JSONObject post = postLink("Trailer", "https://www.youtube.com/watch?v=abc123XYZ_-&t=5", null);
        assertEquals("Trailer", post.getString("p_name"));
        assertEquals("Youtube", post.getString("p_type"));
        assertEquals("abc123XYZ_-", post.getString("p_image_path"));
    }

    @Test
    public void anUntaggedPostAfterATaggedOneHasNoCategory() throws Exception {
        // The first post is tagged and the second is not. The second must send empty category
        // fields rather than repeat the first tag.
        assertEquals("1102", postLink("Match", "https://youtu.be/a1", "World").getString("p_sub_category"));
        JSONObject untagged = postLink("Song", "https://youtu.be/b2", null);
        assertEquals("", untagged.getString("p_catagory"));
        assertEquals("", untagged.getString("p_sub_category"));
    }

    @Test
    public void noFileOrNoLinkIsRefused() throws Exception {
        // The screen is set up with no file picked, so upload must refuse with a toast.
        UploadNew upload = Robolectric.buildActivity(UploadNew.class, new Intent().putExtra("type", "1")).setup().get();
        upload.findViewById(R.id.upload).performClick();
        assertEquals("Pick a file", ShadowToast.getTextOfLatestToast());

        UploadUrlValues url = Robolectric.buildActivity(UploadUrlValues.class).setup().get();
        url.findViewById(R.id.upload).performClick();
        // An empty link field must be refused.
        assertEquals("Enter a YouTube link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingFileShowsDownloadFailed() throws Exception {
        DownLoadFileNew download = Robolectric.buildActivity(DownLoadFileNew.class,
                new Intent().putExtra("keyname", "gone.mp4")).setup().get();
        idleUntil(() -> find(download.getWindow().getDecorView(), "Download failed") != null, 5000);
        assertNotNull(find(download.getWindow().getDecorView(), "Download failed"));
    }

    @Test
    public void webPagesOpenTheirUri() {
        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("uri", backend.url() + "page.html")).setup().get();
        // Both screens must load exactly the uri extra, built on the backend's base url.
        assertEquals(backend.url() + "page.html", shadowOf(find(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());

        VideoWebActivity call = Robolectric.buildActivity(VideoWebActivity.class,
                new Intent().putExtra("uri", backend.url() + "r/123456789")).setup().get();
        assertEquals(backend.url() + "r/123456789", shadowOf(find(call.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
    }

    /**
     * The body names the English post, like and comment tables, and the reply must parse as a JSON
     * array.
     */
    private JSONArray feed() throws Exception {
        String body = "{\"category_table\":\"english_posts\",\"table_like\":\"english_postlike\",\"table_comment\":\"english_post_comment\"}";
        return new JSONArray(RestServices.POST(new URL(Config.SERV_URL + "home_posts.php"), body));
    }

    private static TextView find(View view, String text) {
        return find(view, TextView.class, text);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        return find(view, type, null);
    }

    /** The first view of that type (a TextView showing text, when text is given) in view's tree. */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        // When text is given, the view is cast to TextView, so callers pass a TextView type
        // whenever they pass text. contentEquals compares against the CharSequence that getText
        // returns.
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return type.cast(view);
        }
        // The search is depth-first in child order. Leaf views fail the ViewGroup test and skip
        // the loop, and the first match found anywhere below wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        // Null means nothing in the tree matched, which is what idleUntil polls on.
        return null;
    }
}
