package com.sysanix.panda.api.resources;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sysanix.panda.R;
import com.sysanix.panda.api.ApiBase;
import com.sysanix.panda.common.CommonData;
import com.sysanix.panda.common.EncryptionUtil;
import com.sysanix.panda.common.PandaApplication;
import com.sysanix.panda.utils.LogUtil;

/**
 * Builds signed image URLs on the /File path and loads them into views with Glide. Unlike the JSON
 * calls, the query string carries _Type (1 for the original, 2 for the thumbnail), a Key and the
 * photo number, with Sign added last. The result is a plain address that Glide can fetch and
 * cache. getPhotoNoByUrl reads the number back out of such a URL.
 */
public class ApiImage extends ApiBase {
  private static String mPath = "/File";

  public static String getOriginalPath(Integer photoNo) {
    // A null photo number is sent as -1.
    if (photoNo == null)
      photoNo = -1;
    String photoUrl = CommonData.OUTSIDE + getQueryParam(photoNo, 1) + "&Sign=" + EncryptionUtil.getSign(getContext(), mPath, photoNo, 1);
    // 地址中带有Key和Sign，只记录图片编号
    LogUtil.d("photo no = " + photoNo);
    return photoUrl;
  }

  public static String getThumbnailPath(Integer photoNo) {
    if (photoNo == null)
      photoNo = -1;
    return CommonData.OUTSIDE + getQueryParam(photoNo, 2) + "&Sign=" + EncryptionUtil.getSign(getContext(), mPath, photoNo, 2);
  }

  public synchronized static void downloadThumbnail(Context context, ImageView imageView, Integer photoNo) {
    // Null or zero leaves the view unchanged in this overload, while the two overloads below show
    // the default user logo instead.
    if (photoNo != null && photoNo != 0) {
      // DiskCacheStrategy.ALL keeps both the fetched data and the decoded image on disk; the
      // loader drawable shows while loading and the error drawable on failure.
      final RequestOptions options = new RequestOptions()
              .error(R.drawable.placeholder_error)
              .diskCacheStrategy(DiskCacheStrategy.ALL)
              .placeholder(R.drawable.placeholder_loader);
      Glide.with(context)
              .load(getThumbnailPath(photoNo))
              .apply(options)
              .into(imageView);
    }
  }

  public static void downloadThumbnail(ImageView imageView, Integer photoNo) {
    if (photoNo != null && photoNo != 0) {
      final RequestOptions options = new RequestOptions()
              .error(R.drawable.placeholder_error)
              .diskCacheStrategy(DiskCacheStrategy.ALL)
              .placeholder(R.drawable.placeholder_loader);
      // Glide.with(imageView) ties the request to the lifecycle of the view's host.
      Glide.with(imageView)
              .load(getThumbnailPath(photoNo))
              .apply(options)
              .into(imageView);
    } else {
      imageView.setImageResource(R.drawable.user_logo);
    }
  }

  public static void downloadThumbnail(ImageView imageView, Integer photoNo, @DrawableRes int errorPlaceholder) {
    if (photoNo != null && photoNo != 0) {
      // The same drawable serves as both the placeholder and the error image.
      final RequestOptions options = new RequestOptions()
              .error(errorPlaceholder)
              .diskCacheStrategy(DiskCacheStrategy.ALL)
              .placeholder(errorPlaceholder);
      Glide.with(imageView)
              .load(getThumbnailPath(photoNo))
              .apply(options)
              .into(imageView);
    } else {
      imageView.setImageResource(R.drawable.user_logo);
    }
  }

  private static Context getContext() {
    return PandaApplication.mContext;
  }

  private static String getQueryParam(Integer photoNo, int type) {
    // The photo number comes right before the Sign that callers append, which getPhotoNoByUrl
    // depends on.
    return mPath + "?_Type=" + type + "&Key=" + EncryptionUtil.getKey(getContext()) + "&No=" + photoNo;
  }

  public static int getPhotoNoByUrl(String photoUrl) {
    // Example: for "...&No=42&Sign=x", temp starts at "42&Sign=x" and is cut at the first &,
    // giving 42. This needs another parameter after No, as in the URLs built here.
    String temp = photoUrl.substring(photoUrl.indexOf("No=") + 3, photoUrl.length());
    return Integer.valueOf(temp.substring(0, temp.indexOf("&")));
  }
}
