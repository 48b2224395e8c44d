package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsHelper {
    public static final Companion Companion = new Companion();
    /**
     * volatile lets the unlocked check in obtain see a fully built instance.
     */
    private static volatile PrefsHelper instance;
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;

    private PrefsHelper(Context context) {
        // With a null context both fields stay null, so getters return false or "" and puts do
        // nothing. The instance is built once, so this lasts for the life of the process.
        if (context != null) {
            SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("sp_name", Context.MODE_PRIVATE);
            this.prefs = sharedPreferences;
            SharedPreferences.Editor edit = this.prefs.edit();
            this.editor = edit;
        }
    }

    public static final PrefsHelper getInstance() {
        return instance;
    }

    public static final void setInstance(PrefsHelper prefsHelper) {
        instance = prefsHelper;
    }

    public final boolean getBoolean(String str) {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences != null) {
            return sharedPreferences.getBoolean(str, false);
        }
        return false;
    }

    public final String getString(String str) {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences != null) {
            return sharedPreferences.getString(str, "");
        }
        return "";
    }

    public final void putBoolean(String str, boolean z) {
        SharedPreferences.Editor editor2 = this.editor;
        if (editor2 != null) {
            editor2.putBoolean(str, z);
            SharedPreferences.Editor editor3 = this.editor;
            // commit writes synchronously on the calling thread, and its result is ignored.
            editor3.commit();
        }
    }

    public final void putString(String str, String str2) {
        SharedPreferences.Editor editor2 = this.editor;
        if (editor2 != null) {
            editor2.putString(str, str2);
            SharedPreferences.Editor editor3 = this.editor;
            // commit writes synchronously on the calling thread, and its result is ignored.
            editor3.commit();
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
            // Only the first caller's context is used, and later contexts are ignored.
            return PrefsHelper.getInstance();
        }
    }
}
