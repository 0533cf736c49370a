/*
 * Links the game's script to native code in two hops. callNative parses the script's JSON into a
 * TsParamBean and posts it on EventBus. received then switches on messageId to reach that
 * message's handler. Most cases hand off to the ContentVideo object, a few post events of their
 * own on EventBus, and showWebview starts GameActivity. Replies to the script go out separately
 * through MessageSenderToTS.
 */
package com.teldevel.libcocoscreator2dx.tsinterface;

import android.content.Intent;
import android.util.Log;

import com.teldevel.libcocoscreator2dx.advertisement.video.ContentVideo;
import com.teldevel.libcocoscreator2dx.tsinterface.bean.TsParamBean;
import com.teldevel.libcocoscreator2dx.tsinterface.event.ConsoleEvent;
import com.teldevel.libcocoscreator2dx.ui.AppActivity;
import com.teldevel.libcocoscreator2dx.ui.GameActivity;
import com.teldevel.libcocoscreator2dx.util.GsonUtils;
import com.teldevel.libcocoscreator2dx.util.Utils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The native side of the script bridge: callNative is what the game's script calls, and received
 * dispatches each message by its messageId.
 */
public class TsFunction {

    private static final String TAG = TsFunction.class.getSimpleName();

    /**
     * Called by the game's script with one message as JSON. The message is posted on EventBus, and
     * AppActivity.onTsEvent hands it to received on the main thread.
     */
    public static void callNative(String json) {
        // callNative only parses and posts; it runs no handler itself.
        TsParamBean bean = GsonUtils.fromJson(json, TsParamBean.class);
        EventBus.getDefault().post(bean);
    }

    public static void received(AppActivity activity, TsParamBean bean) {
        // Case labels must match the script's messageId exactly, in case and spelling. A null
        // messageId makes this string switch throw NullPointerException.
        switch (bean.messageId) {
            case "showWebview":
                try {
                    // The data must hold url and orientation. If either is missing, getString
                    // throws JSONException, which is caught below, so no activity starts. The
                    // orientation travels as text in the extra screenOrientation.
                    JSONObject data = bean.getJsonObjData();
                    Intent intent = new Intent(activity, GameActivity.class);
                    intent.putExtra("url", data.getString("url"));
                    intent.putExtra("screenOrientation", data.getString("orientation"));
                    activity.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "startNativeLimits":
            case "CreatorInited":
                // Posts the bare messageId string, so EventBus subscribers that take a String
                // receive startNativeLimits or CreatorInited.
                EventBus.getDefault().post(bean.messageId);
                break;
            case "console":
                // The ConsoleEvent carries the callbackId along with the raw data.
                EventBus.getDefault().post(new ConsoleEvent(bean.callbackId, bean.data));
                break;
            case "appInit":
                // Passes only the activity, so data sent with appInit is not used here.
                Utils.appInit(activity);
                break;
            case "setVideoStreamCallback":
                // Cases that pass bean give ContentVideo the whole message, callbackId and data
                // included. Cases that pass nothing drop whatever data came with the message.
                ContentVideo.INSTANCE.setVideoStreamCallback(bean);
                break;
            case "setVideoStreamPage":
                ContentVideo.INSTANCE.setVideoStreamPage(bean);
                break;
            case "nextQuestion":
                ContentVideo.INSTANCE.nextQuestion(bean);
                break;
            case "appStartRefreshVideoUrlMap":
                ContentVideo.INSTANCE.appStartRefreshVideoUrlMap(bean);
                break;
            case "setSourceVideoRefresh":
                // This call and initVideoShowList are the only ContentVideo calls that also get
                // the activity.
                ContentVideo.INSTANCE.setSourceVideoRefresh(activity, bean);
                break;
            case "showRedPackage":
                ContentVideo.INSTANCE.showRedPackage(bean);
                break;
            case "initNativeAnswer":
                ContentVideo.INSTANCE.initNativeAnswer(bean);
                break;
            case "backVideoAnswerRevive":
                ContentVideo.INSTANCE.backVideoAnswerRevive();
                break;
            case "removeFirstItem":
                ContentVideo.INSTANCE.removeFirstItem();
                break;
            case "setVideoAnswerCallback":
                ContentVideo.INSTANCE.setVideoAnswerCallback(bean);
                break;
            case "initVideoShowList":
                ContentVideo.INSTANCE.initVideoShowList(activity);
                break;
            case "videoItemChange":
                ContentVideo.INSTANCE.videoItemChange();
                break;
            case "requestPermision":
                ContentVideo.INSTANCE.requestPermision();
                break;
            case "showVideoStreamMaskBg":
                ContentVideo.INSTANCE.showVideoStreamMaskBg();
                break;
            case "hideVideoStreamMaskBg":
                ContentVideo.INSTANCE.hideVideoStreamMaskBg();
                break;
            case "canTouch":
                ContentVideo.INSTANCE.canTouch();
                break;
            case "canNotTouch":
                ContentVideo.INSTANCE.canNotTouch();
                break;
            case "visible":
                ContentVideo.INSTANCE.visible();
                break;
            case "inVisible":
                ContentVideo.INSTANCE.inVisible();
                break;
            case "touchView":
                ContentVideo.INSTANCE.touchView();
                break;
            case "mockTouchEvent":
                ContentVideo.INSTANCE.mockTouchEvent();
                break;
            case "pause":
                ContentVideo.INSTANCE.pause();
                break;
            case "resume":
                ContentVideo.INSTANCE.resume();
                break;
            default:
                // createInformationFlow, closeInformationFlow, createBannerAd and closeBannerAd
                // are handled in AppActivity.onTsEvent before this call.
                Log.d(TAG, "no handler here for " + bean.messageId);
                break;
        }
    }
}
