/*
 * A plain holder for one reading (time, heart rate, SpO2), mapped by TestDataDao to test_data
 * rows.
 */
package com.solnonix.model;

public class TestRecord {

    /**
     * Epoch milliseconds, compared by TestDataDao against Calendar.getTimeInMillis.
     */
    private long testTime;

    private int heartRate;

    private double spo2;

    public long getTestTime() {
        return this.testTime;
    }

    public void setSpo2(double spo2) {
        this.spo2 = spo2;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setTestTime(long testTime) {
        this.testTime = testTime;
    }

    public int getHeartRate() {
        return this.heartRate;
    }

    public double getSpo2() {
        return this.spo2;
    }
}
