/*
 * Plays the host framework's part under Robolectric. It puts the settings into ULTool.config,
 * starts the SDK through ApplicationULM4399Adv, and builds the game Activity and the ULM4399Adv
 * module once. It then drives ads with dispatched events and clicks on the ad views. Each step
 * that can post work ends with idle(), so posted callbacks have run before the next step looks at
 * views or records. ULM4399AdvTest reuses these static helpers and the shared module.
 */
package cn.norrovia.module.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.ULRequestManager;
import cn.norrovia.base.ULSplashActivity;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.module.application.ApplicationULM4399Adv;
import cn.norrovia.utils.ULTool;

/**
 * The host's part, as the framework does it, and one request of each ad type:
 * mvn -B test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /** The host makes the module once in a process, as the event dispatcher keeps its listeners. */
    static ULM4399Adv module;

    /**
     * Each key in the adv table gives an advId its type and groupId, and the records repeat those.
     * The banner weights give banner-1 nothing. getProbabilityParamBySplit draws pick in [0,1):
     * subtracting 0 leaves pick non-negative, and subtracting 1 takes it below zero, so banner-2
     * is chosen every time.
     */
    static JsonObject settings() {
        return Json.object()
                .add("s_sdk_adv_4399_appid", "app-1")
                .add("s_sdk_adv_4399_splashid", "splash-1")
                .add("s_sdk_adv_4399_bannerid", "banner-1|banner-2")
                .add("s_sdk_adv_4399_bannerid_probability", "0|1")
                .add("s_sdk_adv_4399_interid", "inter-1")
                .add("s_sdk_adv_4399_videoid", "video-1")
                .add("adv", Json.object()
                        .add("splash", Json.object().add("type", "splash").add("groupId", "g-splash"))
                        .add("banner", Json.object().add("type", "banner").add("groupId", "g-banner"))
                        .add("banner2", Json.object().add("type", "banner").add("groupId", "g-banner2"))
                        .add("inter", Json.object().add("type", "interstitial").add("groupId", "g-inter"))
                        .add("video", Json.object().add("type", "video").add("groupId", "g-video")));
    }

    /** Hands the settings over and starts the SDK; the first time, also the game Activity and the module. */
    static void start(JsonObject settings) {
        // Replacing the whole config undoes any ULTool.config.set that an earlier test made.
        ULTool.config = settings;
        // The SDK starts again on every call, so a later start with other settings changes
        // isInitSuccess while the module is kept.
        new ApplicationULM4399Adv().onCreate(RuntimeEnvironment.getApplication());
        // Idling here lets the init reply set the flag before any show request reads it.
        idle();
        if (module == null) {
            // The game Activity is set before the module exists, because banners are placed on its
            // window.
            NorroViaManager.gameActivity = Robolectric.buildActivity(Activity.class).setup().get();
            module = new ULM4399Adv();
            // These calls follow the host's order: construct, init, onInitModule, and only then
            // the main-Activity event.
            module.onConstructorAdv();
            module.initModuleAdv();
            module.onInitModule();
            ULEventDispatcher.getInstance().dispatchEventWith("eventOnInitSdkInMainActivity", null);
            idle();
        }
    }

    /** A splash Activity, resumed, with its lifecycle forwarded to the module. */
    static Activity splash() {
        // The splash Activity must be set before onSplashCreate. Forwarding create, start and
        // resume leaves the splash resumed, and a dismissed splash can only finish from that
        // state.
        ULSplashActivity.splashActivity = Robolectric.buildActivity(Activity.class).setup().get();
        module.onSplashCreate();
        module.onSplashStart();
        module.onSplashResume();
        return ULSplashActivity.splashActivity;
    }

    /** Opens a /c/openAdv request and hands it to the module. */
    static void request(String event, String advId) {
        JsonObject request = Json.object().add("advId", advId);
        // The request is registered before dispatch. ULRequestManager keys it by path and advId,
        // and the showAdv, showFailed and showNextAdv answers end it under that same key.
        ULRequestManager.openRequestTask("/c/openAdv", request);
        ULEventDispatcher.getInstance().dispatchEventWith(event, request);
        idle();
    }

    static void closeAdv(String advId) {
        // A close opens no request. Its answer is showCloseResultSuccess or showCloseResultFailed.
        ULEventDispatcher.getInstance().dispatchEventWith("/c/closeAdv", Json.object().add("advId", advId));
        idle();
    }

    static void idle() {
        // Robolectric's main looper holds posted tasks until it is idled. Idling here runs the SDK
        // callbacks, and any work they post, before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View gameView() {
        return NorroViaManager.getGameActivity().getWindow().getDecorView();
    }

    static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The first view under root that shows this text: an ad by its unit id, or its "Close" button. */
    static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The match is case-insensitive containment, so the first of several hits is taken. When
        // nothing matches, the result is null.
        return found.isEmpty() ? null : found.get(0);
    }

    static void click(View root, String text) {
        // The view must exist, since a null from find fails the test at this line.
        find(root, text).performClick();
        idle();
    }

    @Test
    public void run() {
        // Printing the log shows the framework answers, which ULModuleBaseAdv writes as log lines.
        ShadowLog.stream = System.out;
        ULEventDispatcher.getInstance().addEventListener("eventULAccountTask", 0,
                event -> System.out.println("record: " + String.join(",", (String[]) event.data)));
        ULEventDispatcher.getInstance().addEventListener("eventShowM4399AdvCallBack", 0,
                event -> System.out.println("callback: " + event.data));
        start(settings());

        View splash = splash().getWindow().getDecorView();
        // The splash ad is requested only after splash(), because it is placed in the splash
        // Activity.
        request("eventShowM4399SplashAdv", "splash");
        click(splash, "AD splash-1");
        click(splash, "Close");
        // Destroying the splash takes its ad view away.
        module.onSplashPause();
        module.onSplashDestroy();

        // The banner stays up through the other ads and is closed at the end by closeAdv.
        request("eventShowM4399BannerAdv", "banner");
        click(gameView(), "AD banner-2");

        // The interstitial is closed without a click. The video is clicked first, then closed.
        request("eventShowM4399InterAdv", "inter");
        click(dialogView(), "Close");

        request("eventShowM4399VideoAdv", "video");
        click(dialogView(), "AD video-1");
        click(dialogView(), "Close");

        closeAdv("banner");
    }
}
