/*
 * Paints a red dot of radius 5 dp at the top-right corner over the image once showRedPoint(true)
 * is called.
 */
package com.sysanix.panda.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sysanix.panda.utils.UIUtil;

@SuppressLint("AppCompatCustomView")
public class RedPointImageView extends ImageView {

    private boolean isShowRedPoint;

    private Paint mPaint;

    /**
     * Field initialisers run after the super constructor, so getContext is already available here.
     */
    private int redRadius = UIUtil.dip2px(getContext(),5);

    public RedPointImageView(Context context) {
        this(context,null);
    }

    public RedPointImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RedPointImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(Color.RED);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isShowRedPoint) {
            // The centre sits one radius in from the right edge and 1.2 radii down, so the dot
            // touches the right edge. At a 10 px radius it spans x from w - 20 to w and y from 2
            // to 22.
            canvas.drawCircle(getMeasuredWidth() - redRadius,redRadius*1.2f,redRadius,mPaint);
        }
    }

    public void showRedPoint(boolean showRedPoint) {
        this.isShowRedPoint = showRedPoint;
        invalidate();
    }
}
