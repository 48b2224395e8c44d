/*
 * Launch screen. It stores the current constellation in SignStore, then either goes straight to
 * the main screen or first shows a privacy dialog. A stored boolean preference records that the
 * dialog was confirmed. Confirming sets it and starts the delayed hand-off to MainActivity, while
 * cancelling finishes the splash. onDestroy removes any hand-off still pending.
 */
package com.dornezo.calender.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.qb.ad.sdk.R;
import com.dornezo.calender.views.picker.BaseDialog;
import com.dornezo.calender.views.picker.PrivacyDialog;

import app.prefs.DateUtil;
import app.prefs.PrefsHelper;
import app.horoscope.state.SignStore;


public final class SplashActivity extends BaseActivity {
    /**
     * Shared by navigateToMain, which posts the delayed hand-off, and onDestroy, which clears it.
     */
    private final Handler handler = new Handler();

    /**
     * Opens MainActivity after 1200 ms and finishes the splash so Back cannot return to it; the
     * Handler uses the looper of the thread that made the activity. Leaving the splash before
     * then cancels it in onDestroy.
     */
    public final void navigateToMain() {
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                Intent intent = new Intent(SplashActivity.this.getActivity(), MainActivity.class);
                SplashActivity.this.startActivity(intent);
                SplashActivity.this.finish();
            }
        }, 1200L);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        // Runs before the consent check, so the sign is stored even when the dialog is later
        // cancelled.
        SignStore.INSTANCE.setCurrentSign(DateUtil.helper.getConstellation());
        PrefsHelper prefs = PrefsHelper.Companion.obtain(getContext());
        Boolean bool = null;
        if (prefs != null) {
            bool = prefs.getBoolean("sp_have_show_privacy_dialog");
        }
        // The dialog appears on each launch until onConfirm writes the flag, because onCancel
        // leaves it unset.
        if (!bool.booleanValue()) {
            new PrivacyDialog(getActivity(), new BaseDialog.OnDialogActionListener() {
                @Override
                public void onCancel() {
                    SplashActivity.this.finish();
                }

                @Override
                public void onConfirm() {
                    PrefsHelper prefsHelper = PrefsHelper.Companion.obtain(SplashActivity.this.getContext());
                    if (prefsHelper != null) {
                        prefsHelper.putBoolean("sp_have_show_privacy_dialog", true);
                    }
                    SplashActivity.this.navigateToMain();
                }
            }).show();
        } else {
            navigateToMain();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every callback and message posted to this handler, including the
        // pending hand-off.
        handler.removeCallbacksAndMessages(null);
    }
}
