/*
 * Every test builds screens through startHome and openChapter, which replay the real intents the
 * previous screen started. Tests pump the paused main looper with idleFor and waitUntil, so posted
 * and delayed work actually runs.
 */
package com.welravex.enggermanvocs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.welravex.enggermanvocs.view.DetailActivity;
import com.welravex.enggermanvocs.view.MainActivity;
import com.welravex.enggermanvocs.view.SplashScreenActivity;
import com.welravex.enggermanvocs.view.customview.CustomGroup;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as a user does, from the launcher. App keeps its state in static fields, which
 * here outlive one test's Application, so each test ends by clearing them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Kept so that tests can inspect the splash after it hands over, and so that openChapter can
     * tap rows on the home screen.
     */
    public ActivityController<SplashScreenActivity> splash;
    public ActivityController<MainActivity> home;

    @After
    public void resetAppState() {
        // Loading is awaited first, so a load still running cannot refill the fields after they
        // are cleared. bannerAdTurn returns to 0 so that banner order starts fresh, and the shared
        // speech engine is shut down.
        waitUntil(() -> App.categoriesLoaded);
        App.categories.clear();
        App.vocabSections = null;
        App.categoriesLoaded = false;
        App.bannerAdTurn = 0;
        App.shutdownTts();
    }

    public static void waitUntil(BooleanSupplier condition) {
        // Up to 200 rounds of 25 ms, about five seconds. On timeout it returns without failing,
        // and the caller's next assertions report the problem.
        for ( int i = 0; i < 200 && !condition.getAsBoolean(); i++ ) {
            idleFor(0);
            try {
                Thread.sleep(25);
            } catch (InterruptedException ex) {
                throw new AssertionError(ex);
            }
        }
        // One more pass runs main-thread work that became due after the last check.
        idleFor(0);
    }

    public static void idleFor(int millis) {
        // Advances the main looper's clock by the given time and runs what falls due. A value of 0
        // runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public MainActivity startHome() {
        splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        waitUntil(() -> App.categoriesLoaded);
        // One second of main-looper time lets the splash start the home screen, whose intent is
        // then replayed here.
        idleFor(1000);
        home = Robolectric.buildActivity(MainActivity.class, shadowOf(splash.get()).getNextStartedActivity()).setup();
        return home.get();
    }

    /**
     * Taps the chapter row and starts the screen that the tap asked for.
     */
    public ActivityController<DetailActivity> openChapter(int row) {
        CustomGroup chapters = home.get().findViewById(R.id.listCate);
        // The click only records the start request, so the intent is taken and the screen is built
        // here.
        chapters.getChildAt(row).performClick();
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        return Robolectric.buildActivity(DetailActivity.class, next).setup();
    }
}
