/*
 * Shows a credits page in a WebView, with an Up button that closes the screen. A
 * WebViewAssetLoader serves the page's host locally: its /assets/ paths map to the app's bundled
 * assets, so the credits page is read from the APK instead of being fetched.
 * OverridingWebViewClient keeps links on that host inside the WebView and hands any other link to
 * the system as an ACTION_VIEW intent. It also routes every request through the asset loader.
 * System bar insets come back through CreditsInsetsListener into padForSystemBars, which pads the
 * main layout.
 */
package com.lanrador.choicescript;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.webkit.WebViewAssetLoader;

import com.lanrador.ontherun.R;
import com.pzbxyqlthgf.smahEmYkTGL;

public class AbstractCreditsActivity extends AppCompatActivity {
    final String LOG_TAG = this.getClass().getName();
    final String creditsUrl = "https://www.studio.example/assets/mygame/credits.html?embedded=1";

    WebViewAssetLoader assetLoader;
    WebView appView;

    static {
        smahEmYkTGL.classesab0(440);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.mainLayout), new CreditsInsetsListener(this));
        // Only https requests whose host matches the credits URL and whose path starts with
        // /assets/ are answered from assets. The prefix is removed, so /assets/x/y.html reads the
        // asset x/y.html.
        assetLoader = new WebViewAssetLoader.Builder().setDomain(Uri.parse(creditsUrl).getHost())
                .addPathHandler("/assets/", new WebViewAssetLoader.AssetsPathHandler(this)).build();
        appView = findViewById(R.id.appView);
        // The client must be set before loadUrl so that the very first request already goes
        // through the asset loader.
        appView.setWebViewClient(new OverridingWebViewClient());
        appView.loadUrl(creditsUrl);
    }

    public class OverridingWebViewClient extends WebViewClient {
        static {
            smahEmYkTGL.classesab0(447);
        }

        OverridingWebViewClient() {}

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links to other sites open outside the game.
            Uri uri = Uri.parse(url);
            // getHost is null for schemes such as mailto:, which then count as another site;
            // returning false lets the WebView load same-host links itself.
            if (uri.getHost() != null && uri.getHost().equals(Uri.parse(creditsUrl).getHost())) {
                return false;
            }
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // The loader returns null for any URL it doesn't handle, which lets the WebView fetch
            // that resource normally.
            return assetLoader.shouldInterceptRequest(Uri.parse(url));
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            Log.i(LOG_TAG, "Loaded " + url);
        }
    }

    // Invoked by name from the insets listener; pads the main layout by the system bar insets.
    WindowInsetsCompat padForSystemBars(View v, WindowInsetsCompat insets) {
        // systemBars covers the status and navigation bars together.
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());

        findViewById(R.id.mainLayout).setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
        // Returning CONSUMED stops these insets from reaching child views, so the WebView is not
        // padded a second time.
        return WindowInsetsCompat.CONSUMED;
    }

    /** Up closes the credits. */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Nothing but Up, which leads back to the main screen.
        return super.onCreateOptionsMenu(menu);
    }
}
