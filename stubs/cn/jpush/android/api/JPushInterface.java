// Stand-in for the JPush push SDK (cn.jiguang:jpush): JPushInterface.init.
// It keeps the application context and logs the start; it registers with no push service.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static Context context;

    public static void init(Context context) {
        JPushInterface.context = context.getApplicationContext();
        Log.i("JPushInterface", "init for " + context.getPackageName());
    }
}
