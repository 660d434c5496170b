package com.solnonix.device;

import java.io.File;

/**
 * 工具类：用于或许Cpu的数量
 */
public class CpuCounter {

    /**
     * Gets cpu count.
     *
     * @return cpu核数
     */
    public static int getCpuCount(){
        // Stays 1 if the directory cannot be listed and the lookup throws; a listing with no
        // matching entries gives 0.
        int number = 1;
        try{
            File maxFile = new File("/sys/devices/system/cpu/");
            number = maxFile.listFiles(new CpuFileFilter()).length;

        }catch (Exception e){
            //default cpu count is 1
        }
        return number;
    }
}
