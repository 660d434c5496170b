package com.solnonix.manager;

import android.content.Context;
import android.util.Log;

import com.solnonix.config.AppState;
import com.solnonix.db.TestDataDao;
import com.solnonix.model.TestRecord;

import java.util.List;

/**
 * Test data manager interface.
 */
public class TestManager {

    private Context context;

    private TestDataDao store;

    public TestManager(Context context) {
        this.context = context;
        store = new TestDataDao(this.context);
    }

    /**
     * Get all test data.
     *
     * @return the list
     */
    public List getAll(){
        // Returns only what the store's last-24-hours query yields.
        return store.queryLast24Hours();
    }

    /**
     * Record.
     *
     * @param testTime  the test time
     * @param spo2      the spo2
     * @param pulseRate the pulse rate
     */
    public void recordSample(long testTime,double spo2,int pulseRate){

        // Timed only for the debug log below, so the figure covers building and saving the record.
        long d1 = System.currentTimeMillis();

        TestRecord item = new TestRecord();
        item.setTestTime(testTime);
        item.setSpo2(spo2);
        // The pulse rate is stored in the record's heart-rate field.
        item.setHeartRate(pulseRate);
        store.saveTestRecord(item);

        if(AppState.debugEnabled){
            Log.d("TestManager", "time:" + (System.currentTimeMillis() - d1));
        }

    }

}
