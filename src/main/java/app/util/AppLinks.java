/*
 * Builds Play Store intents from a package id and starts them from the given activity. The two
 * speech handlers each show a one-button dialog, and that button starts an install intent.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.speech.tts.TextToSpeech;

import com.welravex.enggermanvocs.R;

/**
 * Store pages, sharing, and the messages that tell why a word cannot be spoken.
 */
public class AppLinks {
    /**
     * Prefix that takes a package id to form a details page, either the app's own or TTS_ENGINE.
     */
    public static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";
    public static final String PUBLISHER_PAGE = "https://play.google.com/store/apps/developer?id=Welravex";
    public static final String TTS_ENGINE = "com.google.android.tts";

    public static void openStorePage(Activity activity) {
        openUrl(activity, STORE_PAGE + activity.getPackageName());
    }

    public static void openOtherApps(Activity activity) {
        openUrl(activity, PUBLISHER_PAGE);
    }

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text is the same details URL that openStorePage opens.
        intent.putExtra(Intent.EXTRA_TEXT, STORE_PAGE + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.menu_share_app)));
    }

    public static void onTtsUnavailable(Activity activity) {
        // Used when the engine is missing or not ready: the button opens the store page of
        // TTS_ENGINE.
        showInstallMessage(activity, R.string.tts_unavailable, new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE + TTS_ENGINE)));
    }

    public static void onTtsLanguageUnavailable(Activity activity) {
        // Used when the engine runs but lacks the voice data: the button asks the engine to
        // install its data.
        showInstallMessage(activity, R.string.tts_language_unavailable, new Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA));
    }

    private static void openUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Only a positive button is set, so declining means cancelling the dialog, which starts
     * nothing.
     */
    private static void showInstallMessage(Activity activity, int messageId, Intent installIntent) {
        new AlertDialog.Builder(activity)
                .setMessage(messageId)
                .setPositiveButton(R.string.tts_install, (dialog, which) -> activity.startActivity(installIntent))
                .show();
    }
}
