/*
 * Wraps a context in the theme overlay that a view's attributes ask for. wrap first reads the
 * single attribute in MATERIAL_THEME_OVERLAY_ATTR, looking at the attribute set, then the default
 * style attribute and style resource. If that yields a theme the context does not already use, it
 * builds a ContextThemeWrapper with it. It then forces android:theme on top, or the second
 * attribute when android:theme is unset. Otherwise the context is returned unchanged.
 */
package com.google.android.material.theme.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import resource.ids.b_2;

public class a_2 {

  /**
   * Order matters: obtainAndroidThemeOverlayId reads index 0 as android:theme and index 1 as the
   * fallback.
   */
  private static final int[] ANDROID_THEME_OVERLAY_ATTRS = new int[]{android.R.attr.theme, b_2.C};
  private static final int[] MATERIAL_THEME_OVERLAY_ATTR = new int[]{b_2.s};

  /**
   * Reads only the attribute set, with no default style. Example: android:theme set returns its
   * id; android:theme unset returns the id at index 1; both unset returns 0.
   */
  private static int obtainAndroidThemeOverlayId(Context context, AttributeSet attributeSet) {
    TypedArray typedArray = context.obtainStyledAttributes(attributeSet, ANDROID_THEME_OVERLAY_ATTRS);
    int themeResId = typedArray.getResourceId(0, 0);
    int id = typedArray.getResourceId(1, 0);
    typedArray.recycle();
    return themeResId == 0 ? id : themeResId;
  }

  private static int obtainMaterialThemeOverlayId(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    TypedArray typedArray = context.obtainStyledAttributes(attrs, MATERIAL_THEME_OVERLAY_ATTR, defStyleAttr, defStyleRes);
    // The parameter is reused to hold the result, where 0 means neither attrs nor the default
    // style supplied an overlay.
    defStyleAttr = typedArray.getResourceId(0, 0);
    typedArray.recycle();
    return defStyleAttr;
  }

  public static Context wrap(Context context, AttributeSet attrs,
      int defStyleAttr, int defStyleRes) {
    int themeOverlayStyleId = obtainMaterialThemeOverlayId(context, attrs, defStyleAttr, defStyleRes);
    // The context already carries this overlay when it is a wrapper with the same theme
    boolean contextHasOverlay = context instanceof ContextThemeWrapper
        && ((ContextThemeWrapper) context).getThemeResId() == themeOverlayStyleId;

    if (themeOverlayStyleId == 0 || contextHasOverlay){
      return context;
    }
    // Built on the incoming context, so the new theme starts as a copy of that context's theme
    // with the overlay applied on top.
    ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, themeOverlayStyleId);
    int id = obtainAndroidThemeOverlayId(context, attrs);
    if (id != 0){
      // With force true, these attribute values replace any the overlay has already set.
      contextThemeWrapper.getTheme().applyStyle(id, true);
    }
    return contextThemeWrapper;
  }
}
