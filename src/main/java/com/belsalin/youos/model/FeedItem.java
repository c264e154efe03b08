/*
 * Abstract base for feed entries that holds a timestamp, a notification type string and read/new
 * flags, each tagged for Kryo's TaggedFieldSerializer, while subclasses supply contentId and
 * getId.
 */
package com.belsalin.youos.model;

import com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import java.io.Serializable;
import java.util.Date;

public abstract class FeedItem
        implements
        Serializable {

    @TaggedFieldSerializer.Tag(0)
    public Date datetime;

    @TaggedFieldSerializer.Tag(1)
    private String notificationType;

    /**
     * Tags identify fields in serialized data, so these numbers must stay unique and unchanged for
     * stored items to read back.
     */
    @TaggedFieldSerializer.Tag(998)
    private boolean isRead;

    @TaggedFieldSerializer.Tag(999)
    private boolean isNew;

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;

        // Setting read to true also clears isNew, but setting it to false leaves isNew unchanged,
        // so an item never becomes new again through this path.
        if(isRead) {
            setIsNew(false);
        }
    }

    public Date getDatetime() {
        return datetime;
    }

    public void setDatetime(Date datetime) {
        this.datetime = datetime;
    }

    public abstract String contentId();

    public abstract String getId();
}
