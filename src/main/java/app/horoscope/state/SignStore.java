/*
 * Holds the selected sign in one static field shared by every caller; the fortune fragments read
 * it for cache keys and requests.
 */
package app.horoscope.state;

/**
 * 维护当前选中的星座（纯逻辑管理类，不依赖任何 UI 组件）。
 */
public final class SignStore {
    public static final SignStore INSTANCE = new SignStore();

    private SignStore() {}

    /** 当前选中的星座名称 */
    private static String currentSign = "水瓶座"; // 默认星座

    public final String getCurrentSign() {
        return currentSign;
    }

    public final void setCurrentSign(String sign) {
        currentSign = sign;
    }
}
