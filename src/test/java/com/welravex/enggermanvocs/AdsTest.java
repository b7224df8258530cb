/*
 * Drives the ad and purchase paths of MainActivity and DetailActivity through the real launch
 * flow. It reads their public fields to see which ad network comes next, whether an interstitial
 * is pending and whether ads were removed. It also checks the store, share and publisher links of
 * the options menu.
 */
package com.welravex.enggermanvocs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welravex.enggermanvocs.model.Category;
import com.welravex.enggermanvocs.view.DetailActivity;
import com.welravex.enggermanvocs.view.MainActivity;

import c.a.a.a.c_2;
import c.a.a.a.g;
import c.a.a.a.j;

import app.util.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Interstitials, banners, the remove-ads purchase, menu links.
 */
public class AdsTest extends AppTestBase {
    /**
     * Takes the next intent the activity started, requires that it targets DetailActivity, and
     * returns the category carried under CATEGORY_INFO_KEY. Each call consumes one started intent.
     */
    public static Category openedCategory(MainActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        return next.getParcelableExtra("CATEGORY_INFO_KEY");
    }

    @Test
    public void everySecondOpenTriesAnInterstitialAlternatingTheNetworks() {
        MainActivity activity = startHome();
        // One second of main-looper time lets the first interstitial loads settle. Here one
        // network's load fails, as logged under the MainActivity tag.
        idleFor(1000);
        assertTrue(ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(log -> log.msg.startsWith("Facebook Interstitial ad failed to load")));

        // Expected state after each of four opens of row 1. Odd opens leave an ad pending, and
        // even opens clear it and flip adShowCount. So adShowCount reads 0, 1, 1, 0, and the
        // network tried first changes every second attempt.
        boolean[] pending = {true, false, true, false};
        int[] nextFirst = {0, 1, 1, 0};
        for ( int i = 0; i < pending.length; i++ ) {
            ((ViewGroup) activity.findViewById(R.id.listCate)).getChildAt(1).performClick();
            assertEquals("Food and Drink", openedCategory(activity).getTitle());
            assertEquals(pending[i], activity.adPending);
            assertEquals(nextFirst[i], activity.adShowCount);
        }

        // A category with index -1 bypasses the ad count: it opens directly and adPending stays
        // false.
        Category unlisted = new Category();
        unlisted.setIndex(-1);
        activity.openAfterAd(DetailActivity.class, unlisted);
        assertEquals(-1, openedCategory(activity).getIndex());
        assertFalse(activity.adPending);

        // When ads are removed before the screen is built, neither the interstitial nor the
        // billing client is created, and chapters open directly.
        App.adsRemoved = true;
        MainActivity adFree = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(adFree.admobInterstitial);
        assertNull(adFree.billingClient);
        adFree.openAfterAd(DetailActivity.class, App.categories.get(2));
        assertEquals("Greetings", openedCategory(adFree).getTitle());
        assertFalse(adFree.adPending);
    }

