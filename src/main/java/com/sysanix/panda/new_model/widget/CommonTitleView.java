/*
 * A title bar view that inflates common_title_layout into itself and offers a back button, a
 * centre title, a right-hand text and up to two right-hand image buttons. The constructors only
 * read XML attributes into fields. onFinishInflate then builds the child views and applies those
 * fields, so every setter depends on it having run first. Setters return this so calls can be
 * chained, and most of them forward to one child view. By default the back button closes the
 * hosting Activity.
 */
package com.sysanix.panda.new_model.widget;

import static android.util.TypedValue.COMPLEX_UNIT_PX;
import static android.util.TypedValue.COMPLEX_UNIT_SP;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysanix.panda.R;
import com.sysanix.panda.common.AppManager;

/**
 * 通用的titleView
 */

public class CommonTitleView extends FrameLayout {

    /**
     * Back icon resource; it keeps this default unless the styleable attribute at index 1 is
     * present.
     */
    private int mIconBack = R.drawable.back;
    /**
     * The defaults below act as "not set" markers: onFinishInflate applies a value only when it
     * differs from its marker, so otherwise the layout's own styling is kept.
     */
    private String mTitle = "";
    private int mTitleColor = Color.TRANSPARENT;
    private int mTitleStyle = -1; // -1 未设置，0 正常，1 粗体
    private int mTitleSize = 0;
    private String mRightText = "";
    private int mRightTextColor = Color.TRANSPARENT;
    private int mRightTextSize = 0;
    private int mRightTextDrawablePadding = 0;
    /**
     * A value of -1 means no left or right drawable was given for the right text.
     */
    private int mRightTextDrawableLeft = -1;
    private int mRightTextDrawableRight = -1;

    /**
     * Child views, all looked up in onFinishInflate and null until it runs.
     */
    private RelativeLayout rlContainer;
    private FrameLayout flPageBack;
    private ImageView ivPageBack;
    private TextView tvPageTitle;
    private TextView tvPageRight;
    private RelativeLayout rlPageRight;
    private ImageView ivPageRight;
    private RelativeLayout rlPageRight2;
    private ImageView ivPageRight2;

    public CommonTitleView(@NonNull Context context) {
        super(context);
        // A view built in code is never passed through an inflater, so onFinishInflate is called
        // here to create the children; with this constructor no attributes are read and all
        // defaults apply.
        onFinishInflate();
    }

    public CommonTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by position in the CommonTitleView styleable array. Text and the
        // back icon are copied only when present so their defaults survive, while getColor,
        // getDimensionPixelSize, getInt and getResourceId fall back to the field's current value.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleView);
        if (ta.hasValue(8)) {
            mTitle = ta.getString(8);
        }
        mTitleColor = ta.getColor(9, mTitleColor);
        mTitleSize = ta.getDimensionPixelSize(10, mTitleSize);
        mTitleStyle = ta.getInt(0, mTitleStyle);
        if (ta.hasValue(2)) {
            mRightText = ta.getString(2);
        }
        mRightTextSize = ta.getDimensionPixelSize(7, mRightTextSize);
        mRightTextColor = ta.getColor(3, mRightTextColor);
        mRightTextDrawablePadding = ta.getDimensionPixelSize(5, mRightTextDrawablePadding);
        mRightTextDrawableLeft = ta.getResourceId(4, mRightTextDrawableLeft);
        mRightTextDrawableRight = ta.getResourceId(6, mRightTextDrawableRight);
        if (ta.hasValue(1)) {
            mIconBack = ta.getResourceId(1, mIconBack);
        }

