/*
 * Shows a consent dialog until the user agrees: showIfFirstLaunch reads boolean "first" from the
 * "LuckyPrivacy" preferences (true when absent) and only then creates a dialog, sets the callback
 * and shows it, returning that same flag. The first show triggers onCreate, which inflates the
 * layout, binds the views, fills the message with two clickable blue links to PrivacyActivity and
 * attaches the button listeners; show then rebuilds the content each time. Agreeing stores
 * first=false and calls onAgree, refusing only calls onDisagree, so the dialog comes back on the
 * next showIfFirstLaunch.
 */
package qing.li.shi.view;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import qing.li.shi.R;
import qing.li.shi.activty.PrivacyActivity;

/**
 * 隐私协议对话框
 */
public class PrivacyDialog extends Dialog {

    /**
     * Public and settable directly or via setCallback; both buttons check it for null, so a dialog
     * without one still dismisses.
     */
    public PrivacyCallback callback;

    /**
     * 是否隐藏取消按钮
     */
    private boolean hideNegative = false;

    /**
     * 消息文本的字符串变量
     */
    private String messageText;

    // 对话框的构造函数
    public PrivacyDialog(Context context) {
        super(context,R.style.CustomDialog);
    }

    private ImageView negativeButton;
    private ImageView positiveButton;
    private TextView messageView;

    /**
     * 设置按钮的点击监听器
     */
    private void setClickListeners() {
        // 设置确认按钮的点击事件
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrivacyDialog.this.dismiss();   // 关闭对话框
                // Only agreeing writes first=false to "LuckyPrivacy". Once
                // this is written, showIfFirstLaunch stops showing the dialog.
                getContext().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE).edit().putBoolean("first",false).apply();    // 设置首次使用为false
                if(callback != null)callback.onAgree();   // 回调同意函数
            }
        });

        // 设置取消按钮的点击事件
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrivacyDialog.this.dismiss();   // 关闭对话框
                if(callback != null)callback.onDisagree();    // 回调不同意函数
            }
        });

    }


    /**
     * 绑定视图
     */
    private void bindViews() {
        negativeButton = findViewById(R.id.negtive);    // 获取取消按钮
        positiveButton = findViewById(R.id.positive);   // 获取确认按钮
        TextView titleView = findViewById(R.id.title);  // 获取标题
        messageView = findViewById(R.id.message);   // 获取消息内容


        //隐私协议文本
        String privacyText = "请您先阅读并了解《用户协议》和《隐私政策》我们将严格按照上述协议为您提供服务，保护您的信息安全，点击“同意”即表示您已阅读并同意全部条款，可以继续使用我们的产品和服务。";

        // 创建一个SpannableStringBuilder对象
        SpannableStringBuilder spannableString = new SpannableStringBuilder(privacyText);

        // 设置第一个关键字的点击事件
        ClickableSpan agreementSpan = new ClickableSpan() {
            // Tapping 《用户协议》 opens PrivacyActivity with 1; the 《隐私政策》 span below passes 0.
            @Override
            public void onClick(View widget) {
                // 设置第一个关键字的点击事件处理逻辑
                PrivacyActivity.start(getContext(),1);
            }
        };
        // 设置第二个关键字的点击事件
        ClickableSpan policySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 设置第二个关键字的点击事件处理逻辑
                PrivacyActivity.start(getContext(),0);
            }
        };

        // 设置关键字的点击事件和ForegroundColorSpan
        spannableString.setSpan(agreementSpan, 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets count chars of privacyText: 《 sits at index 8, so 9..13 covers 用户协议 and 16..20
        // covers 隐私政策; any edit to the wording means recounting these in both this method and
        // updateContent.
        spannableString.setSpan(policySpan, 16, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 将SpannableStringBuilder对象设置给TextView
        messageView.setText(spannableString);

        // 设置关键字的ForegroundColorSpan
        ForegroundColorSpan agreementColorSpan = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        ForegroundColorSpan policyColorSpan = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        spannableString.setSpan(agreementColorSpan, 9, 13,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(policyColorSpan, 16, 20,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置消息内容
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        // LinkMovementMethod is what delivers taps to the ClickableSpans; this final setText hands
        // the TextView the builder carrying both click spans and both color spans.
        messageView.setText(spannableString);

    }

    /**
     * 更新对话框内容
     */
    private void updateContent() {
        // 设置消息
        messageView.setText(messageText);
        // Repeats the span setup of bindViews with the same text and offsets, so a change to the
        // wording or the links has to be made in both places.
        String privacyText = "请您先阅读并了解《用户协议》和《隐私政策》我们将严格按照上述协议为您提供服务，保护您的信息安全，点击“同意”即表示您已阅读并同意全部条款，可以继续使用我们的产品和服务。";
        // 创建一个SpannableStringBuilder对象
        SpannableStringBuilder spannableString = new SpannableStringBuilder(privacyText);
        // 设置第一个关键字的点击事件
        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 设置第一个关键字的点击事件处理逻辑
                PrivacyActivity.start(getContext(),1);
            }
        };
        // 设置第二个关键字的点击事件
        ClickableSpan policySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 设置第二个关键字的点击事件处理逻辑
                PrivacyActivity.start(getContext(),0);
            }
        };
        spannableString.setSpan(agreementSpan, 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(policySpan, 16, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 将SpannableStringBuilder对象设置给TextView
        messageView.setText(spannableString);
        // 设置关键字的ForegroundColorSpan
        ForegroundColorSpan agreementColorSpan = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        ForegroundColorSpan policyColorSpan = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        spannableString.setSpan(agreementColorSpan, 9, 13,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(policyColorSpan, 16, 20,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置消息内容
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setText(spannableString);
        // 根据隐藏负面选项设置按钮可见性
        negativeButton.setVisibility(hideNegative ? View.GONE : View.VISIBLE);
    }

    /**
     * 显示隐私对话框，如果是第一次显示则返回true，否则返回false
     * @param context 上下文
     * @param callback 隐私回调
     * @return 是否第一次显示
     */
    public static boolean showIfFirstLaunch(Context context, PrivacyCallback callback) {
        // 获取SharedPreferences
        SharedPreferences sp = context.getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE);
        // 获取是否第一次显示
        boolean first = sp.getBoolean("first", true);
        // 如果是第一次显示
        if (first) {
            // 创建隐私对话框
            PrivacyDialog dialog = new PrivacyDialog(context);
            // 设置回调
            dialog.setCallback(callback);
            // 显示对话框
            dialog.show();
        }
        // 返回是否第一次显示
        return first;
    }

    /**
     * PrivacyCallback - 隐私回调接口
     */
    public interface PrivacyCallback {
        /**
         * 同意隐私协议
         */
        void onAgree();

        /**
         * 拒绝隐私协议
         */
        void onDisagree();
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public PrivacyDialog setCallback(PrivacyCallback callback) {
        this.callback = callback;
        return this;
    }

    // 创建对话框
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dialog.show runs onCreate once, the first time the dialog is shown, so showIfFirstLaunch
        // needs no separate setup call.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_dialog_layout);
        // Outside taps no longer dismiss, but the back key still can; then neither button listener
        // runs and "first" stays true.
        this.setCanceledOnTouchOutside(false);
        // bindViews must come first: updateContent and setClickListeners use the button and
        // message fields it assigns.
        bindViews();
        updateContent();
        setClickListeners();
    }

    // 显示对话框
    @Override
    public void show() {
        // super.show creates the views on the first call, so updateContent can only run after it;
        // on that first show the content is built twice, once in onCreate and once here.
        super.show();
        updateContent();
    }
}
