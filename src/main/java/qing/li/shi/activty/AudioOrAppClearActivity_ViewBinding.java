/*
 * Assigns the activity's top bar, list, empty view and banner container by looking up each id in
 * the given root view and casting it to the field's type. A missing id or a view of the wrong type
 * makes the constructor throw, so the layout must contain all four. unbind clears nothing.
 */
package qing.li.shi.activty;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import qing.li.shi.R;

public class AudioOrAppClearActivity_ViewBinding implements Unbinder {

    public AudioOrAppClearActivity_ViewBinding(final AudioOrAppClearActivity target, View source) {
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", QMUIEmptyView.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'",
                FrameLayout.class);
    }

    @Override
    public void unbind() {}
}
