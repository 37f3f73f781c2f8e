/*
 * Draws a RadioButton with a filled circle badge carrying a count, placed relative to the button's
 * centre. Size, colours and offsets come from XML attributes in initType, which must run before
 * initPaint because the paints take their starting colour and size from those fields. onDraw draws
 * the circle and then the text on top. A count below 1 draws a plain button, and counts above 99
 * show "...". Only setBadgeNumber triggers a redraw, but the paints are refreshed from the fields
 * on every draw, so the other setters take effect the next time the view draws.
 */
package com.sysanix.panda.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.sysanix.panda.R;
import com.sysanix.panda.utils.StringUtil;

@SuppressLint("AppCompatCustomView")
public class BadgeRadioButton extends RadioButton {
    /**按钮显示的数字*/
    private int mBadgeNumber;
    /**数字文字颜色*/
    private int mBadgeTextColor;
    /**数字字体大小(文字大小)*/
    private int mBadgeTextSize;
    /**
     * Fill paint for the circle, kept apart from mTextPaint so text settings never change the
     * circle.
     */
    private Paint mPaint;
    private Paint mTextPaint;
    /**圆形的宽度(标记的宽度)*/
    private int mBadgeWidth;
    /**圆形的高度(标记的高度)*/
    private int mBadgeHeight;
    /**背景颜色*/
    private int mBadgeBackground;
    /**左侧外边距*/
    private int mBadgeMarginLeft;
    /**右侧外边距*/
    private int mBadgeMarginright;
    /**顶部外边距*/
    private int mBadgeMarginTop;
    /**底部外边距*/
    private int mBadgeMarginBottom;
    /**控件的宽度*/
    private int mWidth;
    /**控件的高度*/
    private int mHeight;
    private Context mContext;

    public BadgeRadioButton(Context context) {
        this(context, null);
    }

