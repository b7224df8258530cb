/*
 * Applies a slide animation to one side of an activity transition and leaves the other side
 * unchanged, doing nothing when App.isActivityAlive rejects the activity.
 */
package app.util;

import android.app.Activity;

import com.welravex.enggermanvocs.App;
import com.welravex.enggermanvocs.R;

public class ActivityTransitions {
    public static void slideOutRight(Activity activity) {
        if ( App.isActivityAlive(activity) ) {
            activity.overridePendingTransition( R.anim.no_change, R.anim.slide_right );
        }
    }

    public static void slideOutLeft(Activity activity) {
        if ( App.isActivityAlive(activity) ) {
            activity.overridePendingTransition( R.anim.slide_left, R.anim.no_change );
        }
    }
}
