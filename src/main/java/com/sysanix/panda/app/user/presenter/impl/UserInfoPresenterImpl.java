/*
 * Runs the user-profile screen: it fills a UserInfoView from the user bean cached in LocalManager,
 * starts editor and image-picker activities for a result, and handles their returns in
 * parseActivityResult. Changing the avatar is a chain of request codes: CHOOSE_IMAGE_SUCCESS
 * returns a picked file, which is sent to the system crop action, and CROP_PHOTO_SUCCESS reads the
 * cropped bytes and passes them to the model's upload. The model then answers through onUpdSuccess
 * or onError. Text edits come back under UPD_USERINFO_SUCCESS and go through setUpdData, which
 * writes the bean, redraws the screen and saves the bean. Results land on the Activity behind the
 * view's context, which has to pass them to parseActivityResult.
 */
package com.sysanix.panda.app.user.presenter.impl;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.sysanix.panda.R;
import com.sysanix.panda.api.resources.ApiImage;
import com.sysanix.panda.app.user.activity.LocalImageLibActivity;
import com.sysanix.panda.app.user.activity.UpdUserInfoActivity;
import com.sysanix.panda.app.user.model.UserInfoModel;
import com.sysanix.panda.app.user.model.impl.UserInfoModelImpl;
import com.sysanix.panda.app.user.presenter.UserInfoPresenter;
import com.sysanix.panda.app.user.view.UserInfoView;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.bean.localimagelib.ChooseImageParam;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.type.ImageLibChooseType;
import com.sysanix.panda.type.UpdInfoType;
import com.sysanix.panda.utils.BitmapUtil;
import com.sysanix.panda.utils.DateUtil;
import com.sysanix.panda.utils.LogUtil;
import com.sysanix.panda.utils.StringUtil;
import com.sysanix.panda.utils.UIUtil;

import java.io.File;
import java.io.IOException;

public class UserInfoPresenterImpl implements UserInfoPresenter, UserInfoModel.OnUserInfoUpdImageListener {
    /**
     * Request codes for startActivityForResult; they must stay distinct because
     * parseActivityResult tells the returning results apart by this value alone.
     */
    private static final int CROP_PHOTO_SUCCESS = 102;
    private static final int CHOOSE_IMAGE_SUCCESS = 101;
    public static final int UPD_USERINFO_SUCCESS = 100;
    private UserInfoView mUserInfoView;

    private UserInfoModelImpl mModel;

    /**
     * Set only when an image is chosen. Crop writes its result to this Uri, and the
     * CROP_PHOTO_SUCCESS branch reads it from there.
     */
    private Uri outPhotoUri;

    /**
     * Calls setUserImage at once, so the view must already return its logo ImageView and
     * LocalManager must already hold a user bean, or reading PhotoNo throws.
     */
    public UserInfoPresenterImpl(UserInfoView view){
        mUserInfoView = view;
        mModel = new UserInfoModelImpl();
        setUserImage();
    }

    @Override
    public void openImageLib(Context context) {
        Intent intent = new Intent(context, LocalImageLibActivity.class);
        Bundle bundle = new Bundle();
        // SIGNLE is an enum constant, a single shared instance, so setUseCamera(true) changes it
        // for every other user of SIGNLE too.
        ImageLibChooseType chooseType = ImageLibChooseType.SIGNLE;
        chooseType.setUseCamera(true);
        bundle.putSerializable("chooseType", chooseType);
        intent.putExtras(bundle);
        // The picker's result goes to the Activity found from the context and comes back under
        // CHOOSE_IMAGE_SUCCESS.
        UIUtil.getActivity(context).startActivityForResult(intent, CHOOSE_IMAGE_SUCCESS);
    }

    @Override
    public void updMobile(String mobile, Context context) {

    }

    /**
     * The three update methods differ only in their data, title and type; the type travels to
     * UpdUserInfoActivity and comes back in its result, which is how setUpdData knows which field
     * to write.
     */
    @Override
    public void updUserName(String userName , Context context) {
        Intent intent = new Intent(context, UpdUserInfoActivity.class);
        intent.putExtra("data", userName);
        intent.putExtra("title", UIUtil.getString(R.string.userinfo_upd_name));
        intent.putExtra("type", UpdInfoType.TYPE_USERNAME);
        UIUtil.getActivity(context).startActivityForResult(intent, UPD_USERINFO_SUCCESS);
    }

    @Override
    public void updDepartment(String department, Context context){
        Intent intent = new Intent(context, UpdUserInfoActivity.class);
        intent.putExtra("data", department);
        intent.putExtra("title", UIUtil.getString(R.string.userinfo_upd_department));
        intent.putExtra("type", UpdInfoType.TYPE_USER_DEPARTMENT);
        UIUtil.getActivity(context).startActivityForResult(intent, UPD_USERINFO_SUCCESS);
    }

    @Override
    public void updPost(String post, Context context) {
        Intent intent = new Intent(context, UpdUserInfoActivity.class);
        intent.putExtra("data", post);
        intent.putExtra("title", UIUtil.getString(R.string.userinfo_upd_post));
        intent.putExtra("type", UpdInfoType.TYPE_USER_POST);
        UIUtil.getActivity(context).startActivityForResult(intent, UPD_USERINFO_SUCCESS);
    }

