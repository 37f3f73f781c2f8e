/*
 * Clips the image drawn by ImageView to a speech-bubble shape: a rounded rectangle with a
 * triangular arrow on its left or right side. onDraw draws into an offscreen layer and lets
 * ImageView paint the drawable. createArrow then builds a mask bitmap from the bubble path, which
 * is composited with DST_IN so only pixels inside the path remain. Corner radius, arrow size and
 * side come from XML attributes read once in the constructor.
 */
package com.sysanix.panda.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sysanix.panda.R;
import com.sysanix.panda.utils.UIUtil;

@SuppressLint("AppCompatCustomView")
public class ArrowImageView extends ImageView {

    private Paint mPaint;
    /**
     * DST_IN keeps already-drawn pixels only where the mask is opaque.
     */
    private Xfermode mXfermode;
    private Bitmap mRectMask;
    private Path muskPath;
    private float percent = 0.3f;
    private int roundRadius;
    private int angleHeight;
    /**
     * 1 puts the arrow on the left, 2 on the right; any other value leaves the path empty, so the
     * mask is transparent and nothing shows.
     */
    private int arrowPosition = 1;
    private final static int ARROW_LEFT = 1;
    private final static int ARROW_RIGHT = 2;

    public ArrowImageView(Context context) {
        this(context, null);
    }

    public ArrowImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

        // Attributes are read by position in the ArrowImageView styleable array; missing ones
        // default to zero radius, zero arrow height and a left arrow.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ArrowImageView);
        roundRadius = typedArray.getDimensionPixelOffset(3, 0);
        angleHeight = typedArray.getDimensionPixelOffset(0, 0);
        percent = typedArray.getFloat(1, 0);
        arrowPosition = typedArray.getInt(2, 1);

        typedArray.recycle();

    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The layer confines DST_IN to this view's own pixels instead of erasing what is behind
        // it.
        int saveCount = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        Drawable drawable = getDrawable();
        // Without a drawable the mask is skipped and only the layer is restored.
        if (drawable == null) {
            canvas.restoreToCount(saveCount);
            return;
        }
        createArrow();
        mPaint.setXfermode(mXfermode);
        canvas.drawBitmap(mRectMask, 0, 0, mPaint);
        mPaint.setXfermode(null);
        canvas.restoreToCount(saveCount);
    }

    private void createArrow() {

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // Rebuilt at measured size on every draw; Bitmap.createBitmap rejects zero width or
        // height, so the view must be measured first.
        mRectMask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(mRectMask);
        muskPath = new Path();
        // Runs clockwise from the top edge with the body inset by angleHeight. The arrow centres
        // on half of dip2px(…, 40), not on half the height; e.g. a value of 80 and angleHeight 20
        // give a base from y=30 to y=50 and a tip at (0, 40).
        if (arrowPosition == ARROW_LEFT) {
            muskPath.moveTo(roundRadius + angleHeight, 0);
            muskPath.lineTo(width - roundRadius, 0);
            muskPath.arcTo(new RectF(width - roundRadius * 2, 0, width, roundRadius * 2), 270, 90);
            muskPath.lineTo(width, height - roundRadius);
            muskPath.arcTo(new RectF(width - roundRadius * 2, height - roundRadius * 2, width, height), 0, 90);
            muskPath.lineTo(roundRadius + angleHeight, height);
            muskPath.arcTo(new RectF(angleHeight, height - roundRadius * 2, angleHeight + roundRadius * 2, height), 90, 90);
            muskPath.lineTo(angleHeight, UIUtil.dip2px(getContext(), 40) / 2 - angleHeight / 2);
            muskPath.lineTo(0, UIUtil.dip2px(getContext(), 40) / 2);
            muskPath.lineTo(angleHeight, UIUtil.dip2px(getContext(), 40) / 2 + angleHeight / 2);
            muskPath.lineTo(angleHeight, roundRadius);
            muskPath.arcTo(new RectF(angleHeight, 0, angleHeight + roundRadius * 2, roundRadius * 2), 180, 90);
        } else if (arrowPosition == ARROW_RIGHT) {
            muskPath.moveTo(roundRadius, 0);
            muskPath.lineTo(width - roundRadius - angleHeight, 0);
            muskPath.arcTo(new RectF(width - roundRadius * 2 - angleHeight, 0, width - angleHeight, roundRadius * 2), 270, 90);
            muskPath.lineTo(width - angleHeight, UIUtil.dip2px(getContext(), 40) / 2 - angleHeight / 2);
            muskPath.lineTo(width, UIUtil.dip2px(getContext(), 40) / 2);
            muskPath.lineTo(width - angleHeight, UIUtil.dip2px(getContext(), 40) / 2 + angleHeight / 2);
            muskPath.lineTo(width - angleHeight, height - roundRadius);
            muskPath.arcTo(new RectF(width - roundRadius * 2 - angleHeight, height - roundRadius * 2, width - angleHeight, height), 0, 90);
            muskPath.lineTo(roundRadius, height);
            muskPath.arcTo(new RectF(0, height - roundRadius * 2, roundRadius * 2, height), 90, 90);
            muskPath.lineTo(0, roundRadius);
            muskPath.arcTo(new RectF(0, 0, roundRadius * 2, roundRadius * 2), 180, 90);
        }

        // mPaint has no xfermode yet, since onDraw sets it only after this returns, so the path is
        // filled with the paint's default opaque colour.
        canvas.drawPath(muskPath, mPaint);
    }

}
