package qing.li.shi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a red filled bar from the left edge, with a width proportional to progress.
 */
public class ProgressView extends View {
    private int progress;   // 进度（0-100）
    private Paint paint;    // 画笔
    private int width;      // View的宽度
    private int height;     // View的高度

    /**
     * 构造方法
     * @param context 上下文
     */
    public ProgressView(Context context) {
        this(context,null);
    }

    /**
     * 构造方法
     * @param context 上下文
     * @param attributeSet 属性集
     */
    public ProgressView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet,0);
    }

    /**
     * 构造方法
     * @param context 上下文
     * @param attributeSet 属性集
     * @param defStyleAttr 样式
     */
    public ProgressView(Context context,AttributeSet attributeSet,int defStyleAttr) {
        super(context,attributeSet,defStyleAttr);

        initPaint();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        // Has no effect on drawRect, because the paint keeps its default FILL style.
        paint.setStrokeWidth(10);
        paint.setColor(Color.RED);
    }

    @Override
    protected void onDraw(Canvas canvas){
        // Multiplies before dividing so integer math keeps precision. With width 300 and progress
        // 45, the bar is 300*45/100 = 135 px. progress is not clamped, so values above 100 draw
        // past the view width.
        canvas.drawRect(0, 0, width * progress / 100, height, paint); // 绘制矩形
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w,int h,int oldw,int oldh){
        // width and height stay 0 until the first layout, so nothing is drawn before then.
        width = w;  // 获取View的宽度
        height = h; // 获取View的高度

        super.onSizeChanged(w,h,oldw,oldh);
    }

    /**
     * 设置进度条颜色
     * @param color 颜色
     */
    public void setColor(int color){
        paint.setColor(color);
    }

    /**
     * 设置进度
     * @param progress 进度（0-100）
     */
    public void setProgress(int progress){
        // invalidate schedules a redraw with the new value. The caller is expected to pass 0-100.
        this.progress = progress;

        invalidate();
    }
}
