/*
 * Decodes a chat message's image on a background thread and shows it in an ImageView. It tries the
 * path in params[0], then the body's local thumbnail, and for sent messages only the path in
 * params[1], decoding with EaseImageUtils at 160, 160. A successful bitmap is set on the view on
 * the main thread and put in EaseImageCache under params[0].
 */
package com.sysanix.panda.app.message.adapter;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.sysanix.panda.app.message.ease.EaseImageCache;
import com.sysanix.panda.app.message.ease.EaseImageUtils;

import java.io.File;

public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
	private EMMessage message;
	private EMImageMessageBody imageMessageBody;
	private ImageView mImageView;

	/**
	 * Keeps params[0] so onPostExecute can use it as the cache key.
	 */
	String s = "";

	public DownloadImageTask(EMMessage message, ImageView imageView) {
		this.message = message;
		mImageView = imageView;
		imageMessageBody = (EMImageMessageBody) message.getBody();
	}

	// Decode image in background.
	@Override
	protected Bitmap doInBackground(String... params) {

		s = params[0];
		if (new File(params[0]).exists()) {

			return EaseImageUtils.decodeScaleImage(params[0], 160, 160);
		} else if (new File(imageMessageBody.thumbnailLocalPath()).exists()) {
			return EaseImageUtils.decodeScaleImage(imageMessageBody
					.thumbnailLocalPath(), 160, 160);
		} else {
			if (message.direct() == EMMessage.Direct.SEND) {
				// For sent messages whose first two files are missing, callers must pass a second
				// argument, or reading params[1] throws.
				if (params[1] != null && new File(params[1]).exists()) {
					return EaseImageUtils.decodeScaleImage(params[1], 160,
							160);
				} else {
					return null;
				}
			} else {


				return null;
			}

		}

	}

	@Override
	public void onPostExecute(Bitmap image) {
		if (image != null) {
			mImageView.setImageBitmap(image);//将图片渲染到控件上

            //放入缓存
			EaseImageCache.getInstance().put(s, image);
		}
	}
}
