// Stand-in for the 4399 ad SDK: its callbacks posted to the main looper, its loads, and the plain view
// that each of its ads shows.
package com.mob4399.adunion;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.function.Consumer;

final class AdUnionViews {
    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /** An ad whose unit id is empty fails to load with a message; any other loads. */
    static void load(String unitId, Runnable onLoaded, Consumer<String> onFailed) {
        post(() -> {
            if (unitId.isEmpty()) {
                onFailed.accept("ad unit id is empty");
            } else {
                onLoaded.run();
            }
        });
    }

    /** A blue body that reports a click, with a close button on it. */
    static View adView(Context context, String unitId, Runnable onClick, Runnable onClose) {
        FrameLayout ad = new FrameLayout(context);
        TextView body = new TextView(context);
        body.setText("AD " + unitId);
        body.setTextColor(Color.WHITE);
        body.setBackgroundColor(Color.rgb(30, 90, 160));
        body.setGravity(Gravity.CENTER);
        body.setMinHeight(150);
        body.setOnClickListener(v -> post(onClick));
        ad.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(v -> onClose.run());
        ad.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return ad;
    }

    /** Shows the ad in a Dialog; its close button dismisses it. */
    static void showDialog(Activity activity, String unitId, Runnable onClick, Runnable onDismissed) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(adView(activity, unitId, onClick, dialog::dismiss));
        dialog.setOnDismissListener(d -> post(onDismissed));
        dialog.show();
    }

    static void detach(View view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
