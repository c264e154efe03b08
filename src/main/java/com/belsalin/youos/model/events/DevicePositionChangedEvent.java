/*
 * Wraps one Position as the new device position; the reference is stored and returned as given,
 * with no null check.
 */
package com.belsalin.youos.model.events;

import com.belsalin.youos.model.Position;

public class DevicePositionChangedEvent {
    private Position newPosition;

    public DevicePositionChangedEvent(Position newPosition) {
        this.newPosition = newPosition;
    }

    public Position getNewPosition() {
        return newPosition;
    }
}
