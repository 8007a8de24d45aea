/*
 * Shows splash, rewarded video, interstitial and banner ads through the AdUnion SDK, driven by
 * dispatcher events that addListener registers. Each request is reported once at start
 * ("branchAdvRequest") and again with its outcome, either through ULAccountTask.postData or an
 * "eventULAccountTask" event. A failed request is passed to showNextAdv so the base class can fall
 * back to another source. Video and interstitial use long-lived loaders built when the
 * main-activity init event fires, and their callbacks read the request from the cache fields.
 * Banners get a new loader per request, tracked by advId in three maps under one shared root
 * layout. The splash ad and the splash activity's pause/resume share mCanJump.
 */
package cn.norrovia.module.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.norrovia.base.ULLog;
import cn.norrovia.base.ULModuleBaseAdv;
import cn.norrovia.base.ULRequestManager;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.ULSplashActivity;
import cn.norrovia.base.myinterface.ULILifeCycle;
import cn.norrovia.base.myinterface.ULISplashLifeCycle;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.module.application.ApplicationULM4399Adv;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.mob4399.adunion.AdUnionBanner;
import com.mob4399.adunion.AdUnionInterstitial;
import com.mob4399.adunion.AdUnionSplash;
import com.mob4399.adunion.AdUnionVideo;
import com.mob4399.adunion.listener.OnAuBannerAdListener;
import com.mob4399.adunion.listener.OnAuInterstitialAdListener;
import com.mob4399.adunion.listener.OnAuSplashAdListener;
import com.mob4399.adunion.listener.OnAuVideoAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 4399广告模块
 */

public class ULM4399Adv extends ULModuleBaseAdv implements ULILifeCycle, ULISplashLifeCycle {
    /**
     * Used as the log tag and as the second entry of every report array sent from this class.
     */
    private final static String TAG = "ULM4399Adv";
    /**
     * Set by both splash dismissal and splash resume, and cleared on pause, so the splash screen
     * is removed only after the ad is dismissed and the activity is in the foreground.
     */
    private boolean mCanJump = false;
    /**
     * A full-screen layout created on the first banner request and added to the game activity;
     * every banner container is placed inside it, and this class never removes it.
     */
    private RelativeLayout bannerRoot = null;

    /**
     * advId to the FrameLayout holding that banner. showBannerAdv refuses a request while its key
     * is present, and removeBannerView reports close success only when it finds one.
     */
    private Map<String,FrameLayout> bannerLayoutMap = new HashMap<>();

    /**
     * Holds the first request JSON seen for each advId; later requests never replace it. closeAdv
     * reads it when it reports a failure.
     */
    private Map<String,JsonObject> bannerJsonMap = new HashMap<>();

    /**
     * advId to the loader built for its latest request; removeBannerView destroys that loader and
     * drops the entry.
     */
    private Map<String,AdUnionBanner> bannerLoaderMap = new HashMap<>();

    /**
     * Holds the most recently built banner loader only; lookups by advId go through
     * bannerLoaderMap.
     */
    private AdUnionBanner adUnionBanner;

    /**
     * Built once by the eventOnInitSdkInMainActivity listener, using videoId; showVideoAdv relies
     * on it existing by then.
     */
    private VideoAdvItem videoAdvItem;

    /**
     * Built once alongside videoAdvItem, using interId; showInterstitialAdv relies on it existing
     * by then.
     */
    private InterAdvItem interAdvItem;

    /**
     * Replaced on each splash request; onSplashDestroy destroys whichever one was created last.
     */
    private AdUnionSplash adUnionSplash;

    /**
     * Chosen once in initModuleAdv and passed to the video loader and to every video report; it
     * stays empty until then.
     */
    private String videoId = "";

    /**
     * Chosen once in initModuleAdv for the interstitial loader and its reports.
     */
    private String interId = "";

    /**
     * The cache fields hold the most recent interstitial and video requests. The SDK callbacks in
     * InterAdvItem and VideoAdvItem read them, so each callback reports against whichever request
     * was made last.
     */
    String cacheInterAdvId;
    String cacheInterAdvGroupId;
    String cacheInterAdvEventDesc;
    String cacheAdvId;
    String cacheAdvGroupId;
    String cacheAdvEventDesc;
    JsonObject cacheVideoJson;
    JsonObject cacheInterJson;

