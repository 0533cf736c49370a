/*
 * Gives app tests a shared setup: one HTTP server over a temporary folder, started on first use
 * and kept in a static field, and a per-test reset of the script bridge's captured output. Tests
 * put response files into the folder with serve, launch AppActivity through launch, feed script
 * messages with message, and read the app's replies with sent; AppStart.settle runs after each
 * step so pending work is finished before the asserts.
 */
package com.teldevel.libcocoscreator2dx;

import com.teldevel.libcocoscreator2dx.tsinterface.TsFunction;
import com.teldevel.libcocoscreator2dx.ui.AppActivity;

import host.AppStart;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * Runs each test as the start does: one game-server stand-in per sandbox, serving a folder the
 * tests fill, and AppActivity launched under Robolectric, destroyed after the test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Static, so every test class that shares this class's loading reuses one server and folder.
     */
    private static File serverFolder;
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void startServer() throws Exception {
        // Starts the server only once; later tests only add or overwrite files in the same folder.
        if (serverFolder == null) {
            serverFolder = Files.createTempDirectory("server").toFile();
            AppStart.startServer(serverFolder);
        }
        AppStart.givePlayTime();
        // Clearing here makes sent() hold only lines from the current test.
        Cocos2dxJavascriptJavaBridge.evaluated.clear();
    }

    @After
    public void destroyActivity() {
        // Controller stays null in tests that never call launch, and then there is nothing to tear
        // down.
        if (controller != null) controller.pause().stop().destroy();
    }

    protected AppActivity launch() throws Exception {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        // Lets the launch's posted and background work finish before the test looks at the
        // activity.
        AppStart.settle();
        return activity;
    }

    /** Hands a script message to the app through the entry the game's script calls. */
    protected static void message(String json) throws Exception {
        TsFunction.callNative(json);
        AppStart.settle();
    }

    /** Makes the server stand-in answer GET /path with body. */
    protected static void serve(String path, byte[] body) throws Exception {
        File file = new File(serverFolder, path);
        // Paths such as "video_answer/mp4/q1.mp4" need their parent folders made first.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body);
    }

    /** The lines the app sent to the game's script. */
    protected static List<String> sent() {
        // The live list, so clearing it also clears the bridge's record.
        return Cocos2dxJavascriptJavaBridge.evaluated;
    }
}
