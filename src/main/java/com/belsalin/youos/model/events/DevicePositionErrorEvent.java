/*
 * Holds an integer error code for a device position failure; the no-argument constructor leaves it
 * at the int default of 0.
 */
package com.belsalin.youos.model.events;

public class DevicePositionErrorEvent {
    private int errorCode;

    public DevicePositionErrorEvent() { }
    public DevicePositionErrorEvent(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
