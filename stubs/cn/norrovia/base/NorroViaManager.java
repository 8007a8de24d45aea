// Stand-in for the host framework's manager: holds the game's Activity, which the host sets.
package cn.norrovia.base;

import android.app.Activity;

public class NorroViaManager {
    public static Activity gameActivity;

    public static Activity getGameActivity() {
        return gameActivity;
    }
}
