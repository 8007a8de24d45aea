// Stand-in for the host framework's ad module base: the methods that an ad module fills in, the adv table
// of the settings, and the framework's answers to the game, one log line each.
package cn.norrovia.base;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

import cn.norrovia.utils.ULTool;

public abstract class ULModuleBaseAdv {
    private static final String TAG = "ULModuleBaseAdv";
    protected final Set<advType> disabledAdvTypes = EnumSet.noneOf(advType.class);

    public enum advType {
        typeSplash, typeBanner, typeInterstitial, typeVideo, typeUrl, typeIcon, typeGift, typeEmbedded
    }

    public abstract void initModuleAdv();

    public abstract void onConstructorAdv();

    public abstract void showSplashAdv(JsonValue jsonValue);

    public abstract void showVideoAdv(JsonValue jsonValue);

    public abstract void showBannerAdv(JsonValue jsonValue);

    public abstract void showInterstitialAdv(JsonValue jsonValue);

    public abstract void showUrlAdv(JsonValue jsonValue);

    public abstract void showEmbeddedAdv(JsonValue jsonValue);

    public abstract void showIconAdv(JsonValue jsonValue);

    public abstract void showGiftAdv(JsonValue jsonValue);

    public abstract void closeAdv(JsonValue jsonValue);

    public abstract void onShowSuccess(advType type);

    public abstract void onShowFailed(advType type);

    public abstract void onShowCancel(advType type);

    public abstract void onInitModule();

    public abstract void onDisposeModule();

    public abstract String onJsonAPI(String s);

    public abstract String onJsonRpcCall(String s);

    public abstract JsonObject onResultChannelInfo(JsonObject jsonObject);

    public void setDisableAdvPriority(advType... types) {
        disabledAdvTypes.addAll(Arrays.asList(types));
    }

    private String getBaseAdvInfo(String advId, String key) {
        JsonValue adv = ULTool.config.get("adv");
        JsonValue info = adv == null ? null : adv.asObject().get(advId);
        return info == null ? "" : ULTool.GetJsonVal(info.asObject(), key, "");
    }

    public String getBaseAdvInfoGroupIdById(String advId) {
        return getBaseAdvInfo(advId, "groupId");
    }

    public String getBaseAdvInfoTypeById(String advId) {
        return getBaseAdvInfo(advId, "type");
    }

    private void answer(String result, JsonObject request) {
        ULLog.i(TAG, result + " " + ULTool.GetJsonVal(request, "advId", ""));
    }

    private void answerAndEndRequest(String result, JsonObject request) {
        answer(result, request);
        ULRequestManager.endRequestTask("/c/openAdv", request);
    }

    public void showReady(advType type, JsonObject request) {
        answer("showReady " + type, request);
    }

    public void showAdv(advType type, JsonObject request) {
        answerAndEndRequest("showAdv " + type, request);
    }

    public void showClicked(advType type, JsonObject request) {
        answer("showClicked " + type, request);
    }

    public void showClose(advType type, JsonObject request) {
        answer("showClose " + type, request);
    }

    public void showFailed(advType type, JsonObject request) {
        answerAndEndRequest("showFailed " + type, request);
    }

    public void showNextAdv(advType type, JsonObject request, boolean isStopDispatch) {
        answerAndEndRequest("showNextAdv " + type + " isStopDispatch=" + isStopDispatch, request);
    }

    public void showCloseResultSuccess(JsonObject request) {
        answer("showCloseResultSuccess", request);
    }

    public void showCloseResultFailed(JsonObject request) {
        answer("showCloseResultFailed", request);
    }
}
