package qing.li.shi.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import qing.li.shi.R;
import qing.li.shi.activty.LargeFileCleanupActivity;
import qing.li.shi.activty.ScreenshotCleanupActivity;
import qing.li.shi.ad.AdFragment;

/**
 * File-cleanup tab. As in HomeFrament, a tap records its view and calls requestClick, and
 * dispatchClick opens the matching screen.
 */
public class Tab2Frament extends AdFragment {


    @BindView(R.id.dawenjian)
    ImageView dawenjian;
    @BindView(R.id.jietu)
    ImageView jietu;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;


    private View clickedView;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void initViews() {
        topbar.setTitle("文件清理");

        // The listeners are set here by hand, not in the binding class. Each one stores its own
        // view before calling requestClick.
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
    }

    @Override
    protected void dispatchClick() {
        Intent intent = null;
        // clickedView is assigned only by the two listeners in initViews.
        int vId = clickedView.getId();
        switch (vId){
            case R.id.dawenjian:
                intent = new Intent(getContext(), LargeFileCleanupActivity.class);
                break;
            case R.id.jietu:
                // Last case, so no break is needed. Any other id leaves intent null and nothing
                // starts.
                intent = new Intent(getContext(), ScreenshotCleanupActivity.class);
        }
        if (intent != null) startActivity(intent);
    }
}
