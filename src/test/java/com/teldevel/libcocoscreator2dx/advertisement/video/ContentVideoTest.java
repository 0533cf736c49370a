/*
 * Tests the answer video stream end to end on a launched AppActivity. stream() resets the
 * ContentVideo singleton, launches the activity, sends the script's setup messages and plays the
 * stream into its frame; later steps feed further script messages through send, scroll the
 * RecyclerView through page, and compare the lines sent back to the script with replies built by
 * reply and submit. The server folder supplies question videos and covers, so downloads and cover
 * loading run against real files. Because VideoFragment's RecyclerView and page position,
 * Jzvd.CURRENT_JZVD and the ContentVideo instance are static, each test resets what it relies on
 * before it begins.
 */
package com.teldevel.libcocoscreator2dx.advertisement.video;

import android.Manifest;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.view.*;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

import com.bumptech.glide.request.SingleRequest;
import com.teldevel.libcocoscreator2dx.AppTestBase;
import com.teldevel.libcocoscreator2dx.R;
import com.teldevel.libcocoscreator2dx.advertisement.AdvertisementId;
import com.teldevel.libcocoscreator2dx.bigdata.BigDataSdk;
import com.teldevel.libcocoscreator2dx.net.RetrofitManager;
import com.teldevel.libcocoscreator2dx.ui.App;
import com.teldevel.libcocoscreator2dx.util.GameAppId;
import com.teldevel.libcocoscreator2dx.video.VideoRecyclerViewAdapter;
import com.teldevel.libcocoscreator2dx.video.bean.VideoAnswerBean;
import com.teldevel.libcocoscreator2dx.video.customVideo.JzvdStdTikTok;
import com.teldevel.libcocoscreator2dx.video.ui.main.VideoFragment;

import host.AppStart;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.teldevel.libcocoscreator2dx.video.bean.UserAnswerChoiceState.*;
import static com.teldevel.libcocoscreator2dx.video.bean.UserRightAnswerButtonState.UP;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.State.*;

/**
 * At mdpi one dp is one pixel, so sizes from initNativeAnswer can be compared as pixel widths and
 * margins.
 */
@Config(qualifiers = "w1080dp-h1920dp-mdpi")
public class ContentVideoTest extends AppTestBase {

    /**
     * The lines the app sends on callback 5 when the stream is swiped up or down.
     */
    private static final String UPGLIDE = reply(5, "\"upglide\""), DOWNGLIDE = reply(5, "\"downglide\"");
    /**
     * The line on callback 6 asking the script for 10 more questions.
     */
    private static final String MORE = reply(6, "{\"state\":\"getQuestionData\",\"count\":10}");
    /**
     * Button backgrounds for a right choice, a wrong choice and no choice, compared through bg.
     */
    private static final int RIGHT = R.drawable.video_answer_right_button_bg,
            WRONG = R.drawable.video_answer_wrong_button_bg, NONE = R.drawable.video_answer_unchoice_button_bg;

    private static void send(String id) throws Exception {
        send(id, "{}");
    }

    private static void send(String id, String data) throws Exception {
        // Ids containing "Answer" go on callbackId 6 and all others on 5, so "initNativeAnswer"
        // uses 6 and "pause" uses 5, matching the callback ids the replies are checked against.
        message("{\"messageId\":\"" + id + "\",\"callbackId\":" + (id.contains("Answer") ? 6 : 5) + ",\"data\":" + data + "}");
    }

    private static String reply(int callbackId, String data) {
        // For example reply(5, "\"upglide\"") gives the exact script line UPGLIDE compares
        // against.
        return "MessageReceiverFromNative.received({\"callbackId\":" + callbackId + ",\"code\":0,\"data\":" + data + "});";
    }

    private static String submit(VideoAnswerBean q, String answer) {
        // The id is written as an int, so subject 1 appears as 101.
        return reply(6, "{\"state\":\"submitAnswer\",\"id\":" + (int) q.getVideoId() + ",\"answer\":\"" + answer + "\"}");
    }

    private static String last() {
        return sent().get(sent().size() - 1);
    }

    /**
     * Builds a subject list with ids 100+i and files qi.jpg and qi.mp4; subjects(1, 2) holds ids
     * 101 and 102, and substring(1) drops the leading comma.
     */
    private static String subjects(int from, int to) {
        StringBuilder b = new StringBuilder();
        for (int i = from; i <= to; i++) {
            b.append(String.format(",{\"id\":%d,\"pic\":\"q%d.jpg\",\"video\":\"q%d.mp4\",\"rightAnswer\":\"right %d\","
                    + "\"wrongAnswer\":\"wrong %d\"}", 100 + i, i, i, i, i));
        }
        return "{\"subject\":[" + b.substring(1) + "]}";
    }

