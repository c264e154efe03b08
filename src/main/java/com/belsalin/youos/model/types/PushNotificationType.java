/*
 * Maps push notification kinds to bit positions, so several kinds can be packed into one int of
 * flags.
 */
package com.belsalin.youos.model.types;

public enum PushNotificationType {
    NOTIFICATION(0x0),
    PROFILE_CHANGED(0x1),
    ROLES_CHANGED(0x2),
    TAG_LISTENER_CHANGED(0x3);

    private int id;

    PushNotificationType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Shifts 1 left by the id; for example, ROLES_CHANGED with id 2 gives 0b100, which is 4.
     */
    public int getFlag() {
        return 0x1 << getId();
    }

    private static boolean isPushNotificationOfType(int flags, PushNotificationType type) {
        // Shifts the flags right by the id and tests the lowest bit. For flags 5 (0b101),
        // NOTIFICATION and ROLES_CHANGED match, while PROFILE_CHANGED does not.
        return ((flags >> type.getId()) & 1) == 1;
    }

    public boolean inNotification(int flags) {
        return isPushNotificationOfType(flags, this);
    }
}
