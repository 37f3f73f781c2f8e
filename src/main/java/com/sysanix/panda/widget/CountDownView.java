/*
 * A TextView that counts seconds down for a resend button. start() runs only when setPrepare(true)
 * has been called and no count is running. It then disables clicks and animates an int linearly
 * from maxCount to 0 over maxCount seconds, writing each value into the text in place of "--".
 * Reaching 0, or calling stop() directly, re-enables clicks and restores the idle color and label.
 */
package com.sysanix.panda.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.sysanix.panda.R;
import com.sysanix.panda.utils.LogUtil;
import com.sysanix.panda.utils.UIUtil;

@SuppressLint("AppCompatCustomView")
public class CountDownView extends TextView {
    private ValueAnimator animator;
    private int          maxCount = 60;
    private boolean      isRuning;
    /**
     * Milliseconds per counted unit, so the duration is maxCount * TIME; with the default 60 that
     * is 60000 ms.
     */
    private static final int TIME = 1000;
    private String content;
    private boolean isPrepare;

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        content = UIUtil.getString(R.string.register_send_again);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // Puts a view inflated from XML into its idle state: clickable, main color and the
        // get-code label.
        stop();
    }

    public void start() {
        LogUtil.e("start count down");
        // A second start() while counting is ignored, and nothing starts until setPrepare(true).
        if (isRuning || !isPrepare) return;
        if (animator != null) stop();

        setClickable(false);
        // Counts from maxCount down to 0; at 60 the text passes through 60, 59 and so on, with
        // linear timing giving about one step per second.
        animator = ValueAnimator.ofInt(maxCount, 0);
        animator.setDuration(maxCount * TIME);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        isRuning = true;
        setTextColor(UIUtil.getColor(R.color.input_text_color));

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // "--" in the text is the placeholder for the remaining seconds
                setText(content.replace("--", value + ""));
                if (value == 0) {
                    stop();
                }
            }
        });
    }

    public void stop() {
        setClickable(true);
        isRuning = false;
        // Cancels only a running animator; the reference is cleared either way, so the next
        // start() builds a fresh one.
        if (animator != null && animator.isRunning()) animator.cancel();
        animator = null;

        setTextColor(UIUtil.getColor(R.color.main_color));
        setText(UIUtil.getString(R.string.register_get_check_code));
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public boolean isPrepare() {
        return isPrepare;
    }

    public void setPrepare(boolean prepare) {
        isPrepare = prepare;
    }
}
