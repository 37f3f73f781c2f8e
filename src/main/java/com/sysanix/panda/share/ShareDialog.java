/*
 * Shows a bottom sheet of share targets and sends the stored content to the one tapped. Callers
 * build the dialog with a share type and chain the setters to store title, text, image, links and
 * file path; showing it runs onCreate, which sizes the window and fills the grid. A tap dismisses
 * the dialog, copies every stored field into a fresh ShareParams and passes it with the chosen
 * platform to the ShareManager singleton, whose callbacks reach the shared listener. Setters only
 * affect a share if they are called before the tap.
 */
package com.sysanix.panda.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.sysanix.panda.R;
import com.sysanix.panda.base.SimpleAdapter;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.utils.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareDialog extends Dialog {

    private DisplayMetrics dm;
    private Context mContext;
    private GridView mGvShare;
    private List<PlatformType> mPlatforms;

    private int mShareType;
    private String mShareTitle;
    private String mShareTitleUrl;
    private String mShareText;
    private String mSharePhoto;
    private Bitmap mBitmap;
    private String mShareSite;
    private String mShareSiteUrl;
    private String  mUrl;

    private String mFilePath;

    /**
     * A successful share stays silent; only errors and cancellations show a toast.
     */
    private PlatformActionListener listener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            ToastUtil.show(UIUtil.getString(R.string.share_error));
        }

        @Override
        public void onCancel(Platform platform, int i) {
            ToastUtil.show(UIUtil.getString(R.string.share_cancel));
        }
    };

    /**
     * Only WeChat is offered; the type given here goes into every ShareParams unless setShareType
     * replaces it before a tap.
     */
    public ShareDialog(@NonNull Context context, int shareType) {
        super(context, R.style.dialog_style);
        mContext = context;
        dm = mContext.getResources().getDisplayMetrics();
        mPlatforms = new ArrayList<>();
        mPlatforms.add(PlatformType.WeChat);
        mShareType = shareType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_layout);
        initView();
    }

    private void initView() {
        // Pins the dialog to the bottom of the screen and stretches it to the full display width
        // read in the constructor.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams windowParam = window.getAttributes();
        windowParam.width = dm.widthPixels;
        window.setAttributes(windowParam);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        mGvShare = findViewById(R.id.gv_share);
        // Each cell shows the platform's name and icon resource.
        mGvShare.setAdapter(new SimpleAdapter<PlatformType>(mContext, mPlatforms, R.layout.adapter_share_icon) {
            @Override
            public int getCount() {
                // Type 8 caps the grid at one cell, the first platform in the list; since the list
                // holds only WeChat, both branches give one cell.
                if (mShareType == 8) {
                    //文件分享只传递给微信好友
                    return 1;
                } else {
                    return mPlatforms.size();
                }
            }

            @Override
            public void convert(ViewHolder holder, int position) {
                PlatformType model = mList.get(position);
                holder.setTextString(R.id.tv_platform_name, model.getPlatformName());
                ImageView imageView = (ImageView) holder.getView(R.id.iv_platform_icon);
                imageView.setImageResource(model.getPlatformIcon());
            }
        });

        mGvShare.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mPlatforms directly because the adapter was built on the
                // same list.
                dismiss();
                PlatformType type = mPlatforms.get(position);
                share(type);
            }
        });
    }

    public int getShareType() {
        return mShareType;
    }

    /**
     * getCount and share both read this field when they run, so a later call here changes what the
     * next tap sends.
     */
    public ShareDialog setShareType(int type) {
        mShareType = type;
        return this;
    }

    public ShareDialog setShareTitle(String shareTitle) {
        this.mShareTitle = shareTitle;
        return this;
    }

    public ShareDialog setShareText(String shareText) {
        this.mShareText = shareText;
        return this;
    }

    public ShareDialog setSharePhoto(String imgUrl) {
        this.mSharePhoto = imgUrl;
        return this;
    }

    public ShareDialog setImageData(Bitmap bitmap) {
        this.mBitmap = bitmap;
        return this;
    }

    public ShareDialog setShareTitleUrl(String url) {
        this.mShareTitleUrl = url;
        return this;
    }

    public ShareDialog setShareSite(String shareSite) {
        this.mShareSite = shareSite;
        return this;
    }

    public ShareDialog setShareSiteUrl(String shareSiteUrl) {
        this.mShareSiteUrl = shareSiteUrl;
        return this;
    }

    public ShareDialog setUrl(String url) {
        this.mUrl = url;
        return this;
    }

    public ShareDialog setFilePath(String filePath){
        // Swaps the emulated-storage prefix, so /storage/emulated/0/Download/a.pdf becomes
        // /sdcard/Download/a.pdf; a null path throws NullPointerException here.
        this.mFilePath = filePath.replace("/storage/emulated/0/","/sdcard/");
        return this;
    }

    /**
     * Fields that were never set reach the params as null, and the share type falls back to the
     * constructor value.
     */
    private void share(PlatformType type) {
        ShareData data = new ShareData();
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(mShareType);
        params.setTitle(mShareTitle);
        params.setTitleUrl(mShareTitleUrl);
        params.setText(mShareText);
        params.setImagePath(mSharePhoto);
        params.setImageData(mBitmap);
        params.setSite(mShareSite);
        params.setSiteUrl(mShareSiteUrl);
        params.setUrl(mUrl);
        params.setFilePath(mFilePath);
        data.params = params;
        data.type = type;
        ShareManager.getInstance().shareData(data, listener);
    }

}
