/*
 * Accepts only names made wholly of cpu followed by digits: cpu0 and cpu12 pass, while cpufreq and
 * a bare cpu do not.
 */
package com.solnonix.device;

import java.io.File;
import java.io.FileFilter;

/**
 * 过滤器：只接受 /sys/devices/system/cpu/ 下的 cpu0、cpu1 …… 条目
 */
public class CpuFileFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
        return file.getName().matches("cpu[0-9]+");
    }
}
