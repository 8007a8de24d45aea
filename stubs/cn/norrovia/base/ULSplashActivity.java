// Stand-in for the host framework's splash screen: the splash Activity now showing, which the host sets.
package cn.norrovia.base;

import android.app.Activity;

public class ULSplashActivity {
    public static Activity splashActivity;

    public static void removeULSplash() {
        splashActivity.finish();
    }
}
