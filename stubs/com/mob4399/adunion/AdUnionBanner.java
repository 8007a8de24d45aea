// Stand-in for the 4399 ad SDK: a banner ad, whose view it hands to the listener once loaded.
package com.mob4399.adunion;

import android.app.Activity;
import android.view.View;

import com.mob4399.adunion.listener.OnAuBannerAdListener;

public class AdUnionBanner {
    private final Activity activity;
    private final String unitId;
    private final OnAuBannerAdListener listener;
    private View bannerView;

    public AdUnionBanner(Activity activity, String unitId, OnAuBannerAdListener listener) {
        this.activity = activity;
        this.unitId = unitId;
        this.listener = listener;
    }

    public void loadAd() {
        AdUnionViews.load(unitId, () -> {
            bannerView = AdUnionViews.adView(activity, unitId, listener::onBannerClicked, () -> AdUnionViews.post(listener::onBannerClosed));
            listener.onBannerLoaded(bannerView);
        }, listener::onBannerFailed);
    }

    public void onDestroy() {
        AdUnionViews.detach(bannerView);
    }
}
