/*
 * Passes the application to the ad manager's init at start-up; no other start-up work is done
 * here.
 */
package qing.li.shi.util;

import android.app.Application;

import qing.li.shi.ad.AdManager;

/**
 * Start-up work that App delegates: the ad SDK's set-up.
 */
public class AppInitializer {

    public static void init(Application application) {
        AdManager.getInstance().init(application);
    }
}
