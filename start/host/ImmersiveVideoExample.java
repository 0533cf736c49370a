// Example for the ad SDK (a library here): under Robolectric, with the game's server stand-in on a
// folder, it loads an immersive video feed through ImmersiveVideo.load, turns one page, pauses and
// resumes it, and prints every call the SDK makes on the loader callback.
package host;

import androidx.appcompat.app.AppCompatActivity;

import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.contentempowerment.IImmersiveVideo;
import com.dalsalia.huyusdk.base.contentempowerment.IImmersiveVideoLoaderCallback;
import com.dalsalia.huyusdk.contentempowerment.ImmersiveVideo;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImmersiveVideoExample {

    /** Usage: ImmersiveVideoExample SERVER_FOLDER */
    public static void main(String[] args) {
        // run() reads the folder from a system property, because JUnitCore builds the test
        // instance itself and passes it no arguments; with no argument, example/server is used.
        System.setProperty("start.data", args.length > 0 ? args[0] : "example/server");
        // Exits with 0 when every test in the class passed and 1 otherwise, so a calling script
        // can check the result.
        System.exit(JUnitCore.runClasses(ImmersiveVideoExample.class).wasSuccessful() ? 0 : 1);
    }

    /**
     * The callback proxy fills this field when loadSuccess arrives. It stays null if the load
     * fails or never answers, and run() then skips the page steps.
     */
    private IImmersiveVideo video;

    @Test
    public void run() throws Exception {
        GameServer server = AppStart.startServer(new File(System.getProperty("start.data")));
        // setup() takes the activity through create, start and resume, so it is a live host for
        // the load and for the fragment added later.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A dynamic proxy answers every method of the callback interface, so each call is printed
        // whatever the interface declares. Returning null fits void methods only.
        IImmersiveVideoLoaderCallback callback = (IImmersiveVideoLoaderCallback) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{IImmersiveVideoLoaderCallback.class}, (proxy, method, args) -> {
                    System.out.println("callback: " + method.getName() + (args == null ? "" : " " + Arrays.toString(args)));
                    // args[0] is cast to IImmersiveVideo, so loadSuccess must carry the video as
                    // its first argument.
                    if (method.getName().equals("loadSuccess")) video = (IImmersiveVideo) args[0];
                    return null;
                });
        ADSlot slot = new ADSlot.Builder().setmId("immersive-example").setCodeId("example-code").build();
        new ImmersiveVideo().load(activity, slot, callback);
        // video is read only after AppStart.settle() returns, so a loadSuccess that arrives later
        // is not acted on.
        AppStart.settle();
        if (video != null) {
            // commitNow runs the transaction at once, so the fragment is attached and its view
            // built before the page calls below.
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, video.getFragment()).commitNow();
            // Prints the boolean that setCurrentPage returns for page 1.
            System.out.println("turn to page 1: " + video.setCurrentPage(1));
            video.pause();
            video.resume();
            // Robolectric's main looper runs posted tasks only when idled, so this runs every task
            // due within 20 seconds of fake time, including delayed ones.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(20));
        }
        server.stop();
    }
}
