// Stand-in for RecorderManager's RecordVideoResultInfo: the recorded file's path and its length in seconds.
package com.mingyuechunqiu.recordermanager.data.bean;

public class RecordVideoResultInfo {
    private final String filePath;
    private final int duration;

    public RecordVideoResultInfo(String filePath, int duration) {
        this.filePath = filePath;
        this.duration = duration;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getDuration() {
        return duration;
    }
}
