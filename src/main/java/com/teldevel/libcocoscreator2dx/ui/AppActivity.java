/*
 * Hosts the Cocos game surface and layers native UI over it: a splash fragment at start, a
 * draggable debug button, a debug web view, and banner and feed ads. onCreate keeps only the
 * task-root instance, registers with EventBus and builds the layout. Script-side requests then
 * arrive as TsParamBean events on the main thread; ad requests are partly handled here, and every
 * message is then passed to TsFunction. String events turn on the debug web view and clear the
 * root background, and ConsoleEvent lines are written into that web view. Every lifecycle and
 * system callback is also forwarded to the SDKWrapper singleton, which receives the GL view in
 * onCreateView.
 */
package com.teldevel.libcocoscreator2dx.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.teldevel.libcocoscreator2dx.R;
import com.teldevel.libcocoscreator2dx.advertisement.banner.BannerAd;
import com.teldevel.libcocoscreator2dx.advertisement.feedad.FeedAd;
import com.teldevel.libcocoscreator2dx.advertisement.video.ContentVideo;
import com.teldevel.libcocoscreator2dx.bigdata.BigDataSdk;
import com.teldevel.libcocoscreator2dx.tsinterface.MessageSenderToTS;
import com.teldevel.libcocoscreator2dx.tsinterface.TsFunction;
import com.teldevel.libcocoscreator2dx.tsinterface.bean.TsParamBean;
import com.teldevel.libcocoscreator2dx.tsinterface.event.ConsoleEvent;
import com.teldevel.libcocoscreator2dx.ui.creatorsdk.SDKWrapper;
import com.teldevel.libcocoscreator2dx.ui.plug.WebviewPlug;
import com.teldevel.libcocoscreator2dx.ui.view.DragFloatActionButton;
import com.teldevel.libcocoscreator2dx.util.GameAppId;
import com.teldevel.libcocoscreator2dx.util.GsonUtils;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class AppActivity extends Cocos2dxActivity{

    /**
     * Static handles to the running activity, set only by a task-root instance in onCreate and
     * null before that.
     */
    public static Context context;
    public static AppCompatActivity mActivity;
    private static final String TAG = AppActivity.class.getSimpleName();

    /**
     * Created on the first createBannerAd message and kept after removal, so a later
     * createBannerAd reuses it rather than building another.
     */
    private BannerAd bannerAd;

    private RelativeLayout feedAdLayout;
    private FrameLayout feedAdContainer;
    private TextView feedAdDescText;
    private ImageView feedAdImage;
    private FrameLayout feedAdVideo;
    private RelativeLayout feedAdGdt;

    /**
     * Assigned only in onStartNativeLimits; the drag button's menu and long-click use it directly,
     * and onConsoleEvent skips logging while it is null.
     */
    public WebviewPlug webviewPlug;

    /**
     * Runs once from onCreate after the layout is built; it does nothing here, and a subclass may
     * override it.
     */
    protected void hideBottomUIMenu() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate, which creates the window and its views with
        // that theme.
        setTheme(R.style.HomeThemeBlack);
        super.onCreate(savedInstanceState);
        //当前Activity不是任务栈的栈底Activity时，说明 App 已经启动过了，这时直接返回。
        if (!isTaskRoot()) {
            // This instance is closed at once. The early return also skips EventBus registration,
            // so onDestroy checks isRegistered before unregistering.
            finish();
            return;
        }

        // The static handles are set only after the task-root check, so a duplicate instance that
        // finishes at once never overwrites them.
        context = this;
        mActivity = this;

        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        initLayout();

        hideBottomUIMenu();

        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    private void initLayout() {

        // activity_app is inflated into the parent of Cocos2dxActivity's mFrameLayout, so its
        // views sit beside the game frame rather than inside it and can be found with findViewById
        // on the activity.
        LayoutInflater.from(context).inflate(R.layout.activity_app, (ViewGroup) mFrameLayout.getParent(), true);
        ContextCompat.getDrawable(AppActivity.this, R.drawable.splash_bg);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The splash fragment covers the container until it removes itself on an ad callback or on
        // its own timer.
        Fragment splashFragment = new SplashFragment();
        fragmentTransaction.add(R.id.container, splashFragment);
        fragmentTransaction.commit();


        initDragFloatActionButton();


        // Clears the root background here; onConsoleEvent clears it again when the CreatorInited
        // string arrives.
        findViewById(R.id.root).setBackground(null);

    }

    /**
     * Called for each createInformationFlow message; it rebuilds the feed-ad views and hands them
     * to the FeedAd singleton before loading.
     */
    private void initFeedAdView() {

        // Drops the layout inflated by a previous call first, so repeated requests do not stack
        // copies and the lookups below find the new views.
        mFrameLayout.removeView(feedAdLayout);

        LayoutInflater.from(AppActivity.this).inflate(R.layout.feedad_layout, mFrameLayout, true);

        feedAdLayout = findViewById(R.id.feedADLayout);
        feedAdContainer = findViewById(R.id.frame_layout_container);
        feedAdDescText = findViewById(R.id.feed_ad_desc_text);
        feedAdImage = findViewById(R.id.feed_ad_image);
        feedAdVideo = findViewById(R.id.feed_ad_video);
        feedAdGdt = findViewById(R.id.feed_ad_gdt);

        // All views and the game frame must be given to FeedAd before loadFeedAd runs, because the
        // load renders into them.
        FeedAd.Companion.getInstance().setFeedAdLayout(feedAdLayout);
        FeedAd.Companion.getInstance().setContainerLayout(feedAdContainer);
        FeedAd.Companion.getInstance().setFeedAdDescText(feedAdDescText);
        FeedAd.Companion.getInstance().setImageView(feedAdImage);
        FeedAd.Companion.getInstance().setVideoLayout(feedAdVideo);
        FeedAd.Companion.getInstance().setGdtLayout(feedAdGdt);
        FeedAd.Companion.getInstance().setGameLayout(mFrameLayout);
        FeedAd.Companion.getInstance().loadFeedAd();
    }

    private void initDragFloatActionButton(){
        // The button starts invisible; any code that shows it gets a popup menu on tap and a
        // web-view toggle on long press.
        DragFloatActionButton dragFloatActionButton = findViewById(R.id.dragButton);
        dragFloatActionButton.setAlpha(0.75f);
        dragFloatActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(AppActivity.this, v);
                MenuInflater menuInflater = getMenuInflater();
                menuInflater.inflate(R.menu.pop_item, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Toggles the debug web view between VISIBLE and GONE, in the same way as
                        // the long-press handler below.
                        if(item.getItemId() == R.id.action_open_web){
                            if(webviewPlug.visibility() == View.VISIBLE){
                                webviewPlug.visibility(View.GONE);
                            }else{
                                webviewPlug.visibility(View.VISIBLE);
                            }
                        }else if(item.getItemId() == R.id.action_refresh_web){
                            webviewPlug.refresh();
                        }else if(item.getItemId() == R.id.open_game_webview){
                            // Parses a fixed showWebview message from a JSON literal and starts
                            // GameActivity with its url and orientation fields; a JSONException is
                            // only printed, and no activity starts.
                            TsParamBean enterGameBean=GsonUtils.fromJson("{\"callbackId\":100,\"data\":{\"url\":\"http://game.example/test/h5/xl/index.html?appId=YOUR_APP_ID&userId=10000001&channelId=YOUR_CHANNEL_ID&subChannelId=YOUR_SUB_CHANNEL_ID&isGuest=1&showFeedAD=true&sign=YOUR_SIGN&openId=YOUR_OPEN_ID&nonceStr=6824144286276214784&timestamp=1627002784318&accessToken=YOUR_ACCESS_TOKEN\",\"orientation\":\"landscape\"},\"messageId\":\"showWebview\"}",TsParamBean.class);
                            try {
                                String gameUrl = enterGameBean.getJsonObjData().getString("url");
                                Intent intent = new Intent(AppActivity.this, GameActivity.class);
                                intent.putExtra("url", gameUrl);
                                intent.putExtra("screenOrientation", enterGameBean.getJsonObjData().getString("orientation"));
                                startActivity(intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                        // Returning false reports that the item click was not consumed by this
                        // listener.
                        return false;
                    }
                });
                popup.show();
            }
        });

        dragFloatActionButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(webviewPlug.visibility() == View.VISIBLE){
                    webviewPlug.visibility(View.GONE);
                }else{
                    webviewPlug.visibility(View.VISIBLE);
                }
                // Returning true consumes the long press, so the normal click listener does not
                // fire as well.
                return true;
            }
        });
        dragFloatActionButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Each branch matches with contains, so a messageId that holds several keywords triggers each
     * matching branch, and TsFunction.received then handles the message in every case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTsEvent(TsParamBean tsParamBean){

        //如果是创建信息流广告
        if(tsParamBean.messageId.contains("createInformationFlow")){
            initFeedAdView();
        }

        if(tsParamBean.messageId.contains("closeInformationFlow")){
            closeFeedAd();
        }

        if(tsParamBean.messageId.contains("createBannerAd")){
            if (bannerAd == null) {
                bannerAd = new BannerAd();
            }

        }

        if(tsParamBean.messageId.contains("closeBannerAd")){
            // A closeBannerAd that arrives before any createBannerAd gets no success reply from
            // this method.
            if(bannerAd != null){
                bannerAd.removeBannerAd();
                MessageSenderToTS.sendSuccessMessage(tsParamBean.callbackId, "remove success");
            }
        }

        TsFunction.received(this, tsParamBean);

    }

    /**
     * EventBus delivers every posted String to this method and to the String overload of
     * onConsoleEvent; each one acts only on its own value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartNativeLimits(String from){
        if("startNativeLimits".equals(from)){
            Log.i("startNativeLimits", "startNativeLimits enter");
            // Each startNativeLimits event creates and adds another WebviewPlug to log_container
            // and replaces the field; the plug starts hidden and loads the bundled debug page.
            webviewPlug = new WebviewPlug();
            webviewPlug.add((ViewGroup) findViewById(R.id.log_container));
            webviewPlug.visibility(View.GONE);
            webviewPlug.loadUrl("file:///android_asset/debug/debug.html");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConsoleEvent(ConsoleEvent consoleEvent){

        Log.d("AppActivity", "onConsoleEvent event");
        // Console lines that arrive before startNativeLimits are dropped.
        if(webviewPlug != null){
            webviewPlug.addLog(consoleEvent.getCallbackId(), consoleEvent.getData());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConsoleEvent(String creatorInited){
        if("CreatorInited".equals(creatorInited)){
            findViewById(R.id.root).setBackground(null);
        }
    }

    /**
     * Removes the feed-ad layout and any current casual rect view that FeedAd has placed in the
     * game frame.
     */
    private void closeFeedAd(){
        mFrameLayout.removeView(feedAdLayout);
        if(FeedAd.Companion.getInstance().getCurrentCasualRectView() != null) {
            mFrameLayout.removeView(FeedAd.Companion.getInstance().getCurrentCasualRectView());
        }
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // TestCpp should create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        // SDKWrapper receives the GL view and this activity before it is returned to
        // Cocos2dxActivity.
        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView,this);

        return glSurfaceView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        // SDKWrapper and ContentVideo are torn down after the framework; unregistering is guarded
        // because a duplicate instance that finished in onCreate never registered.
        super.onDestroy();
        SDKWrapper.getInstance().onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ContentVideo.INSTANCE.destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        SDKWrapper.getInstance().onActivityResult(requestCode,resultCode,data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();


    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.getInstance().onStop();
    }

    @Override
    public void onBackPressed() {
        // SDKWrapper sees the back press before the default handling, which may finish the
        // activity.
        SDKWrapper.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        SDKWrapper.getInstance().onStart();
        super.onStart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // For request code 111, GameAppId.uuid is refreshed from BigDataSdk whatever the grant
            // results are; other codes are ignored.
            case 111:
                Log.d(TAG, "onRequestPermissionsResult");
                GameAppId.uuid = BigDataSdk.INSTANCE.getSourceDataUUID();
                break;
            default:
                break;
        }
    }
}
