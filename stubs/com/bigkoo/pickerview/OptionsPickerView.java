// Stand-in for Android-PickerView 3.x's OptionsPickerView: a one- or two-level option picker (the second
// level follows the first) that reports the selected indices to OnOptionsSelectListener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class OptionsPickerView extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title;
        private int cancelColor;
        private int submitColor;
        private boolean isDialog;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        public Builder setCancelColor(int color) {
            this.cancelColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            this.submitColor = color;
            return this;
        }

        public OptionsPickerView build() {
            OptionsPickerView view = new OptionsPickerView(context, listener);
            view.title = title;
            view.cancelColor = cancelColor;
            view.submitColor = submitColor;
            view.isDialog = isDialog;
            return view;
        }
    }

    private final OnOptionsSelectListener mListener;
    private List<?> mOptions1;
    private List<? extends List<?>> mOptions2;
    private NumberPicker mWheel1;
    private NumberPicker mWheel2;

    private OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        mListener = listener;
    }

    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items) {
        mOptions1 = options1Items;
        mOptions2 = options2Items;
    }

    @Override
    void fillWheels(LinearLayout row) {
        mWheel1 = wheel(context, row);
        setValues(mWheel1, texts(mOptions1));
        mWheel2 = null;
        if (mOptions2 != null) {
            mWheel2 = wheel(context, row);
            setValues(mWheel2, texts(mOptions2.isEmpty() ? null : mOptions2.get(0)));
            mWheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    setValues(mWheel2, texts(newVal < mOptions2.size() ? mOptions2.get(newVal) : null));
                }
            });
        }
    }

    @Override
    void onSubmit(View clicked) {
        if (mListener != null) {
            mListener.onOptionsSelect(mWheel1.getValue(), mWheel2 == null ? 0 : mWheel2.getValue(), 0, clicked);
        }
    }

    private static String[] texts(List<?> items) {
        if (items == null) return new String[0];
        String[] out = new String[items.size()];
        for (int i = 0; i < out.length; i++) {
            Object o = items.get(i);
            out[i] = o instanceof IPickerViewData ? ((IPickerViewData) o).getPickerViewText() : String.valueOf(o);
        }
        return out;
    }
}
