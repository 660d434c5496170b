package com.solnonix.manager;

/**
 * Summary data calculate entity.
 */
public class SummaryManager {

    static {
        // Loads libSummaryHelper.so when the class is first initialised. Every method of this
        // class is native and is bound against this library. If it cannot be loaded,
        // initialisation fails with UnsatisfiedLinkError and no instance can be created.
        System.loadLibrary("SummaryHelper");
    }

    /**
     * Summary-calculate algorithm.
     *
     * @param spo2 0st column spo2 data
     * @param pr   0st column pr data
     * @param time 1st column time data
     * @param offset the offset
     * @param dataLength the data length of 1st column data
     */
    public native void putData (float spo2[], float pr[], long time[], int offset, int dataLength);

    /**
     * @return Mean pulserate
     */
    public native float getAvgPulseRate ();


    /**
     * @return Low pulse rate（低脉率百分比）
     */
    public native float getLowPulseRate ();

    /**
     * @return Basal spo2（基础血氧）
     */
    public native float getBasalSpO2 ();

    /**
     * @return Time in spo2 event type 1（Spo2事件类型一所占总时间百分比）
     */
    public native float getTimeInEvent_spo2 ();

    /**
     * @return Artifact spo2（Spo2 异常百分比）
     */
    public native float getArtifact_spo2 ();

    /**
     * @return Total event spo2（Spo2 事件总数）
     */
    public native int getTotalEvent_spo2 ();

    /**
     * @return Oxygen desaturation index spo2（Spo2 氧减指数）
     */
    public native float getIndex_spo2 ();

    /**
     *
     * (Percentage of adjusted)
     *
     * @return the adjusted index
     */
    public native float getAdjustedIndex_spo2 ();

    /**
     * @return Average event duration spo2（Spo2平均事件持续时间）
     */
    public native float getAvgEventDur_spo2 ();

    /**
     * @return Time in pr event type 1（pr事件类型一所占总时间百分比）
     */
    public native float getTimeInEvent_pr ();

    /**
     * @return Artifact pr（Pr 异常百分比）
     */
    public native float getArtifact_pr ();

    /**
     * @return Total event pr（Pr 事件总数）
     */
    public native int getTotalEvent_pr ();

    /**
     * @return Oxygen desaturation index pr（Pr 氧减指数）
     */
    public native float getIndex_pr ();

    /**
     *
     * Percentage of adjusted
     *
     * @return the adjusted index
     */
    public native float getAdjustedIndex_pr ();

    /**
     * @return Average event duration pr（Pr平均事件持续时间）
     */
    public native float getAvgEventDur_pr ();

    /**
     * TIME<88%（Time<88%）
     *
     * @return the time less88
     */
    public native float getTimeLess88 ();

    /**
     * Events <88%（Events<88%）
     *
     * @return the events less88
     */
    public native float getEventsLess88 ();

    /**
     * Minimum SpO2, lowest sampling value（Minimum SpO2, lowest sampling value）
     *
     * @return the minimum spO 2
     */
    public native float getMinimumSpO2 ();

    /**
     * 平均低血氧
     * Avg. low SpO2（平均低血氧）
     *
     * @return the avg low sp o 2
     */
    public native float getAvgLowSpO2 ();

    /**
     * 平均低血氧小于88
     * Avg. low SpO2 below 88%（平均低血氧小于88）
     *
     * @return the avg low sp o 2 less 88
     */
    public native float getAvgLowSpO2Less88 ();

    /**
     * 低无效百分比
     * % Artifact（无效百分比）
     *
     * @return the below 100
     */
    public native float getBelow_100 ();

    /**
     * % Below 75%（小于75%）
     *
     * @return the below 75
     */
    public native float getBelow_75 ();

    /**
     * % Below 80%（小于80%）
     *
     * @return the below 80
     */
    public native float getBelow_80 ();

    /**
     * % Below 85%（小于85%）
     *
     * @return the below 85
     */
    public native float getBelow_85 ();

    /**
     *  % Below 90%（小于90%）
     *
     * @return the below 90
     */
    public native float getBelow_90 ();

    /**
     * % Below 95% (ODI baseline)（小于95%）
     *
     * @return the below 95
     */
    public native float getBelow_95 ();

    /**
     * 血氧水平等级：血氧值在74% - 70%的时间持续多少时间
     * Level 4 (74-70%)（血氧水平等级：血氧值在74% - 70%的时间持续多少时间）
     *
     * @return the sp o 2 level 74 70
     */
    public native int getSpO2Level_74_70 ();

    /**
     * 血氧水平等级：血氧值在79% - 75%的时间持续多少时间
     * Level 3 (79-75%)（血氧水平等级：血氧值在79% - 75%的时间持续多少时间）
     *
     * @return the sp o 2 level 79 75
     */
    public native int getSpO2Level_79_75 ();

    /**
     * 血氧水平等级：血氧值在84% - 80%的时间持续多少时间
     * Level 2 (84-80%)（血氧水平等级：血氧值在84% - 80%的时间持续多少时间）
     *
     * @return the sp o 2 level 84 80
     */
    public native int getSpO2Level_84_80 ();

    /**
     * 血氧水平等级：血氧值在89% - 85%的时间持续多少时间
     * Level 1 (89-85%)（血氧水平等级：血氧值在89% - 85%的时间持续多少时间）
     *
     * @return the sp o 2 level 89 85
     */
    public native int getSpO2Level_89_85 ();

    /**
     * 血氧水平等级：血氧值在94% - 90%的时间持续多少时间
     * Baseline (94-90%)（血氧水平等级：血氧值在94% - 90%的时间持续多少时间）
     *
     * @return the sp o 2 level 94 90
     */
    public native int getSpO2Level_94_90 ();

    /**
     * 血氧水平等级：血氧值在99% - 95%的时间持续多少时间
     * Baseline (99-95%)（血氧水平等级：血氧值在99% - 95%的时间持续多少时间）
     *
     * @return the sp o 2 level 99 95
     */
    public native int getSpO2Level_99_95 ();


}
