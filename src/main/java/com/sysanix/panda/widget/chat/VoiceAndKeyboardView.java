/*
 * Toggle button that flips a boolean on each click, redraws itself and reports the new state. The
 * icon is drawn in onDraw on top of whatever the ImageView itself draws, scaled from the padded
 * content area.
 */
package com.sysanix.panda.widget.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 聊天输入栏左侧的切换按钮：点一下在语音录入和键盘输入间切换，并回调 onStateChange(是否语音)。
 * 键盘状态画麦克风图标（点它进入语音），语音状态画键盘图标（点它回到键盘）。
 */
@SuppressLint("AppCompatCustomView")
public class VoiceAndKeyboardView extends ImageView implements View.OnClickListener {

    public interface OnVoiceAndKeyboardChangeListener {
        void onStateChange(boolean stateVoice);
    }

    /**
     * Starts false, so the microphone icon is shown first.
     */
    private boolean mStateVoice;
    private OnVoiceAndKeyboardChangeListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public VoiceAndKeyboardView(Context context) {
        this(context, null);
    }

    public VoiceAndKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.GRAY);
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        // The view listens to its own clicks, so a caller's setOnClickListener would replace the
        // toggle.
        setOnClickListener(this);
    }

    public void setOnVoiceAndKeyboardChangeListener(OnVoiceAndKeyboardChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The state flips before the callback, so the listener sees the value that is now on
        // screen.
        mStateVoice = !mStateVoice;
        invalidate();
        if (mListener != null) mListener.onStateChange(mStateVoice);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The icon side is the smaller padded dimension, and every shape is measured in u, one
        // eighth of it. Example: a 96x96 view with 8 px padding gives size 80, centre (48, 48) and
        // u = 10.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float u = size / 8f;
        // 外圈
        mPaint.setStyle(Paint.Style.STROKE);
        // The ring radius is inset by one stroke width; with the example above at density 2 that
        // is 40 - 4 = 36.
        canvas.drawCircle(cx, cy, size / 2f - mPaint.getStrokeWidth(), mPaint);
        if (mStateVoice) {
            // 键盘：外框加两排按键
            mRect.set(cx - 2.2f * u, cy - 1.5f * u, cx + 2.2f * u, cy + 1.5f * u);
            canvas.drawRoundRect(mRect, u / 3, u / 3, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            // Three key dots 1.2u apart on the upper row; for u = 10 they sit at x = 36, 48 and
            // 60, with y = 42.
            for (int i = -1; i <= 1; i++) {
                canvas.drawCircle(cx + i * 1.2f * u, cy - 0.6f * u, u / 4, mPaint);
            }
            // The space bar is 2.4u wide and drawn filled, because the style is still FILL.
            canvas.drawRect(cx - 1.2f * u, cy + 0.5f * u, cx + 1.2f * u, cy + 0.8f * u, mPaint);
        } else {
            // 麦克风：话筒、支架和底座
            mRect.set(cx - 0.8f * u, cy - 2.2f * u, cx + 0.8f * u, cy + 0.6f * u);
            mPaint.setStyle(Paint.Style.FILL);
            // Fully rounded ends: the corner radius equals half of the 1.6u width.
            canvas.drawRoundRect(mRect, 0.8f * u, 0.8f * u, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mRect.set(cx - 1.5f * u, cy - 1.2f * u, cx + 1.5f * u, cy + 1.3f * u);
            // The lower half of an oval (0 to 180 degrees clockwise from three o'clock) forms the
            // holder around the microphone body.
            canvas.drawArc(mRect, 0, 180, false, mPaint);
            // The stem runs from the arc's bottom at cy + 1.3u down to cy + 2.2u. The style is set
            // again at the start of every draw, so the STROKE left here does not carry over.
            canvas.drawLine(cx, cy + 1.3f * u, cx, cy + 2.2f * u, mPaint);
        }
    }
}
