/*
 * Turns the page screen into a call screen: once the base onCreate has built the WebView and
 * started loading, it asks the user for camera and microphone permission, lets media play without
 * a tap, and grants the page every resource it requests.
 */
package pelvavik.com.gshare.videocallings;

import android.Manifest;
import android.os.Bundle;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import pelvavik.com.gshare.webview.WebActivity;

/** The call room at extra "uri", with camera and microphone granted to the page. */
public class VideoWebActivity extends WebActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs first because the base creates webView; the lines after it would reach a null field
        // without it.
        super.onCreate(savedInstanceState);
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 1);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                request.grant(request.getResources());
            }
        });
    }
}
