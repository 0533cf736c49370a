/*
 * Drives AppActivity under Robolectric through the base class's launch() and message() helpers,
 * and judges the splash, feed ad, banner, debug console, web game and permission behaviour by the
 * views and fragments left in the activity. Script messages go in as JSON strings with messageId,
 * callbackId and data, and sent() reads the replies back. Static settings such as App.isFirstRun
 * and the AdvertisementId fields are set before each launch. Two cases drive the activity through
 * AppStart instead: its line() hands a message to the app and then launches whatever activity the
 * app started.
 */
package com.teldevel.libcocoscreator2dx.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.teldevel.libcocoscreator2dx.AppTestBase;
import com.teldevel.libcocoscreator2dx.R;
import com.teldevel.libcocoscreator2dx.advertisement.AdvertisementId;
import com.teldevel.libcocoscreator2dx.advertisement.feedad.FeedAd;

import host.AppStart;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AppActivityTest extends AppTestBase {

    /**
     * Ends any activity already running, then launches as a later run with adId as both the app id
     * and the splash position id. It returns the view of the fragment placed in R.id.container, or
     * null when no fragment was placed there.
     */
    private ViewGroup splashView(String adId) throws Exception {
        if (controller != null) controller.pause().stop().destroy();
        App.isFirstRun = false;
        AdvertisementId.adAppId = adId;
        AdvertisementId.splashPosId = adId;
        launch();
        Fragment splash = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        return splash == null ? null : (ViewGroup) splash.getView();
    }

    /**
     * Moves the main looper's clock on by ms and runs every message that falls due, so splash
     * timers run without real waiting; idle(0) runs only what is already due.
     */
    private static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The root of the activity's own layout, the first child of android.R.id.content; the feed ad
     * cases expect the feed layout to sit directly in it.
     */
    private ViewGroup gameFrame() {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Counts only direct children of parent that are instances of type, where id 0 matches any id;
     * deeper descendants are not searched, so callers must pass the exact parent.
     */
    private static int count(ViewGroup parent, Class<?> type, int id) {
        int n = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            if (type.isInstance(v) && (id == 0 || v.getId() == id)) n++;
        }
        return n;
    }

    /**
     * Clicks the drag button, which must show a popup window whose content is a ListView of
     * MenuItems, then clicks every row whose item id matches.
     */
    private void menu(int itemId) {
        activity.findViewById(R.id.dragButton).performClick();
        ListView list = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) list.performItemClick(null, i, 0);
        }
    }

    @Test
    public void firstLaunchRemovesSplashAtOnceAndDragButtonStaysInvisible() throws Exception {
        // On a first run the splash is skipped even with ad ids set, so no fragment and no child
        // remain in the container.
        App.isFirstRun = true;
        AdvertisementId.adAppId = AdvertisementId.splashPosId = "id";
        launch();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.container)).getChildCount());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.dragButton).getVisibility());

        // A launch into the running app closes at once and leaves the first in place.
        ActivityController<AppActivity> again = Robolectric.buildActivity(AppActivity.class);
        // Marking the second activity as not the task root before create() is what makes it a
        // launch into the running app; create() returns with isFinishing already true.
        shadowOf(again.get()).setIsTaskRoot(false);
        assertTrue(again.create().get().isFinishing());
        assertSame(activity, AppActivity.mActivity);
    }

    @Test
    public void laterLaunchRemovesSplashWhenAdNetworkAnswersOrAfterEightSeconds() throws Exception {
        // An empty ad id gives no splash fragment at all.
        assertNull("no ad", splashView(""));

        // With an id, the splash view holds one child; clicking it and running what is due removes
        // the fragment.
        ViewGroup splash = splashView("id");
        assertEquals(1, splash.getChildCount());
        splash.getChildAt(0).performClick();
        idle(0);
        assertNull("clicked", activity.getSupportFragmentManager().findFragmentById(R.id.container));

        splashView("id");
        // Left alone, the fragment is still there at 4900 ms and gone at 5000 ms, once the
        // messages the ad library posted have run.
        idle(4900);
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
        idle(100);
        assertNull("dismissed", activity.getSupportFragmentManager().findFragmentById(R.id.container));

        splashView("id");
        // the ad network never answers: drop the stand-in's pending ticks
        List<Handler> ad = new ArrayList<>();
        // Walks the main queue's pending messages from MessageQueue's private mMessages head along
        // each Message's next link, collecting the handlers of runnables whose class lies in the
        // ad library's package.
        for (Message m = ReflectionHelpers.getField(getMainLooper().getQueue(), "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
            if (m.getCallback() != null && m.getCallback().getClass().getName().startsWith("com.qq.e.ads")) ad.add(m.getTarget());
        }
        // At least one such message must exist; removing everything their handlers hold means only
        // the app's own timer is left to end the splash.
        assertFalse(ad.isEmpty());
        for (Handler h : ad) h.removeCallbacksAndMessages(null);
        // Without those messages the fragment lasts until 8000 ms: it is present at 7900 ms and
        // gone 100 ms later.
        idle(7900);
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
        idle(100);
        assertNull("timer", activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    @Test
    public void informationFlowShowsOneFeedAdInGameFrameAndIsClosed() throws Exception {
        // With an app id but an empty feed position id, createInformationFlow adds nothing to the
        // feed container.
        AdvertisementId.adAppId = "app";
        AdvertisementId.feedPosId = "";
        launch();
        message("{\"messageId\":\"createInformationFlow\",\"callbackId\":1,\"data\":{}}");
        assertEquals("no ad", 0, ((ViewGroup) activity.findViewById(R.id.frame_layout_container)).getChildCount());

        AdvertisementId.feedPosId = "feed";
        // Two creates in a row still leave a single feedADLayout in the game frame.
        message("{\"messageId\":\"createInformationFlow\",\"callbackId\":2,\"data\":{}}");
        message("{\"messageId\":\"createInformationFlow\",\"callbackId\":3,\"data\":{}}");
        assertEquals(1, count(gameFrame(), View.class, R.id.feedADLayout));
        // The FeedAd singleton holds the layouts it works with: its feed layout is a direct child
        // of the game frame, the container holds exactly one NativeExpressADView, and its current
        // rect view is also placed in that container.
        FeedAd feedAd = FeedAd.Companion.getInstance();
        assertSame(gameFrame(), feedAd.getFeedAdLayout().getParent());
        assertSame(gameFrame(), feedAd.getGameLayout());
        assertSame(activity.findViewById(R.id.feed_ad_gdt), feedAd.getGdtLayout());
        ViewGroup container = activity.findViewById(R.id.frame_layout_container);
        assertSame(container, feedAd.getContainerLayout());
        assertEquals(1, count(container, NativeExpressADView.class, 0));
        assertSame(container, feedAd.getCurrentCasualRectView().getParent());

        message("{\"messageId\":\"closeInformationFlow\",\"callbackId\":4,\"data\":{}}");
        assertEquals(0, count(gameFrame(), View.class, R.id.feedADLayout));
    }

    @Test
    public void bannerIsShownOnceAndCloseRepliesOnlyWhenThereIsOne() throws Exception {
        launch();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Closing when no banner is shown sends no reply to the script.
        message("{\"messageId\":\"closeBannerAd\",\"callbackId\":1,\"data\":{}}");
        assertTrue(sent().isEmpty());

        // A second create while a banner is shown adds no second UnifiedBannerView to the content
        // view; closing removes it and gives the only reply.
        message("{\"messageId\":\"createBannerAd\",\"callbackId\":2,\"data\":{}}");
        message("{\"messageId\":\"createBannerAd\",\"callbackId\":3,\"data\":{}}");
        assertEquals(1, count(content, UnifiedBannerView.class, 0));
        message("{\"messageId\":\"closeBannerAd\",\"callbackId\":4,\"data\":{}}");
        assertEquals(0, count(content, UnifiedBannerView.class, 0));
        assertEquals(1, sent().size());
    }

    @Test
    public void debugConsoleGetsScriptLogsAndIsToggledByDragButton() throws Exception {
        launch();
        ViewGroup logs = activity.findViewById(R.id.log_container);
        // A console message sent before startNativeLimits never reaches the console: once the
        // WebView is created it has evaluated no script, is GONE and has loaded the debug page
        // from assets.
        message("{\"messageId\":\"console\",\"callbackId\":1,\"data\":\"early\"}");
        message("{\"messageId\":\"startNativeLimits\",\"callbackId\":2,\"data\":{}}");
        assertEquals(1, logs.getChildCount());
        WebView console = (WebView) logs.getChildAt(0);
        assertEquals(View.GONE, console.getVisibility());
        assertEquals("file:///android_asset/debug/debug.html", shadowOf(console).getLastLoadedUrl());
        assertNull(shadowOf(console).getLastEvaluatedJavascript());

        // Later console messages are evaluated as addLog(callbackId, data), with data passed as
        // its raw JSON text, so callback 3 gives addLog(3,{"log":"hi"}).
        message("{\"messageId\":\"console\",\"callbackId\":3,\"data\":{\"log\":\"hi\"}}");
        assertEquals("addLog(3,{\"log\":\"hi\"})", shadowOf(console).getLastEvaluatedJavascript());

        // The menu's open item shows the console and its refresh item reloads it once; each long
        // click on the drag button then flips it between GONE and VISIBLE.
        menu(R.id.action_open_web);
        assertEquals(View.VISIBLE, console.getVisibility());
        menu(R.id.action_refresh_web);
        assertEquals(1, shadowOf(console).getReloadInvocations());
        activity.findViewById(R.id.dragButton).performLongClick();
        assertEquals(View.GONE, console.getVisibility());
        activity.findViewById(R.id.dragButton).performLongClick();
        assertEquals(View.VISIBLE, console.getVisibility());
    }

    @Test
    public void showWebviewAndMenuOpenGameActivityWithUrlAndOrientation() throws Exception {
        launch();
        AppStart start = new AppStart();
        start.launched(controller);
        start.line("{\"messageId\":\"showWebview\",\"callbackId\":1,\"data\":{\"url\":\"http://127.0.0.1/g.html\",\"orientation\":\"portrait\"}}");
        GameActivity game = (GameActivity) start.top;
        WebView page = (WebView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1/g.html", shadowOf(page).getLastLoadedUrl());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, game.getRequestedOrientation());
        // A showWebview with no url starts nothing, so top is still the same GameActivity.
        start.line("{\"messageId\":\"showWebview\",\"callbackId\":2,\"data\":{\"orientation\":\"portrait\"}}");
        assertSame("no url, nothing opened", game, start.top);

        // The menu item starts GameActivity with a url extra and landscape orientation; here the
        // intent is only read back, never launched.
        menu(R.id.open_game_webview);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("url").startsWith("http://game.example/test/h5/xl/index.html?"));
        assertEquals("landscape", intent.getStringExtra("screenOrientation"));
    }

    @Test
    public void startAllowsThePermissionRequestAndAppActivityGetsTheAnswer() throws Exception {
        launch();
        AppStart start = new AppStart();
        start.launched(controller);
        // AppStart answers the permission dialog as a user who allows, so fine location ends up
        // granted and AppActivity's first log line under its tag comes from
        // onRequestPermissionsResult.
        start.line("{\"messageId\":\"requestPermision\",\"callbackId\":1,\"data\":{}}");
        assertEquals(PackageManager.PERMISSION_GRANTED, activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION));
        assertEquals("onRequestPermissionsResult", ShadowLog.getLogsForTag("AppActivity").get(0).msg);
    }

    @Test
    public void creatorInitedClearsRootBackground() throws Exception {
        launch();
        View root = activity.findViewById(R.id.root);
        // A drawable is set first, so the check shows that CreatorInited removes it rather than
        // that there never was one.
        root.setBackground(new ColorDrawable(0));
        message("{\"messageId\":\"CreatorInited\",\"callbackId\":1,\"data\":{}}");
        assertNull(root.getBackground());
    }

    @Test
    public void mainActivity2OpensWithItsLayout() {
        // setup() runs the whole create, start and resume path; the first child of MainActivity2's
        // layout is a TextView showing app_name.
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(main.getString(R.string.app_name), ((TextView) layout.getChildAt(0)).getText().toString());
    }
}
