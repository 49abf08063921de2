/*
 * Runs the home tab: taps on app and yingyong open AudioOrAppClearActivity or FileClearActivity,
 * while startClear shows clearing_icon and, after a delay, QMUI message dialogs. Each bound tap
 * goes to onClickView, which stores the view in clickedView and calls requestClick; dispatchClick
 * reads clickedView to choose the action. confirmRunnable and healthyRunnable are posted on one
 * shared Handler, firstRun decides which one a startClear tap queues, and onDestroy clears that
 * handler.
 */
package qing.li.shi.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import qing.li.shi.R;
import qing.li.shi.activty.AudioOrAppClearActivity;
import qing.li.shi.activty.FileClearActivity;
import qing.li.shi.ad.AdFragment;
import qing.li.shi.util.StorageInfo;

public class HomeFrament extends AdFragment {
    @BindView(R.id.yingyong)
    ImageView yingyong;
    @BindView(R.id.app)
    ImageView app;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.startClear)
    ImageView startClear;
    @BindView(R.id.clearing_icon)
    ImageView clearing_icon;
    @BindView(R.id.yunxing)
    TextView yunxing;


    /**
     * Only onClickView assigns this, so dispatchClick relies on onClickView having run at least
     * once.
     */
    private View clickedView;

    // 标记是否是首次执行
    private boolean firstRun = true;
    
    // 创建一个Handler对象，用于延迟执行Runnable对象
    private Handler handler = new Handler();
    
    // 创建两个Runnable对象，分别对应确认和健康两种状态的提示信息
    private Runnable confirmRunnable = new Runnable() {
        // Runs 3000 ms after the first startClear tap. 取消 ends the sequence with the icon hidden;
        // 确定 shows the icon again and queues healthyRunnable, so the full path is 3 s, this
        // dialog, 2 s, then the second dialog.
        @Override
        public void run() {
            // 将图标隐藏起来
            clearing_icon.setVisibility(View.GONE);
    
            // 创建一个提示框对话框构造器
            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getActivity());
            // 设置提示框的标题
            builder.setTitle("提示信息：");
            // 设置提示框的文本信息
            builder.setMessage("手机垃圾已清理，需要继续优化吗？");
            // 添加一个取消按钮及其对应的点击监听器
            builder.addAction("取消", new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(QMUIDialog dialog, int index) {
                    // 关闭提示框
                    dialog.dismiss();
                }
            });
            // 添加一个确定按钮及其对应的点击监听器
            builder.addAction("确定", new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(QMUIDialog dialog, int index) {
                    // 关闭提示框
                    dialog.dismiss();
                    // 将图标重新显示出来
                    clearing_icon.setVisibility(View.VISIBLE);
                    // 延迟2000ms后执行healthyRunnable对象
                    handler.postDelayed(healthyRunnable,2000);
                }
            });
            // 显示提示框
            builder.show();
        }
    };
    
    /**
     * Last step, reached from the 确定 action above or, on later taps, 2000 ms after startClear.
     */
    private Runnable healthyRunnable = new Runnable() {
        @Override
        public void run() {
            // 将图标隐藏起来
            clearing_icon.setVisibility(View.GONE);
    
            // 创建一个提示框对话框构造器
            QMUIDialog.MessageDialogBuilder builder1 = new QMUIDialog.MessageDialogBuilder(getActivity());
            // 设置提示框的标题
            builder1.setTitle("提示信息：");
            // 设置提示框的文本信息
            builder1.setMessage("手机很健康，无需再清理");
            // 添加一个确定按钮及其对应的点击监听器
            builder1.addAction("确定", new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(QMUIDialog dialog, int index) {
                    // 关闭提示框
                    dialog.dismiss();
                }
            });
            // 显示提示框
            builder1.show();
        }
    };
    
    

    @Override
    protected int getLayoutId() {
        return R.layout.home;
    }

    @Override
    protected void initViews() {
        topbar.setTitle("首页");

        // Glide loads the mipmap into clearing_icon once here; the startClear sequence afterwards
        // only toggles its visibility.
        Glide.with(getContext()).load(R.mipmap.clearing_icon).into(clearing_icon);

        yunxing.setText(StorageInfo.getUsageText(getContext(), 0));
    }

    // The delayed dialogs need the activity, so they go with the fragment.
    @Override
    public void onDestroy() {
        // A null token removes every pending callback and message of this handler, so both
        // runnables are covered.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Override
    protected void dispatchClick() {
        super.dispatchClick();
        int vId = clickedView.getId();
        Intent intent = null;
        switch (vId) {
            case R.id.app:
                intent = new Intent(getContext(), AudioOrAppClearActivity.class);
                // type 3 marks the app entry; Tab2Frament opens the same activity with type 2 for
                // its audio icon.
                intent.putExtra("type", 3);
                break;
            case R.id.yingyong:
                intent = new Intent(getContext(),FileClearActivity.class);
                break;
            case R.id.startClear:
                // firstRun lives only in this instance and is never saved, so a new HomeFrament
                // shows the confirm dialog first again.
                if (firstRun) {
                    // 如果是第一次执行，则3秒后提示垃圾已清理，并询问是否继续优化
                    clearing_icon.setVisibility(View.VISIBLE);
                    // handler was built with no Looper argument, so it posts to the looper of the
                    // thread that created the fragment, and these view updates run there.
                    handler.postDelayed(confirmRunnable, 3000);
                } else {
                    // 如果不是第一次执行，则提示手机健康，无需再清理
                    clearing_icon.setVisibility(View.VISIBLE);
                    handler.postDelayed(healthyRunnable, 2000);
                }
                // Cleared on every startClear tap; pending runnables are not removed, so a second
                // tap within the delay queues another dialog.
                firstRun = false;
                break;
        }
        // Only app and yingyong set an intent; startClear and any other id leave it null and start
        // nothing.
        if (intent != null) startActivity(intent);
    }


    @OnClick
    public void onClickView(View view){
        // Stored before requestClick so that dispatchClick reads this view, not the one from the
        // previous tap.
        clickedView = view;
        requestClick();
    }
}
