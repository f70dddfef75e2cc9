package com.dalrevex.clearmaster.utils;

import java.util.Locale;

/** 文件大小显示：数值与单位（按 1024 进位） */
public class SizeUtils {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /** {数值, 单位}，如 1536 → {"1.5", "KB"} */
    public static String[] formatSizeParts(long size) {
        double value = size;
        int unit = 0;
        // Stops at TB, so bigger sizes stay in TB, e.g. 2048.0 TB.
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // Bytes print whole, e.g. 512 gives 512 B, and negative sizes stay in B. Locale.US keeps a
        // dot as the decimal mark.
        String number = unit == 0 ? String.valueOf(size) : String.format(Locale.US, "%.1f", value);
        return new String[]{number, UNITS[unit]};
    }

    public static String formatSizeValue(long size) {
        return formatSizeParts(size)[0];
    }

    public static String formatSizeUnit(long size) {
        return formatSizeParts(size)[1];
    }

    public static String formatSize(long size) {
        String[] parts = formatSizeParts(size);
        return parts[0] + parts[1];
    }
}
