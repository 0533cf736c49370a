// The start: the Android host's part and no more. Under Robolectric (the host) it starts the game's
// server stand-in on a folder, launches the manifest's launcher activity on a phone's screen
// (1080x1920 pixels), and then reads lines from a file or standard input. A JSON line is a script
// message (messageId, callbackId, data) handed to the app through the entry the game's script calls;
// the other lines are the host's own actions:
//   call <class>.<method>   call a static method by name, as the script does, and print its result
//   relaunch                launch AppActivity again, as after a restart: no longer the first run
//   click <view id name>    click the first shown view with that id
//   swipe up|down           drag a finger up or down over the shown video stream
//   wait <ms>               let that much time pass on the main looper, in frames of 10 ms
//   png <file>              write a picture of the screen (the activity on top)
// As a device does, it draws a frame each 10 ms, gives each shown texture view (the quiz
// players') a surface, tells a view when its animation has run out, and launches each activity
// the app starts, printing its class and extras; the system's permission dialog is printed with
// what it asks and answered as a user who allows. What the app sends to the script and the
// device's log are printed as they go; after each line the ids of the views shown and the
// fragments added are printed.
package host;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.dalsalia.huyusdk.core.HttpUrlManager;
import com.teldevel.libcocoscreator2dx.R;
import com.teldevel.libcocoscreator2dx.net.RetrofitManager;
import com.teldevel.libcocoscreator2dx.tsinterface.TsFunction;
import com.teldevel.libcocoscreator2dx.ui.App;
import com.teldevel.libcocoscreator2dx.ui.AppActivity;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.WeakHashMap;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * RobolectricTestRunner lets JUnitCore run run() inside a simulated device, and native graphics
 * makes png draw real pixels; w1080dp-h1920dp at mdpi, one pixel per dp, gives the 1080 by 1920
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp-mdpi")
public class AppStart {

    /**
     * Set only by launched(); line() and the helpers always act on this AppActivity, even when top
     * is another activity.
     */
    public ActivityController<AppActivity> controller;
    public AppActivity activity;
    /** The activity on top, which png draws: AppActivity, or the last activity the app started. */
    public Activity top;
    /**
     * Texture views already given a surface, held weakly so views of destroyed activities drop
     * out; membership is what stops drawn() from giving a view a second surface.
     */
    private final Set<TextureView> surfaced = Collections.newSetFromMap(new WeakHashMap<>());
    /**
     * The animation each view had when last drawn, so drawn() can tell when one has been replaced
     * or cleared.
     */
    private final Map<View, Animation> animating = new WeakHashMap<>();

