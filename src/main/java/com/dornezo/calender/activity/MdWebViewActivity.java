/*
 * General web page screen driven by two intent extras: TITLE for the title bar and URL for the
 * page to load. The WebViewClient keeps links whose address starts with http inside the view and
 * passes any other scheme to an ACTION_VIEW intent. If no network is available at creation, a
 * placeholder image replaces the page and a toast is shown.
 */
package com.dornezo.calender.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.qb.ad.sdk.R;
import com.dornezo.calender.views.MyTitleBar;

import app.calendar.common.ViewIds;
import app.prefs.AppUtils;

import java.util.HashMap;

public final class MdWebViewActivity extends BaseActivity {
    private HashMap _$_findViewCache;

    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_md_web_view);
        ((MyTitleBar) _$_findCachedViewById(ViewIds.title_bar)).setTitleText(getIntent().getStringExtra("TITLE"));
        ((WebView) _$_findCachedViewById(ViewIds.webview)).loadUrl(String.valueOf(getIntent().getStringExtra("URL")));
        WebView webView = (WebView) _$_findCachedViewById(ViewIds.webview);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String str) {
                // Non-web schemes are handed to other apps
                if (!str.startsWith("http")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(str));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MdWebViewActivity.this.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    webView.loadUrl(str);
                }
                // Returning true tells the WebView the URL has been handled, so it does not load
                // it itself. That is why the http branch calls loadUrl explicitly.
                return true;
            }
        });
        if (!AppUtils.INSTANCE.isNetworkAvailable(getContext())) {
            ImageView imageView = (ImageView) _$_findCachedViewById(ViewIds.iv_404);
            imageView.setVisibility(View.VISIBLE);
            WebView webView2 = (WebView) _$_findCachedViewById(ViewIds.webview);
            // INVISIBLE hides the WebView while keeping its layout space.
            webView2.setVisibility(View.INVISIBLE);
            Toast.makeText(this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
        }
    }
}
