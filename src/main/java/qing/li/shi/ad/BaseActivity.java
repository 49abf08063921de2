/*
 * onCreate sets up every screen in a fixed order: it stores the activity as context, sets the
 * layout, binds views, then calls initView, so initView can already use bound views. The class
 * also offers onResumeCheck for returns to the screen and a banner shown unless ads are disabled.
 * It adds tip dialogs that close themselves and a single loading dialog that showLoading and
 * hideLoading manage.
 */
package qing.li.shi.ad;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Base of every screen: sets the layout from getLayoutId, binds its views and calls initView.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set in onCreate before any subclass code runs, and null until then.
     */
    protected Context context;
    private QMUITipDialog loadingDialog;
    private boolean resumedBefore;

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
    }

    /**
     * initView has just done the first check, so onResumeCheck runs only when the screen comes
     * back, for example from a settings page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (resumedBefore) onResumeCheck();
        resumedBefore = true;
    }

    protected void onResumeCheck() {
    }

    protected void showBanner(FrameLayout container) {
        if (AdConfig.adDisabled) return;
        AdManager.getInstance().showBanner(container);
    }

    protected void showDeleteConfirm() {
    }

    public void showTip(View view, String text) {
        showTip(view, text, QMUITipDialog.Builder.ICON_TYPE_INFO);
    }

    public void showSuccessTip(View view, String text) {
        showTip(view, text, QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
    }

    public void showWarningTip(View view, String text) {
        showTip(view, text, QMUITipDialog.Builder.ICON_TYPE_FAIL);
    }

    private void showTip(View view, String text, int iconType) {
        final QMUITipDialog dialog = new QMUITipDialog.Builder(this).setIconType(iconType).setTipWord(text).create();
        dialog.show();
        // Dismissal is posted on the given view's queue, so the tip closes by itself after 1500
        // ms.
        view.postDelayed(dialog::dismiss, 1500);
    }

    public void showLoading(String text) {
        // Any loading dialog still shown is closed first, so at most one is held at a time.
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord(text).create();
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Cleared so that further calls do nothing until showLoading runs again.
            loadingDialog = null;
        }
    }
}
