/*
 * Models one chat message in a stage talk. It can be read from JSON via Gson names, stored via
 * Kryo tags, and passed between Android components as a Parcelable. A message is identified by its
 * position, an iteration number plus a byte pointer within it. equals, hashCode, getId and isAfter
 * all use only that pair. The message kind is a type string that the is-methods compare without
 * regard to case. The sender Role and the local flag are transient and are left out of the Parcel,
 * so they must be set again after any round trip.
 */
package com.belsalin.youos.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.belsalin.youos.model.types.TalkMessageType;
import com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class TalkMessage implements RoleDetailContainer, Serializable, Parcelable {

	private static final long serialVersionUID = 1L;

	/**
	 * The raw Creator rebuilds instances through the private Parcel constructor. Android looks
	 * this field up by name when it reads TalkMessage from a Parcel.
	 */
	public static final Creator CREATOR = new Creator() {
		@Override
		public TalkMessage createFromParcel(Parcel source) {
			return new TalkMessage(source);
		}

		@Override
		public TalkMessage[] newArray(int size) {
			return new TalkMessage[size];
		}
	};

	@SerializedName("datetime")
	@Tag(0)
	private Date sendTime;

	@SerializedName("sender")
	@Tag(1)
	private String senderId;

	@Deprecated
	@Tag(2)
	private String _displayName;

	@Tag(3)
	private String message;

	@Tag(4)
	private String imageCaption;

	@Tag(5)
	private String messageType;

	/**
	 * -1 in both iteration and pointer means no position has been set; see isMessagePositionSet.
	 */
	@SerializedName("likedMessageIteration")
	@Tag(6)
	private int iteration = -1;

	@SerializedName("likedMessagePointer")
	@Tag(7)
	private byte pointer = -1;

	@Tag(8)
	private int numReactions;

	@Tag(9)
	private boolean liked;

	private transient Role role;
	private transient boolean local;

	public TalkMessage() {
	}

	public Date getSendTime() {
		return sendTime;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}

	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public String getImageCaption() {
		return imageCaption;
	}

	public void setImageCaption(String imageCaption) {
		this.imageCaption = imageCaption;
	}

	public boolean isLocal() {
		return local;
	}

	public void setLocal(boolean local) {
		this.local = local;
	}

	public int getIteration() {
		return iteration;
	}

	public void setIteration(int iteration) {
		this.iteration = iteration;
	}

	public byte getPointer() {
		return pointer;
	}

	public void setPointer(byte pointer) {
		this.pointer = pointer;
	}

	public boolean isMessagePositionSet() {
		return iteration != -1 && pointer != -1;
	}

	public int getNumReactions() {
		return numReactions;
	}

	public void setNumReactions(int numReactions) {
		this.numReactions = numReactions;
	}

	/**
	 * Two messages are equal when they share iteration and pointer, whatever their text or sender.
	 * Two messages with no position set (-1 and -1) are therefore equal to each other.
	 */
	@Override
	public boolean equals(Object o) {
		boolean result = true;
		if (this != o) {
			if (o == null || getClass() != o.getClass()) {
				return false;
			}
			TalkMessage that = (TalkMessage) o;
			if (getPointer() != that.getPointer() || getIteration() != that.getIteration()) {
				return false;
			}
		}
		return result;
	}

	@Override
	public int hashCode() {
		// Worked example: iteration 2 and pointer 3 give 1994 XOR 2973 = 3159. Messages that are
		// equal always share a hash, since it uses only the fields equals compares.
		int result = iteration * 997;
		result ^= pointer * 991;
		return result;
	}

	/**
	 * It is printed as "iteration_pointer", for example "2_3", or "-1_-1" when no position is set.
	 */
	public String getId() {
		return iteration + "_" + pointer;
	}

	public boolean isTextMessage() {
		return isMessageOfType(TalkMessageType.TEXT);
	}

	public boolean isImageMessage() {
		return isMessageOfType(TalkMessageType.IMAGE);
	}

	public boolean isLikeMessage() {
		return isMessageOfType(TalkMessageType.USER_REACTION_ON_STAGE)
				|| isMessageOfType(TalkMessageType.USER_REACTION_ON_MESSAGE)
				|| isMessageOfType(TalkMessageType.USER_REACTION_ON_ITEM);
	}

	public boolean isLikeStageMessage() {
		return isMessageOfType(TalkMessageType.USER_REACTION_ON_STAGE);
	}

	public boolean isLikeCommentMessage() {
		return isMessageOfType(TalkMessageType.USER_REACTION_ON_MESSAGE);
	}

	public boolean isStageUpdatedMessage() {
		return isMessageOfType(TalkMessageType.STAGE_UPDATED);
	}

	/**
	 * Since equalsIgnoreCase is false for null, a message with a null type matches no type.
	 */
	private boolean isMessageOfType(TalkMessageType messageType) {
		return messageType.getMessageType().equalsIgnoreCase(this.getMessageType());
	}

	public boolean isLiked() {
		return liked;
	}

	public void setLiked(boolean liked) {
		this.liked = liked;
	}

	@Override
	public String getRoleId() {
		return getSenderId();
	}

	@Override
	public Role getRole() {
		return this.role;
	}

	@Override
	public void setRole(Role role) {
		this.role = role;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// a missing send time is written as 0
		dest.writeLong(sendTime == null ? 0 : sendTime.getTime());
		dest.writeString(this.senderId);
		dest.writeString(this.message);
		dest.writeString(this.imageCaption);
		dest.writeString(this.messageType);
		dest.writeInt(this.iteration);
		dest.writeByte(this.pointer);
		dest.writeInt(this.numReactions);
		dest.writeInt(this.liked ? 1 : 0);
	}

	private TalkMessage(Parcel in) {
		long sendTimeLong = in.readLong();
		// 0 is read back as null, so a date exactly at the epoch also comes back as null.
		this.sendTime = sendTimeLong ==0 ? null : new Date(sendTimeLong);
		this.senderId = in.readString();
		this.message = in.readString();
		this.imageCaption = in.readString();
		this.messageType = in.readString();
		this.iteration = in.readInt();
		this.pointer = in.readByte();
		this.numReactions = in.readInt();
		this.liked = in.readInt() == 1;
	}

	/**
	 * It orders by iteration first and then by pointer. For example, (3, 0) is after (2, 100), and
	 * (2, 5) is after (2, 4). Equal positions are not after each other.
	 */
	public boolean isAfter(TalkMessage message) {
		return this.iteration > message.iteration
				|| (this.iteration == message.iteration && this.pointer > message.pointer);
	}
}
