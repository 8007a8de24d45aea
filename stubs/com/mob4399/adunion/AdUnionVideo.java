// Stand-in for the 4399 ad SDK: a rewarded video ad, which loads when made and again after each close.
package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuVideoAdListener;

public class AdUnionVideo {
    private final Activity activity;
    private final String unitId;
    private final OnAuVideoAdListener listener;
    private boolean ready = false;

    public AdUnionVideo(Activity activity, String unitId, OnAuVideoAdListener listener) {
        this.activity = activity;
        this.unitId = unitId;
        this.listener = listener;
        load();
    }

    private void load() {
        AdUnionViews.load(unitId, () -> {
            ready = true;
            listener.onVideoAdLoaded();
        }, listener::onVideoAdFailed);
    }

    /** True while a video is loaded and not yet shown. */
    public boolean isReady() {
        return ready;
    }

    public void show() {
        ready = false;
        AdUnionViews.showDialog(activity, unitId, listener::onVideoAdClicked, () -> {
            listener.onVideoAdComplete();
            listener.onVideoAdClosed();
            load();
        });
        AdUnionViews.post(listener::onVideoAdShow);
    }
}
