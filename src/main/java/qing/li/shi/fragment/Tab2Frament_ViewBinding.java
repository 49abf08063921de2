/*
 * Looks up and casts the six views Tab2Frament uses; no click listeners are set here because
 * Tab2Frament attaches its own in initViews. Each lookup throws if its id is missing or the view
 * is not of the given class, and unbind leaves the fields in place.
 */
package qing.li.shi.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import qing.li.shi.R;

public class Tab2Frament_ViewBinding implements Unbinder {
  public Tab2Frament_ViewBinding(final Tab2Frament target, View source) {
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.dawenjian = Utils.findRequiredViewAsType(source, R.id.dawenjian, "field 'dawenjian'", ImageView.class);
    target.jietu = Utils.findRequiredViewAsType(source, R.id.jietu, "field 'jietu'", ImageView.class);
    target.zhaopian = Utils.findRequiredViewAsType(source, R.id.zhaopian, "field 'zhaopian'", ImageView.class);
    target.shipin = Utils.findRequiredViewAsType(source, R.id.shipin, "field 'shipin'", ImageView.class);
    target.yinpin = Utils.findRequiredViewAsType(source, R.id.yinpin, "field 'yinpin'", ImageView.class);
  }

  @Override
  public void unbind() {}
}
