package app.resources.styleable;

import com.qb.ad.sdk.R;

/**
 * Styleables read by index: BACK_ARROW_VIEW holds 0 arrow style, 1 colour, 2 stroke width.
 */
public final class StyleableAttrs {
    public static final int[] BACK_ARROW_VIEW = R.styleable.BackArrowView;
}
