/*
 * Pairs a service URL with a session key so that StageSessions can store one session per stage
 * type.
 */
package com.belsalin.youos.model;

import com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag;

import java.io.Serializable;

public class StageSession implements Serializable {

	private static final long serialVersionUID = 1L;

	@Tag(0)
	private String serviceUrl;

	@Tag(1)
	private String sessionKey;

	/**
	 * No-argument constructor that leaves both fields null until the setters fill them.
	 */
	public StageSession() {
	}

	public StageSession(String serviceUrl, String sessionKey) {
		super();
		this.serviceUrl = serviceUrl;
		this.sessionKey = sessionKey;
	}

	public String getServiceUrl() {
		return serviceUrl;
	}

	public void setServiceUrl(String serviceUrl) {
		this.serviceUrl = serviceUrl;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

}
