/*
 * Checks ULM4399Adv by dispatching show and close events as the host does and clicking the ad and
 * Close views. Each test compares three outputs. The first is the records posted to
 * eventULAccountTask. The second is the messages on eventShowM4399AdvCallBack. The third is the
 * framework answers, which ULModuleBaseAdv logs under its tag and answers() reads back. setUp adds
 * listeners and restarts the SDK with the default settings before every test.
 */
package cn.norrovia.module.sdk;

import static cn.norrovia.module.sdk.HostExample.click;
import static cn.norrovia.module.sdk.HostExample.closeAdv;
import static cn.norrovia.module.sdk.HostExample.dialogView;
import static cn.norrovia.module.sdk.HostExample.find;
import static cn.norrovia.module.sdk.HostExample.gameView;
import static cn.norrovia.module.sdk.HostExample.module;
import static cn.norrovia.module.sdk.HostExample.request;
import static cn.norrovia.module.sdk.HostExample.splash;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import cn.norrovia.base.ULRequestManager;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.ULTool;

/**
 * Each ad job through the module's events, as the host dispatches them. The module is one for the whole
 * run (see HostExample.start), so each test leaves no ad on display and the splash paused.
 */
@RunWith(RobolectricTestRunner.class)
public class ULM4399AdvTest {
    /**
     * JUnit makes a new instance for each test, so these lists start empty every time. Listeners
     * added by earlier tests stay on the singleton dispatcher, but they fill those tests' own
     * lists.
     */
    private final List<String> records = new ArrayList<>();
    private final List<Object> messages = new ArrayList<>();

    @Before
    public void setUp() {
        ULEventDispatcher.getInstance().addEventListener("eventULAccountTask", 0,
                event -> records.add(String.join(",", (String[]) event.data)));
        ULEventDispatcher.getInstance().addEventListener("eventShowM4399AdvCallBack", 0, event -> messages.add(event.data));
        // Starting again restores the default settings and reruns the SDK start. This undoes any
        // config edits or missing app id left by the previous test.
        HostExample.start(HostExample.settings());
    }

