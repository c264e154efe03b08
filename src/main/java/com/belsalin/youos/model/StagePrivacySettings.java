/*
 * Holds a stage's access rules (gender, age range, read-only flag, password) and turns them into a
 * TalkPermissionType. The fields can be filled from a Stage with initWithStage or set one by one,
 * and determinePermissionType then derives the permission from whatever combination is present.
 * isPrivacyRestricted gives a broader yes/no answer about whether any restriction is present. The
 * @Tag numbers name each field in the Kryo tagged-field form, so changing one stops stored copies
 * from being read back into the same field.
 */
package com.belsalin.youos.model;

import com.belsalin.youos.model.types.Gender;
import com.belsalin.youos.model.types.TalkPermissionType;
import com.esotericsoftware.kryo.serializers.TaggedFieldSerializer.Tag;

import java.io.Serializable;

public class StagePrivacySettings implements Serializable {

	private static final long serialVersionUID = 1L;

	@Tag(0)
	private String gender;

	@Tag(1)
	private Integer ageFrom;

	@Tag(2)
	private Integer ageTo;

	@Tag(3)
    private boolean readOnly;

	@Tag(4)
	private String password;

	@Tag(5)
	private boolean passwordProtected;

	/**
	 * A null stage leaves every field as it was. The password text is never copied from the stage;
	 * only the passwordProtected flag is derived, from whether the stage's permission type equals
	 * PASSWORD.
	 */
	public void initWithStage(Stage stage) {
		if (stage != null) {
			this.ageFrom = stage.getAuthAgeFrom();
			this.ageTo = stage.getAuthAgeTo();
			this.gender = stage.getAuthGender();
			this.readOnly = stage.isReadOnly();
			this.passwordProtected = TalkPermissionType.PASSWORD.getPermissionType().equals(stage.getPermissionType());
		}
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public Integer getAgeFrom() {
		return ageFrom;
	}

	public void setAgeFrom(Integer ageFrom) {
		this.ageFrom = ageFrom;
	}

	public Integer getAgeTo() {
		return ageTo;
	}

	public void setAgeTo(Integer ageTo) {
		this.ageTo = ageTo;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
		// The flag follows the new password, so null and "" both clear it. A later
		// setPasswordProtected call can still override it.
		passwordProtected = password != null && !password.isEmpty();
	}

	public boolean isPasswordProtected() {
		return passwordProtected;
	}

	/**
	 * Any age bound, or a gender other than ALL or OTHER, gives LIMITED, and a password is then
	 * ignored. For example, ageFrom 18 with password "x" gives LIMITED. With no such limits, a
	 * non-null password or a set flag gives PASSWORD; otherwise the result stays OPEN.
	 */
	public TalkPermissionType determinePermissionType() {
		TalkPermissionType permissionType = TalkPermissionType.OPEN;
		Gender genderType = gender == null ? Gender.ALL : Gender.byType(gender);
		if (ageFrom == null && ageTo == null && (genderType == Gender.ALL || genderType == Gender.OTHER)) {
			if (password != null || passwordProtected) {
				permissionType = TalkPermissionType.PASSWORD;
			}
		} else {
			permissionType = TalkPermissionType.LIMITED;
		}
		return permissionType;
	}
	
	/**
	 * Unlike determinePermissionType, any non-null gender counts here, including the one that maps
	 * to ALL.
	 */
	public boolean isPrivacyRestricted() {
		return isPasswordProtected() || getAgeFrom() != null || getAgeTo() != null || getGender() != null;
	}

	public void setPasswordProtected(boolean passwordProtected) {
		this.passwordProtected = passwordProtected;
	}
}