    @Test
    public void wordListsAlternateTheBanners() {
        startHome();
        // The first word list shows the standard banner, hides the container, and moves
        // bannerAdTurn to 1.
        DetailActivity admob = openChapter(0).get();
        assertEquals(View.VISIBLE, admob.findViewById(R.id.adview_banner).getVisibility());
        assertEquals(View.GONE, admob.findViewById(R.id.banner_container).getVisibility());
        assertEquals(1, App.bannerAdTurn);

        // The second list takes the other turn: the container holds a com.facebook.ads.AdView and
        // the turn returns to 0.
        ActivityController<DetailActivity> facebook = openChapter(0);
        LinearLayout container = facebook.get().findViewById(R.id.banner_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertTrue(container.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertEquals(0, App.bannerAdTurn);
        // After one second, this screen has switched to the standard banner and hidden the
        // container.
        idleFor(1000);
        assertEquals(View.VISIBLE, facebook.get().findViewById(R.id.adview_banner).getVisibility());
        assertEquals(View.GONE, container.getVisibility());

        // Once ads are removed, a pause and resume drops both banner views.
        App.adsRemoved = true;
        facebook.pause().resume();
        assertNull(facebook.get().bannerAdView);
        assertNull(facebook.get().facebookBannerAdView);
    }

    @Test
    public void removeAdsPurchase() {
        MainActivity activity = startHome();
        // Starting the app writes IS_REMOVED_ADS into the preferences file, and it stays false
        // until a purchase succeeds.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("TvnEngPortugueseVocsMyPrefs", 0).contains("IS_REMOVED_ADS"));
        assertFalse(Prefs.readBoolean("IS_REMOVED_ADS"));
        assertEquals("remove_ads", activity.removeAdsProduct.b());

        // A menu tap without an approved purchase ends as cancelled and changes nothing.
        shadowOf(activity).clickMenuItem(R.id.opt_menu_remove_ads);
        idleFor(0);
        assertEquals(activity.getString(R.string.billing_cancelled), ShadowToast.getTextOfLatestToast());
        assertFalse(App.adsRemoved);
        // Calling the purchase listener with code 6 shows the billing_error toast.
        activity.purchaseListener.a(new g(6, "Error"), null);
        assertEquals(activity.getString(R.string.billing_error), ShadowToast.getTextOfLatestToast());
        // A token the billing side does not know is refused with a toast, and ads stay on.
        activity.acknowledgePurchase("not-a-purchase");
        idleFor(0);
        assertEquals("Unknown purchase token", ShadowToast.getTextOfLatestToast());
        assertFalse(App.adsRemoved);

        // After c_2.approveNextPurchase, the same tap succeeds. The flag is set in App and in
        // preferences, the menu item is disabled, and both interstitials are dropped.
        c_2.approveNextPurchase();
        shadowOf(activity).clickMenuItem(R.id.opt_menu_remove_ads);
        idleFor(0);
        assertEquals(activity.getString(R.string.billing_success), ShadowToast.getTextOfLatestToast());
        assertTrue(App.adsRemoved);
        assertTrue(Prefs.readBoolean("IS_REMOVED_ADS"));
        assertFalse(activity.toolbar.getMenu().findItem(R.id.opt_menu_remove_ads).isEnabled());
        assertNull(activity.admobInterstitial);
        assertNull(activity.facebookInterstitial);

        // Simulates a restart. With the in-memory state cleared, Application.onCreate reloads the
        // data and restores adsRemoved from preferences, so a new home screen builds no billing
        // client.
        App.adsRemoved = false;
        App.categoriesLoaded = false;
        App.categories.clear();
        RuntimeEnvironment.getApplication().onCreate();
        waitUntil(() -> App.categoriesLoaded);
        assertTrue(App.adsRemoved);
        assertNull(Robolectric.buildActivity(MainActivity.class).setup().get().billingClient);
    }

    @Test
    public void ownedRemoveAdsProductRemovesTheAds() {
        MainActivity activity = startHome();
        // An owned purchase reported to this listener also removes ads at once.
        activity.ownedPurchasesListener.a(new g(0, ""), List.of(new j("REMOVE_ADS")));
        assertTrue(App.adsRemoved);
        assertNull(activity.facebookInterstitial);
    }

    @Test
    public void menuLinksOpenTheStore() {
        MainActivity activity = startHome();
        // Details page for this app's package id, which both the rate and the update items open.
        String storePage = "https://play.google.com/store/apps/details?id=com.welravex.enggermanvocs";
        for ( int item : new int[] {R.id.opt_menu_rate_app, R.id.opt_menu_update_app} ) {
            shadowOf(activity).clickMenuItem(item);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(storePage, intent.getDataString());
        }

        // Sharing goes through a chooser that wraps ACTION_SEND, and the shared text is that same
        // URL.
        shadowOf(activity).clickMenuItem(R.id.opt_menu_share_app);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(storePage, share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(activity).clickMenuItem(R.id.opt_menu_other_apps);
        // The other-apps item opens the publisher page rather than a details page.
        assertEquals("https://play.google.com/store/apps/developer?id=Welravex", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
