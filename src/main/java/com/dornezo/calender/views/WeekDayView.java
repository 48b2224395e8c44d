/*
 * Draws seven single-character weekday names, each centred in an equal column across the view's
 * width, starting on Sunday. This lines up with MonthDateView's columns when both views are
 * equally wide. The text is grey and 14 sp unless setmWeekSize changes it.
 */
package com.dornezo.calender.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * The weekday names above MonthDateView's grid, in its order: Sunday first.
 */
public class WeekDayView extends View {
    private static final String[] NAMES = {"日", "一", "二", "三", "四", "五", "六"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WeekDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.rgb(117, 117, 117));
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    /**
     * The names' text size, in pixels.
     */
    public void setmWeekSize(int size) {
        // Takes raw pixels, not sp as in the constructor, so callers must scale for density
        // themselves.
        paint.setTextSize(size);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float columnWidth = getWidth() / (float) NAMES.length;
        // One baseline serves every name; ascent is negative, so this centres the glyphs on half
        // the height.
        float y = getHeight() / 2f - (paint.ascent() + paint.descent()) / 2;
        for (int i = 0; i < NAMES.length; i++) {
            canvas.drawText(NAMES[i], (i + 0.5f) * columnWidth, y, paint);
        }
    }
}
