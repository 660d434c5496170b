/*
 * Opens solnonix.db and builds its three tables from each DAO's column arrays through SqlBuilder.
 * SQLiteOpenHelper calls onCreate when the file is new and onUpgrade when the stored version is
 * below 4. onUpgrade drops only calibrate and reruns onCreate. Because onCreate uses CREATE TABLE
 * IF NOT EXISTS, the other two tables keep their rows.
 */
package com.solnonix.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context,
                         String name,
                         SQLiteDatabase.CursorFactory factory,
                         int version) {
        super(context, name, factory, version);
    }

    private static DatabaseHelper instance = null;

    /**
     * Lazily creates one shared helper for solnonix.db at schema version 4; not synchronized.
     */
    public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // The first caller's Context is kept for the life of the process; later callers'
            // Contexts are ignored.
            instance = new DatabaseHelper(context,
                    "solnonix.db",
                    null,
                    4
            );
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each DAO's column and type arrays must match in length, or SqlBuilder returns null
        // instead of SQL.
        String createNamelistSql = SqlBuilder.buildCreateTable("illegal_namelist", NamelistDao.COLUMNS, NamelistDao.COLUMN_TYPES);
        String createTestDataSql = SqlBuilder.buildCreateTable("test_data", TestDataDao.COLUMNS, TestDataDao.COLUMN_TYPES);
        String createCalibrationSql = SqlBuilder.buildCreateTable("calibrate", CalibrationDao.COLUMNS, CalibrationDao.COLUMN_TYPES);
        db.execSQL(createNamelistSql);
        db.execSQL(createTestDataSql);
        db.execSQL(createCalibrationSql);
        System.out.println("database created");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only calibrate is dropped, so an upgrade clears stored calibrations but keeps namelist
        // and test data.
        String dropCalibrationSql = "DROP TABLE IF EXISTS calibrate";
        db.execSQL(dropCalibrationSql);
        // Rerunning onCreate recreates calibrate; IF NOT EXISTS skips the tables that still exist.
        onCreate(db);
        System.out.println("database upgraded");
    }
}
