/*
 * Base class for the app's AppCompat screens. Its onCreate records the activity itself and its
 * application context. On API 21 and later it also makes the status bar transparent and lays the
 * content out beneath it. Subclasses read the two stored references through getActivity and
 * getContext. Both getters throw if called before super.onCreate has set the fields.
 */
package com.dornezo.calender.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

public class BaseActivity extends AppCompatActivity {
    protected Activity activity;
    protected Context context;

    /**
     * Throws an uninitialized-property exception rather than handing back null when onCreate has
     * not yet run, so the return null below is not reached.
     */
    protected final Activity getActivity() {
        if (activity != null) {
            return activity;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mActivity");
        return null;
    }

    protected final Context getContext() {
        if (context != null) {
            return context;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mContext");
        return null;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.activity = this;
        // Keeps the application context rather than the activity, so anything built from
        // getContext is tied to the app's lifetime, not to this screen's.
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        this.context = applicationContext;
        // Transparent status bar with the layout drawn behind it
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // setStatusBarColor needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS; FLAG_TRANSLUCENT_STATUS
            // is cleared so the color applies.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
            View decorView = window.getDecorView();
            // LAYOUT_FULLSCREEN lets the content draw under the status bar. LAYOUT_STABLE keeps
            // the insets given to the layout fixed as system bars show or hide.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
}
