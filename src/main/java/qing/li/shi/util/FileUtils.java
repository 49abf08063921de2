/*
 * Small static helpers for files: make a folder, delete a file, and size a file or a folder tree
 * as text through formatSize.
 */
package qing.li.shi.util;

import java.io.File;
import java.util.Locale;

public class FileUtils {

    public static void createDir(String path) {
        File dir = new File(path);
        // mkdirs also creates missing parents; an existing path is left as it is.
        if (!dir.exists()) dir.mkdirs();
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    public static String getFileSize(File file) {
        return formatSize(file.length());
    }

    public static String getDirSize(File dir) {
        return formatSize(sizeOf(dir));
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        // listFiles is null for a plain file or an unreadable folder, so this branch ends the
        // recursion with that file's own length. Folders sum the sizes of their children.
        if (children == null) return file.length();
        long size = 0;
        for (File child : children) size += sizeOf(child);
        return size;
    }

    /**
     * Bytes as text in the largest unit that keeps the number at 1 or more, e.g. 1536 -> "1.50 KB".
     */
    public static String formatSize(long size) {
        if (size < 1024) return size + " B";
        String[] units = {"KB", "MB", "GB"};
        // The loop stops at GB, so larger sizes stay in GB; for example, 5 TB gives 5120.00 GB.
        // Locale.US keeps the decimal point a dot.
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f %s", value, units[unit]);
    }
}
