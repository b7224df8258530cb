/*
 * Reads a whole asset file through App.appContext into a UTF-8 string, sizing the buffer from
 * available().
 */
package app.util;

import android.content.Context;

import com.welravex.enggermanvocs.App;

import java.io.InputStream;

public class AssetReader {
    public static String readAsset(String fileName) {
        String jsonString = null;

        // An empty name gives an empty string, while any read error prints its trace and gives
        // null, so callers get two different results.
        if ( !Strings.isEmpty(fileName)) {
            try {
                Context ctx = App.appContext;
                InputStream is = ctx.getAssets().open(fileName);
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                jsonString = new String(buffer, "UTF-8");
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        } else {
            return "";
        }
        return jsonString;
    }
}
