/*
 * Fills a FileClearActivity's top bar, list and banner fields from the given root view. Butter
 * Knife's required lookup throws if an id is missing or its view has the wrong type.
 */
package qing.li.shi.activty;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import qing.li.shi.R;

public class FileClearActivity_ViewBinding implements Unbinder {
 public FileClearActivity_ViewBinding(FileClearActivity target, View source) {
  target.topbar = Utils.findRequiredViewAsType(
                source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
  target.list = Utils.findRequiredViewAsType(source, R.id.list,
   "field 'list'", RecyclerView.class);
  target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
 }

 /**
  * Nothing is cleared here, so the target's fields keep their views after unbinding.
  */
 @Override
 public void unbind() {}
}