    @Override
    public void initData() {
        // Nothing is shown when there is no bean, and a field is pushed only when it is non-empty,
        // so a value edited down to empty leaves the previous text on screen.
        UserBean userBean = LocalManager.getInstance().getUserBean();
        if (userBean != null){
            if (!StringUtil.isEmpty(userBean.UserName)){
                mUserInfoView.setUserName(userBean.UserName);
            }
            if (!StringUtil.isEmpty(userBean.Mobile)){
                mUserInfoView.setMobile(userBean.Mobile);
            }
            if (!StringUtil.isEmpty(userBean.CreateTime)){
                mUserInfoView.setCreateTime(DateUtil.formatString(userBean.CreateTime));
            }
            if (!StringUtil.isEmpty(userBean.Department)) {
                mUserInfoView.setDepartment(userBean.Department);
            }
            if (!StringUtil.isEmpty(userBean.Post)) {
                mUserInfoView.setPost(userBean.Post);
            }
        }
    }

    @Override
    public void parseActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes not listed here are ignored.
        switch (requestCode){
            case CROP_PHOTO_SUCCESS:
                /* 从内容提供器对象中，获取到图片输入流 */
                if (resultCode == Activity.RESULT_OK){
                    try {
                        mUserInfoView.showLoadingDialog(UIUtil.getString(R.string.userinfo_upding));
                        // The whole cropped file is read into memory and uploaded with this
                        // presenter as the listener, which later receives onUpdSuccess or onError.
                        ContentResolver resolver = UIUtil.getActivity(mUserInfoView.getContext()).getContentResolver();
                        byte[] input = BitmapUtil.inputStream2Byte(resolver.openInputStream(outPhotoUri));
                        mModel.upLoadFile(input.length, input, this);
                    } catch (IOException e) {
                        e.printStackTrace();
                        mUserInfoView.dismissDialog();
                        onError(e.toString());
                    }
                }
                break;
            case CHOOSE_IMAGE_SUCCESS:
                /* 选择图片成功 */
                if (resultCode == Activity.RESULT_OK){
                    // Expects the result to carry a ChooseImageParam with at least one image and
                    // uses only the first, e.g. dir "/sdcard/DCIM" and image "a.jpg" give
                    // "/sdcard/DCIM/a.jpg".
                    final ChooseImageParam chooseImageParam = (ChooseImageParam) data.getSerializableExtra("data");
                    String thePath = chooseImageParam.getDirPath() + "/" + chooseImageParam.getImages().get(0);
                    LogUtil.e(thePath);
                    // Square 1:1 crop scaled to 400x400 JPEG. return-data is false and
                    // EXTRA_OUTPUT is a separate cache file, so the chosen file is kept and
                    // the result is read from disk.
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    File outFile = new File(thePath);
                    // Every crop writes to the same cache file name, so each crop replaces the
                    // last one; outPhotoUri has to be set here, before the crop starts, because
                    // the CROP_PHOTO_SUCCESS branch reads from it.
                    File cropFile = new File(mUserInfoView.getContext().getExternalCacheDir(), "avatar_crop.jpg");
                    outPhotoUri = Uri.fromFile(cropFile);
                    intent.setDataAndType(Uri.fromFile(outFile), "image/*");
                    intent.putExtra("crop", true);
                    intent.putExtra("aspectX", 1);   // 这里设置为1：1的比例
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", 400);
                    intent.putExtra("outputY", 400);
                    intent.putExtra("scale", true);
                    intent.putExtra("return-data", false);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, outPhotoUri);
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    // The crop returns under CROP_PHOTO_SUCCESS; a cancelled crop fails the
                    // RESULT_OK check there, so nothing is uploaded.
                    UIUtil.getActivity(mUserInfoView.getContext()).startActivityForResult(intent, CROP_PHOTO_SUCCESS);
                }
                break;
            case UPD_USERINFO_SUCCESS:
                /* 更新用户信息成功 */
                if (resultCode == Activity.RESULT_OK){
                    // Both extras come from the editor's result: the new text under "data" and the
                    // edited field under "type".
                    setUpdData(data.getStringExtra("data"), (UpdInfoType) data.getSerializableExtra("type"));
                }
                break;
        }
    }

    @Override
    public void setUpdData(Object object, UpdInfoType type) {
        // A null type makes this switch throw NullPointerException; each case writes one bean
        // field and redraws, and updateUserBean below runs after every case, including a type not
        // listed here.
        switch (type){
            case TYPE_USERNAME:
                LocalManager.getInstance().getUserBean().UserName = (String) object;
                initData();
                break;
            case TYPE_MOBILE:
                LocalManager.getInstance().getUserBean().Mobile= (String) object;
                initData();
                break;
            case TYPE_USER_DEPARTMENT:
                LocalManager.getInstance().getUserBean().Department = (String) object;
                initData();
                break;
            case TYPE_USER_POST:
                LocalManager.getInstance().getUserBean().Post = (String) object;
                initData();
                break;
        }
        LocalManager.getInstance().updateUserBean();
    }

    @Override
    public void setUserImage() {
        // Loads the thumbnail for the bean's current PhotoNo into the view's logo, so PhotoNo has
        // to be up to date before this call.
        ApiImage.downloadThumbnail(mUserInfoView.getUserLogo(), LocalManager.getInstance().getUserBean().PhotoNo);
    }

    @Override
    public void onUpdSuccess(int newPhotoNo) {
        // Order matters: the new photo number is stored before setUserImage so the thumbnail fetch
        // uses it, and setUpdUserInfoResult comes last.
        mUserInfoView.dismissDialog();
        mUserInfoView.showToast(UIUtil.getString(R.string.upd_userlogo_success));
        /* 更新图片编号 */
        LocalManager.getInstance().updatePhoto(newPhotoNo);
        /* 刷新用户信息 */
        initData();
        /* 重新设置用户头像 */
        setUserImage();
        /* 设置更新结果 */
        mUserInfoView.setUpdUserInfoResult();
    }

    @Override
    public void onError(String error) {
        // Only shows the message; unlike the IOException path, it does not close the loading
        // dialog itself.
        mUserInfoView.showWraningDialog(error);
    }
}
