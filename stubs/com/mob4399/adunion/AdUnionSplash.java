// Stand-in for the 4399 ad SDK: a splash ad, shown in the container that it is given.
package com.mob4399.adunion;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.mob4399.adunion.listener.OnAuSplashAdListener;

public class AdUnionSplash {
    private View splashView;

    public void loadSplashAd(Activity activity, ViewGroup container, String unitId, OnAuSplashAdListener listener) {
        AdUnionViews.load(unitId, () -> {
            splashView = AdUnionViews.adView(activity, unitId, listener::onSplashClicked, () -> AdUnionViews.post(listener::onSplashDismissed));
            container.addView(splashView);
            listener.onSplashExposure();
        }, listener::onSplashLoadFailed);
    }

    public void onDestroy() {
        AdUnionViews.detach(splashView);
    }
}
