package pelvavik.com.gshare;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import gshare.backend.StandInBackend;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import pelvavik.com.gshare.config.Config;

/** Runs each test on a fresh stand-in backend (stubs/backend) with the Config URLs pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StandInBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = StandInBackend.start();
        backend.pointConfig();
        // the host's network, as a device on Wi-Fi reports it (Robolectric's default has no type name)
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs main-looper tasks until cond holds; AsyncTask.doInBackground runs on a real thread. */
    public static void idleUntil(BooleanSupplier cond, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs main-looper tasks until the AsyncTasks started so far have ended: they run one at a time, so they end before this one. */
    public static void idleAfterTasks() throws InterruptedException {
        boolean[] done = {false};
        new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... none) {
                return null;
            }

            protected void onPostExecute(Void none) {
                done[0] = true;
            }
        }.execute();
        idleUntil(() -> done[0], 10_000);
    }

    /** Runs step while the backend holds its replies (it answers one request at a time under its lock); fails if step waits for one. */
    public void whileBackendBusy(Runnable step) throws InterruptedException {
        CountDownLatch held = new CountDownLatch(1), done = new CountDownLatch(1);
        boolean[] gaveUp = {false};
        Thread holder = new Thread(() -> {
            synchronized (backend) {
                held.countDown();
                try {
                    gaveUp[0] = !done.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    gaveUp[0] = true;
                }
            }
        });
        holder.start();
        held.await();
        step.run();
        done.countDown();
        holder.join();
        assertFalse("the step waited for the backend's reply", gaveUp[0]);
    }

    /** Points Config.SERV_URL at a folder of the backend's storage that holds body under path, so every other path is missing. */
    public static void serverAnswers(String path, String body) throws IOException {
        HttpURLConnection put = (HttpURLConnection) new URL(Config.IMAGE_URL + "replies/" + path).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        put.getInputStream().close();
        Config.SERV_URL = Config.IMAGE_URL + "replies/";
    }

    /** What picking English in LanguageSelection stores. */
    public static void english() {
        RuntimeEnvironment.getApplication().getSharedPreferences(Config.APP_PREFERENCES, 0).edit()
                .putString("lan_code", "113300").putString("category_table", "english_posts")
                .putString("sub_cat_table", "english_subcategories").putString("table_like", "english_postlike")
                .putString("table_comment", "english_post_comment").putString("bucket_name", "gshare.english").commit();
    }

    /** Posts a file of that type to that English category as that user. */
    public static void post(String userId, String category, String type, String file) throws Exception {
        RestServices.POST(new URL(Config.SERV_URL + "post_insert.php"), "{\"btnName\":\"Insert\",\"user_id\":\"" + userId + "\",\"p_name\":\"" + file
                + "\",\"p_image_path\":\"" + file + "\",\"p_type\":\"" + type + "\",\"p_catagory\":\"" + category + "\",\"category_table\":\"english_posts\"}");
    }

    /** A user who signed up by phone and gave no name, photo or description yet; returns the id. */
    public static String namelessUser() throws Exception {
        return new JSONObject(RestServices.POST(new URL(Config.SERV_URL + "gshare_register.php"), "{\"btnName\":\"Insert\",\"user_mobile\":\"9000000009\"}")).getString("user_id");
    }

    /** The row at position, scrolled to and laid out the way the screen shows it. */
    public static View row(RecyclerView list, int position) throws InterruptedException {
        return row(list, position, 4000);
    }

    /** The same in a list height pixels high, where rows scrolled out are recycled. */
    public static View row(RecyclerView list, int position, int height) throws InterruptedException {
        idleUntil(() -> list.getAdapter() != null, 10_000);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }
}
