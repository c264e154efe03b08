package com.belsalin.youos.model;

import com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

/**
 * A feed entry that only shows a title and a subtitle. With a stage id set, a tap opens that
 * stage.
 */
public class TextNotification extends FeedItem implements StageIdContainer {

    // Tags 0, 1, 998 and 999 are taken by FeedItem.

    @TaggedFieldSerializer.Tag(2)
    private String title;

    @TaggedFieldSerializer.Tag(3)
    private String subtitle;

    @TaggedFieldSerializer.Tag(4)
    private String stageId;

    @TaggedFieldSerializer.Tag(5)
    private String stageType;

    /**
     * The title is the id, so a notification with the same title replaces the stored one.
     */
    @Override
    public String getId() {
        return contentId();
    }

    @Override
    public String contentId() {
        return title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public String getStageId() {
        return stageId;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    public void setStageType(String stageType) {
        this.stageType = stageType;
    }
}
