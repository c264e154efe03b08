/*
 * Minimal contract shared by the notification types: each exposes a date.
 */
package com.belsalin.youos.model.notifications;

import java.util.Date;

public interface INotification {
    Date getDatetime();
}
