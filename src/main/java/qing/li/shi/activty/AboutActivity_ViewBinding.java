/*
 * Assigns AboutActivity's top bar, version label and banner container by looking up each id in the
 * given root view and casting it to the field's type; a missing id or a view of the wrong type
 * makes the constructor throw. unbind clears nothing.
 */
package qing.li.shi.activty;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import qing.li.shi.R;

public class AboutActivity_ViewBinding implements Unbinder {

    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'",
                QMUITopBarLayout.class);
        target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'",
                TextView.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'",
                FrameLayout.class);
    }

    @Override
    public void unbind() {}
}
