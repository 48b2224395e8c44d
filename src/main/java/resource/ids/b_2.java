package resource.ids;

import com.qb.ad.sdk.R;

/**
 * Theme attributes read by a_2: C the view's app:theme, s the theme overlay.
 */
public final class b_2 {
  public static final int C = R.attr.theme;

  public static final int s = R.attr.materialThemeOverlay;
}
