/*
 * Holds two int constants, viewIdFirst and viewIdSecond, and nothing else.
 */
package resource.ids;

public final class ViewIds {
  public static final int viewIdFirst = 0x7f090002;

  public static final int viewIdSecond = 0x7f09000f;
}
