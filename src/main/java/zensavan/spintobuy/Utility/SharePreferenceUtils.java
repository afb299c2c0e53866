/*
 * A single shared instance reads and writes one private preferences file, fetched on every call
 * through SignUpActivity.getContext(), so that context must exist before any use. Reads fall back
 * to an empty string for strings without a default and to 0 for ints when a key is absent. Writes
 * use apply, which updates the in-memory values at once and saves to disk in the background.
 */
package zensavan.spintobuy.Utility;

import android.content.Context;
import android.content.SharedPreferences;

import zensavan.spintobuy.login.SignUpActivity;

/** The app's preferences, looked up on each use from the launcher's context. */
public class SharePreferenceUtils {

    private static final String PREFS_NAME = "spintobuy_prefs";
    private static final SharePreferenceUtils instance = new SharePreferenceUtils();

    public static SharePreferenceUtils getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return SignUpActivity.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return prefs().getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public int getInteger(String key) {
        return prefs().getInt(key, 0);
    }

    public void saveString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void saveInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    /**
     * Removes every key in the file, including the language choice that AppUtilits saves under
     * Constant.LANGUAGE.
     */
    public void clear() {
        prefs().edit().clear().apply();
    }
}
