/*
 * One group of the ad config; Gson fills the list in JSON order.
 */
package com.dalsalia.huyusdk.bean;

import java.util.List;

public class ADGroup {
    private List<SdkSource> sdkSourceList;

    public List<SdkSource> getSdkSourceList() {
        return sdkSourceList;
    }
}
