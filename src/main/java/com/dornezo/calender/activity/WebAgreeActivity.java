package com.dornezo.calender.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WebAgreeActivity extends Activity {
    private WebView mWebView;
    private TextView tvTitle;

    private int dp2px(int i) {
        // Unit 1 is dp; e.g. 55 dp at density 2.0 gives 110 px, and the cast truncates fractions.
        return (int) TypedValue.applyDimension(1, (float) i, getResources().getDisplayMetrics());
    }

    /**
     * 128 is GET_META_DATA; returns "" when the key is absent, when there is no metadata, or when
     * the lookup fails.
     */
    private String getMeTAString(String str) {
        String str2 = "";
        try {
            return getPackageManager().getApplicationInfo(getPackageName(), 128).metaData.getString(str, str2);
        } catch (Exception e) {
            e.printStackTrace();
            return str2;
        }
    }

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
        // Layout built in code: a 55 dp title, a 1 dp grey divider, then the WebView filling the
        // rest.
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(1);
        this.tvTitle = new TextView(this);
        this.mWebView = new WebView(this);
        this.tvTitle.setLayoutParams(new LinearLayout.LayoutParams(-1, dp2px(55)));
        this.tvTitle.setTextColor(-16777216);
        this.tvTitle.setTextSize(2, 18.0f);
        this.tvTitle.setGravity(17);
        this.tvTitle.setBackgroundColor(-1);
        View view = new View(this);
        view.setBackgroundColor(-7829368);
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, dp2px(1)));
        this.mWebView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        linearLayout.addView(this.tvTitle);
        linearLayout.addView(view);
        linearLayout.addView(this.mWebView);
        setContentView(linearLayout);
        initView();
    }

    private void initView() {
        getIntent().getStringExtra("isPrivacy");
        this.tvTitle.setText("用户协议");
        String mEUrl = getMeTAString("QGT_AGREEMENT_URL");
        WebSettings settings = this.mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setTextZoom(100);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        // 2 is LOAD_NO_CACHE, so the page is always fetched from the network.
        settings.setCacheMode(2);
        // A text zoom of 100 keeps the page text unaffected by the system font scale.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDisplayZoomControls(false);
        this.mWebView.setVerticalScrollBarEnabled(false);
        this.mWebView.loadUrl(mEUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
            webView.onPause();
        }
    }
}