    boolean isVideoRequestConsumed = false;
    /**
     * 模块初始化
     */
    @Override
    public void initModuleAdv() {
        // Each id is drawn from a "|"-separated config list and its matching probability list.
        // addListener runs after both ids are set, so the init listener that builds the loaders
        // always sees the chosen ids.
        ULLog.i(TAG, "initModuleAdv");
        videoId = ULTool.getProbabilityParamBySplit(ULTool.getCopOrConfigString("s_sdk_adv_4399_videoid",""), ULTool.getCopOrConfigString("s_sdk_adv_4399_videoid_probability",""),"\\|");
        interId = ULTool.getProbabilityParamBySplit(ULTool.getCopOrConfigString("s_sdk_adv_4399_interid",""),  ULTool.getCopOrConfigString("s_sdk_adv_4399_interid_probability",""),"\\|");
        addListener();//添加广告调用接口监听
    }

    /**
     * 设置模块中禁用的广告
     */
    @Override
    public void onConstructorAdv() {
        // 设置禁用广告
        setDisableAdvPriority(advType.typeUrl, advType.typeIcon, advType.typeGift, advType.typeEmbedded);
    }

    /**
     * 请求开屏广告
     *
     * @param jsonValue:总监传入的开屏数据
     */
    @Override
    public void showSplashAdv(final JsonValue jsonValue) {
        // advId is required, because asString is called on it directly. "tag" defaults to an empty
        // string and "isStopDispatch" defaults to false.
        final JsonObject data = jsonValue.asObject();
        final String advId = data.get("advId").asString();
        final String advGroupId = getBaseAdvInfoGroupIdById(advId);
        final String advEventDesc = ULTool.GetJsonVal(data,"tag","");
        // The splash unit id is drawn anew on every request, while the video and interstitial ids
        // are fixed at init.
        final String splashId = ULTool.getProbabilityParamBySplit(ULTool.getCopOrConfigString("s_sdk_adv_4399_splashid",""), ULTool.getCopOrConfigString("s_sdk_adv_4399_splashid_probability",""),"\\|");
        // The request is reported before the init check, so a request that fails because of init
        // is still recorded once as requested and once as failed.
        ULAccountTask.postData(new String[]{String.valueOf(3),TAG,"splash", "branchAdvRequest","", advGroupId,advId,advEventDesc,"",splashId});
        final boolean isStopDispatch = ULTool.GetJsonValBoolean(data, "isStopDispatch", false);
        // If SDK init did not succeed, nothing is loaded. The request moves to the next source, a
        // callback event carries "adv init failed", and a failure is reported.
        if(!ApplicationULM4399Adv.isInitSuccess){
            showNextAdv(advType.typeSplash, data, isStopDispatch);
            ULEventDispatcher.getInstance().dispatchEventWith("eventShowM4399AdvCallBack", "adv init failed");
            ULAccountTask.postData(new String[]{String.valueOf(3),TAG,"splash", "failed","adv init failed", advGroupId,advId,advEventDesc,"",splashId});
            return;
        }
        //将SDK需要使用的开屏类初始化
        adUnionSplash = new AdUnionSplash();
        // The SDK draws the splash into this full-size container, which is laid over the splash
        // activity's existing content.
        FrameLayout container = new FrameLayout(ULSplashActivity.splashActivity);
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        ULSplashActivity.splashActivity.addContentView(container, frameParams);
        // An exposure reports success and a click reports clicked. A dismissal goes through
        // calcCanJump. A load failure falls back to the next source and reports the SDK's message.
        adUnionSplash.loadSplashAd(ULSplashActivity.splashActivity,container, splashId, new OnAuSplashAdListener() {
            @Override
            public void onSplashExposure() {
                ULLog.i(TAG, "showSplashAdv---onSplashExposure");
                ULAccountTask.postData(new String[]{String.valueOf(3),TAG,"splash", "success","", advGroupId,advId,advEventDesc,"",splashId});
            }

            @Override
            public void onSplashDismissed() {
                ULLog.i(TAG, "showSplashAdv---onSplashDismissed");
                calcCanJump();
            }

            @Override
            public void onSplashLoadFailed(String s) {
                ULLog.e(TAG, "showSplashAdv----onSplashLoadFailed:" + s);
                showNextAdv(advType.typeSplash, data, isStopDispatch);
                ULEventDispatcher.getInstance().dispatchEventWith("eventShowM4399AdvCallBack", s);
                ULAccountTask.postData(new String[]{String.valueOf(3),TAG,"splash", "failed",s, advGroupId,advId,advEventDesc,"",splashId});
            }

            @Override
            public void onSplashClicked() {
                ULLog.i(TAG, "showSplashAdv---onSplashClicked");
                ULAccountTask.postData(new String[]{String.valueOf(3),TAG,"splash", "clicked","", advGroupId,advId,advEventDesc,"",splashId});
            }



        });
    }