    /** Usage: AppStart SERVER_FOLDER [LINES_FILE]; without a file the lines come from standard input. */
    public static void main(String[] args) {
        // JUnitCore builds the class itself, so the folder and the lines file reach run() through
        // system properties; "-" means standard input.
        System.setProperty("start.data", args.length > 0 ? args[0] : "example/server");
        System.setProperty("start.lines", args.length > 1 ? args[1] : "-");
        // A failed run prints each failure's trace and exits with 1, a passing one with 0.
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Points the app's server settings at a server stand-in on folder and gives every video a length. */
    public static GameServer startServer(File folder) throws Exception {
        GameServer server = new GameServer(folder, 0);
        // The domain and video base URLs both point at the same server, and the ad config URL is
        // its url() with adConfig appended.
        RetrofitManager.domainBaseUrl = server.url();
        RetrofitManager.videoBaseUrl = server.url();
        HttpUrlManager.adConfigUrl = server.url() + "adConfig";
        givePlayTime();
        return server;
    }

    /**
     * Robolectric's media player plays a source only when told how long it is: 3 s each. As a
     * device does, it reports the first frame drawn (1 ms in), which JiaoZi waits for to show the
     * video as playing.
     */
    public static void givePlayTime() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
            // MediaInfo(3000, 0) gives a 3000 ms duration and no preparation delay.
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(3000, 0);
            info.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            return info;
        });
    }

    /**
     * Runs the main looper while background work (network, files) may still post to it, and each
     * other looper (a player's own thread) until it has done what is due, however slow that thread is.
     */
    public static void settle() throws InterruptedException {
        // Ten rounds of idling every looper, each followed by 30 ms of real sleep, give other
        // threads at least 300 ms to post; the last idle runs what they posted last.
        for (int i = 0; i < 10; i++) {
            idle();
            Thread.sleep(30);
        }
        idle();
    }

    private static void idle() throws InterruptedException {
        // Each looper runs only what is due at its current time; no clock is moved on here.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            try {
                shadowOf(looper).idle();
            } catch (IllegalStateException e) { // also what a player's looper that quit after the list was taken throws; its thread then ends
                // Waits up to a second for that thread to end and rethrows only if it is still
                // alive then.
                looper.getThread().join(1000);
                if (looper.getThread().isAlive()) throw e;
            }
        }
    }

    /** Takes AppActivity as launched, on top. */
    public void launched(ActivityController<AppActivity> controller) {
        // From now on the screen draws a frame as each 10 ms pass, as a phone's does. Left alone,
        // Robolectric runs a running animation's frames at once, each moving the clock on 15 ms.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(10));
        // Both activity and top become the new AppActivity, so png draws it until the app starts
        // another activity.
        this.controller = controller;
        top = activity = controller.get();
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out; // the device's log, as logcat shows it
        GameServer server = startServer(new File(System.getProperty("start.data")));
        launched(Robolectric.buildActivity(AppActivity.class).setup());
        // Prints the state the launch itself leaves, before any line is read.
        shown();
        String file = System.getProperty("start.lines");
        Reader in = "-".equals(file) ? new InputStreamReader(System.in) : new FileReader(file);
        try (BufferedReader lines = new BufferedReader(in)) {
            for (String line; (line = lines.readLine()) != null; ) {
                // Lines are trimmed before line() sees them, so leading spaces never hide a JSON
                // line's brace.
                if (!line.trim().isEmpty()) line(line.trim());
            }
        }
        server.stop();
    }

    /** Carries out one line, then shows what came of it. */
    public void line(String line) throws Exception {
        System.out.println("> " + line);
        // Splits into at most two parts, the command and everything after the first run of
        // whitespace; every command but relaunch reads word[1], so it needs an argument.
        String[] word = line.split("\\s+", 2);
        // Checked before any command, so a JSON line goes to the app whole.
        if (line.startsWith("{")) {
            TsFunction.callNative(line);
        } else if (word[0].equals("call")) {
            // The method name follows the last dot, so "call a.b.C.m" loads a.b.C and calls m;
            // getMethod with no types finds only a public method without parameters, and
            // invoke(null) needs it to be static.
            int dot = word[1].lastIndexOf('.');
            Object value = Class.forName(word[1].substring(0, dot)).getMethod(word[1].substring(dot + 1)).invoke(null);
            System.out.println("returned: " + value);
        } else if (word[0].equals("relaunch")) {
            // The old activity goes through pause, stop and destroy before the new one is built,
            // and isFirstRun is cleared in between, so the new launch is a later run.
            controller.pause().stop().destroy();
            App.isFirstRun = false;
            launched(Robolectric.buildActivity(AppActivity.class).setup());
        } else if (word[0].equals("click")) {
            // The id name is looked up in the app's package; find() searches only visible views,
            // depth first, and takes the first match.
            View view = find(activity.getWindow().getDecorView(), activity.getResources()
                    .getIdentifier(word[1], "id", activity.getPackageName()));
            System.out.println(view == null ? "no such view shown" : "clicked: " + view.performClick());
        } else if (word[0].equals("swipe")) {
            swipe(word[1].equals("up"));
        } else if (word[0].equals("wait")) {
            // Time passes in whole frames, so a wait rounds up to a multiple of 10 ms: wait 25
            // runs frames at 25, 15 and 5, 30 ms in all.
            for (long ms = Long.parseLong(word[1]); ms > 0; ms -= 10) frame();
        } else if (word[0].equals("png")) {
            View root = top.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, so the picture covers the whole
            // window of top.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(word[1])) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } else {
            System.out.println("unknown line");
        }
        shown();
    }

    /**
     * Settles and passes frames until three in a row give no texture view its surface (a fragment,
     * its list and a player each take a frame to be laid out, a player one more to start), launches
     * the activities the app started and prints what is shown.
     */
    private void shown() throws Exception {
        // calm counts frames in a row that gave no surface and drops back to 0 when one does; the
        // body settles before each frame, so at least three settles and three frames run.
        for (int calm = 0; calm < 3; calm = frame() ? 0 : calm + 1) settle();
        settle();
        // Pops each intent the app started since the last check until none is left.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            TreeMap<String, Object> extras = new TreeMap<>();
            Bundle given = started.getExtras();
            // Extras go into a TreeMap sorted by key and arrays become lists, so the printed line
            // shows their contents in a stable order.
            if (given != null) given.keySet().forEach(k -> extras.put(k, given.get(k) instanceof Object[] ? Arrays.asList((Object[]) given.get(k)) : given.get(k)));
            ComponentName app = started.getComponent();
            System.out.println("started: " + (app == null ? started.getAction() : app.getClassName()) + " " + extras);
            // An intent with no component is taken as the permission dialog and answered by
            // allow(); any other is built as the activity it names, which must be an Activity
            // subclass, and becomes top.
            if (app == null) allow(started);
            else top = Robolectric.buildActivity(Class.forName(app.getClassName()).asSubclass(Activity.class), started).setup().get();
        }
        // Only AppActivity's views and fragments are reported, even when top is another activity.
        report(activity);
    }

    /**
     * The system's permission dialog (an activity that isn't the app's own), answered as a user who
     * allows: each permission asked is granted, and the answer reaches AppActivity under its request code.
     */
    private void allow(Intent request) {
        String[] asked = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // The permissions are granted before the answer is delivered, so checkSelfPermission
        // agrees with what AppActivity is told.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[asked.length]); // all PERMISSION_GRANTED (0)
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
    }

    /**
     * One frame of 10 ms, with the views seen before and after it; true when a texture view got
     * its surface, and then the player's preparation on its own thread is let settle.
     */
    private boolean frame() throws InterruptedException {
        View window = activity.getWindow().getDecorView();
        // Views are checked both before and after the 10 ms, so one that appears during the frame
        // gets its surface in the same call.
        boolean given = drawn(window);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        given |= drawn(window);
        if (given) settle();
        return given;
    }

    /**
     * What a screen's frame does for each view and Robolectric leaves undone: a shown texture view
     * of some size gets its surface once, and a view whose animation has run out is told so
     * (Robolectric runs view animations but never calls onAnimationEnd). True when a surface was given.
     */
    private boolean drawn(View view) {
        boolean given = false;
        // surfaced.add comes last, so a view is recorded only once it is shown and has a width;
        // one that is hidden or not yet laid out is tried again on a later frame.
        if (view instanceof TextureView && view.isShown() && view.getWidth() > 0 && surfaced.add((TextureView) view)) {
            ((TextureView) view).getSurfaceTextureListener().onSurfaceTextureAvailable(
                    new SurfaceTexture(false), view.getWidth(), view.getHeight());
            given = true;
        }
        // put stores the current animation, possibly null, and returns the previous one;
        // onAnimationEnd is called by reflection only when that previous one has ended and is no
        // longer the view's, so it runs once per animation.
        Animation running = view.getAnimation(), last = animating.put(view, running);
        if (last != null && last != running && last.hasEnded()) {
            ReflectionHelpers.callInstanceMethod(view, "onAnimationEnd");
        }
        if (view instanceof ViewGroup) {
            // |= rather than || keeps every child visited after a surface was given.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) given |= drawn(((ViewGroup) view).getChildAt(i));
        }
        return given;
    }

    /**
     * A finger dragged over half the shown video stream, up or down, in ten moves a frame apart,
     * then lifted; the page is given half a second to settle, as between two swipes of a hand.
     */
    private void swipe(boolean up) throws InterruptedException {
        View stream = activity.findViewById(R.id.draw_style1_frame);
        int[] at = new int[2];
        stream.getLocationInWindow(at);
        // x is the stream's horizontal centre, and high and low lie at a quarter and three
        // quarters of its height: a stream at y 0 that is 1600 high gives 400 and 1200, and an up
        // swipe goes from 1200 to 400.
        float x = at[0] + stream.getWidth() / 2f, high = at[1] + stream.getHeight() / 4f, low = high + stream.getHeight() / 2f;
        float from = up ? low : high, to = up ? high : low;
        long down = SystemClock.uptimeMillis();
        // Twelve events: DOWN at the start point, ten MOVEs ending on the end point and UP there;
        // a frame after each puts them 10 ms apart.
        for (int i = 0; i <= 11; i++) {
            float y = from + (to - from) * Math.min(i, 10) / 10;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // All events share one down time and have metaState 0.
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
            activity.dispatchTouchEvent(event);
            event.recycle();
            frame();
        }
        // Fifty frames, 500 ms, follow the lift.
        for (int i = 0; i < 50; i++) frame();
    }

    /** What the app sent to the script is printed by the engine's bridge; this adds the views shown. */
    private static void report(AppActivity activity) {
        List<String> shown = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), shown);
        List<String> fragments = new ArrayList<>();
        // getFragments lists only the fragments added to the activity's own manager, not those
        // nested inside them.
        activity.getSupportFragmentManager().getFragments().forEach(f -> fragments.add(f.getClass().getSimpleName()));
        System.out.println("shown: " + shown + ", fragments: " + fragments);
    }

    private static void collect(View view, List<String> shown) {
        // A view that is not VISIBLE hides its whole subtree, as it does on screen.
        if (view.getVisibility() != View.VISIBLE) return;
        // id > 0 skips views without an id, and a top byte of 0x7f keeps the app's own resource
        // ids, so framework ids such as android.R.id.content are not listed.
        if (view.getId() > 0 && (view.getId() >>> 24) == 0x7f) {
            shown.add(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), shown);
        }
    }

    private static View find(View view, int id) {
        // Uses the same visibility rule as collect(), so click never reaches a view that is not
        // shown; null means no shown view has the id.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.getId() == id) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }
}
