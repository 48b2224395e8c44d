/*
 * Stateless Android helpers for screen width, dp conversion and network checks. The one piece of
 * shared state is the last accepted click time, used by a synchronized 500 ms click debounce.
 */
package app.prefs

import android.content.Context
import android.net.ConnectivityManager
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowManager

object AppUtils {

    fun getScreenWidth(activity: Context): Int {
        val windowsManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        windowsManager.defaultDisplay.getMetrics(metrics)
        return metrics.widthPixels
    }

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int {
        // toInt truncates. For example, 3dp at density 1.5 gives 4.5, which is returned as 4.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()
    }

    private var lastClickTime: Long = 0

    @get:Synchronized
    val isFastClick: Boolean
        get() {
            val time = System.currentTimeMillis()
            // Only accepted clicks move lastClickTime, so the 500 ms window counts from the last
            // accepted click. After a click accepted at 1000, a read at 1400 is fast, while one at
            // 1500 is accepted and becomes the new base.
            return if (time - lastClickTime < 500) {
                true
            } else {
                lastClickTime = time
                false
            }
        }

    /**
     * Returns false for a null context, when there is no active network, or on any exception.
     */
    fun isNetworkAvailable(context: Context?): Boolean {
        if (context == null) return false
        return try {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork =
                connectivityManager.activeNetworkInfo
            activeNetwork?.isAvailable ?: false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