    /**
     * 请求激励视频广告
     */

    @Override
    public void showVideoAdv(final JsonValue jsonValue) {
        isVideoRequestConsumed = false;
        // The posted runnable reads these fields rather than locals, so when it runs on the main
        // thread it uses the request that was cached last.
        cacheVideoJson = jsonValue.asObject();
        cacheAdvId = cacheVideoJson.get("advId").asString();
        cacheAdvGroupId = getBaseAdvInfoGroupIdById(cacheAdvId);
        cacheAdvEventDesc = ULTool.GetJsonVal(cacheVideoJson,"tag","");
        //切换到主线程处理
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ULEventDispatcher.getInstance().dispatchEventWith(
                        "eventULAccountTask",
                        ULTool.getStrArray(String.valueOf(3), TAG, "video","branchAdvRequest", "", cacheAdvGroupId,cacheAdvId,cacheAdvEventDesc,"",videoId));
                final boolean isStopDispatch = ULTool.GetJsonValBoolean(cacheVideoJson, "isStopDispatch", false);
                // On failed init the request falls back and reports "adv init failed". Otherwise
                // control reaches videoAdvItem.show, which then decides whether the ad is ready.
                if(!ApplicationULM4399Adv.isInitSuccess){
                    ULLog.i(TAG,"sdk未初始化");
                    showNextAdv(advType.typeVideo, cacheVideoJson, isStopDispatch);
                    ULEventDispatcher.getInstance().dispatchEventWith("eventShowM4399AdvCallBack", "adv init failed");
                    ULEventDispatcher.getInstance().dispatchEventWith(
                            "eventULAccountTask",
                            ULTool.getStrArray(String.valueOf(3), TAG, "video","failed", "adv init failed", cacheAdvGroupId,cacheAdvId,cacheAdvEventDesc,"",videoId));
                    return;
                }
                //显示视频广告
                videoAdvItem.show(cacheVideoJson);
            }
        });
    }

    /**
     * 请求横幅广告
     */

    @Override
    public void showBannerAdv(final JsonValue jsonValue) {
        final JsonObject data = jsonValue.asObject();
        // Logs the full request JSON before the work moves to the main thread.
        ULLog.i(TAG,data.toString());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final String advId = data.get("advId").asString();
                // Only the first JSON for an advId is stored; closeAdv later reads it.
                if(bannerJsonMap.get(advId)==null){
                    bannerJsonMap.put(advId,data);
                }
                final String advGroupId = getBaseAdvInfoGroupIdById(advId);
                final String advEventDesc = ULTool.GetJsonVal(data,"tag","");
                // A banner unit id is drawn per request, so two requests can load different units.
                final String bannerId = ULTool.getProbabilityParamBySplit(ULTool.getCopOrConfigString("s_sdk_adv_4399_bannerid",""), ULTool.getCopOrConfigString("s_sdk_adv_4399_bannerid_probability",""),"\\|");
                ULEventDispatcher.getInstance().dispatchEventWith(
                        "eventULAccountTask",
                        ULTool.getStrArray(String.valueOf(3), TAG, "banner","branchAdvRequest", "", advGroupId,advId,advEventDesc,"",bannerId));
                // Only a banner that has already loaded creates a bannerLayoutMap entry. So a
                // second request for the same advId while the first is still loading passes this
                // check and replaces that advId's loader entry. A rejected request calls
                // showFailed rather than showNextAdv, so no other source is tried.
                if(bannerLayoutMap.get(advId)!=null){
                    ULLog.e(TAG,"当前已有banner展示,请关闭后重新请求");
                    ULEventDispatcher.getInstance().dispatchEventWith(
                            "eventULAccountTask",
                            ULTool.getStrArray(String.valueOf(3), TAG, "banner","failed", "banner is currently on display", advGroupId,advId,advEventDesc,"",bannerId));
                    showFailed(advType.typeBanner, data);
                    ULEventDispatcher.getInstance().dispatchEventWith("eventShowM4399AdvCallBack", "当前已有banner展示,请关闭后重新请求");
                    return;
                }

                final boolean isStopDispatch = ULTool.GetJsonValBoolean(data, "isStopDispatch", false);

                //将SDK需要使用的banner类初始化
                if (bannerRoot == null) {
                    //BANNER所需的引用
                    bannerRoot = new RelativeLayout(NorroViaManager.getGameActivity());
                    // The root fills the whole window; addBannerView decides where each banner
                    // sits inside it.
                    RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                    NorroViaManager.getGameActivity().addContentView(bannerRoot, bannerParams);
                    // The full-screen root is not clickable, so it does not handle taps itself.
                    bannerRoot.setClickable(false);
                }
                // Raises the root above any views added to the activity content since the last
                // banner.
                bannerRoot.bringToFront();
                // A fresh loader per request. A load shows the view and reports ready, shown and
                // success. A failure removes any container for this advId and falls back. A close
                // removes the container and notifies showClose without a close result.
                adUnionBanner = new AdUnionBanner(NorroViaManager.getGameActivity(),
                        bannerId, new OnAuBannerAdListener() {
                    @Override
                    public void onBannerLoaded(View view) {
                        ULLog.i(TAG, "showBannerAdv---onBannerLoaded:");
                        showReady(advType.typeBanner, data);
                        addBannerView(data, view);
                        showAdv(advType.typeBanner, data);
                        ULEventDispatcher.getInstance().dispatchEventWith(
                                "eventULAccountTask",
                                ULTool.getStrArray(String.valueOf(3), TAG, "banner","success", "", advGroupId,advId,advEventDesc,"",bannerId));
                    }

                    @Override
                    public void onBannerFailed(String s) {
                        ULLog.e(TAG, "showBannerAdv---onBannerFailed:" + s);
                        removeBannerView(data,false);
                        showNextAdv(advType.typeBanner, data, isStopDispatch);
                        ULEventDispatcher.getInstance().dispatchEventWith("eventShowM4399AdvCallBack", s);
                        ULEventDispatcher.getInstance().dispatchEventWith(
                                "eventULAccountTask",
                                ULTool.getStrArray(String.valueOf(3), TAG, "banner","failed", s, advGroupId,advId,advEventDesc,"",bannerId));
                    }

                    @Override
                    public void onBannerClicked() {
                        ULLog.i(TAG, "showBannerAdv---onBannerClicked:");
                        showClicked(advType.typeBanner, data);
                        ULEventDispatcher.getInstance().dispatchEventWith(
                                "eventULAccountTask",
                                ULTool.getStrArray(String.valueOf(3), TAG, "banner","clicked", "", advGroupId,advId,advEventDesc,"",bannerId));
                    }

                    @Override
                    public void onBannerClosed() {
                        ULLog.i(TAG, "showBannerAdv---onBannerClosed:");
                        removeBannerView(data,false);
                        showClose(advType.typeBanner, data);
                    }
                });
                // Stored before loadAd, so removeBannerView, including the call from the failure
                // callback, can find and destroy this loader.
                bannerLoaderMap.put(advId, adUnionBanner);
                adUnionBanner.loadAd();
            }
        });
    }

    private void addBannerView(JsonObject bannerJsonObject, View bannerView) {
        final String advId = bannerJsonObject.get("advId").asString();
        // Only one banner is visible at a time. Containers for other advIds are detached here but
        // stay in bannerLayoutMap until removeBannerView clears them.
        bannerRoot.removeAllViews();
        //解决Banner已有parent
        ViewGroup parent = (ViewGroup)bannerView.getParent();
        if (parent != null) {
            parent.removeView(bannerView);
        }
        FrameLayout frameLayout = new FrameLayout(NorroViaManager.getGameActivity());
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Any value other than "bottom" pins the banner to the top. For example, "top" and
        // "center" both place it at the top; a missing key gives the default, the bottom.
        String gravity = ULTool.GetJsonVal(bannerJsonObject, "gravity", "bottom");
        relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        if ("bottom".equals(gravity)) {
            relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        }else{
            relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        }
        bannerRoot.addView(frameLayout, relativeLayoutParams);
        frameLayout.addView(bannerView);
        // The presence of this entry is what blocks repeat requests and lets a client close
        // succeed.
        bannerLayoutMap.put(advId,frameLayout);

    }

    private void removeBannerView(final JsonObject bannerJson,final boolean isClientCloseBanner) {
        ULLog.i(TAG, "移除bannerView");
        // Posted to the main thread because it changes views. Calls from the SDK callbacks pass
        // false, so only a closeAdv call reports a close result.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A missing advId becomes an empty string, which matches no map entry and leads to
                // the else branch.
                final String advId = ULTool.GetJsonVal(bannerJson,"advId","");
                FrameLayout frameLayout = bannerLayoutMap.get(advId);
                // Clears the container, detaches it from the shared root unless a later banner already
                // did, and forgets the advId before destroying its own loader.
                if (frameLayout != null) {
                    frameLayout.removeAllViews();
                    frameLayout.removeAllViewsInLayout();
                    ViewGroup parent = (ViewGroup) frameLayout.getParent();
                    if (parent != null) {
                        parent.removeView(frameLayout);
                    }
                    bannerLayoutMap.remove(advId);
                    // The loader is destroyed only after its view is gone, and the entry is
                    // dropped so a later request for this advId starts clean.
                    if (bannerLoaderMap.get(advId) != null) {
                        bannerLoaderMap.get(advId).onDestroy();
                        bannerLoaderMap.remove(advId);
                    }
                    if(isClientCloseBanner){
                        showCloseResultSuccess(bannerJson);
                    }
                } else {
                    if(isClientCloseBanner){
                        ULLog.e(TAG,"当前无banner展示,关闭消息直接返回失败!");
                        showCloseResultFailed(bannerJson);
                    }
                }
            }
        });
    }

    /**
     * 请求插屏广告
     *
     * @param jsonValue:总监传入的插屏数据
     */
    @Override
    public void showInterstitialAdv(JsonValue jsonValue) {
        // Unlike showVideoAdv, this reads isStopDispatch on the calling thread. The runnable then
        // uses the cached fields as they are when it runs.
        cacheInterJson = jsonValue.asObject();
        cacheInterAdvId = cacheInterJson.get("advId").asString();
        cacheInterAdvGroupId = getBaseAdvInfoGroupIdById(cacheInterAdvId);
        cacheInterAdvEventDesc = ULTool.GetJsonVal(cacheInterJson,"tag","");
        final boolean isStopDispatch = ULTool.GetJsonValBoolean(cacheInterJson, "isStopDispatch", false);
        //切换到主线程处理
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ULEventDispatcher.getInstance().dispatchEventWith(
                        "eventULAccountTask",
                        ULTool.getStrArray(String.valueOf(3), TAG, "interstitial","branchAdvRequest", "", cacheInterAdvGroupId,cacheInterAdvId,cacheInterAdvEventDesc,"",interId));
                // On failed init the request falls back and reports failure. Otherwise
                // interAdvItem.show checks whether the ad is loaded.
                if(!ApplicationULM4399Adv.isInitSuccess){
                    showNextAdv(advType.typeInterstitial, cacheInterJson, isStopDispatch);
                    ULEventDispatcher.getInstance().dispatchEventWith("eventShowM4399AdvCallBack", "adv init failed");
                    ULEventDispatcher.getInstance().dispatchEventWith(
                            "eventULAccountTask",
                            ULTool.getStrArray(String.valueOf(3), TAG, "interstitial","failed", "adv init failed", cacheInterAdvGroupId,cacheInterAdvId,cacheInterAdvEventDesc,"",interId));
                    return;
                }
                //显示插屏广告
                interAdvItem.show();
            }
        });
    }


    /**
     * 取消某个广告
     * @param jsonValue 需要取消的广告的广告单元
     *                  {"advId":"///广告id///"}
     *                  仅处理横幅广告,取消结果通过关闭结果回调返回总监
     */
    @Override
    public void closeAdv(JsonValue jsonValue) {
        // A missing advId becomes an empty string. Any type other than "banner" is ignored without
        // a reply.
        JsonObject data = jsonValue.asObject();
        String advId = ULTool.GetJsonVal(data, "advId", "");
        if ("banner".equals(getBaseAdvInfoTypeById(advId))) {
            //若总监正在发出请求则直接返回失败
            if (ULRequestManager.getRequestTaskState("/c/openAdv", jsonValue.asObject())) {
                ULLog.e(TAG,"banner请求中被强制中断,直接返回失败");
                showFailed(advType.typeBanner, bannerJsonMap.get(advId));
            }
            // Passes true so the caller gets a close result: success if a container existed for
            // the advId, failure if not.
            removeBannerView(jsonValue.asObject(),true);
        }
    }


    /**
     * 本模块初始化
     */
    @Override
    public void onInitModule() {
        // Only logs; the unit ids and listeners are set up in initModuleAdv.
        ULLog.i(TAG, "onInitModule");
    }

    /**
     * 本模块反初始化
     */
    @Override
    public void onDisposeModule() {

    }

    /**
     * 分发Json_API事件
     *
     * @param s:请求的Json字符串
     */
    @Override
    public String onJsonAPI(String s) {
        // This module serves no JSON API calls and always answers null.
        return null;
    }

    /**
     * 分发JsonRpc事件
     *
     * @param s:请求的Json字符串
     */
    @Override
    public String onJsonRpcCall(String s) {
        // No JsonRpc calls are handled here; the answer is always null.
        return null;
    }

    /**
     * 解析渠道登陆信息
     *
     * @param jsonObject:渠道登陆回调的json内容
     */
    @Override
    public JsonObject onResultChannelInfo(JsonObject jsonObject) {
        // This module does not parse channel login data and returns null.
        return null;
    }

    /**
     * onCreate 生命周期
     */
    @Override
    public void onCreate() {
    }

    /**
     * onStart 生命周期
     */
    @Override
    public void onStart() {

    }

    /**
     * onResume 生命周期
     */
    @Override
    public void onResume() {
    }

    /**
     * onPause 生命周期
     */
    @Override
    public void onPause() {

    }

    /**
     * onStop 生命周期
     */
    @Override
    public void onStop() {

    }

    /**
     * onDestroy 生命周期
     */
    @Override
    public void onDestroy() {
    }

    /**
     * onActivityResult 生命周期
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * onRestart 生命周期
     */
    @Override
    public void onRestart() {
    }

    /**
     * onNewIntent 生命周期
     */
    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * onConfigurationChanged 生命周期
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    /**
     * onAttachedToWindow 生命周期
     */
    @Override
    public void onAttachedToWindow() {

    }

    /**
     * URL, embedded, icon and gift ads are disabled in onConstructorAdv, so these show methods are
     * left empty.
     */
    @Override
    public void showUrlAdv(JsonValue jsonValue) {

    }

    @Override
    public void showEmbeddedAdv(JsonValue jsonValue) {

    }

    @Override
    public void showIconAdv(JsonValue jsonValue) {

    }

    @Override
    public void showGiftAdv(JsonValue jsonValue) {

    }

    @Override
    public void onShowSuccess(advType type) {

    }

    @Override
    public void onShowFailed(advType type) {

    }

    @Override
    public void onShowCancel(advType type) {
    }

    /**
     * 添加广告调用接口事件监听
     */

    private void addListener() {
        //添加开屏广告的调用接口事件监听
        ULEventDispatcher.getInstance().addEventListener("eventShowM4399SplashAdv", -1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                // Stopping immediate propagation keeps later listeners of this event from also
                // handling it. The banner and close listeners below do not stop it.
                event.stopImmediatePropagation();
                showSplashAdv((JsonValue) event.data);
            }
        });
        //添加插屏广告的调用接口事件监听
        ULEventDispatcher.getInstance().addEventListener("eventShowM4399InterAdv", -1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                event.stopImmediatePropagation();
                showInterstitialAdv((JsonValue) event.data);
            }
        });

        //添加视频广告的调用接口事件监听
        ULEventDispatcher.getInstance().addEventListener("eventShowM4399VideoAdv", -1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                event.stopImmediatePropagation();
                showVideoAdv((JsonValue) event.data);
            }
        });

        //添加横幅广告的调用接口事件监听
        ULEventDispatcher.getInstance().addEventListener("eventShowM4399BannerAdv", -1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                // The event keeps propagating after this listener, so other listeners still
                // receive it.
                showBannerAdv((JsonValue) event.data);
            }
        });

        //添加广告取消接口事件监听
        ULEventDispatcher.getInstance().addEventListener("/c/closeAdv", -1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                // Every close request is routed to closeAdv, which acts only on banner ids.
                closeAdv((JsonValue) event.data);
            }
        });

        //4399 初始化后创建视频与插屏广告对象
        ULEventDispatcher.getInstance().addEventListener("eventOnInitSdkInMainActivity", -1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                // The null checks keep the first loaders if the init event fires more than once.
                if(videoAdvItem == null){
                    videoAdvItem = new VideoAdvItem(NorroViaManager.getGameActivity(), videoId);
                }
                if(interAdvItem == null){
                    interAdvItem = new InterAdvItem(NorroViaManager.getGameActivity(), interId);
                }
            }
        });
    }

    /**
     * 开屏生命周期
     */
    @Override
    public void onSplashCreate() {
        ULLog.d(TAG, "onSplashCreate: ");
    }

    /**
     * 开屏生命周期
     */
    @Override
    public void onSplashStart() {
        ULLog.d(TAG, "onSplashStart: ");
    }

    /**
     * 开屏生命周期
     */
    @Override
    public void onSplashResume() {
        // Resuming with mCanJump already set means the ad was dismissed while the activity was
        // paused, so the splash is removed now. Trace: pause sets false, dismissal sets true, then
        // resume removes the splash.
        ULLog.d(TAG, "onSplashResume: ");
        if (mCanJump) {
            calcCanJump();
        }
        mCanJump = true;
    }

    /**
     * 开屏生命周期
     */
    @Override
    public void onSplashPause() {
        ULLog.d(TAG, "onSplashPause: ");
        // A pause blocks removal until the next resume, so the splash does not close while the ad
        // has taken the user elsewhere.
        mCanJump = false;
    }

    /**
     * 开屏生命周期
     */
    @Override
    public void onSplashStop() {
        ULLog.d(TAG, "onSplashStop: ");
    }

    /**
     * 开屏生命周期
     */
    @Override
    public void onSplashRestart() {
        ULLog.d(TAG, "onSplashRestart: ");
    }

    /**
     * 开屏生命周期
     */
    @Override
    public void onSplashDestroy() {
        ULLog.d(TAG, "onSplashDestroy: ");
        // Releases the last splash loader when the splash activity is destroyed; it is skipped if
        // no splash was requested.
        if(adUnionSplash!=null)
            adUnionSplash.onDestroy();
    }

    /**
     * 开屏生命周期
     */
    @Override
    public void onSplashActivityResult(int requestCode, int resultCode, Intent data) {
        ULLog.i(TAG, "onSplashActivityResult");
    }

    /**
     * 开屏生命周期
     */
    @Override
    public void onSplashDispatchTouchEvent(MotionEvent ev) {
    }

    /**
     * The first of the two signals (dismissal or resume) only sets mCanJump; the second removes
     * the splash. For example, if the ad is dismissed while the activity is in the foreground, the
     * flag is already set by the earlier resume, so removal is immediate.
     */
    private void calcCanJump(){
        if (mCanJump) {
            ULSplashActivity.removeULSplash();
        } else {
            mCanJump = true;
        }
    }

    /**
     * Wraps one interstitial loader for the module's lifetime. isAdLoaded is set by the load
     * callback and cleared by a load failure, a close and each show, so show succeeds only after a
     * fresh load.
     */
    class InterAdvItem{
        AdUnionInterstitial adUnionInterstitial;
        /**
         * Written only in show's failure branch, from the cached request.
         */
        boolean isStopDispatch = false;
        boolean isAdLoaded = false;
        public InterAdvItem(Activity activity, final String interId){
            adUnionInterstitial = new AdUnionInterstitial(activity,
                    interId,
                     new OnAuInterstitialAdListener() {
                        @Override
                        public void onInterstitialLoaded() {
                            ULLog.i(TAG, "showInterstitialAdv----onInterstitialLoaded");
                            // A show attempt made before this callback takes the failure branch in
                            // show.
                            isAdLoaded = true;
                        }

                        @Override
                        public void onInterstitialLoadFailed(String s) {
                            ULLog.e(TAG, "showInterstitialAdv----onInterstitialLoadFailed:" + s);
                            // A load failure only sends the callback event; fallback happens when
                            // show later finds nothing loaded.
                            ULEventDispatcher.getInstance().dispatchEventWith("eventShowM4399AdvCallBack", s);
                            isAdLoaded = false;
                        }

                        @Override
                        public void onInterstitialClicked() {
                            ULLog.i(TAG, "showInterstitialAdv----onInterstitialClicked");
                            showClicked(advType.typeInterstitial, cacheInterJson);
                            ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask",
                                    ULTool.getStrArray(String.valueOf(3), TAG, "interstitial","clicked", "",
                                            cacheInterAdvGroupId,cacheInterAdvId,cacheInterAdvEventDesc,"",interId));
                        }

                        @Override
                        public void onInterstitialClosed() {
                            ULLog.i(TAG, "showInterstitialAdv----onInterstitialClosed");
                            showClose(advType.typeInterstitial, cacheInterJson);
                            // After a close, another show fails until the SDK reports a new load.
                            isAdLoaded = false;
                        }


                    });
        }

        public void show(){
            if (adUnionInterstitial != null && isAdLoaded) {
                // The flag is cleared before showing, so a second call before the next load
                // callback falls back instead of showing again.
                isAdLoaded = false;
                adUnionInterstitial.show();
                showAdv(advType.typeInterstitial, cacheInterJson);
                ULEventDispatcher.getInstance().dispatchEventWith(
                        "eventULAccountTask",
                        ULTool.getStrArray(String.valueOf(3), TAG, "interstitial","success", "", cacheInterAdvGroupId, cacheInterAdvId,cacheInterAdvEventDesc,"",interId));
            } else {
                ULLog.e(TAG, "ad not ready");
                // Fallback uses the cached request's isStopDispatch and reports "ad not ready".
                isStopDispatch = ULTool.GetJsonValBoolean(cacheInterJson, "isStopDispatch", false);
                showNextAdv(advType.typeInterstitial, cacheInterJson, isStopDispatch);
                ULEventDispatcher.getInstance().dispatchEventWith("eventShowM4399AdvCallBack", "ad not ready");
                ULEventDispatcher.getInstance().dispatchEventWith(
                        "eventULAccountTask",
                        ULTool.getStrArray(String.valueOf(3), TAG, "interstitial","failed", "ad not ready", cacheInterAdvGroupId, cacheInterAdvId,cacheInterAdvEventDesc,"",interId));
            }
        }
    }

    /**
     * Wraps one rewarded video loader for the module's lifetime. Readiness is asked of the SDK
     * through isReady rather than tracked in a flag.
     */
    class VideoAdvItem{
        AdUnionVideo videoAd;
        public VideoAdvItem(Activity activity, final String videoId){
            videoAd = new AdUnionVideo(activity, videoId,
                    new OnAuVideoAdListener() {
                        @Override
                        public void onVideoAdLoaded() {
                            ULLog.i(TAG, "showVideoAdv----onVideoAdLoaded: ");
                        }

                        @Override
                        public void onVideoAdShow() {
                            ULLog.i(TAG, "showVideoAdv----onVideoAdShow: ");
                            // showAdv is signalled when the SDK reports the video on screen, not
                            // when show is called.
                            showAdv(advType.typeVideo,cacheVideoJson);
                        }

                        @Override
                        public void onVideoAdFailed(String s) {
                            ULLog.e(TAG, "showVideoAdv----onVideoAdFailed: " + s);
                            // A play or load failure only sends the callback event; fallback
                            // happens only in show when the ad is not ready.
                            ULEventDispatcher.getInstance().dispatchEventWith("eventShowM4399AdvCallBack", s);
                        }

                        @Override
                        public void onVideoAdClicked() {
                            ULLog.i(TAG, "showVideoAdv----onVideoAdClicked: ");
                            showClicked(advType.typeVideo, cacheVideoJson);
                            ULEventDispatcher.getInstance().dispatchEventWith(
                                    "eventULAccountTask",
                                    ULTool.getStrArray(String.valueOf(3), TAG, "video","clicked", "",
                                            cacheAdvGroupId,cacheAdvId,cacheAdvEventDesc,"",videoId));
                        }

                        @Override
                        public void onVideoAdClosed() {
                            ULLog.i(TAG, "showVideoAdv----onVideoAdClosed: ");
                            // The "success" report is sent on close, together with showClose.
                            showClose(advType.typeVideo, cacheVideoJson);
                            ULEventDispatcher.getInstance().dispatchEventWith(
                                    "eventULAccountTask",
                                    ULTool.getStrArray(String.valueOf(3), TAG, "video","success", "",
                                            cacheAdvGroupId,cacheAdvId,cacheAdvEventDesc,"",videoId));
                        }

                        @Override
                        public void onVideoAdComplete() {
                            // Completion only logs; only the close callback signals showClose and
                            // reports success.
                            ULLog.i(TAG, "showVideoAdv----onVideoAdComplete: ");
                        }
                    });
        }

        public void show(JsonObject object){
            if (videoAd != null && videoAd.isReady()) {
                videoAd.show();
            } else {
                // When the ad is not ready, the callback event carries "adv not ready", the report
                // carries "adv failed", and then the request falls back to the next source.
                boolean isStopDispatch = ULTool.GetJsonValBoolean(object, "isStopDispatch", false);
                ULEventDispatcher.getInstance().dispatchEventWith("eventShowM4399AdvCallBack", "adv not ready");
                ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask",
                        ULTool.getStrArray(String.valueOf(3), TAG, "video","failed", "adv failed",
                                cacheAdvGroupId,cacheAdvId,cacheAdvEventDesc,"",videoId));
                showNextAdv(advType.typeVideo, object,isStopDispatch);
            }
        }
    }
}
