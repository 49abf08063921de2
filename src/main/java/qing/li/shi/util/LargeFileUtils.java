/*
 * Lists every installed app as a LargeFileModel.
 */
package qing.li.shi.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import qing.li.shi.entity.LargeFileModel;

public class LargeFileUtils {

    /**
     * The installed apps: name is the app's label, path its package name and size the size of its
     * apk.
     */
    public static List<LargeFileModel> findInstalledApps(Context context) {
        PackageManager pm = context.getPackageManager();
        List<LargeFileModel> apps = new ArrayList<>();
        // Flags 0 asks for the basic application info of each package.
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            LargeFileModel model = new LargeFileModel();
            model.setName(info.loadLabel(pm).toString());
            model.setPath(info.packageName);
            // Each app's size is the length of its apk file. A null source dir gives 0 B instead
            // of a lookup.
            model.setSize(FileUtils.formatSize(info.sourceDir == null ? 0 : new File(info.sourceDir).length()));
            apps.add(model);
        }
        return apps;
    }
}
