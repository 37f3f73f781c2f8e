/*
 * Uploads a user photo as a chain of four requests: create a file, upload its bytes, save the file
 * info, then set the user's logo to the saved photo number. Each step starts only when the
 * previous response has a Result of 0, so a failure at any stage stops the chain. A failure calls
 * onError once, with that stage's prefix followed by the result code or the error message. Only
 * the last step calls onUpdSuccess, passing the photo number.
 */
package com.sysanix.panda.app.user.model.impl;

import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.api.resources.ApiFile;
import com.sysanix.panda.api.resources.ApiUser;
import com.sysanix.panda.app.user.model.UserInfoModel;
import com.sysanix.panda.type.UpdInfoType;

public class UserInfoModelImpl implements UserInfoModel {

    private ApiFile apiFile;
    private ApiUser apiUser;

    /**
     * The prefixes name the stage that failed. For example, an upload answered with Result 3
     * reports "upload file error", a newline, and " resultCode = 3".
     */
    private static String createError = "create file error";
    private static String uploadError = "upload file error";
    private static String saveInfoError = "save info file error";
    private static String updInfoError = "upd info file error";

    public UserInfoModelImpl() {
        apiFile = new ApiFile();
        apiUser = new ApiUser();
    }

    @Override
    public void upLoadFile(final int userId, final byte[] bytes, final OnUserInfoUpdImageListener onUserInfoUpdImageListener) {
        // The entry point only starts the chain. Each later step is called from the success branch
        // of the one before it.
        createFile(userId, bytes, onUserInfoUpdImageListener);
    }

    private void createFile(final int userId, final byte[] bytes, final OnUserInfoUpdImageListener onUserInfoUpdImageListener) {
        apiFile.createFile(userId, new HttpHandler() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JSONObject.parseObject(result);
                int Code = jsonObject.getInteger("Result");

                if (Code == 0) {
                    // The Data path from creation is used by both the upload and the save-info
                    // steps.
                    String path = jsonObject.getString("Data");
                    uploadFileContent(path, bytes, onUserInfoUpdImageListener);
                } else {
                    onUserInfoUpdImageListener.onError(createError + "\n resultCode = " + Code);
                }
            }

            @Override
            public void onFaild(Exception e) {
                onUserInfoUpdImageListener.onError(createError+"\n" + e.getMessage());
            }

            @Override
            public void onError(String message) {
                onUserInfoUpdImageListener.onError(createError + "\n" + message);
            }
        });
    }

    private void uploadFileContent(final String path, byte[] bytes, final OnUserInfoUpdImageListener onUserInfoUpdImageListener) {
        apiFile.uploadFile(path, bytes, new HttpHandler() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JSONObject.parseObject(result);
                int Code = jsonObject.getInteger("Result");

                if (Code == 0) {
                    // The path, not the upload response, is passed on, because the info record
                    // refers to the created file.
                    saveFileInfo(path, onUserInfoUpdImageListener);
                } else {
                    onUserInfoUpdImageListener.onError(uploadError + "\n resultCode = " + Code);
                }
            }

            @Override
            public void onFaild(Exception e) {
                onUserInfoUpdImageListener.onError(uploadError + "\n" + e.getMessage());
            }

            @Override
            public void onError(String message) {
                onUserInfoUpdImageListener.onError(uploadError + "\n" + message);
            }
        });
    }

    private void saveFileInfo(final String path, final OnUserInfoUpdImageListener onUserInfoUpdImageListener) {
        apiFile.saveFileInfo(path, "", null, true, new HttpHandler() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JSONObject.parseObject(result);
                int Code = jsonObject.getInteger("Result");

                if (Code == 0) {
                    // Data here is the photo number that the user record will point to.
                    int photoNo = jsonObject.getInteger("Data");
                    updUserPhotoNo(photoNo, onUserInfoUpdImageListener);
                } else {
                    onUserInfoUpdImageListener.onError(saveInfoError + "\n resultCode = " + Code);
                }
            }

            @Override
            public void onFaild(Exception e) {
                onUserInfoUpdImageListener.onError(saveInfoError + "\n" + e.getMessage());
            }

            @Override
            public void onError(String message) {
                onUserInfoUpdImageListener.onError(saveInfoError + "\n" + message);
            }
        });
    }

    private void updUserPhotoNo(final int photoNo, final OnUserInfoUpdImageListener onUserInfoUpdImageListener) {
        // Stores the photo number as the user's logo through the same user-info update that other
        // profile changes use.
        apiUser.updUserInfo(UpdInfoType.TYPE_USER_LOGO, photoNo, new HttpHandler() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JSONObject.parseObject(result);
                int Code = jsonObject.getInteger("Result");

                if (Code == 0) {
                    // The listener receives the photo number, not a URL, so the caller has to
                    // resolve the image itself.
                    onUserInfoUpdImageListener.onUpdSuccess(photoNo);
                } else {
                    onUserInfoUpdImageListener.onError(updInfoError + "\n resultCode = " + Code);
                }
            }

            @Override
            public void onFaild(Exception e) {
                onUserInfoUpdImageListener.onError(updInfoError + "\n"+ e.getMessage());
            }

            @Override
            public void onError(String message) {
                onUserInfoUpdImageListener.onError(updInfoError + "\n"+ message);
            }
        });
    }
}
