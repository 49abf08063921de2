/*
 * Settings tab: sets the top bar title and routes taps on four views (feedback, about,
 * layoutPrivacy, policy) through viewClick to a feedback, about or privacy screen.
 */
package qing.li.shi.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import qing.li.shi.R;
import qing.li.shi.activty.AboutActivity;
import qing.li.shi.activty.FeedbackActivity;
import qing.li.shi.activty.PrivacyActivity;
import qing.li.shi.ad.AdFragment;

public class SettingFragment extends AdFragment {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("个人中心");
    }


    /**
     * All three ids share this handler. feedback opens FeedbackActivity, and the other two open
     * PrivacyActivity with a different int.
     * about shares it too and opens AboutActivity.
     */
    @OnClick({R.id.feedback,R.id.policy,R.id.layoutPrivacy,R.id.about})
    public void viewClick(View view){
        // Read once and used only by the two PrivacyActivity cases; the other cases build intents
        // from getActivity().
        final Context context = getContext();
        switch (view.getId()){
            case R.id.feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.about:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;

            case R.id.layoutPrivacy:
                // The ints match PrivacyDialog's links: 0 is what its 《隐私政策》 span passes and 1
                // what its 《用户协议》 span passes, so layoutPrivacy and the dialog's policy link open
                // the same page.
                PrivacyActivity.start(context,0);
                break;
            case R.id.policy:
                PrivacyActivity.start(context,1);
        }
    }
}
