/*
 * Static access to the app's default SharedPreferences, looked up through BaseApplication.instance
 * on each call. Reads without a default fall back to -1 for int and long, false for boolean and
 * null for string sets. Writes use apply, so memory updates at once and the disk write happens
 * later.
 */
package app.base.common.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zh.common.base.BaseApplication;

import java.util.Set;

/**
 * The app's preferences, one default file; a missing int or long reads as -1, a missing string as "".
 */
public class PrefsHelper {

    /**
     * BaseApplication.instance must be set before any call, or the lookup has no context.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.instance);
    }

    /**
     * Alias for getString.
     */
    public static String get(String key) {
        return getString(key);
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static int getInt(String key) {
        // A stored -1 cannot be told apart from a missing key.
        return getInt(key, -1);
    }

    public static int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static int getIntOrDefault(String key, int defaultValue) {
        // Same as getInt(key, defaultValue).
        return getInt(key, defaultValue);
    }

    public static long getLong(String key) {
        // A missing long also reads as -1.
        return prefs().getLong(key, -1);
    }

    public static boolean getBoolean(String key) {
        // A missing key reads as false.
        return prefs().getBoolean(key, false);
    }

    public static Set<String> getStringSet(String key) {
        // Returns null for a missing key, so callers must check before iterating.
        return prefs().getStringSet(key, null);
    }

    public static void put(String key, String value) {
        // apply does not report failure, and a read right after it already sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public static void put(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void put(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putString(String key, String value) {
        // Aliases below route to the typed put overloads.
        put(key, value);
    }

    public static void putInt(String key, int value) {
        put(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public static void putStringSet(String key, Set<String> value) {
        // A set stored here is read back by getStringSet.
        prefs().edit().putStringSet(key, value).apply();
    }
}
