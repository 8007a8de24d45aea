// Stand-in for the 4399 ad SDK: an interstitial ad, which loads when made and again after each close.
package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuInterstitialAdListener;

public class AdUnionInterstitial {
    private final Activity activity;
    private final String unitId;
    private final OnAuInterstitialAdListener listener;

    public AdUnionInterstitial(Activity activity, String unitId, OnAuInterstitialAdListener listener) {
        this.activity = activity;
        this.unitId = unitId;
        this.listener = listener;
        load();
    }

    private void load() {
        AdUnionViews.load(unitId, listener::onInterstitialLoaded, listener::onInterstitialLoadFailed);
    }

    public void show() {
        AdUnionViews.showDialog(activity, unitId, listener::onInterstitialClicked, () -> {
            listener.onInterstitialClosed();
            load();
        });
    }
}
