// Stand-in for the host framework's interface: the splash Activity's lifecycle, forwarded to a module.
package cn.norrovia.base.myinterface;

import android.content.Intent;
import android.view.MotionEvent;

public interface ULISplashLifeCycle {
    void onSplashCreate();

    void onSplashStart();

    void onSplashResume();

    void onSplashPause();

    void onSplashStop();

    void onSplashRestart();

    void onSplashDestroy();

    void onSplashActivityResult(int requestCode, int resultCode, Intent data);

    void onSplashDispatchTouchEvent(MotionEvent ev);
}
