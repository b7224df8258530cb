/*
 * Exercises DetailActivity through the launch flow. It covers word rows, the fail toast when the
 * chapter or the data is missing, search by meaning, back handling and speech. Row texts come from
 * the RecyclerView's laid-out children, so only rows on screen count. Speech checks wait, because
 * the spoken text appears only after queued work runs.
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
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.welravex.enggermanvocs.model.Category;
import com.welravex.enggermanvocs.view.DetailActivity;
import com.welravex.enggermanvocs.view.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Open a chapter, search it, hear a word, go back.
 */
public class ChapterTest extends AppTestBase {
    /**
     * Collects one TextView's text per child row. As the Family assertions show, item_1 holds the
     * German word and item_2 the English meaning.
     */
    public static List<String> rows(DetailActivity activity, int textId) {
        RecyclerView list = activity.findViewById(R.id.rv_table_content);
        List<String> texts = new ArrayList<>();
        for ( int i = 0; i < list.getChildCount(); i++ ) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    public static String title(DetailActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_toolbar_title)).getText().toString();
    }

    @Test
    public void tappedChapterShowsItsWords() {
        MainActivity main = startHome();
        DetailActivity family = openChapter(0).get();
        // Opening a chapter makes the home screen slide the new screen in with slide_left.
        assertEquals(R.anim.slide_left, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
        assertEquals("Family", title(family));
        assertNotNull(family.toolbar.getNavigationIcon());
        assertEquals(List.of("father", "mother", "brother", "sister"), rows(family, R.id.tv_table_row_item_2));
        assertEquals(List.of("der Vater", "die Mutter", "der Bruder", "die Schwester"), rows(family, R.id.tv_table_row_item_1));
        RecyclerView list = family.findViewById(R.id.rv_table_content);
        // Only the last row gets bottom padding, 30% of ads_height truncated to whole pixels, e.g.
        // 150 px gives 45.
        int lastRowPadding = (int) (family.getResources().getDimensionPixelSize(R.dimen.ads_height) * 0.3);
        assertEquals(0, list.getChildAt(2).getPaddingBottom());
        assertEquals(lastRowPadding, list.getChildAt(3).getPaddingBottom());
        ImageView picture = list.getChildAt(0).findViewById(R.id.iv_voc_image);
        // The picture arrives after the row is bound, so the test waits for the drawable.
        waitUntil(() -> picture.getDrawable() != null);
        assertNotNull(picture.getDrawable());

        DetailActivity greetings = openChapter(2).get();
        assertEquals("Greetings", title(greetings));
        assertEquals(List.of("good day", "thank you", "goodbye"), rows(greetings, R.id.tv_table_row_item_2));
    }

    @Test
    public void chapterWithoutCategoryOrDataShowsTheFailToast() {
        waitUntil(() -> App.categoriesLoaded);
        // Without a CATEGORY_INFO_KEY extra, the screen shows data_init_fail and builds no
        // adapter.
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class).setup().get();
        assertEquals(activity.getString(R.string.data_init_fail), ShadowToast.getTextOfLatestToast());
        assertNull(activity.adapter);

        // With a category but no loaded sections, it fails the same way and shows a second toast.
        App.vocabSections = null;
        Intent family = new Intent().putExtra("CATEGORY_INFO_KEY", App.categories.get(0));
        DetailActivity noData = Robolectric.buildActivity(DetailActivity.class, family).setup().get();
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(noData.adapter);
    }

    @Test
    public void searchFiltersByMeaning() {
        MainActivity main = startHome();
        // The search action sits in the shared menu but is hidden on the home screen.
        assertFalse(main.toolbar.getMenu().findItem(R.id.action_search).isVisible());

        DetailActivity food = openChapter(1).get();
        SearchView search = (SearchView) food.toolbar.getMenu().findItem(R.id.action_search).getActionView();
        TextView noItem = food.findViewById(R.id.tv_no_item);
        // " CAFÉ" matches "café" because query and meanings are compared trimmed, accent-free and
        // without case. "cafe" finds the same row.
        search.setQuery(" CAFÉ", false);
        idleFor(0);
        assertEquals(List.of("café"), rows(food, R.id.tv_table_row_item_2));
        search.setQuery("cafe", false);
        idleFor(0);
        assertEquals(List.of("café"), rows(food, R.id.tv_table_row_item_2));

        // A query with no match empties the list and shows tv_no_item with the query in its text.
        search.setQuery("zebra", false);
        idleFor(0);
        assertEquals(0, food.adapter.getItemCount());
        assertEquals(View.VISIBLE, noItem.getVisibility());
        assertTrue(noItem.getText().toString().contains("zebra"));

        // Clearing the query restores all four words and hides the message.
        search.setQuery("", false);
        idleFor(0);
        assertEquals(4, rows(food, R.id.tv_table_row_item_2).size());
        assertEquals(View.GONE, noItem.getVisibility());
    }

    @Test
    public void backHidesTheKeyboardFirstThenSlidesOut() {
        startHome();
        DetailActivity activity = openChapter(0).get();
        // With the keyboard marked open, the first back press only closes it, and the screen stays
        // open.
        activity.keyboardVisible = true;
        activity.onBackPressed();
        assertFalse(activity.keyboardVisible);
        assertFalse(activity.isFinishing());

        // Tapping the toolbar's second child finishes the screen.
        activity.toolbar.getChildAt(1).performClick();
        assertTrue(activity.isFinishing());
        // Robolectric's Activity.onBackPressed finishes without the screen's own finish(), which a
        // device calls, so the slide-out is checked on finish() itself.
        activity.finish();
        assertEquals(R.anim.no_change, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_right, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    public static float speechRate() {
        // TextToSpeech keeps the rate in its private mParams bundle as an int percentage, so a
        // stored 40 reads as 0.4.
        Bundle params = ReflectionHelpers.getField(App.tts, "mParams");
        return params.getInt(TextToSpeech.Engine.KEY_PARAM_RATE) / 100f;
    }

    @Test
    public void tappedWordIsSpokenInGermanAlternatingTheRate() {
        startHome();
        TextView word = openChapter(0).get().findViewById(R.id.tv_table_row_item_1);
        // German is offered before init succeeds, so setting Locale.GERMANY takes effect.
        ShadowTextToSpeech.addLanguageAvailability(Locale.GERMANY);
        shadowOf(App.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(Locale.GERMANY, shadowOf(App.tts).getCurrentLanguage());

        // Three taps on the same word speak at 1, then 0.4, then 1 again: every second hearing is
        // slow.
        float[] rates = {1f, 0.4f, 1f};
        for ( int i = 0; i < rates.length; i++ ) {
            int spoken = i + 1;
            word.performClick();
            // Each utterance appears only after queued work runs, so the test waits for the spoken
            // count to reach the tap count.
            waitUntil(() -> shadowOf(App.tts).getSpokenTextList().size() == spoken);
            assertEquals("der Vater", shadowOf(App.tts).getLastSpokenText());
            assertEquals(rates[i], speechRate(), 0.001f);
        }

        // Underscores in the text become spaces, e.g. guten_Tag is spoken as guten Tag.
        App.speak("guten_Tag", 1f);
        waitUntil(() -> shadowOf(App.tts).getSpokenTextList().size() == 4);
        assertEquals("guten Tag", shadowOf(App.tts).getLastSpokenText());
    }

    /**
     * Taps the first German word and checks that the dialog explains why the word cannot be
     * spoken. It then presses the install button and returns the intent that button started.
     */
    public static Intent tapWordAndInstall(DetailActivity activity, String message) {
        activity.findViewById(R.id.tv_table_row_item_1).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void wordUnheardWhileTheEngineIsNotReadyTellsWhy() {
        startHome();
        DetailActivity activity = openChapter(0).get();

        // Before init completes, the engine counts as unavailable, and the button opens the
        // engine's store page.
        Intent store = tapWordAndInstall(activity, activity.getString(R.string.tts_unavailable));
        assertEquals("https://play.google.com/store/apps/details?id=com.google.android.tts", store.getDataString());

        // After a successful init with German not offered, the message names the missing language
        // and the button asks the engine to install data. Nothing is spoken either time.
        shadowOf(App.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        Intent install = tapWordAndInstall(activity, activity.getString(R.string.tts_language_unavailable));
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, install.getAction());
        assertTrue(shadowOf(App.tts).getSpokenTextList().isEmpty());
    }
}
