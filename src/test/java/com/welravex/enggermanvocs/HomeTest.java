/*
 * Covers the splash-to-home path and the home screen. The splash waits for the data and starts the
 * home screen only while the splash is still alive. The home screen fills its chapter list even
 * when the data arrives after it opened. Back asks for confirmation before the app closes and
 * shuts the speech engine down.
 */
package com.welravex.enggermanvocs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.welravex.enggermanvocs.model.Category;
import com.welravex.enggermanvocs.view.MainActivity;
import com.welravex.enggermanvocs.view.SplashScreenActivity;
import com.welravex.enggermanvocs.view.customview.CustomGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Start, browse the chapters, leave.
 */
public class HomeTest extends AppTestBase {
    /**
     * Titles of the chapter rows, in the order CustomGroup lists them.
     */
    public static List<String> rows(MainActivity activity) {
        CustomGroup chapters = activity.findViewById(R.id.listCate);
        List<String> titles = new ArrayList<>();
        for ( int i = 0; i < chapters.getChildCount(); i++ ) {
            titles.add(((TextView) chapters.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    @Test
    public void splashWaitsForTheDataThenOpensTheChapters() {
        // A font scale of 1.5 is set before launch, yet the screens report 1, so the app replaces
        // the system scale.
        RuntimeEnvironment.setFontScale(1.5f);
        MainActivity activity = startHome();

        // After handing over, the splash finishes and slides out with slide_right.
        assertTrue(splash.get().isFinishing());
        assertEquals(R.anim.slide_right, shadowOf(splash.get()).getPendingTransitionExitAnimationResourceId());
        // The data has three sections, and each category's index is its position, e.g. Food and
        // Drink at 1.
        assertEquals(3, App.vocabSections.size());
        Category food = App.categories.get(1);
        assertEquals(1, food.getIndex());
        assertEquals("Food and Drink", food.getTitle());
        assertEquals(1f, activity.getResources().getConfiguration().fontScale, 0f);

        assertEquals("Chapters", ((TextView) activity.findViewById(R.id.tv_toolbar_title)).getText().toString());
        assertEquals(List.of("Family", "Food and Drink", "Greetings"), rows(activity));

        // Set again before opening a chapter, to check that the word screen also keeps scale 1.
        RuntimeEnvironment.setFontScale(1.5f);
        assertEquals(1f, openChapter(0).get().getResources().getConfiguration().fontScale, 0f);
    }

    @Test
    public void splashLeftBeforeTheDataIsReadyOpensNothing() {
        waitUntil(() -> App.categoriesLoaded);
        // Forces the not-loaded state so that the splash keeps waiting.
        App.categoriesLoaded = false;
        splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        idleFor(1000);
        // The splash is destroyed while it waits, so marking the data loaded afterwards must start
        // nothing.
        splash.pause().stop().destroy();

        App.categoriesLoaded = true;
        idleFor(1000);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void chaptersLoadedAfterTheHomeScreenOpenedAreShown() {
        waitUntil(() -> App.categoriesLoaded);
        List<Category> loaded = App.categories;
        // The categories are swapped for an empty list and marked unloaded, so the home screen
        // opens with no rows.
        App.categories = new ArrayList<>();
        App.categoriesLoaded = false;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0, rows(activity).size());

        // Restoring both lets BackgroundTask's 100 ms poll fill the list from its own thread,
        // which is why the test uses waitUntil.
        App.categories = loaded;
        App.categoriesLoaded = true;
        waitUntil(() -> rows(activity).size() == 3);
        assertEquals(List.of("Family", "Food and Drink", "Greetings"), rows(activity));
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity activity = startHome();

        // Back shows the exit dialog. The negative button only closes the dialog and keeps the
        // speech engine.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleFor(0);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertNotNull(App.tts);

        // The positive button finishes the screen and shuts the engine down, which leaves App.tts
        // null.
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertTrue(activity.isFinishing());
        assertNull(App.tts);
    }
}
