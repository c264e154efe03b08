/*
 * Empty marker whose type alone signals that a push token is invalid.
 */
package com.belsalin.youos.model.events;

public class PushTokenInvalidEvent { }
