/*
 * Static helpers that write, read and remove string values in the app's default shared
 * preferences, so callers using the same key share one stored entry.
 */
package talneVik.sharedPref;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class SharedPreference {

    // write the data in the Shared Preferences
    public static void setDefaults(Activity activity, String key, String value) {
        // Write failures, including a null activity, are only logged, so the caller gets no sign
        // that the value was not saved.
        try {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            editor.putString(key, value);
            // apply() writes to disk in the background, while a getDefaults call made right
            // afterwards already sees the new value.
            editor.apply();
        } catch (NullPointerException e) {
            Log.e("SharedPreference ", "NullPointerException " + e.getMessage());
        } catch (Exception e) {
            Log.e("SharedPreference ", "Exception " + e.getMessage());
        }
    }

    //read the data from SharedPreference
    public static String getDefaults(Context context, String key) {
        // A missing key yields the empty string rather than null. Unlike setDefaults, a null
        // context is not caught here.
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getString(key, "");
    }

    //remove the data from shared preference
    public static void removeDefaults(String key, Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.remove(key);
        editor.apply();
    }

}