    /** Sets the stream up as the script does; returns the page shown. */
    private View stream() throws Exception {
        // The main Choreographer keeps the last frame time of earlier tests; time must pass it.
        Field lastFrame = Choreographer.class.getDeclaredField("mLastFrameTimeNanos");
        lastFrame.setAccessible(true);
        // Idling the main looper for that many nanoseconds moves its clock at least up to the last
        // recorded frame.
        shadowOf(getMainLooper()).idleFor(Duration.ofNanos(lastFrame.getLong(Choreographer.getInstance())));
        // Clears the question list and pause flag the singleton keeps from earlier tests.
        ContentVideo.INSTANCE.setVideoAnswerList(new ArrayList<>());
        ContentVideo.INSTANCE.setVideoPause(false);
        App.isFirstRun = false;
        // No splash ad lies over the stream to take a finger's touches.
        AdvertisementId.splashPosId = "";
        launch();
        // These sizes come back later as a 600 wide button, 150 high, with a 170 bottom margin.
        send("initNativeAnswer", "{\"answerBtnWidth\":600,\"answerBtnHeight\":150,\"tabbarHeight\":120}");
        // After these messages the list holds one question.
        for (String id : new String[] {"setVideoStreamCallback", "setVideoAnswerCallback", "initVideoShowList"}) send(id);
        // As appInit does (whose Bugly init connects to android.bugly.qq.com).
        ContentVideo.INSTANCE.play(activity, R.id.draw_style1_frame);
        AppStart.settle();
        // The first child of the RecyclerView is the page on screen.
        return VideoFragment.rvTiktok.getChildAt(0);
    }

    private static View page(int position) {
        // A negative position only lets a scroll already under way finish, as after nextQuestion.
        if (position >= 0) VideoFragment.rvTiktok.smoothScrollToPosition(position);
        // Frame by frame, as a screen draws, so that the scroll animates and snaps.
        for (int i = 0; i < 200; i++) shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        return VideoFragment.rvTiktok.getChildAt(0);
    }

    private static List<VideoAnswerBean> list() {
        return ContentVideo.INSTANCE.getVideoAnswerList();
    }

    private static JzvdStdTikTok player(View page) {
        return page.findViewById(R.id.videoplayer);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static View of(View page, String answer, int up, int down) {
        // Picks the up or down view depending on whether the up button's text is the given answer,
        // so the caller need not know which side holds it.
        return page.findViewById(text(page, R.id.video_answer_up_button_text).equals(answer) ? up : down);
    }

    private static View button(View page, String answer) {
        return of(page, answer, R.id.video_answer_up_button, R.id.video_answer_down_button);
    }

    private static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The rectangle in window coordinates, used to check whether two views overlap.
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static void click(View view) {
        view.performClick();
        // Runs the work the click posted so its effects show at once.
        shadowOf(getMainLooper()).idle();
    }

    private static int bg(View button) {
        // The drawable resource the background was created from, compared with RIGHT, WRONG and
        // NONE.
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    private static String toast() {
        return text(ShadowToast.getLatestToast().getView(), android.R.id.message);
    }

    private static void await(BooleanSupplier condition) throws Exception {
        // At most 50 settles; a condition that never turns true fails the assert rather than
        // looping forever.
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) AppStart.settle();
        assertTrue(condition.getAsBoolean());
    }

    /** The start on the launched activity: it gives each shown player a surface, as a screen does. */
    private AppStart start() {
        AppStart start = new AppStart();
        // Commands such as "wait 10", "swipe up" or "click poster" then act on the launched
        // activity through start.line.
        start.launched(controller);
        return start;
    }

    @Test
    public void streamShowsVideoCoverAndAnswers() throws Exception {
        View page = stream();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.draw_style1_frame) instanceof VideoFragment);
        assertEquals(1, list().size());
        VideoAnswerBean q = list().get(0);
        // The player was handed the question's download URL.
        assertEquals(q.getVideoDownloadUrl(), player(page).jzDataSource.getCurrentUrl());
        Object cover = player(page).posterImageView.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        Field model = SingleRequest.class.getDeclaredField("model");
        model.setAccessible(true);
        // Glide's request model is private, so reflection reads the cover URL: videoBaseUrl, then
        // "video_answer/jpg/", then the image name.
        assertEquals(RetrofitManager.videoBaseUrl + "video_answer/jpg/" + q.getVideoImageUrl(), model.get(cover));