    /** The framework's answers to the game, in order. */
    private static List<String> answers() {
        List<String> answers = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ULModuleBaseAdv")) {
            answers.add(item.msg);
        }
        return answers;
    }

    /**
     * Builds the expected comma-joined record. For example, record("banner", "success", "",
     * "banner", "banner-2") gives "3,ULM4399Adv,banner,success,,g-banner,banner,,,banner-2". The
     * groupId "g-" plus advId holds only because the settings name every group that way.
     */
    private static String record(String type, String status, String message, String advId, String unitId) {
        return "3,ULM4399Adv," + type + "," + status + "," + message + ",g-" + advId + "," + advId + ",,," + unitId;
    }

    private static int bannerRule(int rule) {
        // The ad view sits two levels below the frame that carries the RelativeLayout params.
        // getRules() gives RelativeLayout.TRUE for a rule that is set, and 0 otherwise.
        View frame = (View) find(gameView(), "AD banner-2").getParent().getParent();
        return ((RelativeLayout.LayoutParams) frame.getLayoutParams()).getRules()[rule];
    }

    @Test
    public void splashShowsOnTheSplashActivityAndLeavesOnceDismissedAndResumed() {
        Activity activity = splash();
        View splash = activity.getWindow().getDecorView();
        request("eventShowM4399SplashAdv", "splash");
        assertNotNull(find(splash, "AD splash-1"));
        click(splash, "AD splash-1");
        // A splash produces records for the request, the load and the click, but no framework
        // answer.
        assertEquals(List.of(record("splash", "branchAdvRequest", "", "splash", "splash-1"),
                record("splash", "success", "", "splash", "splash-1"),
                record("splash", "clicked", "", "splash", "splash-1")), records);

        click(splash, "Close");
        // Close dismisses the ad, and because the splash is resumed the Activity finishes at once.
        assertTrue(activity.isFinishing());
        // Pause and destroy leave the splash paused for the next test, and destroy also removes
        // the ad view.
        module.onSplashPause();
        module.onSplashDestroy();
        assertNull(find(splash, "AD splash-1"));
    }

    @Test
    public void splashDismissedWhilePausedWaitsForResumeAndLoadFailureGoesToNextAdv() {
        Activity activity = splash();
        request("eventShowM4399SplashAdv", "splash");
        module.onSplashPause();
        // A splash dismissed while paused waits: its Activity finishes only at the next resume.
        click(activity.getWindow().getDecorView(), "Close");
        assertFalse(activity.isFinishing());
        module.onSplashResume();
        assertTrue(activity.isFinishing());
        module.onSplashPause();

        // With an empty unit id the request fails before reaching the SDK. The request's
        // isStopDispatch value is passed on to showNextAdv.
        ULTool.config.set("s_sdk_adv_4399_splashid", "");
        ULEventDispatcher.getInstance().dispatchEventWith("eventShowM4399SplashAdv",
                Json.object().add("advId", "splash").add("isStopDispatch", true));
        HostExample.idle();
        // The splash shown and dismissed above left no answer, so this failure is the only line.
        assertEquals(List.of("showNextAdv typeSplash isStopDispatch=true splash"), answers());
        assertEquals(List.of("ad unit id is empty"), messages);
        assertEquals(record("splash", "failed", "ad unit id is empty", "splash", ""), records.get(records.size() - 1));
    }

    @Test
    public void bannerShowsOnTheGameActivityWithTheUnitIdOfTheSettings() {
        request("eventShowM4399BannerAdv", "banner");
        assertNotNull(find(gameView(), "AD banner-2"));
        // With no gravity given, the banner sits at the bottom of the game window.
        assertEquals(RelativeLayout.TRUE, bannerRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertEquals(List.of(record("banner", "branchAdvRequest", "", "banner", "banner-2"),
                record("banner", "success", "", "banner", "banner-2")), records);

        click(gameView(), "AD banner-2");
        click(gameView(), "Close");
        assertNull(find(gameView(), "AD banner-2"));
        // A banner answers showReady before showAdv, and closing it gives showClose.
        assertEquals(List.of("showReady typeBanner banner", "showAdv typeBanner banner",
                "showClicked typeBanner banner", "showClose typeBanner banner"), answers());
        assertEquals(record("banner", "clicked", "", "banner", "banner-2"), records.get(2));

        // Once closed, the same advId can show again.
        request("eventShowM4399BannerAdv", "banner");
        assertNotNull(find(gameView(), "AD banner-2"));
        click(gameView(), "Close");
    }

    @Test
    public void bannerOnDisplayRefusesAnotherRequestAndLoadFailureGoesToNextAdv() {
        ULEventDispatcher.getInstance().dispatchEventWith("eventShowM4399BannerAdv",
                Json.object().add("advId", "banner").add("gravity", "top"));
        HostExample.idle();
        // Gravity "top" puts the frame at ALIGN_PARENT_TOP.
        assertEquals(RelativeLayout.TRUE, bannerRule(RelativeLayout.ALIGN_PARENT_TOP));
        request("eventShowM4399BannerAdv", "banner");
        // Index 3 comes after the first banner's branchAdvRequest and success and the second
        // request's branchAdvRequest. A banner already up for this advId refuses the request,
        // which gives the third answer, showFailed.
        assertEquals(record("banner", "failed", "banner is currently on display", "banner", "banner-2"), records.get(3));
        assertEquals("showFailed typeBanner banner", answers().get(2));
        click(gameView(), "Close");

        ULTool.config.set("s_sdk_adv_4399_bannerid", "");
        request("eventShowM4399BannerAdv", "banner");
        // When the request has no isStopDispatch, showNextAdv gets false.
        assertEquals("showNextAdv typeBanner isStopDispatch=false banner", answers().get(answers().size() - 1));
        assertEquals("ad unit id is empty", messages.get(messages.size() - 1));
        assertEquals(record("banner", "failed", "ad unit id is empty", "banner", ""), records.get(records.size() - 1));
    }

    @Test
    public void closeAdvRemovesTheBannerAndAnswersTheCloseResult() {
        request("eventShowM4399BannerAdv", "banner");
        // Closing an advId with nothing on display gives no answer at all and leaves the banner
        // alone.
        closeAdv("video");
        assertNotNull(find(gameView(), "AD banner-2"));
        JsonObject again = Json.object().add("advId", "banner");
        // The close first answers the still-open /c/openAdv request with showFailed, then removes
        // the banner with showCloseResultSuccess. The second close finds nothing and answers
        // showCloseResultFailed.
        ULRequestManager.openRequestTask("/c/openAdv", again);
        closeAdv("banner");
        assertNull(find(gameView(), "AD banner-2"));
        closeAdv("banner");
        assertEquals(List.of("showReady typeBanner banner", "showAdv typeBanner banner", "showFailed typeBanner banner",
                "showCloseResultSuccess banner", "showCloseResultFailed banner"), answers());

        request("eventShowM4399BannerAdv", "banner");
        // Each advId keeps a banner of its own, and both use unit id banner-2. After banner is
        // closed, the view found is banner2's, and only closing banner2 leaves none.
        request("eventShowM4399BannerAdv", "banner2");
        closeAdv("banner");
        assertNotNull(find(gameView(), "AD banner-2"));
        closeAdv("banner2");
        assertNull(find(gameView(), "AD banner-2"));
        assertEquals(List.of("showCloseResultSuccess banner", "showCloseResultSuccess banner2"),
                answers().subList(answers().size() - 2, answers().size()));
    }

    @Test
    public void interstitialShowsOnceALoadIsReady() {
        request("eventShowM4399InterAdv", "inter");
        click(dialogView(), "AD inter-1");
        // While the first interstitial is up, a second request fails with "ad not ready" and moves
        // on with showNextAdv.
        request("eventShowM4399InterAdv", "inter");
        assertEquals(List.of("ad not ready"), messages);
        click(dialogView(), "Close");
        assertEquals(List.of("showAdv typeInterstitial inter", "showClicked typeInterstitial inter",
                "showNextAdv typeInterstitial isStopDispatch=false inter", "showClose typeInterstitial inter"), answers());
        // An interstitial records success when it shows, before the click, and answers no
        // showReady.
        assertEquals(List.of(record("interstitial", "branchAdvRequest", "", "inter", "inter-1"),
                record("interstitial", "success", "", "inter", "inter-1"),
                record("interstitial", "clicked", "", "inter", "inter-1"),
                record("interstitial", "branchAdvRequest", "", "inter", "inter-1"),
                record("interstitial", "failed", "ad not ready", "inter", "inter-1")), records);

        // Closing makes AdUnionInterstitial load again, so a third request shows a dialog.
        request("eventShowM4399InterAdv", "inter");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(dialogView(), "Close");
    }

    @Test
    public void videoShowsWhenReadyAndReportsSuccessOnClose() {
        request("eventShowM4399VideoAdv", "video");
        click(dialogView(), "AD video-1");
        request("eventShowM4399VideoAdv", "video");
        // The callback says "adv not ready", while the record for the same failure says "adv
        // failed".
        assertEquals(List.of("adv not ready"), messages);
        click(dialogView(), "Close");
        assertEquals(List.of("showAdv typeVideo video", "showClicked typeVideo video",
                "showNextAdv typeVideo isStopDispatch=false video", "showClose typeVideo video"), answers());
        // A video records no success on show, only when it closes, so success comes after the
        // refused second request.
        assertEquals(List.of(record("video", "branchAdvRequest", "", "video", "video-1"),
                record("video", "clicked", "", "video", "video-1"),
                record("video", "branchAdvRequest", "", "video", "video-1"),
                record("video", "failed", "adv failed", "video", "video-1"),
                record("video", "success", "", "video", "video-1")), records);
    }

    @Test
    public void withoutAnAppIdTheSdkFailsToStartAndNoAdIsShown() {
        JsonObject settings = HostExample.settings();
        // Without the key, the app id read is empty and AdUnionInit.init answers onInitFailed.
        // isInitSuccess becomes false, even though the module built by earlier tests is kept.
        settings.remove("s_sdk_adv_4399_appid");
        HostExample.start(settings);
        View splash = splash().getWindow().getDecorView();
        request("eventShowM4399SplashAdv", "splash");
        request("eventShowM4399InterAdv", "inter");
        request("eventShowM4399VideoAdv", "video");
        // Paused so that the next test finds the splash paused, as the other tests leave it.
        module.onSplashPause();
        assertNull(find(splash, "AD splash-1"));
        assertNull(ShadowDialog.getLatestDialog());
        // Each ad fails at once with "adv init failed" and goes to showNextAdv. No banner is
        // requested here.
        assertEquals(List.of("adv init failed", "adv init failed", "adv init failed"), messages);
        assertEquals(List.of("showNextAdv typeSplash isStopDispatch=false splash",
                "showNextAdv typeInterstitial isStopDispatch=false inter",
                "showNextAdv typeVideo isStopDispatch=false video"), answers());
        assertEquals(List.of(record("splash", "branchAdvRequest", "", "splash", "splash-1"),
                record("splash", "failed", "adv init failed", "splash", "splash-1"),
                record("interstitial", "branchAdvRequest", "", "inter", "inter-1"),
                record("interstitial", "failed", "adv init failed", "inter", "inter-1"),
                record("video", "branchAdvRequest", "", "video", "video-1"),
                record("video", "failed", "adv init failed", "video", "video-1")), records);
    }
}
