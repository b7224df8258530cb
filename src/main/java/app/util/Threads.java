/*
 * Runs work on a new plain thread or posts it to one shared main-thread Handler. Delayed posts
 * carry a token so that cancel can drop them as a group.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import androidx.core.os.HandlerCompat;

public class Threads {
    /**
     * Bound to the main looper, so posted work runs on the UI thread in post order.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runInBackground(Runnable runnable) {
        new Thread(runnable).start();
    }

    public static void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis, Object token) {
        // HandlerCompat attaches the token even on API levels whose Handler lacks the token
        // overload.
        HandlerCompat.postDelayed(mainHandler, runnable, token, delayMillis);
    }

    /**
     * Removes what postDelayed queued under this token and has not run yet.
     */
    public static void cancel(Object token) {
        mainHandler.removeCallbacksAndMessages(token);
    }
}
