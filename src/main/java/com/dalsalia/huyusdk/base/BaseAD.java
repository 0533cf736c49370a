/*
 * Subclasses wrap one network's ad behind a common surface. Callers can compare getECpm across
 * networks, report the outcome with the win and loss methods, and forward the host Activity's
 * lifecycle calls and back key to the ad.
 */
package com.dalsalia.huyusdk.base;

/**
 * What every loaded ad answers, whatever its kind: its network and price (for bidding), the
 * host's lifecycle and back key, and the bidding result.
 */
public abstract class BaseAD {

    /** The ad's eCPM as its network reports it. */
    public abstract int getECpm();

    /** Which ad network made this ad. */
    public abstract int getSdkSource();

    public abstract void onStart();

    public abstract void onStop();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onDestroy();

    /** True when the ad consumed the back press. */
    public abstract boolean onBackPressed();

    /** Tells the network this ad won the bidding. */
    public abstract void sendWinNotification(int price);

    /** Tells the network this ad lost the bidding, at what price, why and to whom. */
    public abstract void sendLossNotification(int price, int reason, String adnId);
}
