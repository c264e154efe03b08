package com.belsalin.youos.service.tasks;

import android.content.res.Resources;

import com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag;

/**
 * Signs a user out in the background: step 0 clears the cached stages and roles, step 1 ends the
 * session on the server. It keeps the session key and device id of the session that ends, since the
 * live session is already cleared when it runs. It has no user-facing error text.
 */
public class LogoutUserTask extends AbstractYouosTask {

	@Tag(0)
	private String sessionKey;

	@Tag(1)
	private String deviceId;

	public LogoutUserTask() {
		super();
	}

	public LogoutUserTask(final String userId, final String sessionKey, final String deviceId) {
		super(userId);
		this.sessionKey = sessionKey;
		this.deviceId = deviceId;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public String getDeviceId() {
		return deviceId;
	}

	@Override
	public CharSequence getErrorMessage(final Resources resources) {
		return null;
	}
}
