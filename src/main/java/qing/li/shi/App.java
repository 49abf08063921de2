/*
 * Application subclass that sets up process-wide state: it installs multidex when the base context
 * attaches, then in onCreate stores itself for static access and configures storage permissions,
 * the LitePal database, swipe-back tracking, the app initializer and the Umeng pre-init. Two
 * helpers create and return a cache theme folder and a screenshots folder.
 */
package qing.li.shi;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import androidx.multidex.MultiDex;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;

import org.litepal.LitePal;

import qing.li.shi.ad.AdConfig;
import qing.li.shi.util.AppInitializer;
import qing.li.shi.util.FileUtils;

public class App extends Application {

    private static App instance;

    /**
     * Returns null until onCreate has run.
     */
    public static App getContext() {
        return instance;
    }

    public File getThemeDir() {
        File themeDir = new File(getCacheDir().getAbsolutePath() + "/theme");
        if (!themeDir.exists() || themeDir.isFile()) {
            themeDir.mkdirs();
        }
        return themeDir;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Type 1 gives DCIM/Screenshots; any other value, such as 0 or 2, gives Pictures/Screenshots.
     * The folder is created before the path is returned.
     */
    public String getScreenshotPath(int type) {
        String path;
        if (type == 1) {
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Screenshots";
        } else {
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/Screenshots";
        }
        System.out.println("getSystemScreenshotPath: " + path);
        FileUtils.createDir(path);
        return path;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before the library setup below, so getContext() is already non-null while that setup
        // runs.
        instance = this;

        XXPermissions.setScopedStorage(true);

        LitePal.initialize(this);

        QMUISwipeBackActivityManager.init(this);
        AppInitializer.init(this);
        UMConfigure.preInit(this, AdConfig.umengKey, getString(R.string.channel));
    }
}
