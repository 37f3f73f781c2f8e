// Stand-in for RecorderManager's RecorderManagerFactory: hands out the record request and turns the
// returned Intent (a file or content Uri in getData()) into a RecordVideoResultInfo with a file path.
package com.mingyuechunqiu.recordermanager.feature.record;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import com.mingyuechunqiu.recordermanager.data.bean.RecordVideoResultInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * getRecordVideoResult needs sContext, which RecordVideoRequest sets, to resolve content Uris;
 * without it only file Uris yield a path. An unreadable DATA path is replaced by a cache copy, a
 * missing duration is read from the file, and milliseconds round to seconds, so 1499 gives 1.
 */
public class RecorderManagerFactory {
    static Context sContext;

    public static RecordVideoRequest getRecordVideoRequest() {
        return new RecordVideoRequest();
    }

    /** 返回 null 表示结果里没有视频。 */
    public static RecordVideoResultInfo getRecordVideoResult(Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) return null;
        String path = null;
        long durationMs = -1;
        if ("file".equals(uri.getScheme())) {
            path = uri.getPath();
        } else if (sContext != null) {
            Cursor c = sContext.getContentResolver().query(uri, null, null, null, null);
            if (c != null) {
                try {
                    if (c.moveToFirst()) {
                        int i = c.getColumnIndex(MediaStore.Video.Media.DATA);
                        int d = c.getColumnIndex(MediaStore.Video.Media.DURATION);
                        if (i >= 0) path = c.getString(i);
                        if (d >= 0) durationMs = c.getLong(d);
                    }
                } finally {
                    c.close();
                }
            }
            if (path == null || !new File(path).canRead()) path = copyToCache(uri);
        }
        if (path == null) return null;
        if (durationMs < 0) durationMs = readDuration(path);
        return new RecordVideoResultInfo(path, (int) ((durationMs + 500) / 1000));
    }

    private static String copyToCache(Uri uri) {
        File out = new File(sContext.getExternalCacheDir() != null ? sContext.getExternalCacheDir() : sContext.getCacheDir(),
                "record_" + System.currentTimeMillis() + ".mp4");
        try (InputStream in = sContext.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) return null;
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    private static long readDuration(String path) {
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(path);
            String d = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return d == null ? 0 : Long.parseLong(d);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                r.release();
            } catch (Exception ignored) {
            }
        }
    }
}
