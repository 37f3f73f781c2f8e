// Stand-in for Android-PickerView 3.x's TimePickerView: wheels for the enabled fields of
// year/month/day/hour/minute/second, starting at the given date, reporting the chosen Date on 确定.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = {"", "", "", "", "", ""};
        private boolean centerLabel = true;
        private Calendar date;
        private int cancelColor;
        private int submitColor;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        /** 弹出位置；本实现总用对话框，null 即默认。 */
        public Builder setDecorView(ViewGroup decorView) {
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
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

        public TimePickerView build() {
            TimePickerView view = new TimePickerView(this);
            view.cancelColor = cancelColor;
            view.submitColor = submitColor;
            view.isDialog = true;
            return view;
        }
    }

    private final Builder mBuilder;
    private final NumberPicker[] mWheels = new NumberPicker[6];

    private TimePickerView(Builder builder) {
        super(builder.context);
        mBuilder = builder;
    }

    @Override
    void fillWheels(LinearLayout row) {
        Calendar c = mBuilder.date != null ? mBuilder.date : Calendar.getInstance();
        for (int i = 0; i < 6; i++) {
            mWheels[i] = null;
            if (!mBuilder.type[i]) continue;
            NumberPicker w = wheel(context, row);
            w.setMinValue(MIN[i]);
            w.setMaxValue(i == 2 ? c.getActualMaximum(Calendar.DAY_OF_MONTH) : MAX[i]);
            w.setValue(c.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            final String label = mBuilder.labels[i];
            if (mBuilder.centerLabel) {
                TextView tv = new TextView(context);
                tv.setText(label);
                row.addView(tv);
            } else {
                w.setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        return value + label;
                    }
                });
            }
            if (i < 2) {
                w.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        if (mWheels[2] != null) mWheels[2].setMaxValue(current().getActualMaximum(Calendar.DAY_OF_MONTH));
                    }
                });
            }
            mWheels[i] = w;
        }
    }

    /** 由滚轮拼出日期；未显示的字段取初始日期的值。 */
    private Calendar current() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis((mBuilder.date != null ? mBuilder.date : Calendar.getInstance()).getTimeInMillis());
        c.set(Calendar.MILLISECOND, 0);
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (i != 2 && mWheels[i] != null) c.set(FIELDS[i], mWheels[i].getValue() - (i == 1 ? 1 : 0));
        }
        int day = mWheels[2] != null ? mWheels[2].getValue()
                : (mBuilder.date != null ? mBuilder.date : Calendar.getInstance()).get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c;
    }

    @Override
    void onSubmit(View clicked) {
        if (mBuilder.listener != null) mBuilder.listener.onTimeSelect(current().getTime(), clicked);
    }
}
