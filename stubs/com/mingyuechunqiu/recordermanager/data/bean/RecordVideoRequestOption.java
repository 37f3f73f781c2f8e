// Stand-in for RecorderManager's RecordVideoRequestOption: what startRecordVideo is asked to record.
package com.mingyuechunqiu.recordermanager.data.bean;

/**
 * build hands back the Builder's single instance; maxDuration stays 0 unless a setter sets it.
 */
public class RecordVideoRequestOption {
    int maxDuration;
    RecordVideoOption recordVideoOption;

    /** 录制时长上限（秒）：RecordVideoOption 设了就用它的，否则用本请求的。 */
    public int getMaxDuration() {
        return recordVideoOption != null && recordVideoOption.maxDuration > 0 ? recordVideoOption.maxDuration : maxDuration;
    }

    public static class Builder {
        private final RecordVideoRequestOption o = new RecordVideoRequestOption();

        public Builder setMaxDuration(int seconds) {
            o.maxDuration = seconds;
            return this;
        }

        public Builder setRecordVideoOption(RecordVideoOption option) {
            o.recordVideoOption = option;
            return this;
        }

        public RecordVideoRequestOption build() {
            return o;
        }
    }
}
