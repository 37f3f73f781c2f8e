/*
 * Resolves the folder used for exported documents, and opens a file with whichever installed app
 * handles its MIME type.
 */
package com.sysanix.panda.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * 文件目录与打开文件
 */
public final class FileUtil {

    private FileUtil() {
    }

    /**
     * 导出文件（PDF）所在目录，不存在时创建
     */
    public static String getFileDirPath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        // getExternalFilesDir returns null when external storage is unavailable, so a documents
        // folder under internal files is used instead.
        if (dir == null) {
            dir = new File(context.getFilesDir(), "documents");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 用系统中能打开该类型的应用打开文件
     */
    public static void openFile(File file, Context context) {
        String name = file.getName();
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show("没有可以打开该文件的应用");
        } catch (RuntimeException e) {
            ToastUtil.show("文件已保存：" + file.getAbsolutePath());
        }
    }
}
