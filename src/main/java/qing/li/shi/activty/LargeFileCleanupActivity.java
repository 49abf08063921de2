/*
 * Finds files of 20 MB or more under external storage, lists them for selection and deletes the
 * chosen ones. initView builds the adapter and requests all-files access; a grant, or a resume
 * while access is held, starts scanLargeFiles. That method walks the storage tree on a background
 * thread and hands the list to the adapter on the UI thread. The select-all view and the adapter's
 * check callback keep the select-all icon in step with the selection, and updateViewState shows
 * the empty view or enables the controls by item count. Deletion waits for a confirm dialog, runs
 * on a worker thread and removes each model from the adapter on the UI thread.
 */
package qing.li.shi.activty;

import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qing.li.shi.R;
import qing.li.shi.ResIds;
import qing.li.shi.ad.BaseActivity;
import qing.li.shi.adapter.LargeFileAdapter;
import qing.li.shi.entity.LargeFileModel;
import qing.li.shi.util.FileUtils;

public final class LargeFileCleanupActivity extends BaseActivity {
    private final ArrayList<LargeFileModel> largeFiles = new ArrayList<>();
    private LargeFileAdapter adapter;
    private HashMap<Integer, View> viewCache;
    /**
     * Set on the UI thread while a scan runs, so a return to the screen meanwhile starts no second
     * walk over the same list.
     */
    private boolean scanning;

    /**
     * setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set to
     * its minimum size here; a null from the resource lookup is returned unchanged.
     */
    private final Drawable loadDrawable(int resId) {
        Drawable drawable = ContextCompat.getDrawable(this, resId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }

        return drawable;
    }

    private final void scanLargeFiles() {
        if (this.scanning) {
            return;
        }
        // Clearing before the walk keeps the results of an earlier scan from being listed twice.
        this.scanning = true;
        this.largeFiles.clear();
        new Thread(new Runnable() {
            public final void run() {
                // The recursive walk runs off the UI thread, and only this thread appends to
                // largeFiles until the callback below runs.
                LargeFileCleanupActivity.this.collectLargeFiles(Environment.getExternalStorageDirectory());
                LargeFileCleanupActivity.this.runOnUiThread(new Runnable() {
                    public final void run() {
                        // The flag is reset on the UI thread, the same thread that tests it, so a
                        // later resume can start a new scan.
                        LargeFileCleanupActivity.this.scanning = false;
                        LargeFileCleanupActivity.this.adapter.setList(LargeFileCleanupActivity.this.largeFiles);
                        LargeFileCleanupActivity.this.updateViewState();
                    }
                });
            }
        }).start();
    }

    private final void showPermissionRequiredView() {
        QMUIEmptyView emptyView = (QMUIEmptyView) this.findCachedView(ResIds.emptyView);
        emptyView.show(false, "未授予访问存储权限，无法访问本地存储！", "", "去授权", new View.OnClickListener() {
            public final void onClick(View view) {
                // Sends the user to the settings page for this permission; on return,
                // onResumeCheck rescans if access was granted.
                XXPermissions.startPermissionActivity(LargeFileCleanupActivity.this, "android.permission.MANAGE_EXTERNAL_STORAGE");
            }
        });
    }

