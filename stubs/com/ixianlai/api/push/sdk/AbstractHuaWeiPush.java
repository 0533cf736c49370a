// Stand-in for the Xianlai push SDK's Huawei channel (com.ixianlai.api.push.sdk): AbstractHuaWeiPush.initInfo.
// It keeps the application context of the activity and logs the call; it talks to no Huawei service.
package com.ixianlai.api.push.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public abstract class AbstractHuaWeiPush {
    private static Context context;

    public static void initInfo(Activity activity) {
        context = activity.getApplicationContext();
        Log.i("AbstractHuaWeiPush", "initInfo from " + activity.getClass().getSimpleName());
    }
}
