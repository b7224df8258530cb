/*
 * Reads and writes boolean flags in one private SharedPreferences file through App.appContext, so
 * neither method can run before App.onCreate has set that context.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.welravex.enggermanvocs.App;

public class Prefs {
    public static boolean readBoolean(String key) {
        // An empty key reads as false, the same result as a key that was never written.
        if ( !Strings.isEmpty(key) ) {
            Context applicationContext = App.appContext;
            SharedPreferences sp = applicationContext.getSharedPreferences("TvnEngPortugueseVocsMyPrefs", Context.MODE_PRIVATE);
            return sp.getBoolean(key, false);
        } else {
            return false;
        }
    }

    public static void writeBoolean(String key, boolean value) {
        if ( !Strings.isEmpty(key) ) {
            Context applicationContext = App.appContext;
            SharedPreferences sp = applicationContext.getSharedPreferences("TvnEngPortugueseVocsMyPrefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(key, value);
            // apply updates the in-memory value at once and writes it to disk in the background.
            editor.apply();
        }
    }
}
