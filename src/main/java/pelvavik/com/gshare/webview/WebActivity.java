/*
 * Creates a WebView in code, turns on JavaScript, shows it as the whole screen and loads the "uri"
 * extra; subclasses reach the view through the protected field after super.onCreate.
 */
package pelvavik.com.gshare.webview;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/** Shows the page at extra "uri". */
public class WebActivity extends AppCompatActivity {

    protected WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A default WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("uri"));
    }
}
