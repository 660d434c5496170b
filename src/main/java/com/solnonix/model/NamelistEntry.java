/*
 * A plain holder pairing a device id with an integer type, mapped by NamelistDao to
 * illegal_namelist rows.
 */
package com.solnonix.model;

public class NamelistEntry {

    private String deviceId;

    private int namelistType;

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setNamelistType(int namelistType) {
        this.namelistType = namelistType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getNamelistType() {
        return this.namelistType;
    }
}
