/*
 * Shows its normal text as a key on the left and paints a separate value string at the right end
 * of the view. The value uses its own Paint, whose size and colour are copied from the text once
 * at construction. Later changes to the text size or colour therefore do not reach the value, and
 * setValueTextColor is how to recolour it.
 */
package com.sysanix.panda.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class KeyValueTextView extends TextView {

    /**
     * 右边文字
     */
    private String valueText = "";

    /**
     * 左边文字
     */
    private String keyText = getText().toString().trim();

    private Paint mPaint;

    public KeyValueTextView(Context context) {
        this(context, null);
    }

    public KeyValueTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyValueTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setTextSize(getTextSize());
        mPaint.setColor(getCurrentTextColor());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing extra is drawn while the value is null or empty, which is the default state.
        if (valueText == null || valueText.length() < 1) {
            return;
        }
        // Reserves the right compound padding, which already holds the right padding and any right
        // drawable with its gap, so the value ends left of that drawable.
        int rightDrawbleW = getCompoundPaddingRight();

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        Rect textBounds = new Rect();
        mPaint.getTextBounds(valueText, 0, valueText.length(), textBounds);
        String showText = valueText;
        // The value's right edge ends 5 px left of the compound padding, and its baseline sits
        // half the text height below the centre. Example: width 400, compound padding 40 and text
        // 60 wide give x = 400 - 40 - 60 - 5 = 295.
        canvas.drawText(showText, width - rightDrawbleW - textBounds.width() - 5
                , height / 2 + textBounds.height() / 2, mPaint);

    }

    public void setValueTextColor(int color) {
        mPaint.setColor(color);
    }

    /**
     * Reads the trimmed displayed text, not the keyText field.
     */
    public String getKeyText() {
        return getText().toString().trim();
    }

    public void setKeyText(String keyText) {
        this.keyText = keyText;
        setText(keyText);
    }

    public String getValueText() {
        return valueText;
    }

    public void setValueText(String valueText) {
        this.valueText = valueText;
        invalidate();
    }
}
