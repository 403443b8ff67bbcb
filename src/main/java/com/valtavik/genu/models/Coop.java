/*
 * Holds a cooperative's key, name and code as plain strings, set through setters or the
 * two-argument constructor.
 */
package com.valtavik.genu.models;

public class Coop {

    private String mPK, mCoopName, mCoopCode;

    public Coop() {
    }

    /**
     * Leaves the code null; only setmCoopCode fills it.
     */
    public Coop(String mPK, String mCoop) {
        this.mCoopName = mCoop;
        this.mPK = mPK;
    }

    public String getPK() {
        return mPK;
    }

    public void setPK(String mPK) {
        this.mPK = mPK;
    }

    public String getmCoopName() {
        return mCoopName;
    }

    public void setmCoopName(String mCoopName) {
        this.mCoopName = mCoopName;
    }

    public String getmCoopCode() {
        return mCoopCode;
    }

    public void setmCoopCode(String mCoopCode) {
        this.mCoopCode = mCoopCode;
    }
}
