// Stand-in for RecorderManager's RecorderManagerConstants: the camera choice.
package com.mingyuechunqiu.recordermanager.data.constants;

public class RecorderManagerConstants {
    public enum CameraType {
        CAMERA_BACK
    }
}
