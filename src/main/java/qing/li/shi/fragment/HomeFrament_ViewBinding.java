/*
 * Wires HomeFrament to its layout: each field is looked up in source by id and cast, and the app,
 * yingyong and startClear views also get a debouncing click listener that forwards the tapped view
 * to target.onClickView. The constructor must run before HomeFrament uses any of these fields.
 * unbind does nothing, so fields and listeners stay set after it.
 */
package qing.li.shi.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import qing.li.shi.R;

public class HomeFrament_ViewBinding implements Unbinder {
  public HomeFrament_ViewBinding(final HomeFrament target, View source) {
    // findRequiredView throws IllegalStateException naming the field and method in this message
    // when the id is absent from source.
    View yingyongView = Utils.findRequiredView(source, R.id.yingyong, "field 'yingyong' and method 'onClickView'");
    target.yingyong = Utils.castView(yingyongView, R.id.yingyong, "field 'yingyong'", ImageView.class);
    yingyongView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
      target.onClickView(v);
      }
    });
    View appView = Utils.findRequiredView(source, R.id.app, "field 'app' and method 'onClickView'");
    target.app = Utils.castView(appView, R.id.app, "field 'app'", ImageView.class);
    appView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
      target.onClickView(v);
      }
    });
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    View startClearView = Utils.findRequiredView(source, R.id.startClear, "field 'startClear' and method 'onClickView'");
    target.startClear = Utils.castView(startClearView, R.id.startClear, "field 'startClear'", ImageView.class);
    startClearView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
      target.onClickView(v);
      }
    });
    // clearing_icon, topbar and yunxing are only stored with no listener, so taps on them never
    // reach onClickView.
    target.clearing_icon = Utils.findRequiredViewAsType(source, R.id.clearing_icon, "field 'clearing_icon'", ImageView.class);
    target.yunxing = Utils.findRequiredViewAsType(source, R.id.yunxing, "field 'yunxing'", TextView.class);
  }

  @Override
  public void unbind() {}
}
