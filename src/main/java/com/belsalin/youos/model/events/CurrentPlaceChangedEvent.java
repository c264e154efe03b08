/*
 * Field-less marker whose type alone signals that the current place changed.
 */
package com.belsalin.youos.model.events;

public class CurrentPlaceChangedEvent {
    public CurrentPlaceChangedEvent() { }
}
