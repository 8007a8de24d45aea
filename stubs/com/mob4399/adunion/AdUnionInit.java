// Stand-in for the 4399 ad SDK: its start-up, which succeeds for a non-empty app id.
package com.mob4399.adunion;

import android.content.Context;

import com.mob4399.adunion.listener.OnAuInitListener;

public class AdUnionInit {
    public static void init(Context context, String appId, OnAuInitListener listener) {
        AdUnionViews.post(() -> {
            if (appId.isEmpty()) {
                listener.onInitFailed("app id is empty");
            } else {
                listener.onInitSucceeded();
            }
        });
    }
}
