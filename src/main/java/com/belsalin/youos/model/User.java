package com.belsalin.youos.model;

import com.belsalin.youos.model.types.Gender;
import com.esotericsoftware.kryo.serializers.TaggedFieldSerializer;

import java.io.Serializable;
import java.util.Date;

/**
 * Account data of the signed-in user, stored locally. Keep the Kryo tag numbers unchanged when
 * adding fields.
 */
public class User
        implements
        Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * One of the UserType names.
     */
    @TaggedFieldSerializer.Tag(0)
    private String type;

    @TaggedFieldSerializer.Tag(1)
    private String email;

    @TaggedFieldSerializer.Tag(2)
    private String phoneNumber;

    @TaggedFieldSerializer.Tag(3)
    private String firstName;

    @TaggedFieldSerializer.Tag(4)
    private String lastName;

    /**
     * One of the Gender names; null while unset.
     */
    @TaggedFieldSerializer.Tag(5)
    private String gender;

    @TaggedFieldSerializer.Tag(6)
    private Integer birthyear;

    @TaggedFieldSerializer.Tag(7)
    private int ratingPoints;

    /**
     * Set by the client when the rating points were last changed.
     */
    @TaggedFieldSerializer.Tag(8)
    private Date lastUpdated;

    public User() {
    }

    public User(User user) {
        this.type = user.type;
        this.email = user.email;
        this.phoneNumber = user.phoneNumber;
        this.firstName = user.firstName;
        this.lastName = user.lastName;
        this.gender = user.gender;
        this.birthyear = user.birthyear;
        this.ratingPoints = user.ratingPoints;
        this.lastUpdated = user.lastUpdated;
    }

    public String getType() {
        return type;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * True for the "other" gender, and also for an unset or unknown one.
     */
    public boolean isOther() {
        return Gender.byType(gender) == Gender.OTHER;
    }

    public Integer getBirthyear() {
        return birthyear;
    }

    public void setBirthyear(Integer birthyear) {
        this.birthyear = birthyear;
    }

    public int getRatingPoints() {
        return ratingPoints;
    }

    public void setRatingPoints(int ratingPoints) {
        this.ratingPoints = ratingPoints;
    }

    public Date getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }
}
