/*
 * Feedback form with a submit button and a live count of characters left. The submit listener
 * checks only two things: that the feedback text is non-empty and that a network is available. It
 * then shows a toast and, on success, closes the screen. A TextWatcher keeps three fields in step
 * with the edit box. beforeTextChanged stores the text, onTextChanged recomputes remainCount
 * against the 300 limit, and afterTextChanged shows that count and trims any input past the limit.
 */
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

import java.util.HashMap;

public final class FeedbackActivity extends BaseActivity {
    private HashMap _$_findViewCache;
    /**
     * Cursor span read in afterTextChanged. It bounds the range deleted when the text grows past
     * maxLength.
     */
    private int selectionEnd;
    private int selectionStart;
    /**
     * The CharSequence handed to beforeTextChanged. afterTextChanged compares its length with
     * maxLength.
     */
    private CharSequence temp;
    private final int maxLength = 300;
    /**
     * Starts at maxLength to match an empty field. onTextChanged overwrites it on each edit with
     * maxLength minus the current length.
     */
    private int remainCount = 300;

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
                String content = feedbackText.getText().toString();
                EditText mobileText = (EditText) FeedbackActivity.this._$_findCachedViewById(ViewIds.et_mobile);
                mobileText.getText().toString();
                String message;
                // Empty text and no network each fall through to the shared toast below.
                if (TextUtils.isEmpty(content)) {
                    message = "反馈内容不能为空";
                } else {
                    // Network availability is checked at tap time. On success the return skips the
                    // shared toast at the end, so only the success toast appears before the screen
                    // closes.
                    if (AppUtils.INSTANCE.isNetworkAvailable(FeedbackActivity.this.getActivity())) {
                        Toast.makeText(FeedbackActivity.this, "反馈成功", Toast.LENGTH_SHORT).show();
                        FeedbackActivity.this.finish();
                        return;
                    }
                    message = "网络异常，请检查网络";
                }
                Toast.makeText(FeedbackActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
        ((EditText) _$_findCachedViewById(ViewIds.et_feedback)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                TextView leftView = (TextView) FeedbackActivity.this._$_findCachedViewById(ViewIds.tv_left);
                // Shows the count that onTextChanged set for this same edit, since onTextChanged
                // runs before afterTextChanged.
                leftView.setText("还可以输入" + FeedbackActivity.this.getRemainCount() + "个字");
                EditText text = (EditText) FeedbackActivity.this._$_findCachedViewById(ViewIds.et_feedback);
                selectionStart = text.getSelectionStart();
                selectionEnd = text.getSelectionEnd();
                // Never null here, since beforeTextChanged always runs first and stores the text.
                // Over the limit: drop the character just typed and restore the cursor
                if (temp.length() > FeedbackActivity.this.getMaxLength()) {
                    // Deletes from one before the selection start to the selection end. For
                    // example, with 301 characters and the cursor collapsed at 301, this removes
                    // index 300 up to 301, leaving 300 characters.
                    s.delete(selectionStart - 1, selectionEnd);
                    // setText runs this watcher again, which moves selectionStart.
                    int selection = selectionStart;
                    text.setText(s);
                    text.setSelection(selection);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed on every change, so deleting after reaching the limit counts up again.
                EditText text = (EditText) FeedbackActivity.this._$_findCachedViewById(ViewIds.et_feedback);
                // Example: 12 characters in the box gives 300 − 12 = 288, which afterTextChanged
                // then displays.
                setRemainCount(getMaxLength() - text.getText().length());
            }
        });
    }
}