        View up = page.findViewById(R.id.video_answer_up_button);
        View down = page.findViewById(R.id.video_answer_down_button);
        assertEquals(asList(600, 150, 170), asList(up.getWidth(), down.getHeight(),
                ((ViewGroup.MarginLayoutParams) down.getLayoutParams()).bottomMargin));
        List<String> answers = asList(q.getVideoRightAnswer(), q.getVideoWrongAnswer());
        // The up button holds the right answer only when the state is UP; otherwise the order is
        // reversed.
        if (q.getUserAnswerChoice().getUserRightAnswerButtonState() != UP) Collections.reverse(answers);
        assertEquals(answers, asList(text(up, R.id.video_answer_up_button_text), text(down, R.id.video_answer_down_button_text)));
    }

    @Test
    public void refreshesAddQuestionsAndDownloads() throws Exception {
        stream();
        byte[] video = {1, 2, 3, 4};
        serve("video_answer/mp4/q1.mp4", video);
        // Only question 1 has files; its cover is a real JPEG so Glide can decode it.
        serve("video_answer/jpg/q1.jpg", Files.readAllBytes(new File("example/server/video_answer/jpg/q1.jpg").toPath()));
        List<Integer> inserted = new ArrayList<>();
        VideoFragment.rvTiktok.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.addAll(asList(start, count));
            }
        });
        send("appStartRefreshVideoUrlMap", subjects(1, 18));
        assertEquals(3, list().size());
        // Although 18 subjects arrive, the list grows from 1 to 3, reported as one insertion at
        // position 1 with count 2.
        assertEquals("the list is told of the 2 added", asList(1, 2), inserted);
        // The download URL stays empty until the file is saved, then holds the local path.
        await(() -> !list().get(1).getVideoDownloadUrl().isEmpty());
        File file = new File(list().get(1).getVideoDownloadUrl());
        assertArrayEquals(video, Files.readAllBytes(file.toPath()));
        View downloaded = page(1);
        assertEquals(file.getPath(), player(downloaded).jzDataSource.getCurrentUrl());
        await(() -> player(downloaded).posterImageView.getDrawable() != null);
        // q2 has neither video downloaded nor cover on the server: its page still shows its answers.
        View page = page(2);
        // With no download, the player falls back to the remote URL of the clip.
        assertEquals(RetrofitManager.videoBaseUrl + "video_answer/mp4/q2.mp4", player(page).jzDataSource.getCurrentUrl());
        assertNull(player(page).posterImageView.getDrawable());
        assertTrue(asList("right 2", "wrong 2").contains(text(page, R.id.video_answer_up_button_text)));

        serve("video_answer/mp4/q20.mp4", video);
        send("setSourceVideoRefresh", subjects(19, 20));
        // Two more subjects give 5; subject 19 lands at index 3, and subject 20's video is served
        // so its download completes.
        assertEquals(5, list().size());
        assertEquals("right 19", list().get(3).getVideoRightAnswer());
        await(() -> !list().get(4).getVideoDownloadUrl().isEmpty());
    }

    @Test
    public void answersAreMarkedSubmittedAndRestored() throws Exception {
        View page = stream();
        send("appStartRefreshVideoUrlMap", subjects(1, 20));
        VideoAnswerBean q0 = list().get(0);
        String right0 = q0.getVideoRightAnswer(), wrong0 = q0.getVideoWrongAnswer();
        View wrong = button(page, wrong0);
        click(wrong);
        assertEquals(WRONG, bg(wrong));
        // One choice locks the button, and the question, its state and a submit line all record
        // the wrong answer.
        assertFalse(wrong.isClickable());
        assertEquals(WrongChoice, q0.getUserAnswerChoice().getUserAnswerChoiceState());
        assertEquals(submit(q0, wrong0), last());
        click(button(page, right0));
        assertEquals("该题已答过，滑动去答下一题", toast());
        // A second choice on an answered question only shows a toast; no new submit is sent.
        assertEquals(submit(q0, wrong0), last());

        page = page(1);
        VideoAnswerBean q1 = list().get(1);
        View right = button(page, q1.getVideoRightAnswer());
        click(right);
        assertEquals(RIGHT, bg(right));
        // After a right answer neither button takes clicks.
        assertFalse(right.isClickable() || button(page, q1.getVideoWrongAnswer()).isClickable());
        assertEquals(RightChoice, q1.getUserAnswerChoice().getUserAnswerChoiceState());
        assertEquals(submit(q1, q1.getVideoRightAnswer()), last());

        page(4);
        // Scrolling far away and back shows the stored choice again on the rebound page.
        assertEquals(RIGHT, bg(button(page(1), q1.getVideoRightAnswer())));
        page = page(0);
        wrong = button(page, wrong0);
        assertEquals(WRONG, bg(wrong));
        assertFalse(wrong.isClickable());
        ShadowToast.reset();
        click(button(page, right0));
        assertEquals("该题已答过，滑动去答下一题", toast());
        // The last line is the swipe back to page 0, so the refused click sent nothing.
        assertEquals(DOWNGLIDE, last());

        // The first item goes while page 2 is shown: its answer is kept on its own question.
        page = page(2);
        VideoAnswerBean q2 = list().get(2);
        ((VideoRecyclerViewAdapter) VideoFragment.rvTiktok.getAdapter()).removeFirstItem();
        click(button(page, q2.getVideoRightAnswer()));
        // The click lands on q2's own bean, while index 2, now holding the next question, stays
        // unanswered.
        assertEquals(asList(RightChoice, UnChoice), asList(q2.getUserAnswerChoice().getUserAnswerChoiceState(),
                list().get(2).getUserAnswerChoice().getUserAnswerChoiceState()));
    }

    @Test
    public void startPlaysPausesAndSwipesTheStreamAsAPhone() throws Exception {
        View page = stream();
        send("appStartRefreshVideoUrlMap", subjects(1, 20));
        AppStart start = start();
        // Ten milliseconds let the first clip start, so player and MediaPlayer both report
        // playing.
        start.line("wait 10");
        MediaPlayer media = ((JZMediaSystem) player(page).mediaInterface).mediaPlayer;
        assertEquals(asList(Jzvd.STATE_PLAYING, STARTED), asList(player(page).state, shadowOf(media).getState()));
        send("pause");
        assertEquals(PAUSED, shadowOf(media).getState());
        send("resume");
        assertEquals(STARTED, shadowOf(media).getState());
        // While playing the start button stays hidden.
        assertEquals(GONE, player(page).startButton.getVisibility());

        sent().clear();
        player(page).onStatePause();
        // The second onStatePlaying adds no line, so one pause and one play are reported.
        player(page).onStatePlaying();
        player(page).onStatePlaying();
        for (String way : new String[] {"up", "up", "down", "down"}) start.line("swipe " + way);
        assertEquals(asList(reply(5, "\"videoPause\""), reply(5, "\"videoPlay\""), UPGLIDE, UPGLIDE, MORE,
                DOWNGLIDE, DOWNGLIDE), sent());
        assertEquals(Jzvd.STATE_PLAYING, Jzvd.CURRENT_JZVD.state);
        // A swipe down on the first page pulls to refresh.
        assertFalse(VideoFragment.isSwipeRefresh);
        start.line("swipe down");
        // A further swipe down on the first page sets the refresh flag instead of scrolling.
        assertTrue(VideoFragment.isSwipeRefresh);
    }

    @Test
    public void redPackageReviveNextQuestionAndList() throws Exception {
        View page = stream();
        send("setSourceVideoRefresh", subjects(1, 2));
        VideoAnswerBean q0 = list().get(0);
        String right0 = q0.getVideoRightAnswer();
        View right = button(page, right0);
        View wrong = button(page, q0.getVideoWrongAnswer());
        View red = ((ViewGroup) right).getChildAt(0);
        View finger = of(page, right0, R.id.up_finger_svga, R.id.down_finger_svga);
        // The red package appears inside the right answer's button and its finger appears with it.
        send("showRedPackage", "{\"alwaysCorrect\":0,\"answer\":0,\"correct\":0,\"popup\":true}");
        assertEquals(asList(VISIBLE, VISIBLE), asList(red.getVisibility(), finger.getVisibility()));
        // 20 ms of frames let layout place the finger before its bounds are read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        assertFalse("the finger stands beside the red package", Rect.intersects(bounds(red), bounds(finger)));
        // Clicking the wrong button while the red package shows still records and submits the
        // right answer.
        click(wrong);
        assertEquals(RIGHT, bg(right));
        assertEquals(RightChoice, q0.getUserAnswerChoice().getUserAnswerChoiceState());
        assertEquals(submit(q0, right0), last());

        send("backVideoAnswerRevive");
        // Revive clears both buttons back to no choice, so the question can be answered again.
        assertEquals(asList(NONE, NONE), asList(bg(right), bg(wrong)));
        View up = page.findViewById(R.id.video_answer_up_button);
        click(up);
        assertEquals(submit(q0, text(page, R.id.video_answer_up_button_text)), last());
        // The new choice is right or wrong depending on which side the up button holds.
        assertEquals(up == right ? RightChoice : WrongChoice, q0.getUserAnswerChoice().getUserAnswerChoiceState());

        Object media = player(page).mediaInterface;
        send("nextQuestion");
        // Moving to the next question leaves the shown player's media untouched.
        assertSame("the shown clip is not restarted", media, player(page).mediaInterface);
        page = page(-1);
        assertEquals(1, VideoFragment.pageCurrentPosition);
        // The move lands on position 1, sending a swipe up and then a request for more questions,
        // and the new page's player is the current one.
        assertEquals(asList(UPGLIDE, MORE), sent().subList(sent().size() - 2, sent().size()));
        assertSame(player(page), Jzvd.CURRENT_JZVD);

        List<VideoAnswerBean> before = new ArrayList<>(list());
        send("videoItemChange");
        assertTrue(before.contains(list().get(0)));
        // After videoItemChange the first item is one of the earlier questions and items 1 and 2
        // are unchanged.
        assertEquals(before.subList(1, 3), list().subList(1, 3));
        send("removeFirstItem");
        // removeFirstItem drops the first question, leaving the earlier items 1 and 2.
        assertEquals(before.subList(1, 3), list());
    }

    @Test
    public void finishedVideoShowsFingerUntilTapped() throws Exception {
        View page = stream();
        AppStart start = start();
        start.line("wait 3100");
        VideoAnswerBean q = list().get(0);
        View finger = of(page, q.getVideoRightAnswer(), R.id.up_finger_svga, R.id.down_finger_svga);
        // After 3100 ms of play the right answer's finger and the start button show.
        assertEquals(asList(VISIBLE, VISIBLE), asList(finger.getVisibility(), player(page).startButton.getVisibility()));
        start.line("click poster");
        start.line("wait 50");
        // Tapping the poster hides both again.
        assertEquals(asList(GONE, GONE), asList(finger.getVisibility(), player(page).startButton.getVisibility()));

        player(page).onStateAutoComplete();
        assertEquals(VISIBLE, finger.getVisibility());
        send("mockTouchEvent");
        // Finishing the clip shows the finger again, and a mockTouchEvent message hides it.
        assertEquals(GONE, finger.getVisibility());

        click(button(page, q.getVideoRightAnswer()));
        player(page).onStateAutoComplete();
        // Once the question is answered, finishing the clip no longer shows the finger.
        assertEquals(GONE, finger.getVisibility());
    }

    @Test
    public void viewTouchAndPermissionMessages() throws Exception {
        stream();
        View frame = activity.findViewById(R.id.draw_style1_frame);
        View mask = activity.findViewById(R.id.draw_creator_bg);
        send("inVisible");
        assertEquals(GONE, frame.getVisibility());
        send("visible");
        assertEquals(VISIBLE, frame.getVisibility());
        send("showVideoStreamMaskBg");
        assertEquals(VISIBLE, mask.getVisibility());
        send("hideVideoStreamMaskBg");
        assertEquals(GONE, mask.getVisibility());
        send("setVideoStreamPage", "{\"pageId\":3}");
        // Each message toggles the frame or its mask, or sets the page kept on ContentVideo.
        assertEquals(3, ContentVideo.INSTANCE.getTablePage());

        List<Integer> states = new ArrayList<>();
        VideoFragment.rvTiktok.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int state) {
                states.add(state);
            }
        });
        send("touchView");
        // touchView makes the list go through one drag and back to idle.
        assertEquals(asList(RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_IDLE), states);

        int[] forwarded = {0};
        // Counts every touch that reaches the custom view and reports it as handled.
        Cocos2dxActivity.mCustomView.setOnTouchListener((v, e) -> ++forwarded[0] > 0);
        for (String id : new String[] {"canTouch", "canNotTouch"}) {
            send(id);
            Cocos2dxActivity.mGLSurfaceView.dispatchTouchEvent(MotionEvent.obtain(0, 0, 0, 10, 10, 0));
        }
        // Of the two touches, one after each message, only one reaches the custom view.
        assertEquals(1, forwarded[0]);

        GameAppId.uuid = null;
        send("requestPermision");
        assertEquals(111, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Without the permissions the app asks for them with request code 111 and sets no uuid.
        assertNull(GameAppId.uuid);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        BigDataSdk.INSTANCE.init(activity);
        send("requestPermision");
        // Once the permissions are granted and BigDataSdk is set up, the uuid is taken from its
        // source data.
        assertEquals(BigDataSdk.INSTANCE.getSourceDataUUID(), GameAppId.uuid);
    }
}
