/*
 * Drives ImmersiveVideo.load against the test server and records every callback it makes. A
 * dynamic proxy stands in for the loader callback and appends the method name, plus the first
 * argument when it is an Integer, to calls; loadSuccess also keeps the returned video and its
 * extra map. Each test serves an adConfig body, loads with its own mId, and runs AppStart.settle
 * so the request and its callbacks finish before the asserts. The tests cover choosing the content
 * app id from the config, reuse of a cached config, falling back to the slot's app id, and the
 * failure codes.
 */
package com.dalsalia.huyusdk;

import androidx.appcompat.app.AppCompatActivity;

import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.contentempowerment.IImmersiveVideo;
import com.dalsalia.huyusdk.base.contentempowerment.IImmersiveVideoLoaderCallback;
import com.dalsalia.huyusdk.contentempowerment.ImmersiveVideo;
import com.dalsalia.huyusdk.core.HttpUrlManager;
import com.teldevel.libcocoscreator2dx.AppTestBase;

import host.AppStart;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ImmersiveVideoTest extends AppTestBase {

    /**
     * Entries such as "loadSuccess", "videoPageChange 1" or "loadFail -1", in the order the
     * callbacks fired.
     */
    private final List<String> calls = new ArrayList<>();
    private IImmersiveVideo video;
    private Map<?, ?> extra;

    private void load(String mId, String appId) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        IImmersiveVideoLoaderCallback callback = (IImmersiveVideoLoaderCallback) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{IImmersiveVideoLoaderCallback.class}, (p, m, a) -> {
                    // Only an Integer first argument is kept, so load failure codes and page
                    // numbers show, while the video object given to loadSuccess does not.
                    calls.add(m.getName() + (a != null && a[0] instanceof Integer ? " " + a[0] : ""));
                    if (m.getName().equals("loadSuccess")) {
                        video = (IImmersiveVideo) a[0];
                        extra = (Map<?, ?>) a[1];
                    }
                    return null;
                });
        // A new activity is built for every load, and each test uses its own mId, so a config
        // cached by one test's load cannot answer another test's load.
        new ImmersiveVideo().load(host, new ADSlot.Builder().setmId(mId).setAppId(appId).setCodeId("code").build(), callback);
    }

    private static void serve(String json) throws Exception {
        // Every load reads the config from the server path "adConfig".
        serve("adConfig", json.getBytes());
    }

    @Test
    public void loadsConfigFromServerThenFromCache() throws Exception {
        // Only sid 5 entries count, and the first one wins: its key " app-1 ||| s" becomes appId
        // "app-1", trimmed and cut before "|||", while "app-2" is ignored.
        serve("{\"result\":1,\"data\":[{\"sdkSourceList\":[{\"sid\":3,\"key\":\"x\"},"
                + "{\"sid\":5,\"key\":\" app-1 ||| s\"},{\"sid\":5,\"key\":\"app-2\"}]}]}");
        load("iv-ok", null);
        AppStart.settle();
        assertEquals("app-1", extra.get("appId"));
        assertEquals("code", extra.get("codeId"));
        // Moving to page 1 returns true and fires videoPageChange 1 and then videoPlay; pause then
        // fires videoPause.
        assertTrue(video.setCurrentPage(1));
        video.pause();
        assertEquals(Arrays.asList("loadSuccess", "videoPageChange 1", "videoPlay", "videoPause"), calls);

        // The server now answers with result 0, which would fail a fresh request.
        serve("{\"result\":0}");
        calls.clear();
        load("iv-ok", null);
        // The second load succeeds at once, with no settle, and still gives app-1, so it uses the
        // config cached by the first load with this mId.
        assertEquals(Collections.singletonList("loadSuccess"), calls);
        assertEquals("app-1", extra.get("appId"));
    }

    @Test
    public void withoutContentSourceKeepsTheSlotsAppId() throws Exception {
        // The config lists no sid 5 source.
        serve("{\"result\":1,\"data\":[{\"sdkSourceList\":[{\"sid\":3,\"key\":\"x\"}]}]}");
        load("iv-slot-app", "slot-app");
        AppStart.settle();
        load("iv-no-app", null);
        AppStart.settle();
        // With an app id on the slot the load succeeds and keeps it; without one it fails with
        // code -2.
        assertEquals(Arrays.asList("loadSuccess", "loadFail -2"), calls);
        assertEquals("slot-app", extra.get("appId"));
    }

    @Test
    public void badConfigOrFailedRequestEndsInLoadFail() throws Exception {
        // Empty data, an empty source list, and a result other than 1 are each treated as a bad
        // config.
        String[] bodies = {"{\"result\":1,\"data\":[]}", "{\"result\":1,\"data\":[{\"sdkSourceList\":[]}]}",
                "{\"result\":2,\"data\":[{\"sdkSourceList\":[{\"sid\":5,\"key\":\"a\"}]}]}"};
        for (int i = 0; i < bodies.length; i++) {
            serve(bodies[i]);
            load("iv-bad-" + i, null);
            AppStart.settle();
        }
        String url = HttpUrlManager.adConfigUrl;
        // A path the server has no file for makes the request itself fail.
        HttpUrlManager.adConfigUrl = url + "-missing";
        try {
            load("iv-404", null);
            AppStart.settle();
        } finally {
            HttpUrlManager.adConfigUrl = url;
        }
        // Each bad config and the failed request end in the same code -1, and none of them reaches
        // loadSuccess.
        assertEquals(Collections.nCopies(4, "loadFail -1"), calls);
    }
}
