/*
 * Decodes a local image, scaled to the given width and height, on a background thread and shows it
 * in photoView. Before decoding, the view is hidden when the file reports a nonzero rotation and
 * shown otherwise. After decoding, the view is always made visible. A decoded bitmap is cached
 * under its path; a failed decode shows the default_image resource instead, and that fallback is
 * not cached.
 */
package com.sysanix.panda.app.message.ease;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.hyphenate.util.ImageUtils;
import com.sysanix.panda.R;

public class EaseLoadLocalBigImgTask extends AsyncTask<Void, Void, Bitmap> {
    private String path;
    private ImageView photoView;
    private ProgressBar pb;
    private int width;
    private int height;
    private Context context;

    public EaseLoadLocalBigImgTask(Context context, String path, ImageView photoView, ProgressBar pb, int width, int height) {
        super();
        this.context = context;
        this.path = path;
        this.photoView = photoView;
        this.pb = pb;
        this.width = width;
        this.height = height;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // A nonzero degree keeps the view invisible until onPostExecute makes it visible with the
        // new bitmap.
        if(ImageUtils.readPictureDegree(path)!=0){
            photoView.setVisibility(View.INVISIBLE);
        }else{
            photoView.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    protected Bitmap doInBackground(Void... params) {
        return ImageUtils.decodeScaleImage(path, width, height);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        photoView.setVisibility(View.VISIBLE);
        // Only a successful decode is cached, so a broken file is decoded again on the next
        // request.
        if (bitmap != null) {
            EaseImageCache.getInstance().put(path, bitmap);
        } else {
            // picture has been broken
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_image);
        }
        photoView.setImageBitmap(bitmap);
    }

}
