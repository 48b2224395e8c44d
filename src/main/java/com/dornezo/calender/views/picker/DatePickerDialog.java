/*
 * Shows a year, month and day picker dialog and reports the chosen date to an
 * OnDateSelectedListener. The constructor stores the activity and listener, then initDialog
 * inflates the layout, wires the buttons and sets all three pickers from today's date. Changing
 * the year or month runs onValueChange, which resizes the day picker to that month's length. OK
 * and cancel call the listener and then dismiss, while the close icon only dismisses.
 */
package com.dornezo.calender.views.picker;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.qb.ad.sdk.R;

import app.prefs.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class DatePickerDialog extends BaseDialog implements NumberPicker
        .OnValueChangeListener {

    /**
     * May be null; each call through it is null-checked.
     */
    private final OnDateSelectedListener listener;

    private TextView cancelView;

    private TextView confirmView;
    private ImageView iv_close;
    private NumberPicker datePicker;
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;


    /**
     * The activity must be assigned before initDialog, which builds nothing for a null or
     * finishing activity.
     */
    public DatePickerDialog(Activity activity, OnDateSelectedListener listener) {
        this.activity = activity;
        this.listener = listener;
        initDialog();
    }

    @Override
    protected void initDialog() {
        super.initDialog();
        if (activity != null && !activity.isFinishing()) {
            dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View mDialogView = activity.getLayoutInflater().inflate(R.layout
                    .dialog_time_picker, null);
            dialog.setContentView(mDialogView);
            cancelView = mDialogView.findViewById(R.id.tv_cancel);
            confirmView = mDialogView.findViewById(R.id.tv_ok);
            cancelView.setOnClickListener(this);
            confirmView.setOnClickListener(this);
            dialog.setCancelable(false);// 是否可以取消
            dialog.setCanceledOnTouchOutside(false);// 点击外部是否可以取消
            cancelView.setOnClickListener(this);
            confirmView.setOnClickListener(this);
            iv_close = mDialogView.findViewById(R.id.iv_close);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            datePicker = mDialogView.findViewById(R.id.number_picker_date);
            yearPicker = mDialogView.findViewById(R.id.number_picker_year);
            monthPicker = mDialogView.findViewById(R.id.number_picker_month);
            Calendar calendar = Calendar.getInstance();
            int currentYear = calendar.get(Calendar.YEAR);
            // Years run from 12 before to 3 after the current year, sixteen values, starting on
            // the current one.
            yearPicker.setMinValue(currentYear - 12);
            yearPicker.setMaxValue(currentYear + 3);
            yearPicker.setValue(currentYear);// 当前年
            yearPicker.setWrapSelectorWheel(false);// 禁止循环显示
            monthPicker.setMinValue(1);
            monthPicker.setMaxValue(12);
            monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);// 当前月
            monthPicker.setWrapSelectorWheel(false);// 禁止循环显示
            datePicker.setMinValue(1);
            // Starts at the length of the current month; onValueChange adjusts it when the year or
            // month moves.
            datePicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            datePicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
            datePicker.setWrapSelectorWheel(false);// 禁止循环显示
            // The day picker is not observed, because its changes never alter the month length.
            yearPicker.setOnValueChangedListener(this);
            monthPicker.setOnValueChangedListener(this);
        }
    }

    @Override
    public void show() {
        // Retries the build if the constructor built nothing; if it still fails, super.show does
        // nothing because the dialog stays null.
        if (dialog == null) {
            initDialog();

        }
        super.show();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any listener call or dismissal.
        if (AppUtils.INSTANCE.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (null != listener) listener.onCancel();
                break;
            case R.id.tv_ok:
                if (null != listener)
                    listener.onDateSelected(yearPicker.getValue(), monthPicker.getValue(),
                            datePicker.getValue());
            default:
                break;
        }
        // Reached for cancel, OK and any other view routed here, so each tap that gets past the
        // check closes the dialog.
        dismiss();


    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        try {
            // Parsing only the year and month gives a Calendar on the first day of that month,
            // whose actual maximum day is the month's length.
            String date = String.format(Locale.CHINA, "%d-%d",
                    yearPicker.getValue(), monthPicker.getValue());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(sdf.parse(date));
            // Read before the range changes, so the old day is kept when it still fits.
            int oldDay = datePicker.getValue();
            int day = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            datePicker.setMaxValue(day);
            // Clamps to the new length: day 31 moved to February gives a maximum of 28 and a value
            // of 28, or 29 in a leap year.
            datePicker.setValue(Math.min(oldDay, day));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


}
