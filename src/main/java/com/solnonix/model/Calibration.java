/*
 * A plain holder for one calibration row: a batch label, three double parameters and an update
 * time. CalibrationDao maps these field for field to the calibrate table and back.
 */
package com.solnonix.model;

public class Calibration {

    private String batch;

    private double paramA;

    private double paramB;

    private double paramC;

    /**
     * Stored in the BIGINT update_time column; this class fixes no unit for it.
     */
    private long updateTime;

    public String getBatch() {
        return this.batch;
    }

    public void setParamA(double paramA) {
        this.paramA = paramA;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public double getParamA() {
        return this.paramA;
    }

    public void setParamB(double paramB) {
        this.paramB = paramB;
    }

    public double getParamB() {
        return this.paramB;
    }

    public void setParamC(double paramC) {
        this.paramC = paramC;
    }

    public double getParamC() {
        return this.paramC;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }
}
