/*
 * Gson fills these public fields by name, and TransformUtils unwraps data.
 */
package com.teldevel.libcocoscreator2dx.net.bean;

/** The game server's answer: code 0 means success, data holds the payload. */
public class BaseResponse<T> {
    public int code;
    public String msg;
    public T data;
}
