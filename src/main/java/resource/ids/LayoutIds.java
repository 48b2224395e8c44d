/*
 * Holds a single int constant, layoutId, and nothing else.
 */
package resource.ids;

public final class LayoutIds {
  public static final int layoutId = 0x7f0c0000;
}
