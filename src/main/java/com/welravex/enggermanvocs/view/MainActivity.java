/*
 * Home screen that lists App.categories and, unless ads are removed, preloads an AdMob and a
 * Facebook interstitial. openAfterAd records the target activity and category in fields, then on
 * every second qualifying call shows an interstitial, alternating which network is tried first and
 * falling back to the other. When an ad is shown, opening the target is deferred to that ad's
 * close or dismiss callback, which also reloads the ad; otherwise the target starts at once. Back
 * asks for confirmation before App.release and finish.
 */
package com.welravex.enggermanvocs.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.util.Logger;
import app.vocab.core.util.BackgroundTask;
import app.vocab.core.util.DialogUtil;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.welravex.enggermanvocs.App;
import com.welravex.enggermanvocs.R;
import com.welravex.enggermanvocs.model.Category;
import com.welravex.enggermanvocs.view.customview.CustomGroup;

public class MainActivity extends BaseActivity {
    public InterstitialAd admobInterstitial;
    /**
     * Kept in a field because the ad callbacks start it later.
     */
    public Class nextActivity;
    public Category category;
    /**
     * 0 means the next shown ad tries AdMob first, 1 means Facebook first.
     */
    public int adShowCount = 0;
    /**
     * Flips on each qualifying call; an ad is tried only when it is true on entry.
     */
    public boolean adPending = false;
    public com.facebook.ads.InterstitialAd facebookInterstitial;

    /**
     * Only the references are dropped, so the callbacks skip their reload while startNextActivity
     * still runs.
     */
    @Override
    public void releaseAds() {
        admobInterstitial = null;
        facebookInterstitial = null;
        super.releaseAds();
    }

    /**
     * Must run after facebookInterstitial is constructed; any exception is printed and swallowed,
     * leaving onCreate to go on without a Facebook ad.
     */
    public final void loadFacebookInterstitial() {
        try {
            //  Create a callback to handle whether the ad was loaded successfully or not.
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                    Logger.error("MainActivity", "Facebook Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    Logger.error("MainActivity", "Facebook Interstitial ad dismissed.");
                    // Reloading after dismissal keeps a fresh ad ready; starting the target here
                    // completes the navigation that openAfterAd deferred.
                    if(facebookInterstitial != null) {
                        facebookInterstitial.loadAd();
                    }
                    startNextActivity();
                }

                // No retry is made, so the show methods fall back to AdMob or return false.
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    Logger.error("MainActivity", "Facebook Interstitial ad failed to load: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Logger.debug("MainActivity", "Facebook Interstitial ad is loaded and ready to be displayed!");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Logger.debug("MainActivity", "Facebook Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Logger.debug("MainActivity", "Facebook Interstitial ad impression logged!");
                }
            };

            facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadAdmobInterstitial() {
        try {
            if (admobInterstitial != null) {
                AdRequest adRequest = new AdRequest.Builder().build();

                // The listener is attached before loading so every callback of this request
                // reaches it.
                admobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Logger.error("MainActivity", "Google interstitial ad loaded");
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        Logger.error("MainActivity", "Google interstitial ad load failed");
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Logger.error("MainActivity", "Google interstitial ad closed");
                        if(admobInterstitial != null) {
                            admobInterstitial.loadAd(new AdRequest.Builder().build());
                        }
                        startNextActivity();
                    }
                });
                admobInterstitial.loadAd(adRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when some ad was shown, which hands the navigation to that ad's close callback.
     */
    public final boolean showFacebookInterstitial() {
        if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
            facebookInterstitial.show();
            return true;
        } else if(admobInterstitial != null && admobInterstitial.isLoaded()) {
            admobInterstitial.show();
            return true;
        } else {
            return false;
        }
    }

    public final boolean showAdmobInterstitial() {
        if((admobInterstitial != null) && admobInterstitial.isLoaded()) {
            admobInterstitial.show();
            return true;
        } else if(facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
            facebookInterstitial.show();
            return true;
        } else {
            return false;
        }
    }

    // Shows an interstitial on every second call, alternating AdMob and Facebook first
    public void openAfterAd(Class responseActivity, Category info) {
        boolean adOpenRes = false;

        nextActivity = responseActivity;
        category = info;

        // Ads removed, null info or a negative index skip the counters and open the target
        // directly.
        if(!App.adsRemoved && (info != null) && (info.getIndex() >= 0)) {
            if (adPending) {
                // Trace: call 1 sets pending and opens directly; call 2 tries AdMob first (count 0
                // to 1); call 3 opens directly; call 4 tries Facebook first (count back to 0).
                adPending = false;

                if(adShowCount == 0) {
                    adShowCount = 1;
                    adOpenRes = showAdmobInterstitial();
                    if(adOpenRes) {
                        // Returning here leaves startNextActivity to the ad's close callback.
                        return;
                    }
                } else if(adShowCount == 1) {
                    adShowCount = 0;
                    adOpenRes = showFacebookInterstitial();
                    if(adOpenRes) {
                        return;
                    }
                } else {
                    // Values other than 0 or 1 are reset, and this call opens directly.
                    adShowCount = 0;
                }
            } else {
                adPending = true;
            }
        }

        // Reached when no ad was shown, including when neither network had one loaded.
        startNextActivity();
    }

    public void startNextActivity() {
        if(nextActivity != null) {
            Intent intent = new Intent(this, nextActivity);
            // DetailActivity reads the category back under this same key.
            intent.putExtra("CATEGORY_INFO_KEY", category);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        DialogUtil.showExitDialog(this, new DialogUtil.DialogCallback() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if(dialog != null) {
                    dialog.cancel();
                }
            }

            @Override
            public void onConfirm(DialogInterface dialog) {
                if(dialog != null) {
                    dialog.dismiss();
                }

                // Runs only after the user confirms; cancelling keeps the activity open.
                App.release();
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_activity_content);
        TextView toolbarTitle = findViewById(R.id.tv_toolbar_title);
        toolbarTitle.setText(R.string.main_title);

        CustomGroup customGroup = findViewById(R.id.listCate);
        customGroup.setScrollView(findViewById(R.id.scrollView));
        customGroup.setItems(App.categories);

        new BackgroundTask(this).execute();

        // When ads are removed both fields stay null, so the show methods return false and
        // navigation is immediate.
        if(!App.adsRemoved) {
            admobInterstitial = new InterstitialAd(this);
            admobInterstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            loadAdmobInterstitial();

            facebookInterstitial = new com.facebook.ads.InterstitialAd(this, "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID");
            loadFacebookInterstitial();
        }
    }

    @Override
    public void onDestroy() {
        // Only the Facebook interstitial is destroyed here.
        if(facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }
}
