// Stand-in for Luban image compression (top.zibin.luban): get() decodes each loaded image scaled down
// (inSampleSize, longer side about 1280 px) and writes it as JPEG into the cache dir's
// luban_disk_cache; files of 100 KB or less, or not decodable, are handed on as they are.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    private static final int MAX_SIDE = 1280;
    private static final int IGNORE_KB = 100;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        public List<File> get() throws IOException {
            File dir = new File(context.getCacheDir(), "luban_disk_cache");
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            List<File> out = new ArrayList<>();
            for (String path : paths) out.add(compress(new File(path), dir));
            return out;
        }

        private File compress(File src, File dir) throws IOException {
            if (src.length() <= IGNORE_KB * 1024L) return src;
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(src.getAbsolutePath(), o);
            if (o.outWidth <= 0 || o.outHeight <= 0) return src;
            int sample = 1;
            while (Math.max(o.outWidth, o.outHeight) / (sample * 2) >= MAX_SIDE) sample *= 2;
            o = new BitmapFactory.Options();
            o.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(src.getAbsolutePath(), o);
            if (bitmap == null) return src;
            File dst = new File(dir, System.nanoTime() + ".jpg");
            try (OutputStream os = new FileOutputStream(dst)) {
                // Unlike the real Luban, which rotates JPEG sources according to their EXIF
                // orientation before compressing, this stub writes the decoded pixels as they are,
                // so a rotated photo comes out unrotated.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);
            } finally {
                bitmap.recycle();
            }
            return dst;
        }
    }
}
