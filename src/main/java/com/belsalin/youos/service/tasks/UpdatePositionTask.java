package com.belsalin.youos.service.tasks;

import android.content.res.Resources;

import com.belsalin.youos.model.Position;
import com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag;

/**
 * A position update that always uses the fixed task id 1.
 */
public class UpdatePositionTask extends AbstractYouosTask {

	@Tag(0)
	private String locationId;
	
	@Tag(1)
	private Position position;

    /**
     * Every instance shares this id, so only one can be looked up by id at a time. Their cancel
     * and retry PendingIntents also share request codes 1 and -1.
     */
    private final static long UPDATE_POSITION_TASK_ID = 1;

    /******************************************************************************************************
	 * PUBLIC SCOPE
	 * 
	 * The following section describes all public methods, as there are: - Empty Constructor and Constructors - Methods
	 * for status control - Getter and Setter - Methods for Execution
	 * 
	 */

    public UpdatePositionTask() {
        super();
        // super() assigns no id, so it has to be set here. userId stays null and backoffTime stays
        // 0.
        super.setTaskId(UPDATE_POSITION_TASK_ID);
    }

    public String getLocationId() {
		return locationId;
	}

	public void setLocationId(final String locationId) {
		this.locationId = locationId;
	}

	public Position getPosition() {
		return position;
	}

	public void setPosition(Position position) {
		this.position = position;
	}

    @Override
    public CharSequence getErrorMessage(final Resources resources) {
        // No error message exists for this task; callers get null.
        return null;
    }
}
