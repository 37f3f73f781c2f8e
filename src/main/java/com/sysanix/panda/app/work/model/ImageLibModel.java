/*
 * Declares the operations of a user's image library: listing, uploading and deleting images.
 * Listing and deleting report to OnImageLibListener, while uploading uses the shared upload
 * listener.
 */
package com.sysanix.panda.app.work.model;

import com.sysanix.panda.base.BaseUploadImageModel;

public interface ImageLibModel {
	
	void getImages(int usernNo, OnImageLibListener listener);
	/**
	 * userNo is a boxed Integer here but a primitive int in getImages.
	 */
	void uploadImage(Integer userNo, String name, int imageId, byte[] data, BaseUploadImageModel.OnUplodImageListener listener);
	void deleteImage(Integer mImageId, OnImageLibListener listener);

	interface OnImageLibListener {
		void onGetImageSuccess(String imageJson);
		void onGetImageError(String error);
		// 删除图片的监听
		void onDeleteImageSuccess(int imageId);
		void onDeleteImageError(String error);
	}
}
