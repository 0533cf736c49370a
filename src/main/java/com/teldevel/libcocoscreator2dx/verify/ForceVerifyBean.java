/*
 * Binding target for the setting; a missing forceVerify key leaves the field false.
 */
package com.teldevel.libcocoscreator2dx.verify;

/** The "forceVerifyConfig" setting of the game server. */
public class ForceVerifyBean {
    public boolean forceVerify;
}
