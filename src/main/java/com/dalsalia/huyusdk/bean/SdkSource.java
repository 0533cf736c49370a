/*
 * Filled by Gson; a missing sid stays 0 and a missing key stays null.
 */
package com.dalsalia.huyusdk.bean;

/** One ad network in a group: sid names the network, key holds its ids. */
public class SdkSource {
    private int sid;
    private String key;

    public int getSid() {
        return sid;
    }

    public String getKey() {
        return key;
    }
}
