/*
 * Immutable pair of a callback id and a log payload, both fixed at construction; the payload is
 * held as given and is not serialized here.
 */
package com.teldevel.libcocoscreator2dx.tsinterface.event;

/**
 * A log line from the game's script for the debug console.
 */
public class ConsoleEvent {

    private final int callbackId;
    private final Object data;

    public ConsoleEvent(int callbackId, Object data) {
        this.callbackId = callbackId;
        this.data = data;
    }

    public int getCallbackId() {
        return callbackId;
    }

    public Object getData() {
        return data;
    }
}
