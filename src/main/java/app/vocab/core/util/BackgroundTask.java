/*
 * A new thread polls App.categoriesLoaded every 100 ms. Once the flag is true, it posts one job to
 * the main thread, and that job fills the activity's chapter list from App.categories.
 */
package app.vocab.core.util;

import app.util.Threads;

import com.welravex.enggermanvocs.App;
import com.welravex.enggermanvocs.R;
import com.welravex.enggermanvocs.view.MainActivity;
import com.welravex.enggermanvocs.view.customview.CustomGroup;

/**
 * Waits off the main thread until App has loaded the chapters, then shows them on the home screen,
 * which may have opened before loading ended.
 */
public class BackgroundTask {
    public MainActivity activity;

    public BackgroundTask(MainActivity activity) {
        this.activity = activity;
    }

    public void execute() {
        Threads.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    // The loop has no limit: while loading does not end, the thread keeps
                    // sleeping.
                    while ( !App.categoriesLoaded ) {
                        Thread.sleep(100);
                    }
                } catch (InterruptedException ex) {
                    // An interrupt ends the wait without touching the screen.
                    return;
                }

                Threads.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomGroup customGroup = activity.findViewById(R.id.listCate);
                        // By the time the post runs, the activity may be closed or may lack the
                        // list, so both are checked before setItems.
                        if ( App.isActivityAlive(activity) && customGroup != null ) {
                            customGroup.setItems(App.categories);
                        }
                    }
                });
            }
        });
    }
}
