/*
 * Renders a view into a bitmap, compresses it to JPEG and wraps the image in a hand-built one-page
 * PDF whose page matches the bitmap's pixel size. exportPDF runs the whole flow: it draws, writes
 * the file into FileUtil's folder, cleans up on failure, then opens or shares the file.
 */
package com.sysanix.panda.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ScrollView;

import com.sysanix.panda.share.ShareDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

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
        // A ScrollView's first child is laid out at its full content height, so using it also
        // captures the part scrolled out of view.
        View content = view instanceof ScrollView && ((ScrollView) view).getChildCount() > 0
                ? ((ScrollView) view).getChildAt(0) : view;
        File file = new File(FileUtil.getFileDirPath(context), fileName);
        // Bitmap creation rejects a zero size, which a view not yet laid out reports, so each side
        // is at least 1.
        int width = Math.max(1, content.getWidth());
        int height = Math.max(1, content.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            // JPEG has no alpha, so without this white fill transparent areas would come out
            // black.
            canvas.drawColor(Color.WHITE);
            content.draw(canvas);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            FileOutputStream out = new FileOutputStream(file);
            try {
                writePDF(out, jpeg.toByteArray(), width, height);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            file.delete();
            ToastUtil.show("导出PDF失败");
            return;
        } finally {
            bitmap.recycle();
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

    /**
     * 写出单页 PDF：文件头、目录、页树、一页、JPEG 图像对象、页面内容流（图像铺满整页），最后是交叉引用表和 trailer
     */
    private void writePDF(OutputStream out, byte[] jpeg, int width, int height) throws IOException {
        // The cm operator scales the unit-square image to width by height points, one pixel per
        // point; a 1080 by 2400 view gives a 1080 by 2400 page.
        String draw = "q " + width + " 0 0 " + height + " 0 0 cm /Im0 Do Q\n";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + width + " " + height + "]"
                        + " /Resources << /XObject << /Im0 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /XObject /Subtype /Image /Width " + width + " /Height " + height
                        + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /DCTDecode /Length " + jpeg.length + " >>\nstream\n",
                "<< /Length " + draw.length() + " >>\nstream\n" + draw + "endstream"};
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        pdf.write("%PDF-1.4\n".getBytes("US-ASCII"));
        // Entry 0 is the free-list head, and 0 6 covers objects 0 to 5. Every entry must be
        // exactly 20 bytes, which the padded format below keeps.
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            // The offset is taken before each object is written; the first is 9, the length of the
            // header line.
            xref.append(String.format(Locale.US, "%010d 00000 n \n", pdf.size()));
            pdf.write(((i + 1) + " 0 obj\n" + objects[i]).getBytes("US-ASCII"));
            // Object 4, the image, ends its text with stream, so the raw JPEG bytes follow it and
            // its Length counts only those bytes.
            if (i == 3) {
                pdf.write(jpeg);
                pdf.write("\nendstream".getBytes("US-ASCII"));
            }
            pdf.write("\nendobj\n".getBytes("US-ASCII"));
        }
        xref.append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(pdf.size()).append("\n%%EOF\n");
        pdf.write(xref.toString().getBytes("US-ASCII"));
        pdf.writeTo(out);
    }
}
