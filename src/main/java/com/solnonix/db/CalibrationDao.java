/*
 * Saves, deletes and reads Calibration rows in the calibrate table. No column is unique, so saving
 * a batch twice adds a second row, and queryByBatch returns every matching row. Each method gets
 * the shared DatabaseHelper and opens the database itself. COLUMNS and COLUMN_TYPES also feed
 * DatabaseHelper's CREATE TABLE, so the two arrays must stay the same length and in step.
 */
package com.solnonix.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solnonix.model.Calibration;

import java.util.ArrayList;
import java.util.List;

public class CalibrationDao extends BaseDao {
    /**
     * Order matters: queryByBatch reads cursor indexes 0 to 4 in this order, and DatabaseHelper
     * builds the table from it.
     */
    public static final String[] COLUMNS = new String[] { "batch", "a", "b", "c", "update_time" };

    public static final String[] COLUMN_TYPES = new String[] { "TEXT", "DOUBLE", "DOUBLE", "DOUBLE", "BIGINT" };

    public CalibrationDao(Context context) {
        super(context);
    }

    public void saveCalibration(Calibration calibration) {
        DatabaseHelper dbo = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = dbo.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("batch", calibration.getBatch());
        values.put("a", Double.valueOf(calibration.getParamA()));
        values.put("b", Double.valueOf(calibration.getParamB()));
        values.put("c", Double.valueOf(calibration.getParamC()));
        values.put("update_time", Long.valueOf(calibration.getUpdateTime()));
        // SQLiteDatabase.insert returns -1 on failure instead of throwing; that result is not
        // checked here.
        db.insert("calibrate", null, values);
    }

    public void deleteByBatch(String batch) {
        DatabaseHelper dbo = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = dbo.getWritableDatabase();
        String whereClause = "batch=?";
        // The batch is bound as a parameter, not spliced into the SQL text.
        String[] whereArgs = new String[] { batch };
        // Removes every row with this batch; if no rows match, nothing happens and no error is
        // raised.
        db.delete("calibrate", whereClause, whereArgs);
    }

    /**
     * Returns a raw List of Calibration, empty when no rows match, in whatever order SQLite yields
     * them.
     */
    public List queryByBatch(String batch) {
        List calibrations = new ArrayList();
        DatabaseHelper dbo = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = dbo.getReadableDatabase();
        String selection = "batch=?";
        String[] selectionArgs = new String[] { batch };
        Cursor cursor = db.query("calibrate", COLUMNS, selection, selectionArgs, null, null, null);
        if (cursor != null) {
            while(cursor.moveToNext()) {
                // Each row becomes a new object, with fields set by column index to match COLUMNS.
                Calibration calibration = new Calibration();
                calibration.setBatch(cursor.getString(0));
                calibration.setParamA(cursor.getDouble(1));
                calibration.setParamB(cursor.getDouble(2));
                calibration.setParamC(cursor.getDouble(3));
                calibration.setUpdateTime(cursor.getLong(4));
                calibrations.add(calibration);
            }
            cursor.close();
        }
        return calibrations;
    }
}
