package com.dornezo.calender.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.qb.ad.sdk.R;
import com.dornezo.calender.views.MyTitleBar;

import app.calendar.common.ViewIds;
import app.prefs.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

/**
 * Feedback form with a 300-character limit and a live "remaining" label; submitting needs
 * non-empty text and a network.
 */
public final class FeedbackActivity extends BaseActivity {
    private HashMap _$_findViewCache;
    private int selectionEnd;
    private int selectionStart;
    private CharSequence temp;
    /**
     * remainCount starts equal to maxLength and is recomputed in onTextChanged, e.g. 298
     * characters leaves 2.
     */
    private final int maxLength = 300;
    private int remainCount = 300;

    /**
     * Static accessors through which the anonymous TextWatcher reads and writes the private
     * selection and temp fields.
     */
    public static final int access$getSelectionEnd$p(FeedbackActivity feedbackActivity) {
        return feedbackActivity.selectionEnd;
    }

    public static final int access$getSelectionStart$p(FeedbackActivity feedbackActivity) {
        return feedbackActivity.selectionStart;
    }

    public static final CharSequence access$getTemp$p(FeedbackActivity feedbackActivity) {
        return feedbackActivity.temp;
    }

    public static final void access$setSelectionEnd$p(FeedbackActivity feedbackActivity, int i) {
        feedbackActivity.selectionEnd = i;
    }

    public static final void access$setSelectionStart$p(FeedbackActivity feedbackActivity, int i) {
        feedbackActivity.selectionStart = i;
    }

    public static final void access$setTemp$p(FeedbackActivity feedbackActivity, CharSequence charSequence) {
        feedbackActivity.temp = charSequence;
    }

    /**
     * A null result is cached but not returned early, so missing ids are looked up again each
     * time.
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

    public final int getMaxLength() {
        return this.maxLength;
    }

    public final int getRemainCount() {
        return this.remainCount;
    }

    public final void setRemainCount(int i) {
        this.remainCount = i;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_feedback);
        ((MyTitleBar) _$_findCachedViewById(ViewIds.title_bar)).setTitleText("建议反馈");
        ((TextView) _$_findCachedViewById(ViewIds.tv_submit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                EditText feedbackText = (EditText) FeedbackActivity.this._$_findCachedViewById(ViewIds.et_feedback);
                Intrinsics.checkNotNullExpressionValue(feedbackText, "et_feedback");
                String content = feedbackText.getText().toString();
                EditText mobileText = (EditText) FeedbackActivity.this._$_findCachedViewById(ViewIds.et_mobile);
                Intrinsics.checkNotNullExpressionValue(mobileText, "et_mobile");
                mobileText.getText().toString();
                FeedbackActivity activity;
                String message;
                // Empty text and no network each fall through to the shared toast below.
                if (TextUtils.isEmpty(content)) {
                    activity = FeedbackActivity.this;
                    message = "反馈内容不能为空";
                } else {
                    if (AppUtils.INSTANCE.isNetworkAvailable(FeedbackActivity.this.getActivity())) {
                        Toast toast = Toast.makeText(FeedbackActivity.this, "反馈成功", Toast.LENGTH_SHORT);
                        toast.show();
                        Intrinsics.checkExpressionValueIsNotNull(toast, "Toast\n        .makeText(…         show()\n        }");
                        // Success finishes the screen, and the return skips the shared error toast
                        // below.
                        FeedbackActivity.this.finish();
                        return;
                    }
                    activity = FeedbackActivity.this;
                    message = "网络异常，请检查网络";
                }
                Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
                toast.show();
                Intrinsics.checkExpressionValueIsNotNull(toast, "Toast\n        .makeText(…         show()\n        }");
            }
        });
        ((EditText) _$_findCachedViewById(ViewIds.et_feedback)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // TextWatcher calls run in the order before, on, after, so temp and remainCount
                // are already set for this change.
                Intrinsics.checkNotNullParameter(s, "s");
                TextView leftView = (TextView) FeedbackActivity.this._$_findCachedViewById(ViewIds.tv_left);
                Intrinsics.checkNotNullExpressionValue(leftView, "tv_left");
                // Shows the count from onTextChanged, e.g. 300 minus 298 characters gives
                // "还可以输入2个字".
                leftView.setText("还可以输入" + FeedbackActivity.this.getRemainCount() + "个字");
                FeedbackActivity activity = FeedbackActivity.this;
                int feedbackId = ViewIds.et_feedback;
                EditText text = (EditText) activity._$_findCachedViewById(feedbackId);
                Intrinsics.checkNotNullExpressionValue(text, "et_feedback");
                FeedbackActivity.access$setSelectionStart$p(activity, text.getSelectionStart());
                FeedbackActivity activity1 = FeedbackActivity.this;
                EditText text1 = (EditText) activity1._$_findCachedViewById(feedbackId);
                Intrinsics.checkNotNullExpressionValue(text1, "et_feedback");
                FeedbackActivity.access$setSelectionEnd$p(activity1, text1.getSelectionEnd());
                CharSequence sequence = FeedbackActivity.access$getTemp$p(FeedbackActivity.this);
                // Never null here, since beforeTextChanged always runs first and stores the text.
                Intrinsics.checkNotNull(sequence);
                // Over the limit: drop the character just typed and restore the cursor
                if (sequence.length() > FeedbackActivity.this.getMaxLength()) {
                    // Removes the range ending at the cursor and starting one before it; with the
                    // cursor at 301, that is [300, 301).
                    s.delete(FeedbackActivity.access$getSelectionStart$p(FeedbackActivity.this) - 1, FeedbackActivity.access$getSelectionEnd$p(FeedbackActivity.this));
                    int selection = FeedbackActivity.access$getSelectionStart$p(FeedbackActivity.this);
                    ((EditText) FeedbackActivity.this._$_findCachedViewById(feedbackId)).setText(s);
                    ((EditText) FeedbackActivity.this._$_findCachedViewById(feedbackId)).setSelection(selection);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(s, "s");
                FeedbackActivity.access$setTemp$p(FeedbackActivity.this, s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(s, "s");
                // Recomputed on every change, so deleting after reaching the limit counts up again.
                FeedbackActivity activity = FeedbackActivity.this;
                int maxLength = activity.getMaxLength();
                EditText text = (EditText) FeedbackActivity.this._$_findCachedViewById(ViewIds.et_feedback);
                Intrinsics.checkNotNullExpressionValue(text, "et_feedback");
                activity.setRemainCount(maxLength - text.getText().length());
            }
        });
    }
}
