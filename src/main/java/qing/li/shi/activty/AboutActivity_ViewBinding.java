package qing.li.shi.activty;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import qing.li.shi.R;

/**
 * Fills topBar, version and bannerView from the about_ui ids. Field names and view types must
 * match AboutActivity.
 */
public class AboutActivity_ViewBinding implements Unbinder {

    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        target.topBar = c.c(source, R.id.topbar, "field 'topBar'",
                QMUITopBarLayout.class);
        target.version = c.c(source, R.id.version, "field 'version'",
                TextView.class);
        target.bannerView = c.c(source, R.id.bannerView, "field 'bannerView'",
                FrameLayout.class);
    }

}
