/*
 * Base for the app's activities: it places each screen's layout inside a shared frame with a
 * toolbar, builds the options menu, wires search and keyboard tracking for DetailActivity, and
 * adds slide animations to startActivity and finish. It also runs the remove-ads purchase through
 * billingClient, which onCreate creates only while App.adsRemoved is false. When the callback
 * passed to billingClient.g gets a b() of 0, owned items are queried. If none is "remove_ads", the
 * flag is cleared and the product is fetched, and only a fetched removeAdsProduct lets the menu
 * item start a purchase.
 */
package com.welravex.enggermanvocs.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import c.a.a.a.a_2;
import c.a.a.a.c_2;
import c.a.a.a.e;
import c.a.a.a.f;
import c.a.a.a.g;
import c.a.a.a.i;
import c.a.a.a.j;
import c.a.a.a.k;
import c.a.a.a.l;
import c.a.a.a.m;
import c.a.a.a.n;

import app.util.ActivityTransitions;
import app.util.AppLinks;
import app.util.Logger;
import app.util.Prefs;
import app.util.Searches;
import app.util.Threads;

import com.welravex.enggermanvocs.App;
import com.welravex.enggermanvocs.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {
    public Menu optionsMenu;
    public Toolbar toolbar;

    public boolean keyboardVisible = false;
    public int baseViewHeight = 0;

    public c_2 billingClient;
    public boolean billingReady;
    public m removeAdsProduct;

    /**
     * When b() is 0 and the list is non-null, each purchase's b() value is passed to
     * acknowledgePurchase, and a b() of 1 shows billing_cancelled. Every other case, including 0
     * with a null list, shows billing_error and logs a().
     */
    public l purchaseListener = (result, purchases) -> {
            if (purchases != null && result.b() == 0 ) {
                for (i purchase : purchases) {
                    acknowledgePurchase(purchase.b());
                }
            } else if (result.b() == 1) {
                showToastResource(R.string.billing_cancelled);
            } else {
                showToastResource(R.string.billing_error);
                Logger.debug("BaseActivity", result.a());
            }
    };

    /**
     * This only acts when b() is 0; any other result leaves the stored flag as it was.
     */
    public k ownedPurchasesListener = (result, purchases) -> {
        if (result.b() == 0) {
            boolean isRemovedAds = false;
            if (purchases != null && !purchases.isEmpty()) {
                for (j purchase : purchases) {
                    // d() is compared to "remove_ads" ignoring case, and a single matching item is
                    // enough.
                    if ("remove_ads".equalsIgnoreCase(purchase.d())) {
                        isRemovedAds = true;
                        break;
                    }
                }
            }
            if (isRemovedAds) {
                Logger.debug("BaseActivity", "Removed ads");
                onAdsRemoved();
            } else {
                Logger.debug("BaseActivity", "Not Removed ads: " + result.a());
                setAdsRemoved(false);
                queryRemoveAdsSku();
            }
        }
    };

    /**
     * billingClient must be non-null here, which holds only when onCreate ran with ads not removed
     * and onDestroy has not cleared it. A result of 0 shows billing_success and removes ads; any
     * other result shows a() as a toast.
     */
    public final void acknowledgePurchase(String purchaseToken) {
        a_2.a_3 params = a_2.b();
        params.b(purchaseToken);
        a_2 ackPurchaseParams = params.a();
        billingClient.a(ackPurchaseParams, result -> {
            if (result.b() == 0) {
                showToastResource(R.string.billing_success);
                Logger.debug("BaseActivity", "Removed ads success");
                onAdsRemoved();
            } else {
                Logger.error("BaseActivity", "Removed ads fail: " + result.a());
                showToastMessage(result.a());
            }
        });
    }

    /**
     * This needs optionsMenu, so it runs from onCreateOptionsMenu after the menu has been stored.
     */
    public void setupSearch() {
        if ( optionsMenu == null ) {
            return;
        }

        final MenuItem searchItem = optionsMenu.findItem(R.id.action_search);
        int orientation = getResources().getConfiguration().orientation;

        // search is only available in DetailActivity in portrait orientation
        if ( (this instanceof DetailActivity) && orientation == Configuration.ORIENTATION_PORTRAIT ) {
            final DetailActivity detailActivity = (DetailActivity)this;

            SearchView searchView = (SearchView)searchItem.getActionView();
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String query) {
                    if ( detailActivity.adapter != null ) {
                        detailActivity.adapter.filter( query );
                    }
                    detailActivity.showNoItemMessage( detailActivity.adapter != null && detailActivity.adapter.getItemCount() <= 0, query );
                    Logger.info("BaseActivity", "onQueryTextChange -> " + query);
                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    detailActivity.showNoItemMessage( detailActivity.adapter != null && detailActivity.adapter.getItemCount() <= 0, query );
                    Logger.info("BaseActivity", "onQueryTextSubmit -> " + query);
                    // Returning false keeps the SearchView's default submit action, and submit
                    // does not filter again because each change already did.
                    return false;
                }
            });
        } else {
            // On other screens, and on DetailActivity in landscape, the search item is both hidden
            // and disabled.
            searchItem.setEnabled(false);
            searchItem.setVisible(false);
        }
    }

    /**
     * The flag is saved before releaseAds runs, so overriding screens already see App.adsRemoved
     * as true.
     */
    public void onAdsRemoved() {
        setAdsRemoved(true);
        releaseAds();
    }

    /**
     * Screens override this to drop their ads and call super. BaseActivity itself holds no ad.
     */
    public void releaseAds() {
    }

    /**
     * The first returned product whose b() equals "remove_ads" ignoring case is kept. When none
     * matches or the call fails, removeAdsProduct is left as it was, and while it is null the menu
     * click does nothing.
     */
    public final void queryRemoveAdsSku() {
        List<String> skuList = new ArrayList<>();
        skuList.add("remove_ads");

        n.a_2 params = n.c();
        params.b(skuList);
        params.c("inapp");

        billingClient.f(params.a(), (result, skuDetailsList) -> {
            if ( result.b() == 0 ) {
                if ( skuDetailsList != null && !skuDetailsList.isEmpty() ) {
                    for (m skDetail : skuDetailsList) {
                        if ( "remove_ads".equalsIgnoreCase(skDetail.b())) {
                            removeAdsProduct = skDetail;
                            break;
                        }
                    }
                }
            } else {
                Logger.error("BaseActivity", "Not found REMOVE_ADS_SKU");
            }
        });

    }

    public void showToastResource(int resourceId) {
        Toast.makeText(this, resourceId, Toast.LENGTH_SHORT).show();
    }

    public void showToastMessage(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The static flag and the preference are written together, and App.onCreate reads the
     * preference on the next launch to decide whether to set up the ad SDKs.
     */
    public void setAdsRemoved(boolean isRemoved) {
        App.adsRemoved = isRemoved;
        Prefs.writeBoolean("IS_REMOVED_ADS", isRemoved);
        updateRemoveAdsMenu();
    }

    public void updateRemoveAdsMenu() {
        if ( optionsMenu == null ) {
            return;
        }
        final MenuItem removeAdsItem = optionsMenu.findItem(R.id.opt_menu_remove_ads);
        if ( removeAdsItem != null ) {
            // The change is posted through Threads.runOnMainThread and reads App.adsRemoved when
            // it runs, not when it was posted.
            Threads.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    removeAdsItem.setEnabled( !App.adsRemoved );
                }
            });
        }
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition has to follow finish or startActivity directly to apply to
        // that transition.
        ActivityTransitions.slideOutRight(this);
    }

    @Override
    public void onBackPressed() {
        // Only the layout listener added in setContentView sets keyboardVisible, so on other
        // screens the back press is never held back.
        if ( keyboardVisible ) {
            Searches.hideKeyboard(this);
            keyboardVisible = false;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.resetFontScale(this);
        Logger.debug("BaseActivity", "JsApp.isRemovedAds -> " + App.adsRemoved);

        // Once ads are removed no billingClient is created, so the remove-ads menu click does
        // nothing in this activity.
        if ( !App.adsRemoved ) {
            try {
                c_2.a_2 builder = c_2.d(this);
                builder.b();
                builder.c(purchaseListener);
                billingClient = builder.a();

                // Khoi tao In-App Billing
                billingClient.g(new e() {
                    @Override
                    public void a(g billingResult) {
                        Logger.info("BaseActivity", billingResult.a());
                        if (billingResult.b() == 0) {
                            billingReady = true;

                            // Kiem tra noi xoa quang cao da mua chua (true -> da mua, false -> chua mua)
                            if ( billingClient != null ) {
                                billingClient.e( "inapp", ownedPurchasesListener );
                            }
                        }
                    }

                    @Override
                    public void b() {
                        Logger.error("BaseActivity", "onBillingServiceDisconnected");
                        // Clearing billingReady makes both the menu click and onDestroy skip the
                        // client.
                        billingReady = false;
                    }
                });
            } catch (Exception ex) {
                // If building or connecting throws, billingClient may stay null or billingReady
                // may stay false, and the menu click checks both.
                ex.printStackTrace();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.option_menu, menu);
        // optionsMenu is stored before the two calls below, since each returns at once while it is
        // null.
        optionsMenu = menu;

        updateRemoveAdsMenu();

        setupSearch();
        return true;
    }

    @Override
    public void onDestroy() {
        // b() is called only after a ready connection, and the field is set to null either way, so
        // later callbacks skip the query.
        if ( billingClient != null && billingReady ) {
            billingClient.b();
        }
        billingClient = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.opt_menu_remove_ads:
                Logger.debug("BaseActivity", "Click remove ads");
                // The purchase starts only when all four conditions hold; otherwise the click is
                // consumed with no feedback.
                if (!App.adsRemoved && billingClient != null && billingReady && removeAdsProduct != null) {
                    f.a_2 params = f.e();
                    params.b(removeAdsProduct);
                    f flowParams = params.a();
                    billingClient.c(this, flowParams);
                }
                return true;
            // Update and rate both open the same store page.
            case R.id.opt_menu_update_app:
            case R.id.opt_menu_rate_app:
                AppLinks.openStorePage(this);
                return true;
            case R.id.opt_menu_share_app:
                AppLinks.shareApp(this);
                return true;
            case R.id.opt_menu_other_apps:
                AppLinks.openOtherApps(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateRemoveAdsMenu();

        // Re-creates the speech engine after App.release or shutdownTts has set it to null.
        if ( App.tts == null ) {
            App.initTts();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each screen's layout is inflated into fl_content of the shared base_activity layout, so
        // findViewById finds both the toolbar and the screen's own views.
        super.setContentView(R.layout.base_activity);
        FrameLayout frameLayout = findViewById(R.id.fl_content);
        LayoutInflater.from(this).inflate(layoutResID, frameLayout, true);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }

        if ( this instanceof DetailActivity ) {
            View baseView = findViewById(R.id.ll_base_view);

            final DetailActivity detailActivity = (DetailActivity)this;

            baseView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The first non-zero height is kept as the full height, and a later shrink of
                    // more than a third of the root view's height counts as the keyboard. For
                    // example, a root of 1920 px with a first height of 1800 that is now 1000
                    // gives 800 > 640, so keyboardVisible is true.
                    final int currentBaseViewHeight = baseView.getHeight();
                    if ( baseViewHeight <= 0 ) {
                        baseViewHeight = currentBaseViewHeight;
                    }

                    int keyboardHeight = baseViewHeight - currentBaseViewHeight;
                    int screenHeight = baseView.getRootView().getHeight();

                    // check keyboard is shown or not
                    if ( keyboardHeight > screenHeight / 3 ) {
                        keyboardVisible = true;
                    } else {
                        keyboardVisible = false;
                    }

                    Logger.info("BaseActivity", "screenHeight: " + screenHeight + "; baseViewHeightOriginal: " + baseViewHeight +
                            "; currentBaseViewHeight: " + currentBaseViewHeight + "; keyboardHeight: " + keyboardHeight);
                }
            });
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        ActivityTransitions.slideOutLeft(this);
    }
}
