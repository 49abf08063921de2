package qing.li.shi.activty;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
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

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import qing.li.shi.R;
import qing.li.shi.ResIds;
import qing.li.shi.ad.BaseActivity;
import qing.li.shi.adapter.LargeFileAdapter;
import qing.li.shi.entity.LargeFileModel;
import qing.li.shi.util.FileUtils;

/**
 * Lists files of at least 20 MB on external storage and lets the user select and delete them.
 * Scanning needs MANAGE_EXTERNAL_STORAGE.
 */
public final class LargeFileCleanupActivity extends BaseActivity {
    /**
     * Filled by the scan thread and handed to the adapter on the UI thread once the scan finishes.
     */
    private final ArrayList<LargeFileModel> largeFiles = new ArrayList();
    private LargeFileAdapter adapter;
    private HashMap viewCache;
    /**
     * Set on the UI thread while a scan runs, so a return to the screen meanwhile starts no second
     * walk over the same list.
     */
    private boolean scanning;

    /**
     * setCompoundDrawables draws nothing unless the drawable has bounds, so they are set here from
     * its minimum size.
     */
    private final Drawable loadDrawable(int resId) {
        Drawable drawable = ContextCompat.getDrawable(this, resId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }

        return drawable;
    }

    /**
     * The list is cleared first so a rescan, for example on resume, replaces earlier results
     * instead of appending to them.
     */
    private final void scanLargeFiles() {
        if (this.scanning) {
            return;
        }
        this.scanning = true;
        this.largeFiles.clear();
        (new Thread((Runnable) (new Runnable() {
            public final void run() {
                LargeFileCleanupActivity.this.collectLargeFiles(Environment.getExternalStorageDirectory());
                // Adapter and view updates must run on the UI thread, so the result is posted back
                // after the walk completes.
                LargeFileCleanupActivity.this.runOnUiThread(new Runnable() {
                    public final void run() {
                        LargeFileCleanupActivity.this.scanning = false;
                        LargeFileAdapter largeFileAdapter = LargeFileCleanupActivity.this.adapter;
                        if (largeFileAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        }
                        largeFileAdapter.setList(LargeFileCleanupActivity.this.largeFiles);
                        LargeFileCleanupActivity.this.updateViewState();
                    }
                });
            }
        }))).start();
    }

