/*
 * Wraps the app's private preferences file named by Constants.USERPREFERENCE for string reads and
 * writes.
 */
package com.cyverix.dwbi.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceManager {

    private final SharedPreferences preferences;

    private SharedPreferenceManager(Context context) {
        preferences = context.getSharedPreferences(Constants.USERPREFERENCE, Context.MODE_PRIVATE);
    }

    public static SharedPreferenceManager getInstance(Context context) {
        // Returns a new wrapper on every call. The platform hands back the same preferences object
        // for the same file name, so all instances see each other's writes.
        return new SharedPreferenceManager(context);
    }

    public void savePreference(String key, String value) {
        // commit writes to disk on the calling thread before returning; its success flag is
        // ignored.
        preferences.edit().putString(key, value).commit();
    }

    public String getPreference(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }
}
