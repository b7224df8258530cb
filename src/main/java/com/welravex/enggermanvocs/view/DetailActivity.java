/*
 * Shows the vocabulary list for one category, which arrives as a parcelable extra under
 * "CATEGORY_INFO_KEY". The category's index selects the section in App.vocabSections for the
 * toolbar title and feeds VocabAdapter. Unless ads are removed, each visit shows either an AdMob
 * or a Facebook banner, chosen by the static App.bannerAdTurn so the choice alternates across
 * instances. Ad views are paused, resumed and destroyed with the activity lifecycle, and
 * releaseAds or a later ads-removed state tears them down early.
 */
package com.welravex.enggermanvocs.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.VocabAdapter;
import app.model.VocabSection;
import app.util.Logger;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.welravex.enggermanvocs.App;
import com.welravex.enggermanvocs.R;
import com.welravex.enggermanvocs.model.Category;

public class DetailActivity  extends BaseActivity {
    
    public RecyclerView recyclerView;
    public TextView contentTitle, noItemText;
    public TextView toolbarTitle;
    /**
     * Stays null when the extra is missing, which skips list, title and ad setup in onCreate.
     */
    public Category category;
    public VocabAdapter adapter;
    public AdView bannerAdView;
    /**
     * Created in code only on a Facebook turn and added to banner_container, so it is null on
     * AdMob visits.
     */
    public com.facebook.ads.AdView facebookBannerAdView;

    /**
     * Each banner is hidden, destroyed and nulled, so the null checks in onPause, onResume and
     * onDestroy skip it afterwards.
     */
    @Override
    public void releaseAds() {
        if (bannerAdView != null) {
            bannerAdView.setVisibility(View.GONE);
            bannerAdView.destroy();
            bannerAdView = null;
        }

        if (facebookBannerAdView != null) {
            facebookBannerAdView.setVisibility(View.GONE);
            facebookBannerAdView.destroy();
            facebookBannerAdView = null;
        }
        super.releaseAds();
    }

    public void updateTitle() {
        // The size check keeps get in range: with 4 sections, index 3 passes and index 4 leaves
        // the title unchanged.
        if((category != null) && (App.vocabSections != null) && (App.vocabSections.size() > category.getIndex())) {
            VocabSection categoryContent = App.vocabSections.get(category.getIndex());

            if (toolbarTitle != null) {
                toolbarTitle.setText(categoryContent.getTitle());
            }
        }
    }

    /**
     * Expects category to be set first; both message views start hidden until showNoItemMessage
     * reveals noItemText.
     */
    public void initRecyclerView() {
        contentTitle = findViewById(R.id.tv_content_title);
        noItemText = findViewById(R.id.tv_no_item);
        contentTitle.setVisibility(View.GONE);
        noItemText.setVisibility(View.GONE);

        recyclerView = findViewById(R.id.rv_table_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter is built once per instance; on a repeat call an existing adapter is kept and
        // not attached again.
        if((adapter == null) && (category != null)) {
            adapter = new VocabAdapter(this, category.getIndex());
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Hiding leaves the old text in place; only show=true formats searchKey into the string
     * resource and parses it as HTML.
     */
    public void showNoItemMessage(boolean show, String searchKey) {

        if(noItemText != null) {
            if(show) {
                noItemText.setText(Html.fromHtml(getString(R.string.search_no_item, searchKey)));
            }
            noItemText.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_activity);

        // toolbar comes from BaseActivity and may be absent from this layout.
        if(toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }

        toolbarTitle = findViewById(R.id.tv_toolbar_title);

        // Without loaded sections nothing else is set up, and the screen stays open empty after
        // the toast.
        if((App.vocabSections == null)) {
            Toast.makeText(this, R.string.data_init_fail, Toast.LENGTH_LONG).show();
        } else {
            Intent intent = getIntent();

            if(intent != null) {
                // The key must match the one MainActivity.startNextActivity writes.
                category = intent.getParcelableExtra("CATEGORY_INFO_KEY");
            }

            if(category != null) {
                initRecyclerView();
                updateTitle();
                if (!App.adsRemoved) {
                    bannerAdView = findViewById(R.id.adview_banner);
                    // Both slots start hidden; the branch below makes exactly one visible.
                    bannerAdView.setVisibility(View.GONE);

                    final LinearLayout bannerContainer = findViewById(R.id.banner_container);
                    bannerContainer.setVisibility(View.GONE);

                    // Alternate between the AdMob and the Facebook banner on each visit
                    if (App.bannerAdTurn == 0) {
                        bannerAdView.setVisibility(View.VISIBLE);
                        bannerContainer.setVisibility(View.GONE);
                        AdRequest adRequest = new AdRequest.Builder()
                                .build();
                        bannerAdView.loadAd(adRequest);

                        // Example: visits go AdMob, Facebook, AdMob, and so on.
                        App.bannerAdTurn = 1;
                    } else if (App.bannerAdTurn == 1) {
                        bannerAdView.setVisibility(View.GONE);
                        bannerContainer.setVisibility(View.VISIBLE);

                        // Instantiate an AdView view
                        facebookBannerAdView = new com.facebook.ads.AdView(this, "YOUR_FACEBOOK_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
                        // Add the ad view to your activity layout
                        bannerContainer.addView(facebookBannerAdView);
                        // Request an ad with the adListener
                        facebookBannerAdView.loadAd(facebookBannerAdView.buildLoadAdConfig().withAdListener(new AdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // Fall back to the AdMob banner when the Facebook ad fails to load
                                Logger.error("DetailActivity", "onError");

                                // The AdMob view from the layout takes the slot in place of the
                                // empty container.
                                bannerAdView.setVisibility(View.VISIBLE);
                                bannerContainer.setVisibility(View.GONE);
                                AdRequest adRequest = new AdRequest.Builder()
                                        .build();
                                bannerAdView.loadAd(adRequest);
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                Logger.info("DetailActivity", "onAdLoaded");
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                Logger.info("DetailActivity", "onAdClicked");
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                Logger.info("DetailActivity", "onLoggingImpression");
                            }
                        }).build());
                        // Reset right after the request, not on success, so the next visit uses
                        // AdMob whether this ad loads or not.
                        App.bannerAdTurn = 0;
                    } else {
                        // Any other value is brought back to 0, and this visit shows no banner.
                        App.bannerAdTurn = 0;
                    }
                }
            } else {
                // Reached when the intent carried no category.
                Toast.makeText(this, R.string.data_init_fail, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stop any ongoing text to speech
        if((App.tts != null) && App.tts.isSpeaking()) {
            App.tts.stop();
        }

        // These are null here if releaseAds already destroyed them.
        if(bannerAdView != null) {
            bannerAdView.destroy();
        }
        if(facebookBannerAdView != null) {
            facebookBannerAdView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Only the AdMob banner is paused; the Facebook banner has no pause or resume call here.
        if (bannerAdView != null) {
            bannerAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAdView != null) {
            // If ads were removed while the screen was in the background, the banners are torn
            // down as in releaseAds, without calling super.releaseAds.
            if (!App.adsRemoved) {
                bannerAdView.resume();
            } else {
                bannerAdView.setVisibility(View.GONE);
                bannerAdView.destroy();
                bannerAdView = null;
            }
        }
        if (facebookBannerAdView != null) {
            if (App.adsRemoved) {
                facebookBannerAdView.setVisibility(View.GONE);
                facebookBannerAdView.destroy();
                facebookBannerAdView = null;
            }
        }
    }
}
