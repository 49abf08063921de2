/*
 * File-cleanup tab: five icons open cleanup screens, photo and video through ClearActivity, audio
 * through AudioOrAppClearActivity, and large files and screenshots through their own activities.
 * Listeners are attached in initViews rather than by ButterKnife; each stores the tapped view in
 * clickedView and calls requestClick, and dispatchClick maps clickedView's id to an intent with an
 * optional type extra.
 */
package qing.li.shi.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import qing.li.shi.R;
import qing.li.shi.activty.AudioOrAppClearActivity;
import qing.li.shi.activty.ClearActivity;
import qing.li.shi.activty.LargeFileCleanupActivity;
import qing.li.shi.activty.ScreenshotCleanupActivity;
import qing.li.shi.ad.AdFragment;

public class Tab2Frament extends AdFragment {


    @BindView(R.id.dawenjian)
    ImageView dawenjian;
    @BindView(R.id.jietu)
    ImageView jietu;
    @BindView(R.id.zhaopian)
    ImageView zhaopian;
    @BindView(R.id.shipin)
    ImageView shipin;
    @BindView(R.id.yinpin)
    ImageView yinpin;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;


    private View clickedView;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void initViews() {
        // initViews calls methods on the bound fields, so the binding must have run before it.
        topbar.setTitle("文件清理");

        dawenjian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedView = dawenjian;
                requestClick();
            }
        });

        jietu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedView = jietu;
                requestClick();
            }
        });

        // v is the tapped view itself, so one lambda serves all three media icons; dispatchClick
        // tells them apart by id.
        View.OnClickListener mediaClick = v -> {
            clickedView = v;
            requestClick();
        };
        zhaopian.setOnClickListener(mediaClick);
        shipin.setOnClickListener(mediaClick);
        yinpin.setOnClickListener(mediaClick);
    }

    @Override
    protected void dispatchClick() {
        Intent intent = null;
        // clickedView is assigned only by the two listeners in initViews.
        // The three media entries share a third one, mediaClick.
        int vId = clickedView.getId();
        // All five listeners assign clickedView before requestClick, so it holds the last icon
        // tapped.
        switch (vId){
            case R.id.zhaopian:
            case R.id.shipin:
                intent = new Intent(getContext(), ClearActivity.class);
                // Example: a tap on shipin makes vId equal R.id.shipin, the test is false and type
                // is 1; zhaopian gives 0.
                intent.putExtra("type", vId == R.id.zhaopian ? 0 : 1);
                break;
            case R.id.yinpin:
                intent = new Intent(getContext(), AudioOrAppClearActivity.class);
                intent.putExtra("type", 2);
                break;
            case R.id.dawenjian:
                intent = new Intent(getContext(), LargeFileCleanupActivity.class);
                break;
            case R.id.jietu:
                intent = new Intent(getContext(), ScreenshotCleanupActivity.class);
        }
        if (intent != null) startActivity(intent);
    }
}
