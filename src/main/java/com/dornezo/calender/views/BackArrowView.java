/*
 * Draws a back-arrow or cross glyph as a stroked path, centered in the view and rotated 45
 * degrees. Color, stroke width and style come from XML attributes at construction. onSizeChanged
 * derives the glyph size and horizontal shift from the smaller side, and onDraw uses them, so
 * drawing relies on a size having been assigned first.
 */
package com.dornezo.calender.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import app.resources.styleable.StyleableAttrs;

import com.qb.ad.sdk.R;

public class BackArrowView extends View {
    private Paint paint;
    private int color;
    private float strokeWidth;
    private int arrowStyle;
    private float offsetX;
    private Path path;
    private float arrowSize;
    private int viewWidth;
    private int viewHeight;


    public BackArrowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackArrowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context, attrs, defStyleAttr);
    }
    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 2 dp at density 2.625
     * gives 5.25 + 0.5 = 5.75, so 5 px.
     */
    public static int dpToPx(Context context, float f) {
        return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }
    /**
     * Falls back to 100 px when the parent gives no exact size, capped by the spec size under
     * AT_MOST.
     */
    private int measureSize(int measureSpec) {
        int size;
        int mode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            size = specSize;
        } else if (mode == MeasureSpec.AT_MOST) {
            size = Math.min(100, specSize);
        } else {
            size = 100;
        }
        return size;
    }
    /**
     * Attributes must be read before the paint is built, because the paint copies color and
     * strokeWidth.
     */
    private void initPaint(Context context, AttributeSet attrs, int defStyleAttr) {
        readAttributes(context, attrs, defStyleAttr);

        paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Defaults are opaque black, a 2 dp stroke and style 1; recycle returns the TypedArray to
        // the framework's pool.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.BACK_ARROW_VIEW, defStyleAttr, 0);
        // attribute indices: 1 = color, 2 = stroke width, 0 = arrow style
        color = typedArray.getColor(R.styleable.BackArrowView_arrowColor,
                Color.argb(255, 0, 0, 0));
        strokeWidth = typedArray.getDimension(R.styleable.BackArrowView_arrowStrokeWidth,
                dpToPx(context, 2));
        arrowStyle = typedArray.getInt(R.styleable.BackArrowView_arrowStyle, 1);

        typedArray.recycle();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The origin is shifted left of center by offsetX; heights use integer division, so an odd
        // height drops the half pixel.
        canvas.translate(viewWidth / 2f - offsetX, viewHeight / 2);
        // The rotation turns the style-2 arms, which run up and right from the origin, into a "<"
        // whose vertex is at the origin, and the style-1 plus into an X.
        canvas.rotate(45f);

        // The path is created once and reset on each draw, so no Path is allocated per frame.
        if (path == null) {
            path = new Path();
        }

        path.reset();
        // style 1: four strokes from the center; otherwise: two strokes forming the arrow head
        if (arrowStyle == 1) {
            // Each arm is arrowSize / 1.5, e.g. 25.2 / 1.5 = 16.8 px.
            path.lineTo(0f, -arrowSize / 1.5f);
            path.moveTo(0f, 0f);
            path.lineTo(0f, arrowSize / 1.5f);
            path.moveTo(0f, 0f);
            path.lineTo(arrowSize / 1.5f, 0f);
            path.moveTo(0f, 0f);
            path.lineTo(-arrowSize / 1.5f, 0f);
        } else {
            path.lineTo(0f, -arrowSize);
            path.moveTo(0f, 0f);
            path.lineTo(arrowSize, 0f);
        }
        path.close();

        canvas.drawPath(path, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureSize(widthMeasureSpec), measureSize(heightMeasureSpec));
    }

    /**
     * For w = 100, h = 80 with style 1: viewSize 80, offsetX = 40 / 3 ≈ 13.3 and arrowSize = 40 *
     * 0.63 = 25.2.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;
        int viewSize = Math.min(w, h);
        float offsetFactor;
        // For a style other than 1 or 2, offsetX is left unchanged, which is 0 until a size change
        // sets it.
        if (arrowStyle == 1) {
            offsetFactor = 3f;
            offsetX = viewSize / 2f / offsetFactor;
        } else if (arrowStyle == 2) {
            offsetFactor = 4f;
            offsetX = viewSize / 2f / offsetFactor;
        }

        arrowSize = viewSize / 2f * 0.63f;
    }

    /**
     * Updates the paint directly, since it was built with the old color, then schedules a redraw
     * on the next animation frame.
     */
    public void setmColor(int mColor) {
        this.color = mColor;
        paint.setColor(mColor);
        postInvalidateOnAnimation();
    }

}