    private final void showPermissionRequiredView() {
        QMUIEmptyView emptyView = (QMUIEmptyView) this.findCachedView(ResIds.emptyView);
        // Shows the empty view with a button that asks for the storage permission again.
        emptyView.show(false, "未授予访问存储权限，无法访问本地存储！", "", "去授权", (View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View view) {
                XXPermissions.startPermissionActivity(LargeFileCleanupActivity.this, "android.permission.MANAGE_EXTERNAL_STORAGE");
            }
        }));
    }

    // Recursively collects visible files of at least 20 MB below the given directory.
    private final void collectLargeFiles(File dir) {
        // list() returns null when the path is not a readable directory, and that case is treated
        // like an empty directory.
        String[] names = dir.list();
        boolean isEmpty;
        if (names == null || names.length == 0) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }

        if (isEmpty) {
            return;
        }

        String[] nameArray = names;
        int count = names.length;

        for (int index = 0; index < count; ++index) {
            String name = nameArray[index];
            File file = new File(dir.getAbsolutePath(), name);
            // Hidden entries are skipped, and so is everything below a hidden directory.
            if (!file.isHidden()) {
                Intrinsics.checkNotNullExpressionValue(name, "it");
                if (!StringsKt.startsWith(name, ".", false)) {
                    if (file.isDirectory()) {
                        // Recursion depth follows directory depth on external storage.
                        this.collectLargeFiles(file);
                    } else {
                        long length = file.length();
                        // Integer division floors to whole MiB. 20,971,519 bytes gives 19 and is
                        // excluded; 20,971,520 bytes gives 20 and is included.
                        if (length / (long) 1024 / (long) 1024 >= 20L) {
                            LargeFileModel model = new LargeFileModel();
                            model.setName(name);
                            model.setPath(file.getAbsolutePath());
                            // The displayed size comes from the exact byte count, not from the
                            // floored MiB value.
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
        ((QMUITopBarLayout) this.findCachedView(ResIds.topBar)).addLeftBackImageButton().setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View view) {
                LargeFileCleanupActivity.this.finish();
            }
        }));
        // Starts empty; scanLargeFiles fills it once the permission is granted.
        LargeFileAdapter largeFileAdapter = new LargeFileAdapter(new ArrayList());
        // Keeps the select-all toggle and its icon in step when the adapter reports that every row
        // is or is not checked.
        largeFileAdapter.setOnCheckChangeListener((LargeFileAdapter.OnCheckChangeListener) (new LargeFileAdapter.OnCheckChangeListener() {
            public final void onCheckChanged(boolean allChecked) {
                TextView allCheckView = (QMUIAlphaTextView) LargeFileCleanupActivity.this.findCachedView(ResIds.allCheckView);
                Intrinsics.checkNotNullExpressionValue(allCheckView, "qtv_all_check");
                allCheckView.setSelected(allChecked);
                QMUIAlphaTextView selectedView = (QMUIAlphaTextView) LargeFileCleanupActivity.this.findCachedView(ResIds.allCheckView);
                Intrinsics.checkNotNullExpressionValue(selectedView, "qtv_all_check");
                AppCompatTextView iconView;
                LargeFileCleanupActivity activity;
                int iconRes;
                if (selectedView.isSelected()) {
                    iconView = (QMUIAlphaTextView) LargeFileCleanupActivity.this.findCachedView(ResIds.allCheckView);
                    activity = LargeFileCleanupActivity.this;
                    iconRes = R.mipmap.ic_all_check_t;
                } else {
                    iconView = (QMUIAlphaTextView) LargeFileCleanupActivity.this.findCachedView(ResIds.allCheckView);
                    activity = LargeFileCleanupActivity.this;
                    iconRes = R.mipmap.ic_all_check_f;
                }

                iconView.setCompoundDrawables((Drawable) null, activity.loadDrawable(iconRes), (Drawable) null, (Drawable) null);
            }
        }));
        this.adapter = largeFileAdapter;
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(ResIds.recyclerLargeFile);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recycler_large_file");
        Context context = (Context) this;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        RecyclerView adapterRecyclerView = (RecyclerView) this.findCachedView(ResIds.recyclerLargeFile);
        Intrinsics.checkNotNullExpressionValue(adapterRecyclerView, "recycler_large_file");
        LargeFileAdapter currentAdapter = this.adapter;
        if (currentAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }

        adapterRecyclerView.setAdapter(currentAdapter);
        // Denial, or a grant that does not cover every requested permission, shows the permission
        // prompt instead of scanning.
        XXPermissions permissions = XXPermissions.with(context);
        permissions.permission("android.permission.MANAGE_EXTERNAL_STORAGE");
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
        // The banner container is passed to the base class to load into.
        FrameLayout bannerView = (FrameLayout) this.findCachedView(ResIds.bannerView);
        this.showBanner(bannerView);
    }

    /**
     * Shows the empty message when there are no rows. Select-all and delete are enabled only while
     * rows exist.
     */
    private final void updateViewState() {
        boolean hasFiles;
        QMUIEmptyView emptyView;
        QMUIAlphaTextView allCheckView;
        LargeFileAdapter largeFileAdapter = this.adapter;
        if (largeFileAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }

        if (largeFileAdapter.getItemCount() > 0) {
            emptyView = (QMUIEmptyView) this.findCachedView(ResIds.emptyView);
            emptyView.hide();
            allCheckView = (QMUIAlphaTextView) this.findCachedView(ResIds.allCheckView);
            Intrinsics.checkNotNullExpressionValue(allCheckView, "qtv_all_check");
            hasFiles = true;
        } else {
            emptyView = (QMUIEmptyView) this.findCachedView(ResIds.emptyView);
            emptyView.show(false, "暂无可清理的大文件", (String) null, (String) null, (View.OnClickListener) null);
            allCheckView = (QMUIAlphaTextView) this.findCachedView(ResIds.allCheckView);
            Intrinsics.checkNotNullExpressionValue(allCheckView, "qtv_all_check");
            hasFiles = false;
        }

        allCheckView.setEnabled(hasFiles);
        QMUIAlphaImageButton deleteButton = (QMUIAlphaImageButton) this.findCachedView(ResIds.qibDelete);
        Intrinsics.checkNotNullExpressionValue(deleteButton, "qib_delete");
        deleteButton.setEnabled(hasFiles);
    }

    @Override
    protected void onResumeCheck() {
        super.onResumeCheck();
        if (XXPermissions.isGranted(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            this.scanLargeFiles();
        }

    }

    @Override
    protected void showDeleteConfirm() {
        ((QMUITopBarLayout) this.findCachedView(ResIds.topBar)).post((Runnable) (new Runnable() {
            public final void run() {
                final QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder((Context) LargeFileCleanupActivity.this);
                builder.setMessage("确定删除这" + LargeFileCleanupActivity.this.adapter.getCheckModels().size() + "个文件吗？");
                builder.addAction("取消", (QMUIDialogAction.ActionListener) DismissDialogListener.INSTANCE);
                builder.addAction("确定", (QMUIDialogAction.ActionListener) (new QMUIDialogAction.ActionListener() {
                    public final void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        LargeFileCleanupActivity.this.showLoading("正在删除...");
                        (new Thread((Runnable) (new Runnable() {
                            public final void run() {
                                Iterable checkModels = (Iterable) LargeFileCleanupActivity.this.adapter.getCheckModels();
                                Iterator iterator = checkModels.iterator();

                                while (iterator.hasNext()) {
                                    // Declared final so the posted removal refers to this same
                                    // model.
                                    final LargeFileModel model = (LargeFileModel) iterator.next();
                                    Intrinsics.checkNotNullExpressionValue(model, "it");
                                    FileUtils.deleteFile(model.getPath());
                                    LargeFileCleanupActivity.this.runOnUiThread(new Runnable() {
                                        public final void run() {
                                            LargeFileCleanupActivity.this.adapter.remove(model);
                                        }
                                    });
                                }

                                // The checked set is emptied once every checked file has been
                                // processed.
                                LargeFileCleanupActivity.this.adapter.getCheckModels().clear();
                                LargeFileCleanupActivity.this.runOnUiThread(new Runnable() {
                                    public final void run() {
                                        LargeFileCleanupActivity.this.hideLoading();
                                        LargeFileCleanupActivity activity = LargeFileCleanupActivity.this;
                                        QMUITopBarLayout topBar = (QMUITopBarLayout) activity.findCachedView(ResIds.topBar);
                                        activity.showSuccessTip(topBar, "删除成功~");
                                        ((QMUIAlphaTextView) LargeFileCleanupActivity.this.findCachedView(ResIds.allCheckView)).setCompoundDrawables((Drawable) null, LargeFileCleanupActivity.this.loadDrawable(R.mipmap.ic_all_check_f), (Drawable) null, (Drawable) null);
                                        LargeFileCleanupActivity.this.updateViewState();
                                    }
                                });
                            }
                        }))).start();
                    }
                }));
                QMUIDialog.MessageDialogBuilder dialogBuilder = builder;
                dialogBuilder.show();
            }
        }));
    }

    /**
     * Caches views by id. A lookup that returns null is stored too, but since get() yields null
     * again, findViewById is retried on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Click handler for the select-all toggle and the delete button. Other views are ignored.
     */
    public final void onBtnClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        AppCompatTextView iconView;
        int iconRes;
        if (Intrinsics.areEqual(v, (QMUIAlphaTextView) this.findCachedView(ResIds.allCheckView))) {
            TextView allCheckView = (QMUIAlphaTextView) this.findCachedView(ResIds.allCheckView);
            Intrinsics.checkNotNullExpressionValue(allCheckView, "qtv_all_check");
            QMUIAlphaTextView currentView = (QMUIAlphaTextView) this.findCachedView(ResIds.allCheckView);
            Intrinsics.checkNotNullExpressionValue(currentView, "qtv_all_check");
            // Flips the selection state, then checks or unchecks every row to match and swaps the
            // icon.
            allCheckView.setSelected(currentView.isSelected() ^ true);
            QMUIAlphaTextView selectedView = (QMUIAlphaTextView) this.findCachedView(ResIds.allCheckView);
            Intrinsics.checkNotNullExpressionValue(selectedView, "qtv_all_check");
            if (selectedView.isSelected()) {
                iconView = (QMUIAlphaTextView) this.findCachedView(ResIds.allCheckView);
                LargeFileAdapter checkAdapter = this.adapter;
                if (checkAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                }

                checkAdapter.setCheckAll(true);
                iconRes = R.mipmap.ic_all_check_t;
            } else {
                iconView = (QMUIAlphaTextView) this.findCachedView(ResIds.allCheckView);
                LargeFileAdapter uncheckAdapter = this.adapter;
                if (uncheckAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                }

                uncheckAdapter.setCheckAll(false);
                iconRes = R.mipmap.ic_all_check_f;
            }

            iconView.setCompoundDrawables((Drawable) null, this.loadDrawable(iconRes), (Drawable) null, (Drawable) null);
        } else {
            if (Intrinsics.areEqual(v, (QMUIAlphaImageButton) this.findCachedView(ResIds.qibDelete))) {
                LargeFileAdapter deleteAdapter = this.adapter;
                if (deleteAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                }

                Collection checkModels = (Collection) deleteAdapter.getCheckModels();
                Intrinsics.checkNotNullExpressionValue(checkModels, "adapter.checkModels");
                // The confirmation appears only when at least one file is checked; otherwise a tip
                // is shown.
                if (!checkModels.isEmpty()) {
                    this.showDeleteConfirm();
                    return;
                }

                QMUITopBarLayout topBar = (QMUITopBarLayout) this.findCachedView(ResIds.topBar);
                this.showTip(topBar, "未选择文件！");
            }

        }
    }
}
