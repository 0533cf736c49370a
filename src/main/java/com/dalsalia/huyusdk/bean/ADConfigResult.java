/*
 * Gson fills both fields by name. Either one stays null when the JSON lacks it.
 */
package com.dalsalia.huyusdk.bean;

import java.util.List;

/** The ad-config endpoint's answer: result 1 means success, data the ad groups. */
public class ADConfigResult {
    private Long result;
    private List<ADGroup> data;

    public Long getResult() {
        return result;
    }

    public List<ADGroup> getData() {
        return data;
    }
}
