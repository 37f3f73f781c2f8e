// Stand-in for PictureSelector v2 (com.luck.picture.lib): create(activity).openGallery(...)...forResult(code)
// starts the system file picker; obtainMultipleResult turns the returned Intent (Uris in its ClipData or
// getData(), file: or content:) into LocalMedia items with local file paths, at most the requested number.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    // The system picker's answer carries no options, so the last request's are kept here.
    private static Context sContext;
    private static int sMaxSelectNum = Integer.MAX_VALUE;
    private static boolean sEnableCrop;

    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        sContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(mActivity, mimeType);
    }

    static void onRequest(Activity activity, int maxSelectNum, boolean enableCrop) {
        sContext = activity.getApplicationContext();
        sMaxSelectNum = maxSelectNum > 0 ? maxSelectNum : Integer.MAX_VALUE;
        sEnableCrop = enableCrop;
    }

    /** 取消（data 为 null）或没有可读文件时返回空列表。 */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // PictureSelector itself reads the chosen LocalMedia list from an extra of data; in this
        // stub the list is rebuilt from the picker's Uris, using the options that onRequest saved
        // for the last request.
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    if (clip.getItemAt(i).getUri() != null) uris.add(clip.getItemAt(i).getUri());
                }
            }
            if (uris.isEmpty() && data.getData() != null) uris.add(data.getData());
        }
        List<LocalMedia> result = new ArrayList<>();
        for (Uri uri : uris) {
            // The limit is applied only after picking, because ACTION_GET_CONTENT with
            // EXTRA_ALLOW_MULTIPLE has no maximum, unlike PictureSelector's own gallery.
            if (result.size() >= sMaxSelectNum) break;
            String path = toPath(uri);
            if (path == null) continue;
            String type = URLConnection.guessContentTypeFromName(path);
            long duration = type != null && type.startsWith("video") ? videoDuration(path) : 0;
            // No crop step runs in this stub, so the cut path is the picked file itself;
            // PictureSelector with crop enabled gives the path of a cropped copy instead.
            result.add(new LocalMedia(path, sEnableCrop ? path : null, duration));
        }
        return result;
    }

    private static String toPath(Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        if (sContext == null) return null;
        String name = null;
        try (Cursor c = sContext.getContentResolver().query(uri, null, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                int i = c.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (i >= 0 && c.getString(i) != null && new File(c.getString(i)).canRead()) return c.getString(i);
                int n = c.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (n >= 0) name = c.getString(n);
            }
        } catch (Exception ignored) {
        }
        // 没有可读的文件路径：把内容复制到缓存目录
        File dir = new File(sContext.getCacheDir(), "picture_selector");
        dir.mkdirs();
        File out = new File(dir, System.nanoTime() + "_" + (name != null ? new File(name).getName() : "media"));
        try (InputStream in = sContext.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) return null;
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
            return out.getAbsolutePath();
        } catch (Exception e) {
            out.delete();
            return null;
        }
    }

    private static long videoDuration(String path) {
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
