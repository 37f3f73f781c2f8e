package com.sysanix.panda.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;
import android.view.View;
import android.widget.ScrollView;

import com.sysanix.panda.share.ShareDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 把界面（ScrollView 的全部内容或 View 的可见部分）导出为单页 PDF，之后打开或分享
 */
public class PDFUtil {
    private static volatile PDFUtil mInstance;

    private PDFUtil() {
    }

    public static PDFUtil getInstance() {
        if (mInstance == null) {
            synchronized (PDFUtil.class) {
                if (mInstance == null) {
                    mInstance = new PDFUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * @param view     要导出的界面
     * @param fileName 文件名（保存到 FileUtil.getFileDirPath）
     * @param share    true 分享文件，false 直接打开
     */
    public void exportPDF(View view, String fileName, Context context, boolean share) {
        View content = view instanceof ScrollView && ((ScrollView) view).getChildCount() > 0
                ? ((ScrollView) view).getChildAt(0) : view;
        File file = new File(FileUtil.getFileDirPath(context), fileName);
        PdfDocument document = new PdfDocument();
        try {
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(
                    Math.max(1, content.getWidth()), Math.max(1, content.getHeight()), 1).create();
            PdfDocument.Page page = document.startPage(pageInfo);
            page.getCanvas().drawColor(Color.WHITE);
            content.draw(page.getCanvas());
            document.finishPage(page);
            FileOutputStream out = new FileOutputStream(file);
            try {
                document.writeTo(out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            file.delete();
            ToastUtil.show("导出PDF失败");
            return;
        } finally {
            document.close();
        }

        if (share) {
            new ShareDialog(context, 8)
                    .setShareTitle(fileName)
                    .setFilePath(file.getAbsolutePath())
                    .show();
        } else {
            FileUtil.openFile(file, context);
        }
    }
}
