/*
 * Shows the app's about screen. After the base setup, onCreate inflates the layout and initViews
 * fills in three views: the title bar, the app name and a version label, with the name and version
 * taken from AppInfo. Views are found through a per-activity cache keyed by view id.
 */
package com.dornezo.calender.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qb.ad.sdk.R;
import com.dornezo.calender.views.MyTitleBar;

import app.calendar.common.ViewIds;
import app.calendar.common.prefs.AppInfo;

import java.util.HashMap;

public final class AboutUsActivity extends BaseActivity {
    private HashMap _$_findViewCache;

    /**
     * Finds each id once and keeps the view in a map built lazily on first use. A lookup that
     * returns null is stored, but it does not count as a hit, so a missing view is searched for
     * again on the next call.
     */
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

    /**
     * Must run after setContentView, because each lookup goes to the inflated layout. The version
     * label prefixes the version name with v, so 1.2.0 shows as v1.2.0.
     */
    public final void initViews() {
        ((MyTitleBar) _$_findCachedViewById(ViewIds.title_bar)).setTitleText("关于我们");
        ((TextView) _$_findCachedViewById(ViewIds.tv_app_name)).setText(AppInfo.INSTANCE.getAppName(getContext()));
        ((TextView) _$_findCachedViewById(ViewIds.tv_version)).setText("v" + AppInfo.INSTANCE.getVersionName(getContext()));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_about_us);
        initViews();
    }
}
