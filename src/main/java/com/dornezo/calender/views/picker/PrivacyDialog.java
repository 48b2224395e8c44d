/*
 * Shows a non-cancellable consent dialog whose text carries two tappable, blue, bold phrases that
 * each open the web view activity with a URL and title. The constructor stores the activity and
 * listener and then calls initDialog, which inflates the layout, sets the styled text and routes
 * both buttons to onClick. onClick tells the listener whether the user agreed or declined and then
 * dismisses. If the activity is missing or finishing at construction, no dialog is built, and show
 * retries the build.
 */
package com.dornezo.calender.views.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.qb.ad.sdk.R;
import com.dornezo.calender.activity.MdWebViewActivity;

import app.prefs.AppUtils;

/**
 * 隐私协议
 */
public final class PrivacyDialog extends BaseDialog {
    public PrivacyDialog(Activity activity, OnDialogActionListener listener) {
        this.activity = activity;
        this.listener = listener;
        initDialog();
    }

    private String content;
    private TextView contentView;
    private TextView cancelView;
    private TextView okView;
    private final BaseDialog.OnDialogActionListener listener;

    /**
     * Forwards a tap on the marked text to the wrapped listener, so each link keeps its own
     * action.
     */
    public final class LinkSpan extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener clickListener;

        public LinkSpan(View.OnClickListener mListener) {
            this.clickListener = mListener;
        }

        @Override
        public void onClick(View view) {
            clickListener.onClick(view);
        }
    }

    /**
     * Marks each phrase by its first match in content1. The first matches of both phrases are in
     * item 3, because item 1 has a different word. content1 must stay identical to the
     * SpannableString text, and each phrase must still occur there. Otherwise indexOf returns -1
     * and setSpan throws. The +4 is the length of each four-character phrase.
     */
    private SpannableString buildAgreementText() {
        final View.OnClickListener userAgreementListener = new View.OnClickListener() {
            public final void onClick(View it) {
                // Drops a repeated tap so that the web view activity is not started twice.
                if (AppUtils.INSTANCE.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(activity, MdWebViewActivity.class);
                intent.putExtra("URL", "http://docs.example/calendar/user.html");
                intent.putExtra("TITLE", "用户协议");
                activity.startActivity(intent);
            }
        };
        final View.OnClickListener privacyListener = new View.OnClickListener() {
            public final void onClick(View it) {
                if (AppUtils.INSTANCE.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(activity, MdWebViewActivity.class);
                intent.putExtra("URL", "http://docs.example/calendar/privacy.html");
                intent.putExtra("TITLE", "隐私协议");
                activity.startActivity(intent);
            }
        };

        SpannableString agreementText = new SpannableString("1. 我们会遵循隐私政策收集、使用您的信息，但不会仅因同意隐私政策而采用强制捆绑的方式收集信息；\n 2. 在仅浏览时，为保障服务所必需，我们会收集设备信息与日志信息用于资讯推送；\n 3.您可阅读《用户协议》和《隐私协议》了解详细信息。如您同意，请点击‘同意’开始接受我们的服务");
        String content1 = "1. 我们会遵循隐私政策收集、使用您的信息，但不会仅因同意隐私政策而采用强制捆绑的方式收集信息；\n" + " 2. 在仅浏览时，为保障服务所必需，我们会收集设备信息与日志信息用于资讯推送；\n" + " 3.您可阅读《用户协议》和《隐私协议》了解详细信息。如您同意，请点击‘同意’开始接受我们的服务";

        Log.e("PrivacyDialog", "用户协议:" + content1);
        String userAgreement = "用户协议";
        // The clickable spans do nothing unless setMovementMethod is called in initDialog.
        agreementText.setSpan(new LinkSpan(userAgreementListener), content1.indexOf(userAgreement), content1.indexOf(userAgreement) + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        String privacyProtect = "隐私协议";
        agreementText.setSpan(new LinkSpan(privacyListener), content1.indexOf(privacyProtect), content1.indexOf(privacyProtect) + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // The colour and bold spans use the same ranges as the link spans, so the tappable text is
        // the text that looks different.
        int color = Color.BLUE;
        agreementText.setSpan(new ForegroundColorSpan(color), content1.indexOf(userAgreement), content1.indexOf(userAgreement) + 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        agreementText.setSpan(new ForegroundColorSpan(color), content1.indexOf(privacyProtect), content1.indexOf(privacyProtect) + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        agreementText.setSpan(new StyleSpan(Typeface.BOLD), content1.indexOf(userAgreement), content1.indexOf(userAgreement) + 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        agreementText.setSpan(new StyleSpan(Typeface.BOLD), content1.indexOf(privacyProtect), content1.indexOf(privacyProtect) + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return agreementText;
    }

    @Override
    protected void initDialog() {
        super.initDialog();
        // Returning here leaves dialog null. show then sees null and calls initDialog again.
        if (activity == null || activity.isFinishing()) return;
        dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = activity.getLayoutInflater().inflate(R.layout.dialog_privacy, null);
        dialog.setContentView(contentView);
        this.contentView = (TextView) contentView.findViewById(R.id.tv_content);
        this.contentView.setText(content);
        this.contentView.setText(buildAgreementText());
        // LinkMovementMethod passes touches on the TextView to the ClickableSpans. Without it,
        // neither link opens.
        this.contentView.setMovementMethod(LinkMovementMethod.getInstance());
        this.cancelView = (TextView) contentView.findViewById(R.id.tv_cancel);
        this.okView = (TextView) contentView.findViewById(R.id.tv_ok);
        cancelView.setOnClickListener(this);
        okView.setOnClickListener(this);
        // With both flags off, the back key and taps outside do not close the dialog. Only the two
        // buttons can end it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        // Builds the dialog here when the constructor could not, for example because the activity
        // was finishing at that time.
        if (dialog == null) {
            initDialog();
        }
        super.show();
    }

    @Override
    public void onClick(View v) {
        // A fast repeat tap returns before dismiss, so the dialog stays open and the listener is
        // not called twice.
        if (AppUtils.INSTANCE.isFastClick()) {
            return;
        }
        BaseDialog.OnDialogActionListener it;
        switch (v.getId()) {
            case R.id.tv_cancel:
                it = this.listener;
                if (it != null) {
                    it.onCancel();
                    break;
                }
                break;
            case R.id.tv_ok:
                it = this.listener;
                if (it != null) {
                    it.onConfirm();
                    break;
                }
                break;
        }
        // Runs after either button, and also when the listener is null, so the dialog closes even
        // if nothing is notified.
        dismiss();
    }
}
