/*
 * Carries the data of one stage: identity, type, creator, content, counters, position, tags, event
 * dates, audience restrictions and a last notification, serialized through Kryo tags and mapped by
 * Gson. Permission checks compare permissionType against TalkPermissionType strings, and
 * doesUserMeetStageRestrictions tests a User's gender and age against authGender and the authAge
 * bounds. getId and getCachedValidUntil serve the Cacheable contract. Transient fields such as
 * newMessages and lastTalkMessageDate hold runtime state that is not serialized.
 */
package com.belsalin.youos.model;

import com.belsalin.youos.model.notifications.StageNotification;
import com.belsalin.youos.model.types.Gender;
import com.belsalin.youos.model.types.TalkPermissionType;
import com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;
import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Stage
        implements
        Cacheable {

    private static final long serialVersionUID = 1l;

    /**
     * True when permissionType is either the LIMITED or the PASSWORD type; any other value,
     * including null, means no privacy settings.
     */
    public boolean hasPrivacySettings() {
        return isLimited() || isPasswordProtected();
    }

    /**
     * permissionType is the argument to equals, so a null permissionType gives false.
     */
    public boolean isLimited() {
        return TalkPermissionType.LIMITED.getPermissionType().equals(permissionType);
    }

    public boolean isPasswordProtected() {
        return TalkPermissionType.PASSWORD.getPermissionType().equals(permissionType);
    }

    /**
     * Both checks start false and can only become true inside the non-null branch, so a null user
     * never meets the restrictions. No authGender passes the gender check, ALL passes everyone,
     * OTHER leaves it unmet, and any other value needs a case-insensitive match with the user's
     * gender.
     */
    public boolean doesUserMeetStageRestrictions(User user) {
        boolean authAgeRequirementsMet = false;
        boolean authGenderRequirementsMet = false;

        if (user != null) {
            // Gender.byType is used only to detect ALL or OTHER; the comparison with the user
            // still uses the raw authGender string.
            if (authGender != null) {
                Gender gender = Gender.byType(authGender);
                if (gender != Gender.OTHER) {
                    if (gender == Gender.ALL || authGender.equalsIgnoreCase(user.getGender())) {
                        authGenderRequirementsMet = true;
                    } else {
                        authGenderRequirementsMet = false;
                    }
                }
            } else {
                authGenderRequirementsMet = true;
            }

            if (authAgeFrom != null || authAgeTo != null) {
                // Age is the current calendar year minus the birth year, so birthdays are ignored:
                // a user born 30 years before this year counts as 30 all year. With authAgeFrom 18
                // and authAgeTo 25 that user fails toIsOk, and a missing birth year fails any
                // bound that is set.
                int year = Calendar.getInstance().get(Calendar.YEAR);
                Integer userBirthyear= user.getBirthyear() == null ? null : user.getBirthyear();
                Integer userAge = userBirthyear == null ? null : year - userBirthyear;
                // An unset bound counts as passed, so only the bounds that exist are enforced, and
                // both bounds are inclusive.
                boolean fromIsOk =
                        authAgeFrom != null
                        ? (userAge != null && userAge >= authAgeFrom)
                        : true;
                boolean toIsOk =
                    authAgeTo != null
                    ? (userAge != null && userAge <= authAgeTo)
                    : true;

                if (fromIsOk && toIsOk) {
                    authAgeRequirementsMet = true;
                } else {
                    authAgeRequirementsMet = false;
                }
            } else {
                authAgeRequirementsMet = true;
            }
        }

        return authAgeRequirementsMet && authGenderRequirementsMet;
    }

    /**
     * Tags identify each field in Kryo data and do not follow declaration order; deprecated fields
     * keep theirs (4, 6, 23), so a new field needs a number not used here, above the current
     * highest, 33.
     */
    @TaggedFieldSerializer.Tag(0)
    private String stageId;

    @TaggedFieldSerializer.Tag(1)
    private String stageType;

    @TaggedFieldSerializer.Tag(2)
    private String creatorId;

    /**
     * Deprecated but still tagged, so its number stays reserved.
     */
    @Deprecated
    @TaggedFieldSerializer.Tag(4)
    private String _creatorName;

    public String getStageId() {
        return stageId;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    public String getStageType() {
        return stageType;
    }

    public void setStageType(String stageType) {
        this.stageType = stageType;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    @TaggedFieldSerializer.Tag(3)
    private Date creationDate;

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    @TaggedFieldSerializer.Tag(5)
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @TaggedFieldSerializer.Tag(6)
    @Deprecated
    private TalkMessage _lastMessage;

    @TaggedFieldSerializer.Tag(7)
    private String permissionType;

    @TaggedFieldSerializer.Tag(8)
    private String description;

    @TaggedFieldSerializer.Tag(9)
    private String image;

    @TaggedFieldSerializer.Tag(10)
    private int viewCount;

    @TaggedFieldSerializer.Tag(11)
    private int numSubscribedUsers;

    @TaggedFieldSerializer.Tag(13)
    private int messageCount;

    @TaggedFieldSerializer.Tag(14)
    private Position position;

    @TaggedFieldSerializer.Tag(12)
    private int followers;

    @TaggedFieldSerializer.Tag(15)
    private int positiveRating;

    @TaggedFieldSerializer.Tag(16)
    private int negativeRating;

    /**
     * Null means no gender restriction; authAgeFrom and authAgeTo are nullable so an absent bound
     * is told apart from zero.
     */
    @TaggedFieldSerializer.Tag(17)
    private String authGender;

    @TaggedFieldSerializer.Tag(18)
    private Integer authAgeFrom;

    @TaggedFieldSerializer.Tag(19)
    private Integer authAgeTo;

    @TaggedFieldSerializer.Tag(20)
    private boolean readOnly;

    @TaggedFieldSerializer.Tag(21)
    private String parentStageId;

    /**
     * Gson reads and writes this field under the JSON name otherUserId.
     */
    @TaggedFieldSerializer.Tag(22)
    @SerializedName("otherUserId")
    private String otherUserRoleId;

    @TaggedFieldSerializer.Tag(23)
    @Deprecated
    private String _talkType;

    /**
     * Transient and untagged, so this and newMessages are runtime values that are not serialized
     * with the stage.
     */
    private transient Date lastTalkMessageDate;

    @TaggedFieldSerializer.Tag(24)
    private Date eventDateStart;

    @TaggedFieldSerializer.Tag(25)
    private String positionName;

    @TaggedFieldSerializer.Tag(26)
    private boolean likedByUser;

    /**
     * Nullable, yet StageContainer.compareTo unboxes it, so stages sorted there need a value.
     */
    @TaggedFieldSerializer.Tag(32)
    private Integer sortOrder;

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    @TaggedFieldSerializer.Tag(27)
    private long cachedValidUntil;

    @TaggedFieldSerializer.Tag(28)
    private float score;

    /**
     * The setter stores and the getter returns the same list reference, so changes made through
     * getTags affect this stage.
     */
    @TaggedFieldSerializer.Tag(29)
    private List<String> tags;

    @TaggedFieldSerializer.Tag(30)
    private Date eventDateEnd;

    @TaggedFieldSerializer.Tag(31)
    private Integer numCommonInterests;

    private transient int newMessages;

    @TaggedFieldSerializer.Tag(33)
    private StageNotification lastNotification;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getNumSubscribedUsers() {
        return numSubscribedUsers;
    }

    public void setNumSubscribedUsers(int numSubscribedUsers) {
        this.numSubscribedUsers = numSubscribedUsers;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public int getNewMessages() {
        return newMessages;
    }

    public void setNewMessages(int newMessages) {
        this.newMessages = newMessages;
    }

    public String getPermissionType() {
        return permissionType;
    }

    /**
     * Compares creatorId with the given role id ignoring case; false when creatorId is null.
     */
    @Deprecated
    public boolean isOwnStage(String roleId) {
        return creatorId != null && creatorId.equalsIgnoreCase(roleId);
    }

    public void setPermissionType(String permissionType) {
        this.permissionType = permissionType;
    }

    public int getFollowers() {
        return followers;
    }

    public void setFollowers(int followers) {
        this.followers = followers;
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

    public String getAuthGender() {
        return authGender;
    }

    public void setAuthGender(String authGender) {
        this.authGender = authGender;
    }

    public Integer getAuthAgeFrom() {
        return authAgeFrom;
    }

    public void setAuthAgeFrom(Integer authAgeFrom) {
        this.authAgeFrom = authAgeFrom;
    }

    public Integer getAuthAgeTo() {
        return authAgeTo;
    }

    public void setAuthAgeTo(Integer authAgeTo) {
        this.authAgeTo = authAgeTo;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public String getParentStageId() {
        return parentStageId;
    }

	public void setParentStageId(String parentStageId) {
		this.parentStageId = parentStageId;
	}

    public String getOtherUserRoleId() {
        return otherUserRoleId;
    }

    public void setOtherUserRoleId(String otherUserRoleId) {
        this.otherUserRoleId = otherUserRoleId;
    }

    public Date getEventDateStart() {
        return eventDateStart;
    }

    public void setEventDateStart(Date eventDateStart) {
        this.eventDateStart = eventDateStart;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public boolean isLikedByUser() {
        return likedByUser;
    }

    public void setLikedByUser(boolean likedByUser) {
        this.likedByUser = likedByUser;
    }

    /**
     * A stage's cache identity is its stageId.
     */
    @Override
    public String getId() {
        return getStageId();
    }

    @Override
    public long getCachedValidUntil() {
        return cachedValidUntil;
    }

    public void setCachedValidUntil(long cachedValidUntil) {
        this.cachedValidUntil = cachedValidUntil;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public Date getEventDateEnd() {
        return eventDateEnd;
    }

    public void setEventDateEnd(Date eventDateEnd) {
        this.eventDateEnd = eventDateEnd;
    }

    public Date getLastTalkMessageDate() {
        return lastTalkMessageDate;
    }

    public void setLastTalkMessageDate(Date lastTalkMessageDate) {
        this.lastTalkMessageDate = lastTalkMessageDate;
    }

    public Integer getNumCommonInterests() {
        return numCommonInterests;
    }

    public void setNumCommonInterests(Integer numCommonInterests) {
        this.numCommonInterests = numCommonInterests;
    }

    public StageNotification getLastNotification() {
        return lastNotification;
    }

    public void setLastNotification(StageNotification lastNotification) {
        this.lastNotification = lastNotification;
    }
}
