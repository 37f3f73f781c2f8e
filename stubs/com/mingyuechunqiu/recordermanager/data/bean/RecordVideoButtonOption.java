// Stand-in for RecorderManager's RecordVideoButtonOption: colours and ring widths of the record button.
// The stand-in records through the system camera app, which draws its own button, so these are only kept.
package com.mingyuechunqiu.recordermanager.data.bean;

public class RecordVideoButtonOption {
    int idleCircleColor, pressedCircleColor, releasedCircleColor, pressedRingColor;
    float idleRingWidth, pressedRingWidth, releasedRingWidth;

    public static class Builder {
        private final RecordVideoButtonOption o = new RecordVideoButtonOption();

        public Builder setIdleCircleColor(int color) {
            o.idleCircleColor = color;
            return this;
        }

        public Builder setPressedCircleColor(int color) {
            o.pressedCircleColor = color;
            return this;
        }

        public Builder setReleasedCircleColor(int color) {
            o.releasedCircleColor = color;
            return this;
        }

        public Builder setPressedRingColor(int color) {
            o.pressedRingColor = color;
            return this;
        }

        public Builder setIdleRingWidth(float width) {
            o.idleRingWidth = width;
            return this;
        }

        public Builder setPressedRingWidth(float width) {
            o.pressedRingWidth = width;
            return this;
        }

        public Builder setReleasedRingWidth(float width) {
            o.releasedRingWidth = width;
            return this;
        }

        public RecordVideoButtonOption build() {
            return o;
        }
    }
}
