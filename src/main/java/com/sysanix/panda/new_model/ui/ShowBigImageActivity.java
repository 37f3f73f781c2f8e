/*
 * Shows a swipeable full-screen pager of images and saves the page on screen to external storage.
 * initView builds mUrlList from the intent in a fixed order: an explicit URL list first, then
 * photo numbers turned into original-image paths, then one single number, and opens the pager at
 * EXTRA_INDEX. The pager adapter and the "n/total" label both read mUrlList. The page listener
 * keeps mIndex on the visible page, so the download click saves that page. Tapping any image
 * leaves the screen through AppManager.
 */
package com.sysanix.panda.new_model.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.jaeger.library.StatusBarUtil;
import com.sysanix.panda.R;
import com.sysanix.panda.api.resources.ApiImage;
import com.sysanix.panda.common.AppManager;
import com.sysanix.panda.new_model.base.BaseActivity;
import com.sysanix.panda.new_model.image.ImageLoader;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.widget.PhotoViewPager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ShowBigImageActivity extends BaseActivity {

    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_NO = "extra_no";
    public static final String EXTRA_SINGLE_NO = "extra_single_no";
    public static final String EXTRA_INDEX = "extra_index";

    @BindView(R.id.view_pager)
    PhotoViewPager viewPager;
    @BindView(R.id.tv_page_index)
    TextView tvPageIndex;

    /**
     * Backs every page and the label's total; the extras in initView append to it.
     */
    private List<String> mUrlList = new ArrayList<>();
    private List<Integer> mPhotoNos = new ArrayList<>();
    /**
     * Zero-based position of the visible page; it starts at EXTRA_INDEX and the download click
     * reads it.
     */
    private int mIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_big_image_mvp;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setColor(this, Color.BLACK);
        // A URL list from the intent replaces the empty default, and the numbered extras below
        // append after it. For example, two URLs plus EXTRA_SINGLE_NO give three pages, with the
        // numbered photo last.
        if (getIntent().hasExtra(EXTRA_URL)) {
            mUrlList = (List<String>) getIntent().getSerializableExtra(EXTRA_URL);
        }
        if (getIntent().hasExtra(EXTRA_NO)) {
            mPhotoNos = (List<Integer>) getIntent().getSerializableExtra(EXTRA_NO);
            for(Integer photoNo : mPhotoNos){
                mUrlList.add(ApiImage.getOriginalPath(photoNo));
            }
        }
        if (getIntent().hasExtra(EXTRA_SINGLE_NO)) {
            int photoNo = getIntent().getIntExtra(EXTRA_SINGLE_NO, 0);
            mUrlList.add(ApiImage.getOriginalPath(photoNo));
        }
        // Without EXTRA_INDEX the current value, 0, is kept, so the first page opens.
        mIndex = getIntent().getIntExtra(EXTRA_INDEX, mIndex);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrlList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a new full-size zoomable view, and that view is also returned as
                // the page key, which is why isViewFromObject compares by identity.
                PhotoView photoView = new PhotoView(mContext);
                photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppManager.getInstance().detachLastActivity();
                    }
                });
                String url = mUrlList.get(position);
                // Links containing "_Type=2" are rebuilt from their photo number, taken as the
                // text between "&No=" and the next "&". For example, "a?_Type=2&No=57&x=1" gives
                // s1 "&No=57&x=1", s2 "57&x=1" and no "57". If that text is not a number, photoNo
                // stays 0.
                if (url.startsWith("http") && url.contains("_Type=2")) {//按图片编号取原图地址
                    String s1 = url.substring(url.indexOf("&No="));
                    String s2 = s1.replace("&No=", "");
                    String no = s2.substring(0, s2.indexOf("&"));
                    int photoNo = 0;
                    try {
                        photoNo = Integer.valueOf(no);
                    } catch (Exception e) {
                    }
                    url = ApiImage.getOriginalPath(photoNo);
                }
                ImageLoader.with(photoView)
                        .diskCache()
                        .placeholder(R.drawable.placeholder_loader)
                        .onError(R.drawable.placeholder_error)
                        .into(photoView)
                        .url(url)
                        .request();
                // PagerAdapter expects instantiateItem to add the page view to the container
                // itself; destroyItem below removes the same view.
                container.addView(photoView);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position is zero-based, so the label adds one: position 2 of 5 shows "3/5".
                mIndex = position;
                tvPageIndex.setText((position + 1) + "/" + mUrlList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The starting label is written here; after that, onPageSelected keeps it in step with
        // swipes.
        tvPageIndex.setText((mIndex + 1) + "/" + mUrlList.size());
        viewPager.setCurrentItem(mIndex);
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.tv_down)
    public void onViewClicked() {
        // The image saved is the one at mIndex, read on the main thread before the work moves to
        // the io scheduler.
        final String url = mUrlList.get(mIndex);
        showLoading("保存中");
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // get() blocks until Glide has the file on disk, which is why this runs on the io
                // scheduler; Integer.MIN_VALUE for both sizes asks Glide for the original size.
                File cacheFile = Glide.with(((Context) mContext)).load(url).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "zhuzhu");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The name is the current millisecond count plus ".jpg", so saves made a moment
                // apart go to different files.
                String name = System.currentTimeMillis() + ".jpg";
                File file = new File(dir, name);
                copy(cacheFile, file);
                // copy reports no errors, so success is judged by the copy existing and matching
                // the source's length. A short copy is deleted, and the IOException routes to the
                // failure toast.
                if (!file.exists() || file.length() != cacheFile.length()) {
                    file.delete();
                    throw new IOException("copy failed");
                }
                // Asks the media scanner to index the new file so gallery apps can list it.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
                emitter.onNext(true);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // Both result paths close the loading dialog that was opened before the
                        // work started.
                        closeLoading();
                        ToastUtil.show("保存成功");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        closeLoading();
                        ToastUtil.show("保存失败");
                    }
                });
    }

    /**
     * Streams src into dst in 1 KB chunks until read returns no data. Exceptions are printed and
     * swallowed, so a caller must check the destination itself, as onViewClicked does.
     */
    public void copy(File src, File dst) {
        int BUFFER_SIZE = 1024;
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);

            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Either stream may still be null if opening failed, hence the checks before closing.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
