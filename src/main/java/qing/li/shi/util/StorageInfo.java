/*
 * Measures a storage volume with StatFs and returns its used and total space as text.
 */
package qing.li.shi.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

public class StorageInfo {

    /**
     * Used and total space as text: type 0 is the phone's internal storage, any other type the
     * external storage.
     */
    public static String getUsageText(Context context, int type) {
        String path = type == 0 ? Environment.getDataDirectory().getPath()
                : Environment.getExternalStorageDirectory().getPath();
        StatFs statFs = new StatFs(path);
        long total = statFs.getTotalBytes();
        // Used counts everything not available to the app. For example, 1000 blocks of 4096 bytes
        // with 250 available gives 2.93 MB used of 3.91 MB.
        long used = total - statFs.getAvailableBytes();
        return "已用 " + FileUtils.formatSize(used) + " / 共 " + FileUtils.formatSize(total);
    }
}
