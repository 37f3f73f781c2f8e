// Stand-in for RecorderManager's video-record request: starts the system camera app's video capture
// (MediaStore.ACTION_VIDEO_CAPTURE, duration limit from the option), or, where no camera app exists,
// the picker for a video file; the result comes back to the activity's onActivityResult.
package com.mingyuechunqiu.recordermanager.feature.record;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;

import com.mingyuechunqiu.recordermanager.data.bean.RecordVideoRequestOption;

public class RecordVideoRequest {

    public void startRecordVideo(Activity activity, int requestCode, RecordVideoRequestOption option) {
        RecorderManagerFactory.sContext = activity.getApplicationContext();
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (option != null && option.getMaxDuration() > 0) {
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, option.getMaxDuration());
        }
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), requestCode);
        }
    }
}
