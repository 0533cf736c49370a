// The start: the Android host's part and no more. Under Robolectric (the host) it starts the game's
// server stand-in on a folder, launches the manifest's launcher activity, and then reads lines from a
// file or standard input. A JSON line is a script message (messageId, callbackId, data) handed to
// the app through the entry the game's script calls; the other lines are the host's own actions:
//   call <class>.<method>   call a static method by name, as the script does, and print its result
//   relaunch                launch AppActivity again, as after a restart: no longer the first run
//   click <view id name>    click the first shown view with that id
//   wait <ms>               let that much time pass on the main looper
//   png <file>              write a picture of the screen
// What the app sends to the script is printed as it goes; after each line the ids of the views
// shown and the fragments added are printed.
package host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.dalsalia.huyusdk.core.HttpUrlManager;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** Usage: AppStart SERVER_FOLDER [LINES_FILE]; without a file the lines come from standard input. */
    public static void main(String[] args) {
        System.setProperty("start.data", args.length > 0 ? args[0] : "example/server");
        System.setProperty("start.lines", args.length > 1 ? args[1] : "-");
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Points the app's server settings at a server stand-in on folder and gives every video a length. */
    public static GameServer startServer(File folder) throws Exception {
        GameServer server = new GameServer(folder, 0);
        RetrofitManager.domainBaseUrl = server.url();
        RetrofitManager.videoBaseUrl = server.url();
        HttpUrlManager.adConfigUrl = server.url() + "adConfig";
        givePlayTime();
        return server;
    }

    /** Robolectric's media player plays a source only when told how long it is: 3 s each. */
    public static void givePlayTime() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /** Runs the main looper while background work (network, files) may still post to it. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(30);
        }
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void run() throws Exception {
        GameServer server = startServer(new File(System.getProperty("start.data")));
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();
        settle();
        report(activity);
        String file = System.getProperty("start.lines");
        Reader in = "-".equals(file) ? new InputStreamReader(System.in) : new FileReader(file);
        try (BufferedReader lines = new BufferedReader(in)) {
            for (String line; (line = lines.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty()) continue;
                System.out.println("> " + line);
                String[] word = line.split("\\s+", 2);
                if (line.startsWith("{")) {
                    TsFunction.callNative(line);
                } else if (word[0].equals("call")) {
                    int dot = word[1].lastIndexOf('.');
                    Object value = Class.forName(word[1].substring(0, dot)).getMethod(word[1].substring(dot + 1)).invoke(null);
                    System.out.println("returned: " + value);
                } else if (word[0].equals("relaunch")) {
                    controller.pause().stop().destroy();
                    App.isFirstRun = false;
                    controller = Robolectric.buildActivity(AppActivity.class).setup();
                    activity = controller.get();
                } else if (word[0].equals("click")) {
                    View view = find(activity.getWindow().getDecorView(), activity.getResources()
                            .getIdentifier(word[1], "id", activity.getPackageName()));
                    System.out.println(view == null ? "no such view shown" : "clicked: " + view.performClick());
                } else if (word[0].equals("wait")) {
                    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(word[1])));
                } else if (word[0].equals("png")) {
                    View root = activity.getWindow().getDecorView();
                    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                    root.draw(new Canvas(bitmap));
                    try (FileOutputStream out = new FileOutputStream(word[1])) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                } else {
                    System.out.println("unknown line");
                }
                settle();
                report(activity);
            }
        }
        server.stop();
    }

    /** What the app sent to the script is printed by the engine's bridge; this adds the views shown. */
    private static void report(AppActivity activity) {
        List<String> shown = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), shown);
        List<String> fragments = new ArrayList<>();
        activity.getSupportFragmentManager().getFragments().forEach(f -> fragments.add(f.getClass().getSimpleName()));
        System.out.println("shown: " + shown + ", fragments: " + fragments);
    }

    private static void collect(View view, List<String> shown) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view.getId() > 0 && (view.getId() >>> 24) == 0x7f) {
            shown.add(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), shown);
        }
    }

    private static View find(View view, int id) {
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
