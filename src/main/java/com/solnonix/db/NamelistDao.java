/*
 * Reads and writes device entries in illegal_namelist, each pairing a device id with an integer
 * type. queryByDeviceId returns every row for one id. saveNamelistEntry appends without replacing,
 * so saving the same id twice gives two entries. clearAll empties the table.
 */
package com.solnonix.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solnonix.model.NamelistEntry;

import java.util.ArrayList;
import java.util.List;

public class NamelistDao extends BaseDao {
    /**
     * Order matters: queryByDeviceId reads index 0 as the id and index 1 as the type.
     */
    public static final String[] COLUMNS = new String[] { "device_id", "namelist_type" };

    public static final String[] COLUMN_TYPES = new String[] { "TEXT", "INTEGER" };

    public NamelistDao(Context context) {
        super(context);
    }

    /**
     * Returns an empty list when the id has no rows; rows are mapped by column index.
     */
    public List queryByDeviceId(String deviceId) {
        List entries = new ArrayList();
        DatabaseHelper dbo = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = dbo.getReadableDatabase();
        String selection = "device_id=?";
        String[] selectionArgs = new String[]{ deviceId };
        Cursor cursor = db.query("illegal_namelist", COLUMNS, selection, selectionArgs, null, null, null);
        if (cursor != null) {
            while(cursor.moveToNext()) {
                NamelistEntry entry = new NamelistEntry();
                entry.setDeviceId(cursor.getString(0));
                entry.setNamelistType(cursor.getInt(1));
                entries.add(entry);
            }
            cursor.close();
        }
        return entries;
    }

    public void clearAll() {
        DatabaseHelper dbo = DatabaseHelper.getInstance(context);
        // getReadableDatabase normally returns the same writable connection as
        // getWritableDatabase, which lets the delete go through.
        SQLiteDatabase db = dbo.getReadableDatabase();
        // A null where clause matches every row, so the whole table is emptied.
        db.delete("illegal_namelist", null, null);
    }

    public void saveNamelistEntry(NamelistEntry entry) {
        DatabaseHelper dbo = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = dbo.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("device_id", entry.getDeviceId());
        // Stored in an INTEGER column and read back with getInt.
        values.put("namelist_type", Integer.valueOf(entry.getNamelistType()));
        db.insert("illegal_namelist", null, values);
    }
}
