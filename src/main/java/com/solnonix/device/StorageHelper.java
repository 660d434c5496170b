package com.solnonix.device;

import android.content.Context;

import java.io.File;

/**
 * 工具类：导出文件的存放位置
 */
public class StorageHelper {

    /**
     * Gets the folder exported files are written to, creating it if missing.
     *
     * @param context the context
     * @return the app's external files folder
     */
    public static File getExportDir(Context context) {
        // A null type asks for the app's top-level external files folder, not a typed subfolder.
        File dir = context.getExternalFilesDir(null);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
