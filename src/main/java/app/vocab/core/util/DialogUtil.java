/*
 * Shows the exit confirmation and forwards each button press, with its dialog, to the caller's
 * callback. The buttons also close the dialog, as AlertDialog buttons do.
 */
package app.vocab.core.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.welravex.enggermanvocs.R;

public class DialogUtil {
    /**
     * Neither method is called when the dialog is cancelled without a button, e.g. by back.
     */
    public interface DialogCallback {
        void onCancel(DialogInterface dialog);

        void onConfirm(DialogInterface dialog);
    }

    /**
     * Asks whether to leave the app. The callback decides what each answer does.
     */
    public static void showExitDialog(Activity activity, final DialogCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.exit_message)
                .setPositiveButton(R.string.exit_confirm, (dialog, which) -> callback.onConfirm(dialog))
                .setNegativeButton(R.string.exit_cancel, (dialog, which) -> callback.onCancel(dialog))
                .show();
    }
}
