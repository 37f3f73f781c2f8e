// Stand-in for RecorderManager's RecordVideoOption: recording settings (max duration in seconds, camera).
package com.mingyuechunqiu.recordermanager.data.bean;

import com.mingyuechunqiu.recordermanager.data.constants.RecorderManagerConstants;

/**
 * Each Builder fills one instance that build returns itself, so later setter calls still change
 * the built option.
 */
public class RecordVideoOption {
    boolean hideFlipCameraButton;
    int maxDuration;
    RecordVideoButtonOption buttonOption;
    RecorderManagerConstants.CameraType cameraType = RecorderManagerConstants.CameraType.CAMERA_BACK;

    public static class Builder {
        private final RecordVideoOption o = new RecordVideoOption();

        public Builder setHideFlipCameraButton(boolean hide) {
            o.hideFlipCameraButton = hide;
            return this;
        }

        public Builder setMaxDuration(int seconds) {
            o.maxDuration = seconds;
            return this;
        }

        public Builder setRecordVideoButtonOption(RecordVideoButtonOption option) {
            o.buttonOption = option;
            return this;
        }

        public Builder setCameraType(RecorderManagerConstants.CameraType type) {
            o.cameraType = type;
            return this;
        }

        public RecordVideoOption build() {
            return o;
        }
    }
}
