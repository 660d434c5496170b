/*
 * Stores heart-rate and SpO2 readings in test_data, with test_time in epoch milliseconds.
 * saveTestRecord appends a row. queryLast24Hours maps rows newer than now minus 24 hours into
 * TestRecord objects. queryHeartRateSince returns a raw Cursor shaped for display, which the
 * caller must close.
 */
package com.solnonix.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solnonix.model.TestRecord;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TestDataDao extends BaseDao {
    public static final String[] COLUMNS = new String[] { "test_time", "heart_rate", "spo2" };

    public static final String[] COLUMN_TYPES = new String[] { "INTEGER", "INTEGER", "INTEGER" };

    public TestDataDao(Context context) {
        super(context);
    }

    /**
     * Matches only rows with a positive heart_rate and a test_time strictly after beginTime; the
     * caller owns the Cursor.
     */
    public Cursor queryHeartRateSince(Calendar beginTime) {
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        String whereClause = "heart_rate > 0 and test_time>?";
        // The millisecond value is bound as text; SQLite's integer affinity on test_time makes the
        // comparison numeric.
        String[] whereArgs = new String[] { String.valueOf(beginTime.getTimeInMillis()) };
        // test_time/1000 turns milliseconds into the seconds unixepoch expects, and integer
        // division drops the remainder (for example, 90500 ms becomes 90 s). round returns a
        // whole-valued REAL.
        String[] columns = new String[] { "datetime(test_time/1000,'unixepoch','localtime') as time", "heart_rate", "round(spo2) as spo2" };
        Cursor cursor = db.query("test_data", columns, whereClause, whereArgs, null, null, null);
        return cursor;
    }

    public List queryLast24Hours() {
        Calendar beginTime = Calendar.getInstance();
        // Moves the instant back 24 hours, so the window ends at the current moment.
        beginTime.add(Calendar.HOUR, -24);
        List records = new ArrayList();
        DatabaseHelper dbo = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = dbo.getReadableDatabase();
        String selection = "test_time>?";
        String[] selectionArgs = new String[] { String.valueOf(beginTime.getTimeInMillis()) };
        Cursor cursor = db.query("test_data", COLUMNS, selection, selectionArgs, null, null, null);
        if (cursor != null) {
            while(cursor.moveToNext()) {
                TestRecord record = new TestRecord();
                record.setTestTime(cursor.getLong(0));
                record.setHeartRate(cursor.getInt(1));
                // spo2 is read as a double whether SQLite stored it as an integer or a real.
                record.setSpo2(cursor.getDouble(2));
                records.add(record);
            }
            cursor.close();
        }
        return records;
    }

    public void saveTestRecord(TestRecord record) {
        DatabaseHelper dbo = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = dbo.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Must be epoch milliseconds, to match both queries' filters and the /1000 conversion.
        values.put("test_time", Long.valueOf(record.getTestTime()));
        values.put("heart_rate", Integer.valueOf(record.getHeartRate()));
        // The column has INTEGER affinity: 98.0 is stored as the integer 98, while 97.5 stays a
        // REAL.
        values.put("spo2", Double.valueOf(record.getSpo2()));
        db.insert("test_data", null, values);
    }
}
