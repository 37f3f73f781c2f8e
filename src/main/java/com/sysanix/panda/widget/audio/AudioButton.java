/*
 * ACTION_DOWN always notifies the click listener, then starts a recorder only when permission was
 * granted. Move events toggle the cancel state, and UP or CANCEL stop the recording. A non-null
 * mRecorder is the marker of an active recording that every touch case checks. stopRecord either
 * deletes the file (cancelled, stop failed, or shorter than MIN_DURATION) or passes the length in
 * seconds and the absolute path to the finish listener.
 */
package com.sysanix.panda.widget.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.Toast;

import com.sysanix.panda.R;
import com.sysanix.panda.common.CommonData;

import java.io.File;

/**
 * 按住说话按钮：按下时录音（AMR 文件，存放在 FILE_DIR/voice/），松开结束并回调时长与文件路径；
 * 上滑超过按钮上方 50dp 松开则取消，不足 1 秒的录音丢弃。
 * 每次按下先回调 {@link OnRecorderClickListener}，只有 setPermission(true) 之后才真正录音。
 */
@SuppressLint("AppCompatCustomView")
public class AudioButton extends Button {

    public interface AudioFinishRecorderListener {
        void onFinish(float seconds, String filePath);
    }

    public interface OnRecorderClickListener {
        void onRecorderClick();
    }

    /**
     * Milliseconds; shorter recordings are deleted and a toast is shown.
     */
    private static final long MIN_DURATION = 1000;

    private AudioFinishRecorderListener mFinishListener;
    private OnRecorderClickListener mClickListener;
    private boolean mPermission;
    private MediaRecorder mRecorder;
    private File mFile;
    private long mStartTime;
    /**
     * Cancel state from the latest move event, which ACTION_UP uses to decide whether to keep the
     * file.
     */
    private boolean mWantCancel;
    private final int mCancelDistance;

    public AudioButton(Context context) {
        this(context, null);
    }

    public AudioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 50dp in pixels; for example, density 3 gives 150 px above the button's top edge.
        mCancelDistance = (int) (50 * getResources().getDisplayMetrics().density);
        setText(R.string.widget_audio_normal);
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        mFinishListener = listener;
    }

    public void setOnRecorderClickListener(OnRecorderClickListener listener) {
        mClickListener = listener;
    }

    public void setPermission(boolean permission) {
        mPermission = permission;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mClickListener != null) mClickListener.onRecorderClick();
                // The click callback runs first, so a listener that grants permission
                // synchronously lets this same press record.
                if (mPermission) startRecord();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mRecorder != null) {
                    // getY is relative to the view's top, so a value below -mCancelDistance means
                    // the finger is that far above the button. Example: with a 150 px threshold, y
                    // = -160 cancels and y = -100 does not.
                    boolean cancel = event.getY() < -mCancelDistance;
                    // The text changes only when the threshold is crossed, not on every move
                    // event.
                    if (cancel != mWantCancel) {
                        mWantCancel = cancel;
                        setText(cancel ? R.string.widget_audio_cancel : R.string.widget_audio_recording);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // An UP with no running recorder still resets the pressed state and text;
                // stopRecord returns early after that.
                stopRecord(mWantCancel);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture, such as a parent taking over the touch, always discards the
                // recording.
                stopRecord(true);
                break;
        }
        return true;
    }

    private void startRecord() {
        // Ignores a second DOWN while a recording is already running.
        if (mRecorder != null) return;
        File dir = new File(CommonData.FILE_DIR, "voice");
        if (!dir.exists()) dir.mkdirs();
        // The file is named after the current time in milliseconds. The directory is created on
        // demand; if that fails, the error surfaces as an exception from the recorder calls below.
        mFile = new File(dir, System.currentTimeMillis() + ".amr");
        MediaRecorder recorder = new MediaRecorder();
        try {
            // MediaRecorder requires this order: source, format, encoder, output file, then
            // prepare and start; calling them out of order throws IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(mFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            Log.e("AudioButton", "start record", e);
            // On failure the recorder is released and mRecorder stays null, so later moves and the
            // UP only reset the button.
            recorder.release();
            return;
        }
        // Assigned only after start succeeds, so a non-null mRecorder always means a recording is
        // running.
        mRecorder = recorder;
        // elapsedRealtime is monotonic, so wall-clock changes cannot distort the duration.
        mStartTime = SystemClock.elapsedRealtime();
        mWantCancel = false;
        setPressed(true);
        setText(R.string.widget_audio_recording);
    }

    private void stopRecord(boolean cancel) {
        setPressed(false);
        setText(R.string.widget_audio_normal);
        // The button visuals are reset before the early return, so a press that never recorded
        // still looks released.
        if (mRecorder == null) return;
        // Example: start at 10000 and stop at 10750 gives 750 ms, which is under MIN_DURATION, so
        // the file is deleted and the too-short toast is shown.
        long duration = SystemClock.elapsedRealtime() - mStartTime;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // 录音过短时 stop 会失败，按丢弃处理
            cancel = true;
        }
        // Released whether or not stop succeeded, and cleared so the next press can start a new
        // recorder.
        mRecorder.release();
        mRecorder = null;
        // The toast is skipped when the user already cancelled, so only a genuine too-short
        // release shows it.
        if (!cancel && duration < MIN_DURATION) {
            Toast.makeText(getContext(), R.string.widget_audio_too_short, Toast.LENGTH_SHORT).show();
            cancel = true;
        }
        if (cancel) {
            mFile.delete();
        } else if (mFinishListener != null) {
            // The length is passed in seconds as a float, for example 2350 ms becomes 2.35.
            // Without a finish listener the file is kept but no one is told about it.
            mFinishListener.onFinish(duration / 1000f, mFile.getAbsolutePath());
        }
    }
}
