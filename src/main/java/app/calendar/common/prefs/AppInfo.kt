/*
 * Reads this app's display label and versionName from the PackageManager through the given
 * context; the version can be null.
 */
package app.calendar.common.prefs

import android.content.Context

object AppInfo {
    /** The application's label. */
    fun getAppName(context: Context): String = context.applicationInfo.loadLabel(context.packageManager).toString()

    /** The package's versionName. */
    fun getVersionName(context: Context): String? = context.packageManager.getPackageInfo(context.packageName, 0).versionName
}
