/*
 * Wraps one process-wide SharedPreferences file for reading and writing string and boolean values.
 * The Companion's obtain builds the single instance on its first call and returns that same one
 * afterwards, so only the context passed on that first call counts. If that context was null, no
 * preferences are opened: reads then return "" or false and writes do nothing for the life of the
 * process.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsHelper {
    public static final Companion Companion = new Companion();
    /**
     * Volatile so that a thread reading outside the lock sees a fully built instance once obtain
     * publishes it.
     */
    private static volatile PrefsHelper instance;
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;

    private PrefsHelper(Context context) {
        if (context != null) {
            this.prefs = context.getApplicationContext().getSharedPreferences("sp_name", Context.MODE_PRIVATE);
            this.editor = this.prefs.edit();
        }
    }

    public static final PrefsHelper getInstance() {
        return instance;
    }

    public static final void setInstance(PrefsHelper prefsHelper) {
        instance = prefsHelper;
    }

    public final boolean getBoolean(String key) {
        if (this.prefs != null) {
            return this.prefs.getBoolean(key, false);
        }
        return false;
    }

    public final String getString(String key) {
        if (this.prefs != null) {
            return this.prefs.getString(key, "");
        }
        return "";
    }

    public final void putBoolean(String key, boolean value) {
        if (this.editor != null) {
            this.editor.putBoolean(key, value);
            // commit writes synchronously before returning, so a read right after this call sees
            // the new value.
            this.editor.commit();
        }
    }

    public final void putString(String key, String value) {
        if (this.editor != null) {
            this.editor.putString(key, value);
            // Each put commits at once, so two puts in a row make two separate writes.
            this.editor.commit();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        // Lazily creates the shared instance with double-checked locking
        public final PrefsHelper obtain(Context context) {
            if (PrefsHelper.getInstance() == null) {
                synchronized (PrefsHelper.class) {
                    if (PrefsHelper.getInstance() == null) {
                        PrefsHelper.setInstance(new PrefsHelper(context));
                    }
                }
            }
            return PrefsHelper.getInstance();
        }
    }
}
