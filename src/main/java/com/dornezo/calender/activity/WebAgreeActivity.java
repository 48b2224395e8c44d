/*
 * Full-screen page showing the user agreement, built in code without a layout file. A vertical
 * stack holds a 55 dp title, a 1 dp gray divider and a WebView that fills the rest. The page
 * address comes from the application meta-data entry QGT_AGREEMENT_URL. Two static helpers start
 * either this screen or WebPricyActivity. The class extends the framework Activity rather than
 * BaseActivity, so the status-bar setup there does not apply. The WebView is paused in onPause and
 * torn down in onDestroy.
 */
package com.dornezo.calender.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WebAgreeActivity extends Activity {
    private WebView mWebView;
    private TextView tvTitle;

    private int dp2px(int i) {
        // E.g. 55 dp at density 2.0 gives 110 px, and the cast truncates fractions.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) i, getResources().getDisplayMetrics());
    }

    /**
     * Returns "" when the key is absent, when there is no metadata, or when
     * the lookup fails.
     */
    private String getMetaString(String str) {
        String str2 = "";
        try {
            // metaData is null when the manifest declares no meta-data. The NullPointerException
            // that follows lands in the catch below, which returns the empty default.
            return getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString(str, str2);
        } catch (Exception e) {
            e.printStackTrace();
            return str2;
        }
    }

    /**
     * Opens the privacy screen from the caller's context. showAgreement below opens this agreement
     * screen the same way.
     */
    public static void showPrivacy(Context context) {
        Intent intent = new Intent(context, WebPricyActivity.class);
        intent.putExtra("isPrivacy", "");
        context.startActivity(intent);
    }

    public static void showAgreement(Context context) {
        Intent intent = new Intent(context, WebAgreeActivity.class);
        intent.putExtra("isPrivacy", "");
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        this.tvTitle = new TextView(this);
        this.mWebView = new WebView(this);
        // Title height in pixels, for example 55 dp at density 2.0 gives 110 px.
        this.tvTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(55)));
        this.tvTitle.setTextColor(Color.BLACK);
        this.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        this.tvTitle.setGravity(Gravity.CENTER);
        this.tvTitle.setBackgroundColor(Color.WHITE);
        View view = new View(this);
        view.setBackgroundColor(Color.GRAY);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(1)));
        // Added last in the vertical stack, so its MATCH_PARENT height fills what is left below
        // the title and divider.
        this.mWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        linearLayout.addView(this.tvTitle);
        linearLayout.addView(view);
        linearLayout.addView(this.mWebView);
        // The order of the addView calls above sets the top-to-bottom order: title, divider, then
        // page.
        setContentView(linearLayout);
        // initView needs tvTitle and mWebView, so it runs only after both exist.
        initView();
    }

    private void initView() {
        getIntent().getStringExtra("isPrivacy");
        this.tvTitle.setText("用户协议");
        String mEUrl = getMetaString("QGT_AGREEMENT_URL");
        WebSettings settings = this.mWebView.getSettings();
        // Turns on JavaScript and DOM storage for the loaded page and fixes text zoom at 100
        // percent.
        settings.setJavaScriptEnabled(true);
        settings.setTextZoom(100);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        // The page is always fetched from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // SINGLE_COLUMN asks the WebView to lay the page out in one column to fit the screen
        // width.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDisplayZoomControls(false);
        this.mWebView.setVerticalScrollBarEnabled(false);
        this.mWebView.loadUrl(mEUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops loading, removes child views and destroys the WebView. The field is then cleared
        // so the null checks here and in onPause skip it afterwards.
        WebView webView = this.mWebView;
        if (webView != null) {
            webView.stopLoading();
            this.mWebView.removeAllViews();
            this.mWebView.destroy();
            this.mWebView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        WebView webView = this.mWebView;
        if (webView != null) {
            // Pauses the WebView's page processing while this activity is not in front.
            webView.onPause();
        }
    }
}
