package pelvavik.com.gshare.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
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

    @Before
    public void signedInWithEnglish() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(Config.APP_PREFERENCES, 0).edit().putString("lan_code", "113300")
                .putString("sub_cat_table", "english_subcategories").putString("category_table", "english_posts")
                .putString("bucket_name", "gshare.english").putString("table_like", "english_postlike")
                .putString("table_comment", "english_post_comment").commit();
        app.getSharedPreferences(Config.APP_PREFERENCES_PROFILE, 0).edit().putString("userId", "2").commit();
    }

    @Test
    public void uploadedImageShowsInFeedAndDownloadsBack() throws Exception {
        byte[] bytes = {1, 2, 3, 0, (byte) 200, 42};
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), bytes);
        UploadNew upload = Robolectric.buildActivity(UploadNew.class, new Intent().putExtra("type", "3")).setup().get();
        upload.findViewById(R.id.pick).performClick();
        Intent picker = shadowOf(upload).getNextStartedActivity();
        assertEquals("image/*", picker.getType());
        shadowOf(upload).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ((EditText) upload.findViewById(R.id.edit)).setText("Cricket at dawn");
        idleUntil(() -> find(upload.findViewById(R.id.rv), "World") != null, 5000);
        find(upload.findViewById(R.id.rv), "World").performClick();
        upload.findViewById(R.id.upload).performClick();
        idleUntil(() -> shadowOf(upload).peekNextStartedActivity() != null, 5000);
        assertEquals(HomeScreen.class.getName(), shadowOf(upload).getNextStartedActivity().getComponent().getClassName());

        JSONObject post = feed().getJSONObject(0);
        assertEquals("Cricket at dawn#World", post.getString("p_name"));
        assertEquals("image", post.getString("p_type"));
        assertEquals("11", post.getString("p_catagory"));
        assertEquals("1102", post.getString("p_sub_category"));
        assertEquals("2", post.getString("user_id"));

        DownLoadFileNew download = Robolectric.buildActivity(DownLoadFileNew.class,
                new Intent().putExtra("keyname", post.getString("p_image_path"))).setup().get();
        idleUntil(() -> find(download.getWindow().getDecorView(), "Downloaded") != null, 5000);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                Util.downloadDirectory + "/" + post.getString("p_image_path"));
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void youtubeLinkPostsItsVideoId() throws Exception {
        UploadUrlValues upload = Robolectric.buildActivity(UploadUrlValues.class).setup().get();
        ((EditText) upload.findViewById(R.id.edit)).setText("Trailer");
        ((EditText) upload.findViewById(R.id.link)).setText("https://www.youtube.com/watch?v=abc123XYZ_-&t=5");
        upload.findViewById(R.id.upload).performClick();
        idleUntil(() -> shadowOf(upload).peekNextStartedActivity() != null, 5000);
        assertEquals(HomeScreen.class.getName(), shadowOf(upload).getNextStartedActivity().getComponent().getClassName());
        JSONObject post = feed().getJSONObject(0);
        assertEquals("Trailer", post.getString("p_name"));
        assertEquals("Youtube", post.getString("p_type"));
        assertEquals("abc123XYZ_-", post.getString("p_image_path"));
    }

    @Test
    public void emptyTitleOrNoFileIsRefused() throws Exception {
        int before = feed().length();
        UploadNew upload = Robolectric.buildActivity(UploadNew.class, new Intent().putExtra("type", "1")).setup().get();
        upload.findViewById(R.id.upload).performClick();
        assertEquals("Enter a title", ShadowToast.getTextOfLatestToast());
        ((EditText) upload.findViewById(R.id.edit)).setText("No file");
        upload.findViewById(R.id.upload).performClick();
        assertEquals("Pick a file", ShadowToast.getTextOfLatestToast());

        UploadUrlValues url = Robolectric.buildActivity(UploadUrlValues.class).setup().get();
        ((EditText) url.findViewById(R.id.edit)).setText("No link");
        url.findViewById(R.id.upload).performClick();
        assertEquals("Enter a YouTube link", ShadowToast.getTextOfLatestToast());
        idleUntil(() -> false, 300);
        assertNull(shadowOf(upload).getNextStartedActivity());
        assertNull(shadowOf(url).getNextStartedActivity());
        assertEquals(before, feed().length());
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
        assertEquals(backend.url() + "page.html", shadowOf(find(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());

        VideoWebActivity call = Robolectric.buildActivity(VideoWebActivity.class,
                new Intent().putExtra("uri", backend.url() + "r/123456789")).setup().get();
        WebView room = find(call.getWindow().getDecorView(), WebView.class);
        assertEquals(backend.url() + "r/123456789", shadowOf(room).getLastLoadedUrl());
        String[] asked = {PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE};
        String[][] granted = new String[1][];
        shadowOf(room).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            public Uri getOrigin() { return Uri.parse(backend.url()); }
            public String[] getResources() { return asked; }
            public void grant(String[] resources) { granted[0] = resources; }
            public void deny() { }
        });
        assertArrayEquals(asked, granted[0]);
    }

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
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
