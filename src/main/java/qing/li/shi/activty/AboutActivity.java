/*
 * About screen that sets the top-bar title, shows a fixed version label and adds a right-side
 * top-bar image button that closes the screen.
 */
package qing.li.shi.activty;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import qing.li.shi.R;
import qing.li.shi.ad.BaseActivity;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    @Override
    protected int getLayoutId() {
        return R.layout.about_ui;
    }

    @Override
    protected void initView() {
        topBar.setTitle("关于");
        topBar.addRightImageButton(R.mipmap.back_icon, R.id.topbar_right_btn).setOnClickListener(this::onBackClick);
        // Fixed text; it is not read from the package info.
        version.setText("V1.2");
    }

    private void onBackClick(View view) {
        finish();
    }
}
