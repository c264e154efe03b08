package com.belsalin.youos.model.notifications;

import com.belsalin.youos.model.FeedItem;
import com.belsalin.youos.util.Utilities;
import com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import java.io.Serializable;
import java.util.List;

/**
 * Notification about stages matching the listed tags.
 */
public class TagNotification extends FeedItem implements Serializable, INotification {

    @TaggedFieldSerializer.Tag(2) private List<String> tags;

    /**
     * The tags joined with "_", the same id the database keys tag notifications by.
     */
    @Override
    public String getId() {
        return contentId();
    }

    @Override
    public String contentId() {
        return Utilities.getTagListId(tags);
    }

    public List<String> getTags() {
        return tags;
    }
}
