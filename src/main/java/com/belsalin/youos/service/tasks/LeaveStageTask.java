/*
 * Records what is needed to leave a stage: a timestamp, the stage session key, the device id, the
 * stage id and the stage type, all tied to a user. These values are stored with Kryo tags 0 to 4
 * on top of the base task fields. It has no error text of its own.
 */
package com.belsalin.youos.service.tasks;

import android.content.res.Resources;

import com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag;

public class LeaveStageTask extends AbstractYouosTask {
	
	@Tag(0)
	private long timestamp;
	
	@Tag(1)
	private String stageSessionKey;
	
	@Tag(2)
	private String deviceId;
	
	@Tag(3)
	private String stageId;
	
	@Tag(4)
    private String stageType;

	/******************************************************************************************************
	 * PUBLIC SCOPE
	 * 
	 * The following section describes all public methods, as there are: - Empty Constructor and Constructors - Methods
	 * for status control - Getter and Setter - Methods for Execution
	 * 
	 */

	public LeaveStageTask() {
		// Leaves every field at its default, including taskId 0, so the values must come from
		// deserialization or setters.
		super();
	}

	public LeaveStageTask(final String userId, long timestamp, String stageSessionKey, String deviceId, String stageId, String stageType) {
		// Gets its id, status and backoff from the base constructor before the stage data is
		// copied in.
		super(userId);
		this.timestamp = timestamp;
		this.stageSessionKey = stageSessionKey;
		this.deviceId = deviceId;
		this.stageId = stageId;
        this.stageType = stageType;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public String getStageSessionKey() {
		return stageSessionKey;
	}

	public void setStageSessionKey(String stageSessionKey) {
		this.stageSessionKey = stageSessionKey;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getStageId() {
		return stageId;
	}

	public void setStageId(String stageId) {
		this.stageId = stageId;
	}

    public String getStageType() { return stageType; }

    public void setStageType(String stageType) { this.stageType = stageType; }

    @Override
    public CharSequence getErrorMessage(final Resources resources) {
        // Returns null, so callers get no error text for this task.
        return null;
    }

}
