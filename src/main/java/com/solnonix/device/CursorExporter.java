/*
 * Writes every row of a database cursor to a CSV file in the export directory that StorageHelper
 * gives for the context, with a header line of column names. It then closes the cursor and returns
 * the file, including when writing failed.
 */
package com.solnonix.device;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 导出数据到手机内存
 */
public class CursorExporter {

    /**
     * Export cursor data to csv file, auto closed the given cursor
     *
     * @param context the context
     * @param cursor  the cursor
     * @param fileName the file name when export.如文件名为data.csv,则此参数为data.csv
     */
    public static File exportToCsv(Context context, Cursor cursor,String fileName) {

        // The file name is resolved inside the directory that StorageHelper.getExportDir returns
        // for this context.
        File exportFile = new File(StorageHelper.getExportDir(context),fileName);

        try {

            if (!exportFile.exists()) {
                exportFile.createNewFile();
            }

            // setWritable(true, false) grants write permission to all users, not only the owner.
            exportFile.setWritable(true,false);

            int dataSize = cursor.getCount();
            int columnSize = cursor.getColumnCount();


            FileWriter fileWriter = new FileWriter(exportFile);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);

            // An empty cursor yields an empty file with no header, because the header is written
            // only when there is at least one row.
            if (dataSize > 0) {

                cursor.moveToFirst();

                // The header joins the column names with commas and adds none after the last; for
                // columns id and spo2 this writes "id,spo2".
                for (int columnIndex = 0; columnIndex < columnSize; columnIndex++) {

                    if (columnIndex != columnSize - 1) {
                        bufferedWriter.write(cursor.getColumnName(columnIndex) + ",");
                    } else {
                        bufferedWriter.write(cursor.getColumnName(columnIndex));
                    }
                }

                bufferedWriter.newLine();

                for (int i = 0; i < dataSize; i++) {

                    cursor.moveToPosition(i);
                    Log.v("导出数据", "正在导出第" + (i + 1) + "条");

                    // Each value is read with getString, and a null field is written as the text
                    // null in both branches.
                    for (int j = 0; j < columnSize; j++) {

                        if (j != columnSize - 1) {
                            bufferedWriter.write(cursor.getString(j) + ",");
                        } else {
                            bufferedWriter.write(String.valueOf(cursor.getString(j)));
                        }
                    }

                    bufferedWriter.newLine();
                }
            }

            bufferedWriter.flush();
            bufferedWriter.close();

            Log.v("导出数据", "导出完毕！");

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed whether or not an IOException occurred, so callers must not use
            // it afterwards.
            cursor.close();
        }

        // The file is returned even after a caught IOException, so it may be empty or partly
        // written.
        return exportFile;
    }

}
