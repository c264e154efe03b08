/*
 * Holds everything needed to create a stage: title, message, tags, radius, permission type, image,
 * position, validity date, privacy settings, event data and parent stage. It also has result
 * fields (stage id, image URL, child talk and gallery stage ids) that are filled in after the task
 * is processed. A caller builds it with the user id, fills in the inputs through setters, and then
 * runs it through the base class. The whole object is persisted with Kryo tags 0 to 18, so
 * renumbering a tag breaks tasks that are already stored.
 */
package com.belsalin.youos.service.tasks;

import android.content.res.Resources;

import com.belsalin.youos.R;
import com.belsalin.youos.model.Position;
import com.belsalin.youos.model.StagePrivacySettings;
import com.belsalin.youos.model.types.TalkPermissionType;
import com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag;

import java.util.Date;
import java.util.List;

public class CreateStageTask extends AbstractYouosTask {

	/**
	 * Tags 0 to 18 identify each field in the stored form; adding a field needs a new, unused tag.
	 */
	@Tag(0)
	private String title;
	
	@Tag(1)
	private String message;
	
	@Tag(2)
	private List<String> tags;

	/**
	 * A primitive double, so it reads 0.0 when it is never set.
	 */
	@Tag(3)
	private double radius;
	
	@Tag(4)
	private TalkPermissionType permissionType;
	
	@Tag(5)
	private String imageUri;
	
	@Tag(6)
	private Position currentPosition;
	
	@Tag(7)
	private Date validUntilDate;

    // result values
	@Tag(8)
    private String resultStageId;
	
	@Tag(9)
    private String resultImageUrl;
    
    @Tag(10)
    private StagePrivacySettings stagePrivacySettings;
    
    /**
     * Kept next to the new settings so that both the previous and the requested privacy values
     * travel with the task.
     */
    @Tag(11)
    private StagePrivacySettings oldStagePrivacySettings;

    
    
    @Tag(12)
    private String stageType;
    
    /**
     * Boxed, so null can mean "no event date", unlike the primitive radius.
     */
    @Tag(13)
    private Long eventDate;
    
    @Tag(14)
    private Position eventPosition;

    
    
    @Tag(15)
    private String positionName;
    
    /**
     * Ids of child stages created alongside the main stage; they stay null unless they are set.
     */
    @Tag(16)
    private String resultChildTalkStageId;
    
    @Tag(17)
    private String resultChildGalleryStageId;
    
    /**
     * Id of the stage this one is created under; it stays null unless it is set.
     */
    @Tag(18)
	private String parentStageId;
    

	/******************************************************************************************************
	 * PUBLIC SCOPE
	 * 
	 * The following section describes all public methods, as there are: - Empty Constructor and Constructors - Methods
	 * for status control - Getter and Setter - Methods for Execution
	 * 
	 */

    public CreateStageTask(final String userId) {
        // Gets a fresh id, step 0, the default status and the default backoff from the base
        // constructor.
        super(userId);
    }

    protected CreateStageTask() {
		// Leaves the base fields at their defaults (taskId 0); only subclasses and reflection can
		// call it.
		super();
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List<String> getTags() {
		return tags;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	public double getRadius() {
		return radius;
	}

	public void setRadius(double radius) {
		this.radius = radius;
	}

	public TalkPermissionType getPermissionType() {
		return permissionType;
	}

	public void setPermissionType(TalkPermissionType permissionType) {
		this.permissionType = permissionType;
	}

	public String getImageUri() {
		return imageUri;
	}

	public void setImageUri(String imageUri) {
		this.imageUri = imageUri;
	}

	public Position getCurrentPosition() {
		return currentPosition;
	}

	public void setCurrentPosition(Position currentPosition) {
		this.currentPosition = currentPosition;
	}
	
	public Date getValidUntilDate() {
		return validUntilDate;
	}

	public void setValidUntilDate(Date validUntilDate) {
		this.validUntilDate = validUntilDate;
	}

    public String getResultStageId() {
        return resultStageId;
    }

    public void setResultStageId(final String resultStageId) {
        this.resultStageId = resultStageId;
    }

    public String getResultImageUrl() {
        return resultImageUrl;
    }

    public void setResultImageUrl(String resultImageUrl) {
        this.resultImageUrl = resultImageUrl;
    }

    public StagePrivacySettings getStagePrivacySettings() {
        return stagePrivacySettings;
    }

    public void setStagePrivacySettings(StagePrivacySettings stagePrivacySettings) {
        this.stagePrivacySettings = stagePrivacySettings;
    }

    public StagePrivacySettings getOldStagePrivacySettings() {
        return oldStagePrivacySettings;
    }

    public void setOldStagePrivacySettings(StagePrivacySettings oldStagePrivacySettings) {
        this.oldStagePrivacySettings = oldStagePrivacySettings;
    }


    public String getStageType() { return stageType; }

    public void setStageType(String stageType) { this.stageType = stageType; }

    public Long getEventDate() { return eventDate; }

    public void setEventDate(Long eventDate) { this.eventDate = eventDate; }

    public Position getEventPosition() { return eventPosition; }

    public void setEventPosition(Position eventPosition) { this.eventPosition = eventPosition; }


    public String getPositionName() {
		return positionName;
	}

	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}

    @Override
    public CharSequence getErrorMessage(final Resources resources) {
        // Puts the title into the error string; a null title is formatted as "null".
        return resources.getString(R.string.create_stage_task_error, title);
    }

    public String getResultChildTalkStageId() {
        return resultChildTalkStageId;
    }

    public void setResultChildTalkStageId(String resultChildTalkStageId) {
        this.resultChildTalkStageId = resultChildTalkStageId;
    }

    public String getResultChildGalleryStageId() {
        return resultChildGalleryStageId;
    }

    public void setResultChildGalleryStageId(String resultChildGalleryStageId) {
        this.resultChildGalleryStageId = resultChildGalleryStageId;
    }

	public String getParentStageId() {
		return parentStageId;
	}

	public void setParentStageId(String parentStageId) {
		this.parentStageId = parentStageId;
	}
}