        // The TypedArray is recycled here because only the copied fields are used later.
        ta.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Inflated with attachToRoot false and then added explicitly, so rlContainer holds the
        // layout's root rather than this FrameLayout.
        rlContainer = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.common_title_layout, this, false);
        // 自身已设置背景时，标题栏容器透明
        if (getBackground() != null) {
            rlContainer.setBackgroundColor(Color.TRANSPARENT);
        }
        addView(rlContainer);

        flPageBack = (FrameLayout) rlContainer.findViewById(R.id.fl_page_back);
        ivPageBack = (ImageView) rlContainer.findViewById(R.id.iv_page_back);

        tvPageTitle = (TextView) rlContainer.findViewById(R.id.tv_page_title);
        tvPageRight = (TextView) rlContainer.findViewById(R.id.tv_page_right);

        rlPageRight = (RelativeLayout) rlContainer.findViewById(R.id.rl_page_right);
        ivPageRight = (ImageView) rlContainer.findViewById(R.id.iv_page_right);

        rlPageRight2 = (RelativeLayout) rlContainer.findViewById(R.id.rl_page_right_2);
        ivPageRight2 = (ImageView) rlContainer.findViewById(R.id.iv_page_right_2);

        // 设置默认属性

        // 设置返回按钮的图标
        ivPageBack.setImageResource(mIconBack);
        // Default back action: finish the hosting Activity, or fall back to AppManager's
        // detachLastActivity when the context is not an Activity, for example a wrapped context.
        // setBackClickListener replaces this listener.
        flPageBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                } else {
                    AppManager.getInstance().detachLastActivity();
                }
            }
        });

        // Each value is applied only if it differs from its unset marker, so a colour set
        // explicitly to transparent is ignored. Sizes are already pixels from
        // getDimensionPixelSize, hence COMPLEX_UNIT_PX.
        if (!TextUtils.isEmpty(mTitle))
            tvPageTitle.setText(mTitle);
        if (mTitleSize > 0)
            tvPageTitle.setTextSize(COMPLEX_UNIT_PX, mTitleSize);
        if (mTitleColor != Color.TRANSPARENT)
            tvPageTitle.setTextColor(mTitleColor);
        // Only 0 (normal) and 1 (bold) change the typeface; any other value leaves the layout's
        // typeface in place.
        if (mTitleStyle >= 0) {
            switch (mTitleStyle) {
                case 0:
                    tvPageTitle.setTypeface(Typeface.DEFAULT);
                    break;
                case 1:
                    tvPageTitle.setTypeface(Typeface.DEFAULT_BOLD);
                    break;
            }
        }

        if (!TextUtils.isEmpty(mRightText))
            tvPageRight.setText(mRightText);
        if (mRightTextColor != Color.TRANSPARENT)
            tvPageRight.setTextColor(mRightTextColor);
        if (mRightTextSize > 0)
            tvPageRight.setTextSize(COMPLEX_UNIT_PX, mRightTextSize);
        if (mRightTextDrawablePadding != 0)
            tvPageRight.setCompoundDrawablePadding(mRightTextDrawablePadding);
        // The drawable gets explicit bounds because setCompoundDrawables draws with the bounds it
        // is given. The other three slots are read back so that only the left one changes.
        if (mRightTextDrawableLeft != -1) {
            Drawable drawable = getResources().getDrawable(mRightTextDrawableLeft);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            Drawable[] drawables = tvPageRight.getCompoundDrawables();
            drawables[0] = drawable;
            tvPageRight.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
        // This is the same as the step above, but for the right slot, index 2.
        if (mRightTextDrawableRight != -1) {
            Drawable drawable = getResources().getDrawable(mRightTextDrawableRight);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            Drawable[] drawables = tvPageRight.getCompoundDrawables();
            drawables[2] = drawable;
            tvPageRight.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
        // Text from the attribute or from the layout itself both count here; whitespace-only text
        // such as " " trims to empty and hides the view.
        if (TextUtils.isEmpty(tvPageRight.getText().toString().trim())) {
            tvPageRight.setVisibility(GONE);
        }
    }

    /**
     * 设置标题
     */
    public CommonTitleView setTitle(CharSequence text) {
        tvPageTitle.setText(text);
        return this;
    }

    /**
     * 设置标题的颜色值
     */
    public CommonTitleView setTitleColor(@ColorRes int color) {
        // color is a resource id, resolved to a colour value through getResources().
        tvPageTitle.setTextColor(getResources().getColor(color));
        return this;
    }

    /**
     * 设置标题的字体大小(sp)
     */
    public CommonTitleView setTitleSize(int size) {
        // TextView.setTextSize(float) treats the value as sp, unlike the pixel sizes applied from
        // XML.
        tvPageTitle.setTextSize(size);
        return this;
    }

    /**
     * 设置标题的点击事件
     */
    public CommonTitleView setTitleClickListener(OnClickListener listener) {
        tvPageTitle.setOnClickListener(listener);
        return this;
    }

    /**
     * 设置标题字体 粗体/正常
     */
    public CommonTitleView setTitleTypeface(Typeface typeface) {
        tvPageTitle.setTypeface(typeface);
        return this;
    }

    /**
     * 设置标题的右侧的图片
     */
    public CommonTitleView setTitleDrawableRight(@DrawableRes int resId) {
        // Bounds are set from the intrinsic size before setCompoundDrawables. A null drawable
        // leaves the title's drawables untouched, and the other slots are preserved.
        Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            Drawable[] drawables = tvPageTitle.getCompoundDrawables();
            drawables[2] = drawable;
            tvPageTitle.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
        return this;
    }

    /**
     * 设置右侧的文字，不少于3个字时12sp小字体，少于3个字时14sp大字体
     */
    public CommonTitleView setRightText(CharSequence text) {
        // Visibility follows emptiness: null or "" hides the text. Size follows length: "OK" (2
        // chars) gets 14sp and "Save all" gets 12sp. This overrides any size set earlier through
        // setRightTextSize or XML.
        tvPageRight.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        tvPageRight.setText(text);
        if (text != null && text.length() >= 3) {
            tvPageRight.setTextSize(COMPLEX_UNIT_SP, 12);
        } else {
            tvPageRight.setTextSize(COMPLEX_UNIT_SP, 14);
        }
        return this;
    }

    /**
     * 设置右侧的文本颜色
     */
    public CommonTitleView setRightTextColor(@ColorRes int color) {
        // color is a resource id, resolved through getResources() as in setTitleColor.
        tvPageRight.setTextColor(getResources().getColor(color));
        return this;
    }

    /**
     * 设置右侧的文本大小
     */
    public CommonTitleView setRightTextSize(int size) {
        tvPageRight.setTextSize(size);
        return this;
    }

    /**
     * 设置右侧的文字的图标，如果哪个位置图片设置null，则位置就会空出
     */
    public CommonTitleView setRightTextDrawable(Integer left, Integer right) {

        // Starts from the current drawables so top and bottom are kept. A null argument clears its
        // slot, while an id that resolves to no drawable leaves the slot as it was.
        Drawable[] drawables = tvPageRight.getCompoundDrawables();
        if (left != null) {
            Drawable leftDrawable = ContextCompat.getDrawable(getContext(), left);
            if (leftDrawable != null) {
                leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
                drawables[0] = leftDrawable;
            }
        } else {
            drawables[0] = null;
        }
        if (right != null) {
            Drawable rightDrawable = ContextCompat.getDrawable(getContext(), right);
            if (rightDrawable != null) {
                rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
                drawables[2] = rightDrawable;
            }
        } else {
            drawables[2] = null;
        }
        tvPageRight.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);

        return this;
    }

    /**
     * 设置右侧文字与图标的间距(dp)
     */
    public CommonTitleView setDrawablePadding(int offset) {
        // offset is given in dp and converted to pixels by dp2px before it is applied.
        tvPageRight.setCompoundDrawablePadding(dp2px(offset));
        return this;
    }

    /**
     * 设置右侧的文本监听
     */
    public CommonTitleView setRightTextClickListener(OnClickListener listener) {
        tvPageRight.setOnClickListener(listener);
        return this;
    }

    public CommonTitleView hintRightText() {
        // Hides the right text; a later setRightText with non-empty text shows it again.
        tvPageRight.setVisibility(GONE);

        return this;
    }

    public CommonTitleView showBack(boolean visible) {
        // INVISIBLE rather than GONE keeps the back button's space in the layout.
        flPageBack.setVisibility(visible ? VISIBLE : INVISIBLE);
        return this;
    }

    public CommonTitleView setBackClickListener(OnClickListener listener) {
        flPageBack.setOnClickListener(listener);
        return this;
    }

    public CommonTitleView setBackIcon(@DrawableRes int res) {
        ivPageBack.setImageResource(res);
        return this;
    }

    public CommonTitleView setRightImage(@DrawableRes int res) {
        // Only sets the image; the container's visibility is changed by setRightImageClickListener
        // and hintRightImage.
        ivPageRight.setImageResource(res);
        return this;
    }

    public CommonTitleView setRightImageClickListener(OnClickListener listener) {
        // Attaching the listener also makes the first right image visible.
        rlPageRight.setVisibility(VISIBLE);
        rlPageRight.setOnClickListener(listener);

        return this;
    }

    public CommonTitleView hintRightImage() {
        rlPageRight.setVisibility(GONE);

        return this;
    }

    public CommonTitleView setRightImage2(@DrawableRes int res) {
        ivPageRight2.setImageResource(res);
        return this;
    }

    public CommonTitleView setRightImageClickListener2(OnClickListener listener) {
        // The second image is shown and its listener attached only while the first is visible. So
        // setRightImageClickListener must be called first; otherwise this call does nothing.
        if (rlPageRight.getVisibility() == VISIBLE) {
            rlPageRight2.setVisibility(VISIBLE);
            rlPageRight2.setOnClickListener(listener);
        }

        return this;
    }

    public CommonTitleView hintRightImage2() {
        rlPageRight2.setVisibility(GONE);

        return this;
    }

    /**
     * dp 转 px
     */
    private int dp2px(float dp) {
        final float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for positive values: 3dp at density 1.5
        // is 4.5, plus 0.5 gives 5.0, which becomes 5.
        return (int) (dp * density + 0.5f);
    }

}