    public BadgeRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initType(attrs);
        initPaint();
    }

    private void initType(AttributeSet attrs){
        // Values are read by position in the BadgeRadioButton styleable array; defaults are a
        // count of 0, white text, a red circle, and zero sizes and margins.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.BadgeRadioButton);
        //获取显示的数字(如果没有，默认0)
        mBadgeNumber = typedArray.getInteger(6, 0);
        //文字颜色
        mBadgeTextColor = typedArray.getColor(7, Color.WHITE);
        //文字大小
        mBadgeTextSize = (int) typedArray.getDimension(8, 0);
        //标记宽度
        mBadgeWidth = (int) typedArray.getDimension(9, 0);
        //标记高度
        mBadgeHeight = (int) typedArray.getDimension(1, 0);
        //标记颜色
        mBadgeBackground = typedArray.getColor(0, Color.RED);
        //标记左侧外边距
        mBadgeMarginLeft = (int) typedArray.getDimension(3, 0);
        //标记底部外边距
        mBadgeMarginBottom = (int) typedArray.getDimension(2, 0);
        //标记右侧外边距
        mBadgeMarginright = (int) typedArray.getDimension(5, 0);
        //标记顶部外边距
        mBadgeMarginTop = (int) typedArray.getDimension(4, 0);
        typedArray.recycle();
    }

    private void initPaint(){
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mBadgeBackground);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setDither(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(mBadgeTextColor);
        mTextPaint.setTextSize(mBadgeTextSize);
    }

    private Rect getTextBounds(String text, Paint paint) {
        Rect bounds = new Rect();
        // Null or empty text, or a null paint, yields an empty 0×0 rectangle.
        if (text == null || StringUtil.isEmpty(text) || paint == null) return bounds;
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBadgeNumber < 1) {
            return;
        }
        // Measured size is refreshed on every draw, so the badge follows layout changes.
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();

        drawBackground(canvas);
        drawNumber(canvas);
    }

    private void drawNumber(Canvas canvas){
        int radius = Math.min(mBadgeWidth, mBadgeHeight) / 2;
        mTextPaint.setTextSize(mBadgeTextSize);
        mTextPaint.setColor(mBadgeTextColor);

        String mTxt = mBadgeNumber + "";
        if (mBadgeNumber > 99) {
            mTxt = "...";
        }
        mTextPaint.setFakeBoldText(true); // 设置是否为粗体文字
        Rect rect = getTextBounds(mTxt, mTextPaint);
        // Centres the text on the circle: e.g. width 100, left margin 20 and text width 10 give dx
        // = 50 + 20 - 5 = 65, around a circle centre x of 70.
        int dx = mWidth /2 + mBadgeMarginLeft - rect.width()/2;
        if (mBadgeNumber == 1) {
            // A lone "1" is shifted 3px left so it looks centred.
            dx = dx - 3;
        }
        // The baseline sits half the text height below the circle centre; e.g. height 80, bottom
        // margin 20 and text height 10 give 40 - 20 + 5 = 25.
        int dy = mHeight /2 - mBadgeMarginBottom + rect.height()/2;
        canvas.drawText(mTxt, dx, dy, mTextPaint);
    }

    private void drawBackground(Canvas canvas){
        // Radius is half the smaller badge dimension, e.g. 30 by 20 gives 10.
        int radius = Math.min(mBadgeWidth, mBadgeHeight) / 2;
        mPaint.setColor(mBadgeBackground);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The left margin moves the circle right of the centre, and the bottom margin moves it up.
        canvas.drawCircle(mWidth /2 + mBadgeMarginLeft, mHeight /2 - mBadgeMarginBottom, radius, mPaint);
    }

    public int getBadgeNumber() {
        return mBadgeNumber;
    }

    public void setBadgeNumber(int mBadgeNumber) {
        this.mBadgeNumber = mBadgeNumber;
        // Invalidates so the new count is drawn straight away; a count dropping below 1 removes
        // the badge.
        invalidate();
    }

    public int getBadgeTextColor() {
        return mBadgeTextColor;
    }

    public void setBadgeTextColor(int mBadgeTextColor) {
        this.mBadgeTextColor = mBadgeTextColor;
    }

    public int getBadgeTextSize() {
        return mBadgeTextSize;
    }

    public void setBadgeTextSize(int mBadgeTextSize) {
        this.mBadgeTextSize = mBadgeTextSize;
    }

    public int getBadgeWidth() {
        return mBadgeWidth;
    }

    public void setBadgeWidth(int mBadgeWidth) {
        this.mBadgeWidth = mBadgeWidth;
    }

    public int getBadgeHeight() {
        return mBadgeHeight;
    }

    public void setBadgeHeight(int mBadgeHeight) {
        this.mBadgeHeight = mBadgeHeight;
    }

    public int getBadgeBackground() {
        return mBadgeBackground;
    }

    public void setBadgeBackground(int mBadgeBackground) {
        this.mBadgeBackground = mBadgeBackground;
    }

    public int getBadgeMarginLeft() {
        return mBadgeMarginLeft;
    }

    public void setBadgeMarginLeft(int mBadgeMarginLeft) {
        this.mBadgeMarginLeft = mBadgeMarginLeft;
    }

    public int getBadgeMarginright() {
        return mBadgeMarginright;
    }

    public void setBadgeMarginright(int mBadgeMarginright) {
        this.mBadgeMarginright = mBadgeMarginright;
    }

    public int getBadgeMarginTop() {
        return mBadgeMarginTop;
    }

    public void setBadgeMarginTop(int mBadgeMarginTop) {
        this.mBadgeMarginTop = mBadgeMarginTop;
    }

    public int getBadgeMarginBottom() {
        return mBadgeMarginBottom;
    }

    public void setBadgeMarginBottom(int mBadgeMarginBottom) {
        this.mBadgeMarginBottom = mBadgeMarginBottom;
    }

}
