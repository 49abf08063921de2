package qing.li.shi.ad;

import android.app.Activity;
import android.app.Application;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the ad network's SDK, which is not rebuilt: it loads nothing and fills a banner
 * slot with a plain placeholder, never a real ad.
 */
public class AdManager {

    private static AdManager instance;
    private Application application;
    private boolean autoRefresh = true;

    public static synchronized AdManager getInstance() {
        if (instance == null) instance = new AdManager();
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }

    public void loadAd(Activity activity) {
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public void showBanner(FrameLayout container) {
        TextView placeholder = new TextView(container.getContext());
        placeholder.setText("广告位");
        placeholder.setGravity(Gravity.CENTER);
        container.removeAllViews();
        container.addView(placeholder);
    }
}
