/*
 * Unsynchronized static flag that reads false until some code assigns it.
 */
package com.teldevel.libcocoscreator2dx.verify;

/** App-wide flags set from the server's configuration. */
public class GlobalData {
    public static boolean isForceVerify;
}
