// Stand-in for LitePal (not served): the app only initialises it, so it keeps the context that
// database work would use.
package org.litepal;

import android.content.Context;

public class LitePal {

    private static Context context;

    public static void initialize(Context context) {
        LitePal.context = context.getApplicationContext();
    }
}
