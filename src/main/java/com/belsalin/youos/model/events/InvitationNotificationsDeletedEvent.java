package com.belsalin.youos.model.events;

/**
 * Flags that invitation notifications have been deleted.
 */
@Deprecated
public class InvitationNotificationsDeletedEvent { }
