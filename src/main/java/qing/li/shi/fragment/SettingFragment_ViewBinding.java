/*
 * Connects SettingFragment to the views under the source given to the constructor: each lookup
 * throws if its id is missing, and each listener passes the tapped view to viewClick, which
 * chooses the screen from its id. unbind is empty, so nothing is detached.
 */
package qing.li.shi.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import qing.li.shi.R;

/**
 * topBar is the only field bound. The three clickable ids only get listeners, and all of them call
 * viewClick.
 * about, a fourth, is bound the same way.
 */
public class SettingFragment_ViewBinding implements Unbinder {
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    // Listener order does not matter since each id reaches the same viewClick; a new clickable id
    // needs both a listener here and a case there.
    Utils.findRequiredView(source, R.id.feedback, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
      target.viewClick(v);
      }
    });
    Utils.findRequiredView(source, R.id.policy, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
      target.viewClick(v);
      }
    });
    Utils.findRequiredView(source, R.id.about, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
      target.viewClick(v);
      }
    });
    Utils.findRequiredView(source, R.id.layoutPrivacy, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
      target.viewClick(v);
      }
    });
  }

  @Override
  public void unbind() {}
}
