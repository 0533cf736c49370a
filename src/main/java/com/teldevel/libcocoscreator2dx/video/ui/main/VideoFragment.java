/*
 * Builds the paging list in onCreateView: it resets the static page state, sets up a vertical
 * RecyclerView that snaps by page, connects each attached page's player to the adapter, and starts
 * the first page after layout. On every settled page change it plays that page, reports the
 * direction and asks for more data near the end. The statics are shared with other classes and
 * reset each time a view is created, so a second live instance would overwrite them.
 */
package com.teldevel.libcocoscreator2dx.video.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.jzvd.Jzvd;

import com.teldevel.libcocoscreator2dx.R;
import com.teldevel.libcocoscreator2dx.advertisement.video.ContentVideo;
import com.teldevel.libcocoscreator2dx.video.VideoListenerCallback;
import com.teldevel.libcocoscreator2dx.video.VideoRecyclerViewAdapter;
import com.teldevel.libcocoscreator2dx.video.VideoSlideState;
import com.teldevel.libcocoscreator2dx.video.customVideo.JzvdStdTikTok;

/**
 * The video quiz stream: a full-screen vertical list, one page a video. The statics are read by
 * the adapter and the player; videoListenerCallback is set by VideoLoad after this fragment is
 * committed.
 */
public class VideoFragment extends Fragment {

    public static final String tag = "VideoFragment";
    public static VideoListenerCallback videoListenerCallback;
    /**
     * Adapter position of the page played last; it starts at 0 and is compared with the snapped
     * page to find the direction of a swipe.
     */
    public static int pageCurrentPosition;
    public static boolean isSwipeRefresh;
    public static boolean isFirstStart;
    /**
     * Static reference to the current list, replaced each time a view is created.
     */
    public static RecyclerView rvTiktok;

    /** Questions asked for when the shown page is within 2 of the last one. */
    private static final int REFRESH_COUNT = 10;

    private VideoRecyclerViewAdapter adapter;

    public static VideoFragment newInstance() {
        return new VideoFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        pageCurrentPosition = 0;
        isSwipeRefresh = false;
        isFirstStart = true;

        adapter = new VideoRecyclerViewAdapter(requireContext());
        // The new adapter is given to ContentVideo's singleton before the list is set up.
        ContentVideo.INSTANCE.setVideoRecyclerViewAdapter(adapter);

        RecyclerView recyclerView = view.findViewById(R.id.rv_tiktok);
        rvTiktok = recyclerView;
        // No page is laid out beyond the screen while a smooth scroll or snap runs (by default one
        // would stay attached just above after scrolling back), so the page shown is child 0,
        // which the adapter relies on.
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false) {
            @Override
            protected void calculateExtraLayoutSpace(@NonNull RecyclerView.State state, @NonNull int[] extraLayoutSpace) {
                extraLayoutSpace[0] = 0;
                extraLayoutSpace[1] = 0;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        // Snapping makes every fling settle on one full page, which the idle check below needs in
        // order to find a single current page.
        snapHelper.attachToRecyclerView(recyclerView);

        // Every page's player reports completion and taps to the adapter.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View child) {
                JzvdStdTikTok player = child.findViewById(R.id.videoplayer);
                // Set again on every attach because page views are recycled; the lambdas read the
                // adapter field only when they fire.
                player.setVideoPlayCompleteCallback(() -> adapter.processVideoCompleteState());
                player.setOnPlayerClickListener(v -> adapter.processClickAction());
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View child) {
            }
        });

        // The first page plays once the list has laid it out.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Layout can run before the adapter has items, so the listener stays registered
                // until a page exists and then plays exactly once.
                if (recyclerView.getChildCount() == 0) {
                    return;
                }
                // Removed before playing, so a layout pass caused by starting playback cannot
                // start the page a second time.
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                playPage(recyclerView.getChildAt(0));
            }
        });

        // A page change is a scroll that comes to rest on another snapped page.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                // Only a scroll at rest counts, so a half swipe that snaps back lands on the same
                // position and is dropped below.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                View page = snapHelper.findSnapView(layoutManager);
                if (page == null) {
                    return;
                }
                int position = layoutManager.getPosition(page);
                if (position == pageCurrentPosition) {
                    return;
                }
                // A higher position means a swipe up to the next video: going from 3 to 4 is
                // SlideUp, and from 4 to 3 is SlideDown.
                VideoSlideState slideState = position > pageCurrentPosition ? VideoSlideState.SlideUp : VideoSlideState.SlideDown;
                pageCurrentPosition = position;
                // Playing comes before reporting, so the listener gets loadSuccess for the new
                // player before pageId.
                playPage(page);
                videoListenerCallback.pageId(slideState);
                // For example, with 12 items, settling on position 9, 10 or 11 requests
                // REFRESH_COUNT more, and each such settle requests again.
                if (position >= adapter.getItemCount() - 3) {
                    adapter.refreshVideoData(REFRESH_COUNT);
                }
            }
        });

        SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The gesture only sets the flag and stops the spinner at once; no reload happens
            // here.
            isSwipeRefresh = true;
            swipeRefreshLayout.setRefreshing(false);
        });
        return view;
    }

    /**
     * Expects a page view that contains R.id.videoplayer; it starts that player with preloading
     * and hands it to the listener.
     */
    private void playPage(View page) {
        JzvdStdTikTok player = page.findViewById(R.id.videoplayer);
        player.startVideoAfterPreloading();
        videoListenerCallback.loadSuccess(player);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The release is a static call and is not limited to this list's players.
        Jzvd.releaseAllVideos();
    }
}
