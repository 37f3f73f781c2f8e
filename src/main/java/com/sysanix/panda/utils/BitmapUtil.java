/*
 * Produces reduced images from files. getImageThumbnail works on the caller's thread: a
 * bounds-only decode picks a sample size, a second decode loads the reduced pixels, and the result
 * is cropped to the exact size. getByteFromFile works on the shared thread pool instead: it
 * decodes the whole file, shrinks it when it has more than IMAGE_MAX_SIZE pixels, JPEG-encodes it
 * through bitmap2Byte and posts the bytes to a Handler.
 */
package com.sysanix.panda.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {

    /**
     * 最大像素数（宽 x 高）
     */
    private static final int IMAGE_MAX_SIZE = 921600;

    /**
     * 获取缩略图
     *
     * @param path      图片路径
     * @param newWidth  宽度
     * @param newHeight 高度
     * @return 缩略图的bitmap对象
     */
    public static Bitmap getImageThumbnail(String path, int newWidth, int newHeight) {
        // 位图工厂类
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 该属性设置为true只会加载图片尺寸不会加载图片的像素数据
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this decode returns no bitmap and only fills outWidth and
        // outHeight; the flag is cleared next so the later decode loads pixels.
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;

        // 获取图片的实际高宽
        int beHeight = options.outHeight;
        int beWidth = options.outWidth;

        // 根据图片实际宽高设置图片缩放比例
        int mWidth = beWidth / newWidth;
        // newWidth and newHeight must be non-zero, or this integer division throws
        // ArithmeticException.
        int mHeight = beHeight / newHeight;
        int be;
        // Keeping the smaller ratio leaves both decoded sides at least the requested size:
        // 4000x3000 to 200x200 gives ratios 20 and 15, so 15 is used.
        if (mWidth < mHeight) {
            be = mWidth;
        } else {
            be = mHeight;
        }

        // 缩放比例不足1时按1处理
        if (be <= 0) {
            // A source smaller than the target on either side yields 0 here; 1 decodes at full
            // size.
            be = 1;
        }
        options.inSampleSize = be;

        // 获取缩放后的图片
        Bitmap bmpNewCache = BitmapFactory.decodeFile(path, options);
        // Scales and center-crops to exactly newWidth x newHeight, and OPTIONS_RECYCLE_INPUT
        // recycles bmpNewCache, so only the returned bitmap may be used.
        Bitmap bitmap = ThumbnailUtils.extractThumbnail(bmpNewCache, newWidth, newHeight,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }


    /**
     * 将输入流转换成byte[]
     *
     * @param is 输入流
     * @return byte[]
     * @throws IOException IO 异常
     */
    public static byte[] inputStream2Byte(InputStream is) throws IOException {
        // Copies in 1024-byte chunks until read returns -1; the stream is not closed here, so the
        // caller must close it.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = is.read(buffer)) != -1) {
            outputStream.write(buffer, 0, len);
        }
        byte[] tempbytes = outputStream.toByteArray();
        outputStream.close();
        return tempbytes;
    }

    /**
     * 获取option字节数据
     *
     * @param filePath
     * @param handler
     */
    public static void getByteFromFile(final String filePath, final Handler handler, final int msgWhat) {
        // 如果文件存在才进入线程池，否则直接返回
        if (!new File(filePath).exists()) {
            // A missing file, like an undecodable one below, ends without any message reaching the
            // handler.
            return;
        }
        ThreadPoolUtil.getInstance().getGlobalThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // 完整解码图片像素数据
                options.inJustDecodeBounds = false;
                // 加载图片并赋值给bitmap
                Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
                if (bitmap == null) {
                    return;
                }
                // 获取图片的宽高
                final int imageWidth = options.outWidth;
                final int imageHeight = options.outHeight;
                // 打印日志
                LogUtil.e("imageWidth = " + bitmap.getWidth() + "  imageHeight = "
                        + bitmap.getHeight() + " " + bitmap.getByteCount());
                // 压缩处理
                if (imageWidth * imageHeight > IMAGE_MAX_SIZE) {
                    // One factor for both sides keeps the aspect ratio and brings the pixel count
                    // to about IMAGE_MAX_SIZE: 2000x1500 (3,000,000 pixels) gives a factor of
                    // about 0.554, so 1108x831.
                    double sqrt = Math.sqrt(IMAGE_MAX_SIZE / ((double) imageWidth * imageHeight));
                    int newWidth = (int) (imageWidth * sqrt);
                    int newHeight = (int) (imageHeight * sqrt);
                    bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
                }
                // 再次打印日志
                LogUtil.e("imageWidth = " + bitmap.getWidth() + "  imageHeight = "
                        + bitmap.getHeight() + " " + bitmap.getByteCount());
                // 将bitmap进行二进制编码
                byte[] bytes = bitmap2Byte(bitmap);
                // 回收bitmap，节省内存会占用
                bitmap.recycle();
                // 通过msg传递二进制数据
                Message message = Message.obtain();
                message.what = msgWhat;
                message.obj = bytes;
                // The bytes travel in obj, tagged with msgWhat, and are handled on the handler's
                // own thread.
                handler.sendMessage(message);
            }
        });
    }



    /**
     * 计算压缩比率
     *
     * @param options   options
     * @param reqWidth  宽度
     * @param reqHeight 高度
     * @return
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        // Steps the sample size up by one until the width fits, then until the height fits: width
        // 1000 with reqWidth 300 stops at 4 (250), and height 800 with reqHeight 300 already fits
        // at 4.
        final int width = options.outWidth;
        int inSampleSize = 1;

        while (width / inSampleSize > reqWidth) {
            inSampleSize++;
        }

        while (height / inSampleSize > reqHeight) {
            inSampleSize++;
        }

        return inSampleSize;
    }


    /**
     * bitmap 转二进制
     *
     * @param bitmap bitmap
     * @return byte[]
     */
    private synchronized static byte[] bitmap2Byte(Bitmap bitmap) {
        // Encodes at JPEG quality 100, which drops any alpha; being synchronized on the class,
        // pool threads encode one at a time.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 设置位图的压缩格式，压缩到输出流
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

}
