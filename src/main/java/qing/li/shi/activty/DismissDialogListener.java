/*
 * A single stateless listener for dialog actions that only dismisses the dialog it is attached to,
 * so any dialog can share it.
 */
package qing.li.shi.activty;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class DismissDialogListener implements QMUIDialogAction.ActionListener {
 public static final DismissDialogListener INSTANCE = new DismissDialogListener();

 @Override
 public void onClick(QMUIDialog dialog, int index) {
  dialog.dismiss();
 }
}
