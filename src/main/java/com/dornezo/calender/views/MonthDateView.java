/*
 * Draws one month as a 7 × 6 grid of day numbers on a Canvas and lets a tap choose a day. The
 * state is the selected year, month and day: setDate and the methods built on it change all three,
 * while a tap changes only the day. Each change copies the selection into the optional text views
 * and redraws. A tap also calls the listener. Drawing and hit testing both place days through
 * firstColumn, so they stay in step.
 */
package com.dornezo.calender.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * One month in a grid of six weeks, Sunday first (as WeekDayView). Today's number is red and the
 * selected day sits on a blue circle; a tap on a day of the month selects it.
 */
public class MonthDateView extends View {
    /**
     * Indexed by grid column, so 0 is Sunday, as in firstColumn.
     */
    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    /**
     * Six rows fit any month: the last cell is at most 6 + 31 − 1 = 36, which falls in row 36 / 7
     * = 5.
     */
    private static final int ROWS = 6;
    private static final int COLUMNS = 7;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private int mSelYear;
    /**
     * Counted from 0 like Calendar.MONTH, so March is 2; it is shown and formatted as month + 1.
     */
    private int mSelMonth;
    private int mSelDay;
    /**
     * Stays 0 until set, and 0 makes onDraw size the circle to the cell.
     */
    private int mCircleRadius;
    private float downX;
    private float downY;
    private TextView tvDate;
    private TextView tvWeekDay;
    private DateClickListener dateClick;

    public interface DateClickListener {
        void onDateClick();
    }

    public MonthDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        // Runs before any text view is set, so showSelectDate skips them here.
        goToday();
    }

    /**
     * The views that show the selected date and its weekday.
     */
    public void setTextViews(TextView date, TextView weekDay) {
        this.tvDate = date;
        this.tvWeekDay = weekDay;
        // Fills the new views with the current selection at once.
        showSelectDate();
    }

    public void setDateClick(DateClickListener dateClick) {
        this.dateClick = dateClick;
    }

    /**
     * The selected day as yyyy-MM-dd.
     */
    public String getSelectDate() {
        // Locale.US keeps the digits ASCII; for example, 8 March 2024 gives 2024-03-08.
        return String.format(Locale.US, "%04d-%02d-%02d", mSelYear, mSelMonth + 1, mSelDay);
    }

    /**
     * The radius of the selected day's circle; 0 fits the circle to the day's cell.
     */
    public void setmCircleRadius(int mCircleRadius) {
        this.mCircleRadius = mCircleRadius;
        invalidate();
    }

    public void goToday() {
        Calendar today = Calendar.getInstance();
        setDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Selects a date, the month counted from 0; the day is cut to the month's length.
     */
    public void setDate(int year, int month, int day) {
        // Calendar's lenient set carries an out-of-range month into another year, so (2024, −1)
        // becomes December 2023; this is what lets previousMonth and nextMonth pass mSelMonth ± 1.
        Calendar calendar = monthStart(year, month);
        mSelYear = calendar.get(Calendar.YEAR);
        mSelMonth = calendar.get(Calendar.MONTH);
        // Year and month must be stored first because monthDays reads them; for example, 31
        // January moved to February 2024 becomes 29.
        mSelDay = Math.min(day, monthDays());
        showSelectDate();
        invalidate();
    }

    public void previousMonth() {
        setDate(mSelYear, mSelMonth - 1, mSelDay);
    }

    public void nextMonth() {
        setDate(mSelYear, mSelMonth + 1, mSelDay);
    }

    private void showSelectDate() {
        if (tvDate != null) {
            tvDate.setText(String.format(Locale.CHINA, "%d年%d月%d日", mSelYear, mSelMonth + 1, mSelDay));
        }
        if (tvWeekDay != null) {
            // March 2024 starts in column 5 (Friday), so day 8 gives (5 + 7) % 7 = 5, which is
            // 星期五.
            tvWeekDay.setText(WEEK_DAYS[(firstColumn() + mSelDay - 1) % COLUMNS]);
        }
    }

    /**
     * The first day of the shown month.
     */
    private static Calendar monthStart(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar;
    }

    /**
     * Column of the month's first day: 0 for Sunday.
     */
    private int firstColumn() {
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so this gives 0 to 6.
        return monthStart(mSelYear, mSelMonth).get(Calendar.DAY_OF_WEEK) - 1;
    }

    private int monthDays() {
        return monthStart(mSelYear, mSelMonth).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float columnWidth = getWidth() / (float) COLUMNS;
        float rowHeight = getHeight() / (float) ROWS;
        Calendar today = Calendar.getInstance();
        boolean thisMonth = today.get(Calendar.YEAR) == mSelYear && today.get(Calendar.MONTH) == mSelMonth;
        int first = firstColumn();
        for (int day = 1; day <= monthDays(); day++) {
            int cell = first + day - 1;
            float x = (cell % COLUMNS + 0.5f) * columnWidth;
            // With first column 5, day 8 is cell 12, which is drawn at the centre of column 5 in
            // row 1.
            float y = (cell / COLUMNS + 0.5f) * rowHeight;
            int textColor = Color.rgb(33, 33, 33);
            if (day == mSelDay) {
                // The default leaves 2 px inside the smaller side of the cell.
                float radius = mCircleRadius > 0 ? mCircleRadius : Math.min(columnWidth, rowHeight) / 2 - 2;
                paint.setColor(Color.rgb(21, 101, 192));
                canvas.drawCircle(x, y, radius, paint);
                textColor = Color.WHITE;
            } else if (thisMonth && day == today.get(Calendar.DAY_OF_MONTH)) {
                textColor = Color.rgb(198, 40, 40);
            }
            paint.setColor(textColor);
            // Ascent is negative, so subtracting half of ascent + descent centres the glyphs
            // vertically on y.
            canvas.drawText(String.valueOf(day), x, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Returning true for the down event is what makes the view receive the matching up
                // event.
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
                    selectAt(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Selects the day drawn at (x, y); a cell outside the month does nothing.
     */
    private void selectAt(float x, float y) {
        int column = (int) (x / (getWidth() / (float) COLUMNS));
        int row = (int) (y / (getHeight() / (float) ROWS));
        // This is the inverse of onDraw's placement: with first column 5, a tap in row 1, column 4
        // gives 7 + 4 − 5 + 1 = 7.
        int day = row * COLUMNS + column - firstColumn() + 1;
        // A tap on the right or bottom edge gives column 7 or row 6, which can still compute a
        // valid-looking day, so both are checked.
        if (column >= COLUMNS || row >= ROWS || day < 1 || day > monthDays()) {
            return;
        }
        mSelDay = day;
        showSelectDate();
        invalidate();
        if (dateClick != null) {
            // Called after the text and redraw, so getSelectDate already returns the new day here.
            dateClick.onDateClick();
        }
    }
}
