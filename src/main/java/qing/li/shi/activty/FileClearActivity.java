package qing.li.shi.activty;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import g.d.a.p.e_2;

import java.util.List;

import qing.li.shi.R;
import qing.li.shi.ad.BaseActivity;
import qing.li.shi.adapter.LargeFileAdapter;
import qing.li.shi.decoration.GridSpacingItemDecoration;
import qing.li.shi.entity.LargeFileModel;
import qing.li.shi.util.LargeFileUtils;

/**
 * Shows the results of LargeFileUtils.findLargeFiles in a four-column grid. Tapping an item opens
 * its system app details page.
 */
public class FileClearActivity extends BaseActivity {
    @BindView
    RecyclerView list;
    @BindView
    QMUITopBarLayout topbar;
    @BindView
    FrameLayout bannerView;

    private LargeFileAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fileclear;
    }

    @Override
    protected void initView() {
        topbar.t("软件管理");
        topbar.o().setOnClickListener(this::onBackClick);
        initList();
    }

    /**
     * Searches on a worker thread. The loading dialog is hidden and the list is filled on the UI
     * thread.
     */
    private void loadFiles() {
        showLoading("加载中...");
        Thread t = new Thread() {
            @Override
            public void run() {
                super.run();
                final List<LargeFileModel> largeFiles = LargeFileUtils.findLargeFiles(context);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        adapter.L(largeFiles);
                    }
                });
            }
        };
        t.start();
    }

    private void initList() {
        adapter = new LargeFileAdapter();
        // The column count 4 must match the first argument of GridSpacingItemDecoration.
        list.setLayoutManager(new GridLayoutManager(context, 4));
        list.k(new GridSpacingItemDecoration(4, e_2.a(context, 10), e_2.a(context, 10)));
        list.setAdapter(adapter);
        loadFiles();
        adapter.P(this::onItemClick);
        showBanner(bannerView);
    }

    private void onBackClick(View view) {
        finish();
    }

    // Opens the system details page of the tapped package
    private void onItemClick(g.a.a.a.a.a adapter, View view, int position) {
        LargeFileModel fileModel = this.adapter.x(position);
        // The explicit component targets the Settings details screen. startActivity throws
        // ActivityNotFoundException where that component does not exist.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setComponent(new ComponentName("com.android.settings",
                "com.android.settings.applications.InstalledAppDetails"));
        // The item's path is used as the package name, e.g. "package:com.example.app".
        intent.setData(Uri.parse("package:" + fileModel.getPath()));
        startActivity(intent);
    }
}
