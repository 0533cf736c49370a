/*
 * Shows the shared question list in ContentVideo.INSTANCE as full-screen RecyclerView pages. Each
 * page has a video player and two answer buttons that hold the item's right and wrong answers.
 * onBindViewHolder loads the page's video and poster into the holder. It then either shuffles the
 * answers and attaches fresh click handlers (forward scrolling or pull-to-refresh) or rebuilds the
 * choice already recorded for that item (scrolling back). An answer click stores a RightChoice or
 * WrongChoice state on the list item and sends a "submitAnswer" message to the TS side, using the
 * callbackId from setVideoAnswerCallback, which therefore has to run first. Most public methods
 * act on child 0 of VideoFragment.rvTiktok as the current page and share VideoFragment's static
 * pageCurrentPosition, isSwipeRefresh and isFirstStart fields.
 */
package com.teldevel.libcocoscreator2dx.video;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.teldevel.libcocoscreator2dx.R;
import com.teldevel.libcocoscreator2dx.advertisement.video.ContentVideo;
import com.teldevel.libcocoscreator2dx.net.RetrofitManager;
import com.teldevel.libcocoscreator2dx.tsinterface.MessageSenderToTS;
import com.teldevel.libcocoscreator2dx.tsinterface.bean.TsParamBean;
import com.teldevel.libcocoscreator2dx.util.GsonUtils;
import com.teldevel.libcocoscreator2dx.video.bean.UserAnswerChoiceState;
import com.teldevel.libcocoscreator2dx.video.bean.UserRightAnswerButtonState;
import com.teldevel.libcocoscreator2dx.video.bean.VideoAnswerRequestAnswerCallback;
import com.teldevel.libcocoscreator2dx.video.bean.VideoAnswerSubmitAnswerCallback;
import com.teldevel.libcocoscreator2dx.video.customVideo.JzvdStdTikTok;
import com.teldevel.libcocoscreator2dx.video.ui.main.VideoFragment;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

public class VideoRecyclerViewAdapter extends RecyclerView.Adapter<VideoRecyclerViewAdapter.MyViewHolder> {

    public static final String TAG = "VideoRecyclerViewAdapter";
    private final Context context;
    /**
     * Supplies the callbackId for every getQuestionData and submitAnswer message; it stays null
     * until setVideoAnswerCallback runs, so reading callbackId before then throws
     * NullPointerException.
     */
    private TsParamBean tsParamBean;
    /**
     * Written by showRedPackage and read by slideDownNextPosition, which shows a badge on one
     * button when true and hides both badges when false.
     */
    private boolean isShowRedPackage = false;
    /**
     * Starting at -1 makes position 0 count as a new page on its first bind; onBindViewHolder
     * raises it before choosing a branch, so any page bound for the first time satisfies maxPage
     * == position.
     */
    private int maxPage = -1; //最大浏览页



    /**
     * The context is used to inflate item pages and to load the button background drawables.
     */
    public VideoRecyclerViewAdapter(@NonNull Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The item is inflated with attachToRoot false because the RecyclerView attaches the
        // returned view itself.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_tiktok, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Example: maxPage is 4 and position 5 binds, so maxPage becomes 5 and the forward test
        // below can pass. If position 3 binds later, maxPage stays 5 and the revisit path is taken
        // unless a refresh is pending.
        if (maxPage < position) {
            maxPage = position;
        }

        // This must run before either branch, because both branches read videoRightAnswer and
        // videoWrongAnswer from the holder that viewHolderInit fills.
        viewHolderInit(holder, position);

        // The forward path needs the page to be at or after the current page and also the furthest
        // page reached so far. Example: with pageCurrentPosition 2 and maxPage 3, binding position
        // 3 goes forward, while rebinding position 1 restores the saved choice. A pending
        // pull-to-refresh forces the forward path in every case.
        if ((VideoFragment.pageCurrentPosition <= position && maxPage <= position) || VideoFragment.isSwipeRefresh) {
            viewHolderSlideDownOrTopRefresh(holder, position);
        } else {
            viewHolderSlideUp(holder, position);
        }
    }

    @Override
    public void onViewRecycled(@NonNull MyViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list directly, so removeFirstItem and any other change to
        // ContentVideo's list change the page count.
        return ContentVideo.INSTANCE.getVideoAnswerList().size();
    }

    /**
     * Holds the page's views and a copy of the item's id, URLs and answers, all taken in
     * viewHolderInit. The click handlers compare button text against this copy, not against the
     * list.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        JzvdStdTikTok jzvdStd;
        ConstraintLayout upAnswerButton;
        ConstraintLayout downAnswerButton;
        ConstraintLayout answerButton;
        ImageView upFingerImageView;
        ImageView downFingerImageView;
        ConstraintLayout recyclerViewItem;
        Double videoId;
        String videoUrl;
        String videoImageUrl;
        String videoRightAnswer;
        String videoWrongAnswer;
        /**
         * Set after a wrong pick so that later taps on this page only show a toast;
         * viewHolderSlideDownOrTopRefreshInit clears it on every rebind.
         */
        boolean userChoiceTheWrongAnswer = false;
        /**
         * True only on the one holder bound while VideoFragment.isFirstStart was set;
         * showGuideFinger does nothing on any other holder.
         */
        boolean isFirstAnswer = false;




        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            jzvdStd = itemView.findViewById(R.id.videoplayer);
            upAnswerButton = itemView.findViewById(R.id.video_answer_up_button);
            downAnswerButton = itemView.findViewById(R.id.video_answer_down_button);
            answerButton = itemView.findViewById(R.id.video_answer_button);
            upFingerImageView = itemView.findViewById(R.id.up_finger_svga);
            downFingerImageView = itemView.findViewById(R.id.down_finger_svga);
            recyclerViewItem = itemView.findViewById(R.id.recycler_view_item);

