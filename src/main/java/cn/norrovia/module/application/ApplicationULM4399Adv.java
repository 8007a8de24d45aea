/*
 * Starts the 4399 ad SDK when the Application starts, using the app id from the host's settings.
 * The SDK's reply is kept in the static flag isInitSuccess, which is the only state this class
 * shares with the ad module. The flag stays false until a reply arrives. Each reply overwrites it,
 * so a later onCreate that fails clears an earlier success.
 */
package cn.norrovia.module.application;

import android.app.Application;

import cn.norrovia.base.ULLog;
import cn.norrovia.utils.ULTool;

import com.mob4399.adunion.AdUnionInit;
import com.mob4399.adunion.listener.OnAuInitListener;

/**
 * 4399广告模块的Application: 应用启动时初始化4399 SDK
 */

public class ApplicationULM4399Adv {
    private final static String TAG = "ApplicationULM4399Adv";

    /**
     * The SDK's answer to its start-up. The show methods of ULM4399Adv read it.
     */
    public static boolean isInitSuccess = false;

    /**
     * 应用启动时由宿主调用
     */
    public void onCreate(Application application) {
        // A missing key gives the empty default. That empty id goes to the SDK unchanged and is
        // not rejected here.
        String appId = ULTool.getCopOrConfigString("s_sdk_adv_4399_appid", "");
        AdUnionInit.init(application, appId, new OnAuInitListener() {
            @Override
            public void onInitSucceeded() {
                ULLog.i(TAG, "onInitSucceeded");
                isInitSuccess = true;
            }

            @Override
            public void onInitFailed(String s) {
                ULLog.e(TAG, "onInitFailed:" + s);
                isInitSuccess = false;
            }
        });
    }
}
