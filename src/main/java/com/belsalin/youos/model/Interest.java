/*
 * Plain mutable holder for one interest string with the date it was added, whether it was derived
 * and a derivedCount; it has no behaviour beyond getters and setters.
 */
package com.belsalin.youos.model;

import java.util.Date;

public class Interest {

    /**
     * Leaves every field at its default (null date and string, zero count, false), for code that
     * fills the object through setters.
     */
    public Interest() { }

    public Interest(Date addedDate, boolean derived, int derivedCount, String interest) {
        this.addedDate = addedDate;
        this.derived = derived;
        this.derivedCount = derivedCount;
        this.interest = interest;
    }

    protected Date addedDate;

    protected String interest;

    protected int derivedCount;

    protected boolean derived;

    public Date getAddedDate() {
        return addedDate;
    }

    public void setAddedDate(Date addedDate) {
        this.addedDate = addedDate;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public int getDerivedCount() {
        return derivedCount;
    }

    public void setDerivedCount(int derivedCount) {
        this.derivedCount = derivedCount;
    }

    public boolean isDerived() {
        return derived;
    }

    public void setDerived(boolean derived) {
        this.derived = derived;
    }
}