            // The casts require both answer buttons to be direct children of a ConstraintLayout.
            ConstraintLayout.LayoutParams downAnswerButtonLayoutParams =
                    (ConstraintLayout.LayoutParams) downAnswerButton.getLayoutParams();
            ConstraintLayout.LayoutParams upAnswerButtonLayoutParams =
                    (ConstraintLayout.LayoutParams) upAnswerButton.getLayoutParams();

            // Sizes come from ContentVideo's answer-button dimensions. requireNonNull throws
            // NullPointerException here if those dimensions are not set before the first holder is
            // created.
            upAnswerButtonLayoutParams.width = (int) Objects.requireNonNull(ContentVideo.INSTANCE.getAnswerBtnDimension()).getAnswerBtnWidth();
            upAnswerButtonLayoutParams.height = (int) Objects.requireNonNull(ContentVideo.INSTANCE.getAnswerBtnDimension()).getAnswerBtnHeight();
            downAnswerButtonLayoutParams.width = (int) Objects.requireNonNull(ContentVideo.INSTANCE.getAnswerBtnDimension()).getAnswerBtnWidth();
            downAnswerButtonLayoutParams.height = (int) Objects.requireNonNull(ContentVideo.INSTANCE.getAnswerBtnDimension()).getAnswerBtnHeight();
            // The lower button's bottom margin is the tab bar height plus 50 pixels, which lifts
            // it clear of the tab bar.
            downAnswerButtonLayoutParams.bottomMargin = (int) Objects.requireNonNull(ContentVideo.INSTANCE.getAnswerBtnDimension()).getTabbarHeight() + 50;
        }
    }

    public void setVideoAnswerCallback(TsParamBean tsParamBean) {
        // Only the callbackId of this bean is read later, by every message sent to the TS side.
        this.tsParamBean = tsParamBean;
    }

    public void nextQuestion() {
        // 滚动到下一题并播放
        VideoFragment.rvTiktok.smoothScrollToPosition(VideoFragment.pageCurrentPosition + 1);
        // The scroll has not run yet, so child 0 is still the current page. The next page is
        // started here only if it is already laid out; otherwise VideoFragment starts it when the
        // scroll comes to rest on it.
        View nextPage = VideoFragment.rvTiktok.getLayoutManager().findViewByPosition(VideoFragment.pageCurrentPosition + 1);
        // The layout manager returns null for a position that is not laid out, and the null check
        // skips the start in that case.
        JzvdStdTikTok nextJzvd = nextPage == null ? null : nextPage.findViewById(R.id.videoplayer);
        if (nextJzvd != null) {
            nextJzvd.startVideoAfterPreloading();
            // After starting the next player, the adapter passes it to VideoFragment's listener,
            // the same way VideoFragment reports a page it starts itself.
            VideoFragment.videoListenerCallback.loadSuccess(nextJzvd);
        }
    }


    /**
     * Asks the TS side for more questions, sending num under the action "getQuestionData". The
     * Gson round trip re-parses the bean's JSON as a plain Object, so the message carries generic
     * data rather than the bean type.
     */
    public void refreshVideoData(int num) {
        VideoAnswerRequestAnswerCallback videoAnswerRequestAnswerCallback =
                new VideoAnswerRequestAnswerCallback("getQuestionData", num);
        MessageSenderToTS.sendSuccessMessage(tsParamBean.callbackId,
                GsonUtils.fromJson(GsonUtils.toJson(videoAnswerRequestAnswerCallback), Object.class));
    }

    /**
     * The flag is stored even when no badge is shown, so that slideDownNextPosition can use it on
     * later pages.
     */
    public void showRedPackage(boolean isShowRedPackage) {
        this.isShowRedPackage = isShowRedPackage;
        View view = VideoFragment.rvTiktok.getChildAt(0);
        // The current page is assumed to be child 0 of rvTiktok, the first child the RecyclerView
        // holds.
        MyViewHolder myViewHolder = (MyViewHolder) VideoFragment.rvTiktok.getChildViewHolder(view);
        //首题未作答时，在正确选项上展示红包
        if (this.isShowRedPackage && ContentVideo.INSTANCE.getVideoAnswerList().get(0).getUserAnswerChoice().getUserAnswerChoiceState() ==
                UserAnswerChoiceState.UnChoice && ContentVideo.INSTANCE.getVideoAnswerList().get(0).isTheFirstQuestion()) {
            TextView textView = VideoFragment.rvTiktok.getChildAt(0).findViewById(R.id.video_answer_up_button_text);
            // Which badge appears depends on a reference comparison between the up button's text
            // and the holder's stored answer strings.
            if (textView.getText() == myViewHolder.videoRightAnswer) {
                VideoFragment.rvTiktok.getChildAt(0).findViewById(R.id.video_answer_up_button_red_package).setVisibility(View.VISIBLE);
            } else if (textView.getText() == myViewHolder.videoWrongAnswer) {

                VideoFragment.rvTiktok.getChildAt(0).findViewById(R.id.video_answer_down_button_red_package).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Puts the current page back to unanswered: both buttons get the neutral background and new
     * listeners are attached. These listeners record the pick at pageCurrentPosition rather than
     * at the holder's adapter position, and send it as submitAnswer.
     */
    public void videoAnswerRevive() {
        View view = VideoFragment.rvTiktok.getChildAt(0);
        MyViewHolder myViewHolder = (MyViewHolder) VideoFragment.rvTiktok.getChildViewHolder(view);
        //当前题恢复为未选择的状态
        Drawable redButtonUnChoiceBg = context.getResources().getDrawable(R.drawable.video_answer_unchoice_button_bg);
        // A single Drawable instance is used as the background of both buttons.
        myViewHolder.upAnswerButton.setBackground(redButtonUnChoiceBg);
        myViewHolder.downAnswerButton.setBackground(redButtonUnChoiceBg);
        myViewHolder.upAnswerButton.setClickable(true); // upAnswerButton可以被点击
        myViewHolder.downAnswerButton.setClickable(false); //downAnswerButton不可以被点击
        myViewHolder.upAnswerButton.setOnClickListener(l -> {
            myViewHolder.upAnswerButton.setClickable(false); // upAnswerButton不可以被点击
            myViewHolder.downAnswerButton.setClickable(false); //downAnswerButton不可以被点击
            // 根据是否选对设置背景并记录选择状态
            if (((TextView) myViewHolder.upAnswerButton.getChildAt(1)).getText() == myViewHolder.videoRightAnswer) {
                Drawable rightButtonBeChoiceBg = context.getResources().getDrawable(R.drawable.video_answer_right_button_bg);
                myViewHolder.upAnswerButton.setBackground(rightButtonBeChoiceBg);
                ContentVideo.INSTANCE.getVideoAnswerList()
                        .get(VideoFragment.pageCurrentPosition)
                        .getUserAnswerChoice()
                        .setUserAnswerChoiceState(UserAnswerChoiceState.RightChoice);
            } else {
                Drawable wrongButtonBeChoiceBg = context.getResources().getDrawable(R.drawable.video_answer_wrong_button_bg);
                myViewHolder.upAnswerButton.setBackground(wrongButtonBeChoiceBg);
                ContentVideo.INSTANCE.getVideoAnswerList()
                        .get(VideoFragment.pageCurrentPosition)
                        .getUserAnswerChoice()
                        .setUserAnswerChoiceState(UserAnswerChoiceState.WrongChoice);
            }
            // Whatever the outcome, the button that was not tapped is reset to the neutral
            // background.
            Drawable unChoiceButtonBg = context.getResources().getDrawable(R.drawable.video_answer_unchoice_button_bg);
            myViewHolder.downAnswerButton.setBackground(unChoiceButtonBg);
            VideoAnswerSubmitAnswerCallback videoAnswerSubmitAnswerCallback =
                    new VideoAnswerSubmitAnswerCallback("submitAnswer", myViewHolder.videoId.intValue(), ((TextView) myViewHolder.upAnswerButton.getChildAt(1)).getText().toString());
            MessageSenderToTS.sendSuccessMessage(tsParamBean.callbackId,
                    GsonUtils.fromJson(GsonUtils.toJson(videoAnswerSubmitAnswerCallback), Object.class));
        });

        myViewHolder.downAnswerButton.setOnClickListener(l -> {
            myViewHolder.upAnswerButton.setClickable(false); // upAnswerButton不可以被点击
            myViewHolder.downAnswerButton.setClickable(false); //downAnswerButton不可以被点击

            // This handler mirrors the up-button handler with the two buttons swapped: it colours
            // and records the down button and submits the down button's text.
            if (((TextView) myViewHolder.downAnswerButton.getChildAt(1)).getText() == myViewHolder.videoRightAnswer) {
                Drawable rightButtonBeChoiceBg = context.getResources().getDrawable(R.drawable.video_answer_right_button_bg);
                myViewHolder.downAnswerButton.setBackground(rightButtonBeChoiceBg);
                ContentVideo.INSTANCE.getVideoAnswerList()
                        .get(VideoFragment.pageCurrentPosition)
                        .getUserAnswerChoice()
                        .setUserAnswerChoiceState(UserAnswerChoiceState.RightChoice);
            } else {
                Drawable wrongButtonBeChoiceBg = context.getResources().getDrawable(R.drawable.video_answer_wrong_button_bg);
                myViewHolder.downAnswerButton.setBackground(wrongButtonBeChoiceBg);
                ContentVideo.INSTANCE.getVideoAnswerList()
                        .get(VideoFragment.pageCurrentPosition)
                        .getUserAnswerChoice()
                        .setUserAnswerChoiceState(UserAnswerChoiceState.WrongChoice);
            }
            Drawable unChoiceButtonBg = context.getResources().getDrawable(R.drawable.video_answer_unchoice_button_bg);
            myViewHolder.upAnswerButton.setBackground(unChoiceButtonBg);

            VideoAnswerSubmitAnswerCallback videoAnswerSubmitAnswerCallback =
                    new VideoAnswerSubmitAnswerCallback("submitAnswer", myViewHolder.videoId.intValue(), ((TextView) myViewHolder.downAnswerButton.getChildAt(1)).getText().toString());
            MessageSenderToTS.sendSuccessMessage(tsParamBean.callbackId,
                    GsonUtils.fromJson(GsonUtils.toJson(videoAnswerSubmitAnswerCallback), Object.class));
        });

        // This listener only logs; it replaces any earlier listener on the centre answer button.
        myViewHolder.answerButton.setOnClickListener(l -> {
            Log.e("VideoFragment", "answer button click");
        });
    }


    // 往下滑一页时，根据是否展示红包更新选项上的红包显示
    public void slideDownNextPosition() {
        // Each answer button holds its badge at child 0 and its label at child 1. When badges are
        // on, the badge goes on the up button if its text is the stored right answer by reference,
        // and on the down button otherwise.
        View view = VideoFragment.rvTiktok.getChildAt(0);
        MyViewHolder myViewHolder = (MyViewHolder) VideoFragment.rvTiktok.getChildViewHolder(view);
        Log.i(VideoFragment.tag, "slideDownNextPosition");
        if (isShowRedPackage) {
            if (((TextView) myViewHolder.upAnswerButton.getChildAt(1)).getText() == myViewHolder.videoRightAnswer) {
                myViewHolder.upAnswerButton.getChildAt(0).setVisibility(View.VISIBLE);
            } else {
                myViewHolder.downAnswerButton.getChildAt(0).setVisibility(View.VISIBLE);
            }
        } else {
            myViewHolder.upAnswerButton.getChildAt(0).setVisibility(View.GONE);
            myViewHolder.downAnswerButton.getChildAt(0).setVisibility(View.GONE);
        }
    }

    /**
     * 引导手指被点击，隐藏，继续播放
     */
    public void processClickAction() {
        // Acts only while a guide finger is showing. Hiding the finger also stops its animation on
        // the next frame through the listener in startScaleBreathAnimation.
        View view = VideoFragment.rvTiktok.getChildAt(0);
        MyViewHolder myViewHolder = (MyViewHolder) VideoFragment.rvTiktok.getChildViewHolder(view);

        if (myViewHolder.upFingerImageView.getVisibility() == View.VISIBLE || myViewHolder.downFingerImageView.getVisibility() == View.VISIBLE) {
            myViewHolder.upFingerImageView.setVisibility(View.GONE);
            myViewHolder.downFingerImageView.setVisibility(View.GONE);
            // Playback resumes 50 ms later through a Handler bound to the calling thread's Looper,
            // so this method must be called on a thread that has one.
            new Handler().postDelayed(() -> ContentVideo.INSTANCE.resume(), 50);
        }

    }

    /**
     * 视频播放完成且当前题未作答时，在正确选项上显示引导手指
     */
    public void processVideoCompleteState() {
        View view = VideoFragment.rvTiktok.getChildAt(0);
        MyViewHolder myViewHolder = (MyViewHolder) VideoFragment.rvTiktok.getChildViewHolder(view);
        // The size check guards the list lookup. Requiring both fingers to be GONE means a
        // repeated completion cannot start a second animation on a finger that is already showing.
        // Answered items get no finger.
        if (VideoFragment.pageCurrentPosition < ContentVideo.INSTANCE.getVideoAnswerList().size() &&
                myViewHolder.upFingerImageView.getVisibility() == View.GONE &&
                myViewHolder.downFingerImageView.getVisibility() == View.GONE &&
                ContentVideo.INSTANCE.getVideoAnswerList().get(VideoFragment.pageCurrentPosition).getUserAnswerChoice().getUserAnswerChoiceState() == UserAnswerChoiceState.UnChoice
        ) {
            // The finger goes over whichever button's text matches the stored right answer by
            // reference, so the down finger is used whenever that test fails.
            if (((TextView) (myViewHolder.upAnswerButton.getChildAt(1))).getText() == myViewHolder.videoRightAnswer) {
                myViewHolder.upFingerImageView.setVisibility(View.VISIBLE);
                startScaleBreathAnimation(myViewHolder.upFingerImageView);
            } else {
                myViewHolder.downFingerImageView.setVisibility(View.VISIBLE);
                startScaleBreathAnimation(myViewHolder.downFingerImageView);
            }
        }
    }

    /**
     * This scales the view from 1 to 1.2 on both axes over 1000 ms, repeating indefinitely and
     * shaped by BreatheInterpolator, until the first frame after the view is hidden.
     */
    private void startScaleBreathAnimation(ImageView imageView) {
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(imageView, "scaleX", 1f, 1.2f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(imageView, "scaleY", 1f, 1.2f);

        // INFINITE with the default RESTART mode makes each cycle jump back to scale 1 before
        // growing again.
        scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        // Duration and interpolator are set on the set, so they apply to both the X and the Y
        // animator.
        animatorSet.setDuration(1000);
        animatorSet.setInterpolator(new BreatheInterpolator());
        // Watching only the X animator is enough, because both animators run together and
        // cancelling the set stops both.
        scaleXAnimator.addUpdateListener(animation -> {
            if (imageView.getVisibility() != View.VISIBLE) animatorSet.cancel();
        });

        animatorSet.start();
    }


    /**
     * 移除第一条数据并通知列表
     */

    public void removeFirstItem() {
        // The list is shortened before notifyItemRemoved, so the item count the RecyclerView reads
        // afterwards already excludes the removed item.
        ContentVideo.INSTANCE.removeFirstItem();
        notifyItemRemoved(0);

    }


    /**
     * 首次作答时显示引导手指，并设置选项的点击事件
     */
    public void showGuideFinger() {
        View view = VideoFragment.rvTiktok.getChildAt(0);
        MyViewHolder myViewHolder = (MyViewHolder) VideoFragment.rvTiktok.getChildViewHolder(view);
        Log.e(VideoFragment.tag, "showGuideFinger");
        // Outside the first-answer holder the method only logs. On that holder it shows the finger
        // over the button holding the right answer and replaces both listeners.
        if (myViewHolder.isFirstAnswer) {
            if (((TextView) (myViewHolder.upAnswerButton.getChildAt(1))).getText() == myViewHolder.videoRightAnswer) {
                myViewHolder.upFingerImageView.setVisibility(View.VISIBLE);
                startScaleBreathAnimation(myViewHolder.upFingerImageView);
                Log.d("VideoFragment", "processVideoCompleteState4");
                // In this branch the right answer is on the up button. Tapping either button
                // colours the up button as right, marks item 0 RightChoice, disables both buttons
                // and submits the up button's text.
                myViewHolder.upAnswerButton.setOnClickListener(l -> {
                    Drawable rightButtonBg = context.getResources().getDrawable(R.drawable.video_answer_right_button_bg);
                    myViewHolder.upAnswerButton.setBackground(rightButtonBg);
                    ContentVideo.INSTANCE.getVideoAnswerList()
                            .get(0)
                            .getUserAnswerChoice()
                            .setUserAnswerChoiceState(UserAnswerChoiceState.RightChoice);
                    myViewHolder.upAnswerButton.setClickable(false); // upAnswerButton不可以被点击
                    myViewHolder.downAnswerButton.setClickable(false); //downAnswerButton不可以被点击
                    VideoAnswerSubmitAnswerCallback videoAnswerSubmitAnswerCallback =
                            new VideoAnswerSubmitAnswerCallback("submitAnswer", myViewHolder.videoId.intValue(),
                                    ((TextView) myViewHolder.upAnswerButton.getChildAt(1)).getText().toString());
                    MessageSenderToTS.sendSuccessMessage(tsParamBean.callbackId,
                            GsonUtils.fromJson(GsonUtils.toJson(videoAnswerSubmitAnswerCallback), Object.class));
                });
                myViewHolder.downAnswerButton.setOnClickListener(l -> {
                    Drawable rightButtonBg = context.getResources().getDrawable(R.drawable.video_answer_right_button_bg);
                    myViewHolder.upAnswerButton.setBackground(rightButtonBg);
                    ContentVideo.INSTANCE.getVideoAnswerList()
                            .get(0)
                            .getUserAnswerChoice()
                            .setUserAnswerChoiceState(UserAnswerChoiceState.RightChoice);
                    myViewHolder.upAnswerButton.setClickable(false); // upAnswerButton不可以被点击
                    myViewHolder.downAnswerButton.setClickable(false); //downAnswerButton不可以被点击
                    VideoAnswerSubmitAnswerCallback videoAnswerSubmitAnswerCallback =
                            new VideoAnswerSubmitAnswerCallback("submitAnswer", myViewHolder.videoId.intValue(),
                                    ((TextView) myViewHolder.upAnswerButton.getChildAt(1)).getText().toString());
                    MessageSenderToTS.sendSuccessMessage(tsParamBean.callbackId,
                            GsonUtils.fromJson(GsonUtils.toJson(videoAnswerSubmitAnswerCallback), Object.class));
                });
            } else {
                myViewHolder.downFingerImageView.setVisibility(View.VISIBLE);
                startScaleBreathAnimation(myViewHolder.downFingerImageView);
                Log.d("VideoFragment", "processVideoCompleteState5");
                // In this branch the right answer is on the down button. Tapping either button
                // colours the down button as right, marks item 0 RightChoice, disables both
                // buttons and submits the down button's text.
                myViewHolder.upAnswerButton.setOnClickListener(l -> {
                    Drawable rightButtonBg = context.getResources().getDrawable(R.drawable.video_answer_right_button_bg);
                    myViewHolder.downAnswerButton.setBackground(rightButtonBg);
                    ContentVideo.INSTANCE.getVideoAnswerList()
                            .get(0)
                            .getUserAnswerChoice()
                            .setUserAnswerChoiceState(UserAnswerChoiceState.RightChoice);
                    myViewHolder.upAnswerButton.setClickable(false); // upAnswerButton不可以被点击
                    myViewHolder.downAnswerButton.setClickable(false); //downAnswerButton不可以被点击
                    VideoAnswerSubmitAnswerCallback videoAnswerSubmitAnswerCallback =
                            new VideoAnswerSubmitAnswerCallback("submitAnswer", myViewHolder.videoId.intValue(),
                                    ((TextView) myViewHolder.downAnswerButton.getChildAt(1)).getText().toString());
                    MessageSenderToTS.sendSuccessMessage(tsParamBean.callbackId,
                            GsonUtils.fromJson(GsonUtils.toJson(videoAnswerSubmitAnswerCallback), Object.class));
                });
                myViewHolder.downAnswerButton.setOnClickListener(l -> {
                    Drawable rightButtonBg = context.getResources().getDrawable(R.drawable.video_answer_right_button_bg);
                    myViewHolder.downAnswerButton.setBackground(rightButtonBg);
                    ContentVideo.INSTANCE.getVideoAnswerList()
                            .get(0)
                            .getUserAnswerChoice()
                            .setUserAnswerChoiceState(UserAnswerChoiceState.RightChoice);
                    myViewHolder.upAnswerButton.setClickable(false); // upAnswerButton不可以被点击
                    myViewHolder.downAnswerButton.setClickable(false); //downAnswerButton不可以被点击
                    VideoAnswerSubmitAnswerCallback videoAnswerSubmitAnswerCallback =
                            new VideoAnswerSubmitAnswerCallback("submitAnswer", myViewHolder.videoId.intValue(),
                                    ((TextView) myViewHolder.downAnswerButton.getChildAt(1)).getText().toString());
                    MessageSenderToTS.sendSuccessMessage(tsParamBean.callbackId,
                            GsonUtils.fromJson(GsonUtils.toJson(videoAnswerSubmitAnswerCallback), Object.class));
                });
            }
        }
    }


    /**
     * 隐藏引导手指
     */
    public void hideGuideFinger() {
        View view = VideoFragment.rvTiktok.getChildAt(0);
        MyViewHolder myViewHolder = (MyViewHolder) VideoFragment.rvTiktok.getChildViewHolder(view);
        myViewHolder.upFingerImageView.setVisibility(View.GONE);
        myViewHolder.downFingerImageView.setVisibility(View.GONE);
    }


    /**
     * 移除红包
     */
    public void hidePopPackage() {
        // The badges are found by id under child 0. Both are hidden whatever the current flag
        // value is.
        VideoFragment.rvTiktok.getChildAt(0).findViewById(R.id.video_answer_up_button_red_package).setVisibility(View.GONE);
        VideoFragment.rvTiktok.getChildAt(0).findViewById(R.id.video_answer_down_button_red_package).setVisibility(View.GONE);
    }


    /**
     * 向下滑动到新的一页或下拉刷新时，随机排列选项并设置点击事件
     */
    private void viewHolderSlideDownOrTopRefresh(MyViewHolder myViewHolder, int position) {
        Log.e(VideoFragment.tag, "viewHolder 向下滑动 pageCurrentPosition:" + VideoFragment.pageCurrentPosition);

        // Clears any state left from an earlier binding of this recycled holder before the answers
        // are laid out again: fingers, backgrounds, badges and the wrong-pick flag.
        viewHolderSlideDownOrTopRefreshInit(myViewHolder);

        ArrayList<String> video_ABCD = new ArrayList<>();
        video_ABCD.add(myViewHolder.videoRightAnswer);
        video_ABCD.add(myViewHolder.videoWrongAnswer);
        Random random = new Random();
        // nextInt(2) returns 0 or 1. Example: 1 puts the wrong answer (index 1) on the up button,
        // and 1 - 1 = 0 puts the right answer on the down button.
        int randomValue = random.nextInt(video_ABCD.size());

        ((TextView) (myViewHolder.upAnswerButton.getChildAt(1))).setText(video_ABCD.get(randomValue));
        ((TextView) (myViewHolder.downAnswerButton.getChildAt(1))).setText(video_ABCD.get(1 - randomValue));

        // 记录正确选项位于上方还是下方按钮
        if (((TextView) myViewHolder.upAnswerButton.getChildAt(1)).getText() == myViewHolder.videoRightAnswer) {
            // The side is stored on the list item at position, so viewHolderSlideUp can later put
            // the answers back on the same buttons.
            ContentVideo.INSTANCE.getVideoAnswerList()
                    .get(position)
                    .getUserAnswerChoice()
                    .setUserRightAnswerButtonState(UserRightAnswerButtonState.UP);
        } else {
            ContentVideo.INSTANCE.getVideoAnswerList()
                    .get(position)
                    .getUserAnswerChoice()
                    .setUserRightAnswerButtonState(UserRightAnswerButtonState.DOWN);
        }

        // setOnClickListener also makes a view clickable, which is how a rebound page gets back
        // the clickability that an earlier answer turned off.
        upAnswerOnClickListener(myViewHolder, position);
        downAnswerOnClickListener(myViewHolder, position);
        myViewHolder.answerButton.setOnClickListener(
                l -> Log.i(VideoFragment.tag, "just click")
        );

        // Clearing the flag here means a pull-to-refresh forces the forward path for one bind
        // only.
        VideoFragment.isSwipeRefresh = false;
    }

    private void viewHolderInit(MyViewHolder myViewHolder, int position) {
        myViewHolder.isFirstAnswer = false;
        // isFirstStart is consumed by whichever holder binds first, so exactly one holder per
        // start gets isFirstAnswer.
        if (VideoFragment.isFirstStart) {
            myViewHolder.isFirstAnswer = true;
            VideoFragment.isFirstStart = false;
        }

        // Both URLs are built as the base URL plus a folder plus the item's file name. Example:
        // the file name "a.mp4" gives videoBaseUrl + "video_answer/mp4/a.mp4".
        String videoUrl = RetrofitManager.videoBaseUrl + "video_answer/mp4/" + ContentVideo.INSTANCE.getVideoAnswerList().get(position).getVideoUrl();
        String videoImageUrl = RetrofitManager.videoBaseUrl + "video_answer/jpg/" + ContentVideo.INSTANCE.getVideoAnswerList().get(position).getVideoImageUrl();
        // A non-empty download URL replaces only the video URL; the poster still comes from the
        // built URL. getVideoDownloadUrl must not return null, because isEmpty is called on it.
        if (!(ContentVideo.INSTANCE.getVideoAnswerList().get(position)).getVideoDownloadUrl().isEmpty()) {
            videoUrl = ContentVideo.INSTANCE.getVideoAnswerList().get(position).getVideoDownloadUrl();
        }
         Log.e(VideoFragment.tag, "viewHolder:" + position);
         Log.e(VideoFragment.tag, "viewHolder:" + videoUrl);
        myViewHolder.videoUrl = videoUrl;
        myViewHolder.videoImageUrl = videoImageUrl;
        myViewHolder.videoRightAnswer = ContentVideo.INSTANCE.getVideoAnswerList().get(position).getVideoRightAnswer();
        myViewHolder.videoWrongAnswer = ContentVideo.INSTANCE.getVideoAnswerList().get(position).getVideoWrongAnswer();
        // These holder copies are what the click handlers and the guide-finger methods compare
        // against and submit.
        myViewHolder.videoId = ContentVideo.INSTANCE.getVideoAnswerList().get(position).getVideoId();

        // 设置视频源
        JZDataSource jzDataSource = new JZDataSource(videoUrl);
        jzDataSource.looping = false;
        // Each bind calls setUp with a new data source, so a recycled holder's player is pointed
        // at the new item's video.
        myViewHolder.jzvdStd.setUp(jzDataSource, Jzvd.SCREEN_FULLSCREEN);
        // 铺满屏幕
        Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT);
        // 设置封面
        Glide.with(myViewHolder.jzvdStd.getContext()).load(videoImageUrl).into(myViewHolder.jzvdStd.posterImageView);
    }

    private void viewHolderSlideDownOrTopRefreshInit(MyViewHolder myViewHolder) {
        myViewHolder.upFingerImageView.setVisibility(View.GONE);
        myViewHolder.downFingerImageView.setVisibility(View.GONE);
        // One Drawable instance is shared by both buttons.
        Drawable unChoiceButtonBg = context.getResources().getDrawable(R.drawable.video_answer_unchoice_button_bg);
        myViewHolder.downAnswerButton.setBackground(unChoiceButtonBg);
        myViewHolder.upAnswerButton.setBackground(unChoiceButtonBg);
        (myViewHolder.upAnswerButton.getChildAt(0)).setVisibility(View.GONE);
        (myViewHolder.downAnswerButton.getChildAt(0)).setVisibility(View.GONE);
        myViewHolder.userChoiceTheWrongAnswer = false;
    }

    // 上按钮的点击事件处理
    private void upAnswerOnClickListener(MyViewHolder myViewHolder, int position) {
        answerButtonOnClick(myViewHolder, position, myViewHolder.upAnswerButton, myViewHolder.downAnswerButton);
    }

    // 下按钮的点击事件
    private void downAnswerOnClickListener(MyViewHolder myViewHolder, int position) {
        answerButtonOnClick(myViewHolder, position, myViewHolder.downAnswerButton, myViewHolder.upAnswerButton);
    }

    // 按钮的点击事件
    private void answerButtonOnClick(MyViewHolder myViewHolder, int position, ConstraintLayout clickedButton, ConstraintLayout otherButton) {
        clickedButton.setOnClickListener(
                l -> {
                    // Any tap hides the guide fingers, including the taps that only show the
                    // toast.
                    hideTipFinger(myViewHolder);
                    // After a wrong pick the other button stays clickable, and this flag turns its
                    // taps into a toast instead of a second submission.
                    if (myViewHolder.userChoiceTheWrongAnswer) {
                        ToastUtils.showShort("该题已答过，滑动去答下一题");
                    } else {
                        // The holder's current position: the list may have shifted since the
                        // bind.
                        choiceTheTrueAnswer(myViewHolder, ((TextView) clickedButton.getChildAt(1)).getText() == myViewHolder.videoRightAnswer, clickedButton, otherButton, myViewHolder.getAdapterPosition());
                        Log.e("VideoFragment", "videoAnswerSubmitAnswerCallback video id:" + myViewHolder.videoId);
                        Log.e("VideoFragment", "videoAnswerSubmitAnswerCallback video right answer:" + myViewHolder.videoRightAnswer);
                        Log.e("VideoFragment", "videoAnswerSubmitAnswerCallback video wrong answer:" + myViewHolder.videoWrongAnswer);
                        Log.e("VideoFragment", "videoAnswerSubmitAnswerCallback video choice answer:" + ((TextView) clickedButton.getChildAt(1)).getText().toString());
                        VideoAnswerSubmitAnswerCallback videoAnswerSubmitAnswerCallback =
                                new VideoAnswerSubmitAnswerCallback("submitAnswer", myViewHolder.videoId.intValue(),
                                        ((TextView) clickedButton.getChildAt(1)).getText().toString());
                        MessageSenderToTS.sendSuccessMessage(tsParamBean.callbackId,
                                GsonUtils.fromJson(GsonUtils.toJson(videoAnswerSubmitAnswerCallback), Object.class));
                    }
                }
        );
    }

    /*
     * 隐藏引导手指
     * */
    private void hideTipFinger(MyViewHolder myViewHolder) {
        myViewHolder.upFingerImageView.setVisibility(View.GONE);
        myViewHolder.downFingerImageView.setVisibility(View.GONE);
    }

    /*
     * 根据是否选对设置按钮背景并记录选择状态
     * */
    private void choiceTheTrueAnswer(MyViewHolder myViewHolder,
                                     boolean isRightChoice,
                                     ConstraintLayout clickedButton,
                                     ConstraintLayout otherButton,
                                     int position
    ) {
        Drawable clickedButtonBg;
        // The tapped button is always disabled. After a right pick both buttons are disabled;
        // after a wrong pick only the tapped one is.
        clickedButton.setClickable(false); // 当前点击的选项按钮不能再被点击

        if (isRightChoice) {
            clickedButtonBg = context.getResources().getDrawable(R.drawable.video_answer_right_button_bg);
            otherButton.setClickable(false); // 另外一个选项按钮不能再被点击
            // The bound check skips recording when position is past the list end, or when the
            // holder's item has been removed from it (NO_POSITION), instead of throwing.
            if (position != RecyclerView.NO_POSITION && position < ContentVideo.INSTANCE.getVideoAnswerList().size()) {
                ContentVideo.INSTANCE.getVideoAnswerList()
                        .get(position)
                        .getUserAnswerChoice()
                        .setUserAnswerChoiceState(UserAnswerChoiceState.RightChoice);
            }
        } else {
            clickedButtonBg = context.getResources().getDrawable(R.drawable.video_answer_wrong_button_bg);
            // The wrong-pick flag lives on the holder, so it lasts until the next bind resets it.
            myViewHolder.userChoiceTheWrongAnswer = true;
            if (position != RecyclerView.NO_POSITION && position < ContentVideo.INSTANCE.getVideoAnswerList().size()) {
                ContentVideo.INSTANCE.getVideoAnswerList()
                        .get(position)
                        .getUserAnswerChoice()
                        .setUserAnswerChoiceState(UserAnswerChoiceState.WrongChoice);
            }

        }
        clickedButton.setBackground(clickedButtonBg);
    }

    /**
     * 向上回看视频部分
     */
    private void viewHolderSlideUp(MyViewHolder myViewHolder, int position) {
        Log.e(VideoFragment.tag, "viewHolder 向上回看" + VideoFragment.pageCurrentPosition);
        // Shared with the forward path so that badges, fingers, backgrounds and the wrong-pick
        // flag are cleared before the saved choice is applied.
        viewHolderSlideDownOrTopRefreshInit(myViewHolder);
        //正确选项在上方按钮
        if (ContentVideo.INSTANCE.getVideoAnswerList().get(position).getUserAnswerChoice().getUserRightAnswerButtonState() == UserRightAnswerButtonState.UP) {
            viewHolderSlideUpResume(myViewHolder, position, myViewHolder.upAnswerButton, myViewHolder.downAnswerButton);
        } else {
            viewHolderSlideUpResume(myViewHolder, position, myViewHolder.downAnswerButton, myViewHolder.upAnswerButton);
        }
        myViewHolder.answerButton.setOnClickListener(
                l -> Log.e("VideoFragment", "answer button click")
        );
    }

    private void viewHolderSlideUpResume(MyViewHolder myViewHolder,
                                         int position,
                                         ConstraintLayout rightButton,
                                         ConstraintLayout wrongButton) {
        ((TextView) (rightButton.getChildAt(1))).setText(ContentVideo.INSTANCE.getVideoAnswerList().get(position).getVideoRightAnswer());
        ((TextView) (wrongButton.getChildAt(1))).setText(ContentVideo.INSTANCE.getVideoAnswerList().get(position).getVideoWrongAnswer());

        Drawable rightButtonBg = context.getResources().getDrawable(R.drawable.video_answer_right_button_bg);
        Drawable wrongButtonBg = context.getResources().getDrawable(R.drawable.video_answer_wrong_button_bg);

        // With a right answer recorded, only the right button is coloured and both are disabled.
        // With two options the tapped button was the right one.
        if (ContentVideo.INSTANCE.getVideoAnswerList().get(position).getUserAnswerChoice().getUserAnswerChoiceState() == UserAnswerChoiceState.RightChoice) {
            rightButton.setBackground(rightButtonBg);
            rightButton.setClickable(false); //当前状态下，正确选项点击不可用
            wrongButton.setClickable(false); //当前状态下，错误选项点击不可用
        }

        // With a wrong answer recorded, the wrong button is coloured and disabled. The right
        // button keeps a listener that only shows a toast, so no second answer is sent.
        if (ContentVideo.INSTANCE.getVideoAnswerList().get(position).getUserAnswerChoice().getUserAnswerChoiceState() == UserAnswerChoiceState.WrongChoice) {
            rightButton.setOnClickListener(l -> ToastUtils.showShort("该题已答过，滑动去答下一题"));
            wrongButton.setBackground(wrongButtonBg);
            wrongButton.setClickable(false); //当前状态下，错误选项点击不可用
        }

        // An unanswered item gets the same fresh handlers as the forward path, with the neutral
        // backgrounds already set by the reset step.
        if (ContentVideo.INSTANCE.getVideoAnswerList().get(position).getUserAnswerChoice().getUserAnswerChoiceState() == UserAnswerChoiceState.UnChoice) {
            upAnswerOnClickListener(myViewHolder, position);
            downAnswerOnClickListener(myViewHolder, position);
        }
    }

}
