package com.belsalin.youos.service.tasks;

import android.content.res.Resources;

import com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag;

/**
 * Registers a refreshed push token for the session it was created with. It has no user-facing
 * error text.
 */
public class RegisterPushTokenTask extends AbstractYouosTask {

	@Tag(0)
	private String sessionKey;

	@Tag(1)
	private String deviceId;

	@Tag(2)
	private String token;

	public RegisterPushTokenTask() {
		super();
	}

	public RegisterPushTokenTask(final String userId, final String sessionKey, final String deviceId, final String token) {
		super(userId);
		this.sessionKey = sessionKey;
		this.deviceId = deviceId;
		this.token = token;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getToken() {
		return token;
	}

	@Override
	public CharSequence getErrorMessage(final Resources resources) {
		return null;
	}
}
