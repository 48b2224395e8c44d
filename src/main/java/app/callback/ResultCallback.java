/*
 * Delivers a request's outcome: a result string, or a failure message.
 */
package app.callback;

public interface ResultCallback<T> {
    /**
     * 成功回调
     */
    void onSuccess(String result);

    /**
     * 失败回调
     */
    void onFailure(String msg);
}
