package com.belsalin.youos.model;

import com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import java.util.List;

/**
 * Public profile of a user. Cached like Stage, so tag numbers identify fields in cached data and
 * must never be renumbered or reused.
 */
public class Role
        implements
        Cacheable,
        DiscoverItem {

    private static final long serialVersionUID = 1L;

    @TaggedFieldSerializer.Tag(0)
    private String id;

    @TaggedFieldSerializer.Tag(1)
    private String publicName;

    /**
     * Image URL; the width parameter is appended to it when loading.
     */
    @TaggedFieldSerializer.Tag(2)
    private String picture;

    @TaggedFieldSerializer.Tag(3)
    private String aboutMe;

    @TaggedFieldSerializer.Tag(4)
    private int positiveRating;

    @TaggedFieldSerializer.Tag(5)
    private int negativeRating;

    /**
     * Null when the server sent no score, which hides it.
     */
    @TaggedFieldSerializer.Tag(6)
    private Float score;

    @TaggedFieldSerializer.Tag(7)
    private Integer numCommonInterests;

    @TaggedFieldSerializer.Tag(8)
    private List<String> commonInterests;

    @TaggedFieldSerializer.Tag(9)
    private long cachedValidUntil;

    public Role() {
    }

    /**
     * Copies every field, so the copy can be edited without changing the original. The list of
     * common interests is shared.
     */
    public Role(Role role) {
        this.id = role.id;
        this.publicName = role.publicName;
        this.picture = role.picture;
        this.aboutMe = role.aboutMe;
        this.positiveRating = role.positiveRating;
        this.negativeRating = role.negativeRating;
        this.score = role.score;
        this.numCommonInterests = role.numCommonInterests;
        this.commonInterests = role.commonInterests;
        this.cachedValidUntil = role.cachedValidUntil;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPublicName() {
        return publicName;
    }

    public void setPublicName(String publicName) {
        this.publicName = publicName;
    }

    /**
     * People are listed and sorted by their public name.
     */
    @Override
    public String getTitle() {
        return publicName;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public boolean hasPicture() {
        return picture != null;
    }

    public String getAboutMe() {
        return aboutMe;
    }

    public void setAboutMe(String aboutMe) {
        this.aboutMe = aboutMe;
    }

    public int getPositiveRating() {
        return positiveRating;
    }

    public void setPositiveRating(int positiveRating) {
        this.positiveRating = positiveRating;
    }

    public int getNegativeRating() {
        return negativeRating;
    }

    public void setNegativeRating(int negativeRating) {
        this.negativeRating = negativeRating;
    }

    /**
     * A missing score reads as 0; check hasScore first.
     */
    @Override
    public float getScore() {
        return score != null ? score : 0f;
    }

    public boolean hasScore() {
        return score != null;
    }

    public Integer getNumCommonInterests() {
        return numCommonInterests;
    }

    public List<String> getCommonInterests() {
        return commonInterests;
    }

    @Override
    public long getCachedValidUntil() {
        return cachedValidUntil;
    }

    public void setCachedValidUntil(long cachedValidUntil) {
        this.cachedValidUntil = cachedValidUntil;
    }
}
