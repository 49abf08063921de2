/*
 * Loads installed apps on a worker thread behind a loading indicator, then passes the finished
 * list to the grid adapter on the UI thread. The banner is shown once the list is set up. A tap
 * builds an app-details settings intent for that item's package.
 */
package qing.li.shi.activty;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.List;

import qing.li.shi.R;
import qing.li.shi.ad.BaseActivity;
import qing.li.shi.adapter.LargeFileAdapter;
import qing.li.shi.decoration.GridSpacingItemDecoration;
import qing.li.shi.entity.LargeFileModel;
import qing.li.shi.util.LargeFileUtils;

/**
 * Shows the results of LargeFileUtils.findInstalledApps in a four-column grid. Tapping an item opens
 * its system app details page.
 */
public class FileClearActivity extends BaseActivity {
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    private LargeFileAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fileclear;
    }

    @Override
    protected void initView() {
        topbar.setTitle("软件管理");
        topbar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        initList();
    }

    /**
     * showLoading is paired with hideLoading in the UI-thread callback, so the indicator stays
     * until the app list arrives.
     */
    private void loadApps() {
        showLoading("加载中...");
        Thread t = new Thread() {
            @Override
            public void run() {
                super.run();
                // The app query runs off the UI thread; only the finished list is passed back.
                final List<LargeFileModel> apps = LargeFileUtils.findInstalledApps(context);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        adapter.setList(apps);
                    }
                });
            }
        };
        t.start();
    }

    private void initList() {
        adapter = new LargeFileAdapter();
        list.setLayoutManager(new GridLayoutManager(context, 4));
        // Span count and 10dp spacing must match the layout manager's columns so the gaps line up.
        list.addItemDecoration(new GridSpacingItemDecoration(4, QMUIDisplayHelper.dp2px(context, 10), QMUIDisplayHelper.dp2px(context, 10)));
        list.setAdapter(adapter);
        // Called after setAdapter, so the adapter exists when the result arrives.
        loadApps();
        adapter.setOnItemClickListener(this::onItemClick);
        showBanner(bannerView);
    }

    private void onBackClick(View view) {
        finish();
    }

    // Opens the system details page of the tapped package
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        LargeFileModel appModel = this.adapter.getItem(position);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The explicit component pins the intent to the Settings app's details screen.
        intent.setComponent(new ComponentName("com.android.settings",
                "com.android.settings.applications.InstalledAppDetails"));
        // The item's path holds a package name here; for example "com.example.notes" becomes the
        // URI "package:com.example.notes".
        intent.setData(Uri.parse("package:" + appModel.getPath()));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Without that component, the plain action opens the details page.
            intent.setComponent(null);
            startActivity(intent);
        }
    }
}
