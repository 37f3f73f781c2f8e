// Stand-in for ShareSDK's Platform: a share target. share(params) keeps the params (getLastShareParams,
// so the shared link/title stay observable) and reports ACTION_SHARE done to the listener; no network.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_SHARE = 9;

    private final String mName;
    private PlatformActionListener mListener;
    private ShareParams mLastShareParams;

    Platform(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public ShareParams getLastShareParams() {
        return mLastShareParams;
    }

    public void share(ShareParams params) {
        if (params == null) {
            if (mListener != null) mListener.onError(this, ACTION_SHARE, new IllegalArgumentException("no share params"));
            return;
        }
        mLastShareParams = params;
        if (mListener != null) mListener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
    }

    /** 分享内容，按键存放（title、titleUrl、text、imagePath、imageData、site、siteUrl、url、filePath、shareType）。 */
    public static class ShareParams {
        private final HashMap<String, Object> mParams = new HashMap<>();

        public HashMap<String, Object> toMap() {
            return mParams;
        }

        public void setShareType(int shareType) {
            mParams.put("shareType", shareType);
        }

        public void setTitle(String title) {
            mParams.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            mParams.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            mParams.put("text", text);
        }

        public void setImagePath(String imagePath) {
            mParams.put("imagePath", imagePath);
        }

        public void setImageData(android.graphics.Bitmap imageData) {
            mParams.put("imageData", imageData);
        }

        public void setSite(String site) {
            mParams.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            mParams.put("siteUrl", siteUrl);
        }

        public void setUrl(String url) {
            mParams.put("url", url);
        }

        public void setFilePath(String filePath) {
            mParams.put("filePath", filePath);
        }
    }
}
