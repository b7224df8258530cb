package com.welravex.enggermanvocs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.welravex.enggermanvocs.view.MainActivity;
import com.welravex.enggermanvocs.view.SplashScreenActivity;
import com.welravex.enggermanvocs.view.customview.CustomGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

/**
 * Starts the app under Robolectric as a launcher would and prints what the home screen shows.
 * Run it with: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() throws InterruptedException {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        while ( !App.categoriesLoaded ) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        MainActivity home = Robolectric.buildActivity(MainActivity.class, Shadows.shadowOf(splash).getNextStartedActivity()).setup().get();
        System.out.println("== " + ((TextView) home.findViewById(R.id.tv_toolbar_title)).getText());
        CustomGroup chapters = home.findViewById(R.id.listCate);
        for ( int i = 0; i < chapters.getChildCount(); i++ ) {
            System.out.println("  " + ((TextView) chapters.getChildAt(i)).getText());
        }
    }
}
