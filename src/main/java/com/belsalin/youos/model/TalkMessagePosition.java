/*
 * Records where a talk message sits (iteration and offset) and when it was sent, in a Kryo-tagged
 * form that can be stored. It has no equality of its own, so instances compare by identity.
 */
package com.belsalin.youos.model;

import com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag;

import java.io.Serializable;
import java.util.Date;

public class TalkMessagePosition implements Serializable {

	@Tag(0)
	private int iteration;

	@Tag(1)
	private int offset;

	@Tag(2)
	private Date sendTime;

	public TalkMessagePosition() {
	}

	public TalkMessagePosition(int iteration, int offset, Date sendTime) {
		super();
		this.iteration = iteration;
		this.offset = offset;
		this.sendTime = sendTime;
	}

	/**
	 * The byte pointer widens to an int offset with its sign kept, so an unset -1 stays -1. The
	 * Date is the same object the message holds, so changes to it show through both.
	 */
	public TalkMessagePosition(TalkMessage talkMessage) {
		this.iteration = talkMessage.getIteration();
		this.offset = talkMessage.getPointer();
		this.sendTime = talkMessage.getSendTime();
	}

	public int getIteration() {
		return iteration;
	}

	public void setIteration(int iteration) {
		this.iteration = iteration;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public Date getSendTime() {
		return sendTime;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}

}
