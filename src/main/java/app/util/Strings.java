/*
 * Text helpers for matching and for asset paths. normalize gives an accent-free, trimmed form, and
 * image paths are built from normalized, lower-cased names.
 */
package app.util;

import java.text.Normalizer;
import java.util.Locale;

public class Strings {
    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * Drops accents and trims, e.g. " Café " becomes "Cafe". Case is left to the caller.
     */
    public static String normalize(String str) {
        if ( isEmpty(str) ) {
            return "";
        }
        // NFD splits é into e plus a combining mark, and \p{M} then removes that mark. Null or
        // empty input has already returned "".
        return Normalizer.normalize(str, Normalizer.Form.NFD).replaceAll("\\p{M}", "").trim();
    }

    /**
     * The picture of a word lies under its chapter, named after its meaning, e.g. "good day" in
     * "Greetings" is file:///android_asset/image/greetings/good_day.png.
     */
    public static String buildImagePath(String meaning, String chapterTitle) {
        return "file:///android_asset/image/" + toFileName(chapterTitle) + "/" + toFileName(meaning) + ".png";
    }

    private static String toFileName(String str) {
        // Each run of characters outside a-z and 0-9 becomes one underscore, e.g. "Food and Drink"
        // gives "food_and_drink".
        return normalize(str).toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "_");
    }
}
