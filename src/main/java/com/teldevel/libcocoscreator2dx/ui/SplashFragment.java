/*
 * Covers AppActivity's container with a full-screen splash view at start. On its first onResume it
 * either removes itself at once when App.isFirstRun is set, or requests a splash ad into its own
 * root view and schedules its removal after SPLASH_SHOW_TIME. The ad listener removes it earlier
 * when the ad is dismissed, clicked or unavailable. Removing the view clears the full-screen flag
 * that onCreateView set.
 */
package com.teldevel.libcocoscreator2dx.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.teldevel.libcocoscreator2dx.R;
import com.teldevel.libcocoscreator2dx.advertisement.AdvertisementId;
import com.teldevel.libcocoscreator2dx.advertisement.splash.SplashAd;
import com.dalsalia.huyusdk.base.splash.SplashADListener;
import com.dalsalia.huyusdk.base.util.ADError;

import java.util.Objects;

public class SplashFragment extends Fragment {
    private static final String TAG = SplashFragment.class.getSimpleName();
    /**
     * Upper bound in milliseconds: 8000 ms means the splash goes away 8 s after the ad request,
     * even if no ad callback ever comes.
     */
    private static final Long SPLASH_SHOW_TIME = 8000L;
    /**
     * Set once the ad is requested and the timer scheduled, so a return to the app does neither
     * again.
     */
    private boolean adRequested = false;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //设置全屏
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //inflate自定义xml
        View rootView = inflater.inflate(R.layout.splash_layout, container, false);
        // Objects.requireNonNull throws if the fragment has no activity at this point.
        ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.drawable.splash_bg);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "splash fragment is first run:" + App.isFirstRun);
        if (App.isFirstRun) {
            // App.isFirstRun skips the ad, and the fragment is removed on its first resume.
            finish();
        } else if (!adRequested) {
            adRequested = true;
            showSplashAd();
            // The Handler is created on the main thread in onResume, so the delayed finish runs
            // there too.
            new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, SPLASH_SHOW_TIME);
        }



    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Can run several times, from the timer and the ad callbacks; commitAllowingStateLoss lets a
     * late call still commit after the activity has saved its state. If the fragment has lost its
     * activity, the NullPointerException from requireNonNull is caught and printed.
     */
    private void finish() {
        Log.d(TAG, "SplashFragment finish");
        try {
            Objects.requireNonNull(getActivity())
                    .getSupportFragmentManager()
                    .beginTransaction()
                    .remove(this)
                    .commitAllowingStateLoss();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void showSplashAd() {
        // getView is non-null here because onResume runs after onCreateView has returned the
        // splash layout.
        SplashAd.Companion.getInstance().getSplashAd((ViewGroup) Objects.requireNonNull(getView()), new AdListener());
    }

    private class AdListener implements SplashADListener {

        @Override
        public void onADDismissed() {
            finish();
        }

        @Override
        public void onNoAD(ADError error) {
            Log.d(TAG, "splashad no ad:" + error.getMessage() + " appid:" + AdvertisementId.adAppId);
            finish();
        }

        @Override
        public void onADPresent() {
            Log.d(TAG, "splashad onshow");
        }

        @Override
        public void onADClicked() {
            finish();
        }

        @Override
        public void onADTick(long millisUntilFinished) {
            Log.i(TAG, "onADTick");
        }
    }
}