    // Recursively collects visible files of at least 20 MB below the given directory.
    private final void collectLargeFiles(File dir) {
        // list() returns null for a path that is not a directory or cannot be read; both null and
        // an empty array end this branch.
        String[] names = dir.list();
        if (names == null || names.length == 0) {
            return;
        }

        for (String name : names) {
            File file = new File(dir.getAbsolutePath(), name);
            // Hidden entries and names that begin with a dot are skipped, and so is everything
            // below such directories.
            if (!file.isHidden()) {
                if (!name.startsWith(".")) {
                    if (file.isDirectory()) {
                        this.collectLargeFiles(file);
                    } else {
                        long length = file.length();
                        // Each division truncates, so a file qualifies only from 20 × 1024 × 1024
                        // = 20,971,520 bytes; 20,971,519 bytes gives 19 and is left out.
                        if (length / 1024 / 1024 >= 20) {
                            LargeFileModel model = new LargeFileModel();
                            model.setName(name);
                            model.setPath(file.getAbsolutePath());
                            // The size is stored as a display string, so the model keeps no raw
                            // byte count.
                            model.setSize(FileUtils.formatSize(length));
                            this.largeFiles.add(model);
                        }
                    }
                }
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_large_file_cleanup;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) this.findCachedView(ResIds.topBar)).setTitle("大文件清理");
        ((QMUITopBarLayout) this.findCachedView(ResIds.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                LargeFileCleanupActivity.this.finish();
            }
        });
        // The adapter starts empty and gets its list only when a scan finishes.
        LargeFileAdapter largeFileAdapter = new LargeFileAdapter(new ArrayList<>());
        largeFileAdapter.setOnCheckChangeListener(new LargeFileAdapter.OnCheckChangeListener() {
            // Reports whether every row is now checked; this only updates the select-all view's
            // state and icon and does not call setCheckAll back into the adapter.
            public final void onCheckChanged(boolean allChecked) {
                TextView allCheckView = (QMUIAlphaTextView) LargeFileCleanupActivity.this.findCachedView(ResIds.allCheckView);
                allCheckView.setSelected(allChecked);
                int iconRes;
                if (allCheckView.isSelected()) {
                    iconRes = R.mipmap.ic_all_check_t;
                } else {
                    iconRes = R.mipmap.ic_all_check_f;
                }

                allCheckView.setCompoundDrawables(null, LargeFileCleanupActivity.this.loadDrawable(iconRes), null, null);
            }
        });
        this.adapter = largeFileAdapter;
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(ResIds.recyclerLargeFile);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(this.adapter);
        XXPermissions permissions = XXPermissions.with(context);
        permissions.permission("android.permission.MANAGE_EXTERNAL_STORAGE");
        // onDenied and a partial grant both show the permission view; since only one permission is
        // requested, a partial grant means that permission is missing.
        permissions.request(new OnPermissionCallback() {
            public void onDenied(List<String> deniedPermissions, boolean never) {
                LargeFileCleanupActivity.this.showPermissionRequiredView();
            }

            public void onGranted(List<String> grantedPermissions, boolean all) {
                if (all) {
                    LargeFileCleanupActivity.this.scanLargeFiles();
                } else {
                    LargeFileCleanupActivity.this.showPermissionRequiredView();
                }

            }
        });
        // The banner is shown whatever the permission result.
        FrameLayout bannerView = (FrameLayout) this.findCachedView(ResIds.bannerView);
        this.showBanner(bannerView);
    }

    /**
     * Select-all and delete are enabled only while the adapter has rows; with none, the empty view
     * shows a message in their place.
     */
    private final void updateViewState() {
        boolean hasFiles;
        QMUIEmptyView emptyView;
        QMUIAlphaTextView allCheckView;
        if (this.adapter.getItemCount() > 0) {
            emptyView = (QMUIEmptyView) this.findCachedView(ResIds.emptyView);
            emptyView.hide();
            allCheckView = (QMUIAlphaTextView) this.findCachedView(ResIds.allCheckView);
            hasFiles = true;
        } else {
            emptyView = (QMUIEmptyView) this.findCachedView(ResIds.emptyView);
            emptyView.show(false, "暂无可清理的大文件", null, null, null);
            allCheckView = (QMUIAlphaTextView) this.findCachedView(ResIds.allCheckView);
            hasFiles = false;
        }

        allCheckView.setEnabled(hasFiles);
        QMUIAlphaImageButton deleteButton = (QMUIAlphaImageButton) this.findCachedView(ResIds.qibDelete);
        deleteButton.setEnabled(hasFiles);
    }

    @Override
    protected void onResumeCheck() {
        super.onResumeCheck();
        // Every resume with access held rescans and refreshes the list; the scanning flag drops a
        // call that arrives while an earlier scan is still running.
        if (XXPermissions.isGranted(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            this.scanLargeFiles();
        }

    }

    @Override
    protected void showDeleteConfirm() {
        ((QMUITopBarLayout) this.findCachedView(ResIds.topBar)).post(new Runnable() {
            public final void run() {
                final QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(LargeFileCleanupActivity.this);
                // The count is read when the dialog is built; with three rows checked, the message
                // names 3.
                builder.setMessage("确定删除这" + LargeFileCleanupActivity.this.adapter.getCheckModels().size() + "个文件吗？");
                builder.addAction("取消", DismissDialogListener.INSTANCE);
                builder.addAction("确定", new QMUIDialogAction.ActionListener() {
                    public final void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        LargeFileCleanupActivity.this.showLoading("正在删除...");
                        new Thread(new Runnable() {
                            public final void run() {
                                // Each file is deleted on this worker thread before its model's
                                // removal is posted to the UI thread.
                                for (final LargeFileModel model : LargeFileCleanupActivity.this.adapter.getCheckModels()) {
                                    FileUtils.deleteFile(model.getPath());
                                    LargeFileCleanupActivity.this.runOnUiThread(new Runnable() {
                                        public final void run() {
                                            LargeFileCleanupActivity.this.adapter.remove(model);
                                        }
                                    });
                                }

                                // Emptying the checked list after the loop means the next delete
                                // starts with no selection.
                                LargeFileCleanupActivity.this.adapter.getCheckModels().clear();
                                // Posted after all the per-model removals, this runs after them on
                                // the UI thread's queue, so the view state below sees the final
                                // item count.
                                LargeFileCleanupActivity.this.runOnUiThread(new Runnable() {
                                    public final void run() {
                                        LargeFileCleanupActivity.this.hideLoading();
                                        LargeFileCleanupActivity activity = LargeFileCleanupActivity.this;
                                        QMUITopBarLayout topBar = (QMUITopBarLayout) activity.findCachedView(ResIds.topBar);
                                        activity.showSuccessTip(topBar, "删除成功~");
                                        ((QMUIAlphaTextView) LargeFileCleanupActivity.this.findCachedView(ResIds.allCheckView)).setCompoundDrawables(null, LargeFileCleanupActivity.this.loadDrawable(R.mipmap.ic_all_check_f), null, null);
                                        // If the delete removed every row, this disables the
                                        // controls and shows the empty view.
                                        LargeFileCleanupActivity.this.updateViewState();
                                    }
                                });
                            }
                        }).start();
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * The map is created on first use and keyed by view id. A lookup that finds no view stores
     * null, so the next call for that id searches the layout again.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Handles clicks from the select-all view and the delete button; any other view does nothing.
     */
    public final void onBtnClick(View v) {
        int iconRes;
        if (v == this.findCachedView(ResIds.allCheckView)) {
            TextView allCheckView = (QMUIAlphaTextView) this.findCachedView(ResIds.allCheckView);
            // Flips the select-all state and pushes it to the adapter, which checks or unchecks
            // every row.
            allCheckView.setSelected(!allCheckView.isSelected());
            if (allCheckView.isSelected()) {
                this.adapter.setCheckAll(true);
                iconRes = R.mipmap.ic_all_check_t;
            } else {
                this.adapter.setCheckAll(false);
                iconRes = R.mipmap.ic_all_check_f;
            }

            allCheckView.setCompoundDrawables(null, this.loadDrawable(iconRes), null, null);
        } else {
            if (v == this.findCachedView(ResIds.qibDelete)) {
                // With nothing checked, a tip is shown in place of the confirm dialog.
                if (!this.adapter.getCheckModels().isEmpty()) {
                    this.showDeleteConfirm();
                    return;
                }

                QMUITopBarLayout topBar = (QMUITopBarLayout) this.findCachedView(ResIds.topBar);
                this.showTip(topBar, "未选择文件！");
            }

        }
    }
}
