/*
 * Shows a square QR code that encodes a fixed address string, sized from the screen width, with
 * the launcher icon bitmap passed in as the logo.
 */
package com.sysanix.panda.app.user.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xys.libzxing.zxing.encoding.EncodingUtils;
import com.sysanix.panda.R;
import com.sysanix.panda.base.BaseActivity;
import com.sysanix.panda.utils.UIUtil;

public class ScanDownloadActivity extends BaseActivity {

    @BindView(R.id.ivQrCode)
    ImageView ivQrCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_download);
        ButterKnife.bind(this);
        // Half the screen width in pixels: for example, 1080 gives 540. The code is square, so the
        // same value is used for width and height.
        int size = (int) (UIUtil.getScreenSize().widthPixels / 2);
        Bitmap qrCode = EncodingUtils.createQRCode("http://203.0.113.28:12240", size, size, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        ivQrCode.setImageBitmap(qrCode);
    }

    @Override
    public String setTitle() {
        return UIUtil.getString(R.string.about_scan_download);
    }
}
