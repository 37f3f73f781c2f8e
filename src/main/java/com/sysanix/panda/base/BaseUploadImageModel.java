/*
 * Uploads one image in three chained requests. First it creates a file entry for the given type,
 * then it sends the bytes under the name the server returned, then it saves the file's info for
 * the user, which yields a file number. Only createImageFileInServer is public, and each step
 * starts the next from its success callback, so the order is fixed and no later step starts after
 * an earlier one reports an error. A failure ends the chain with onUploadImageError, its message
 * prefixed by the failing step. Success ends with onUploadImageSuccess, which carries the file
 * number and the caller's originalPath.
 */
package com.sysanix.panda.base;

import com.alibaba.fastjson.JSONObject;
import com.sysanix.panda.api.HttpHandler;
import com.sysanix.panda.api.resources.ApiFile;
import com.sysanix.panda.common.ApiException;

/**
 * 该类主要是上传图片到服务器
 * 客户端需要先传送一个图像类型的字节数组，服务端会返回已经保存好的图片库编号
 */
public class BaseUploadImageModel {

    /**
     * One ApiFile serves all three steps of every upload started on this instance.
     */
    private ApiFile apiFile;

    public BaseUploadImageModel() {
        apiFile = new ApiFile();
    }

    /**
     * 执行上传本地图片流程的步骤1，上传图片之前需要先告诉服务端，并获取了服务端返回图像名
     * @param userNo
     * @param originalPath
     * @param type
     * @param data
     */
    public void createImageFileInServer(final Integer userNo, final String originalPath,
                                       int type, final byte[] data, final OnUplodImageListener listener) {

        // type is used only in this step, data is only carried forward to step 2, and userNo and
        // originalPath pass through unchanged.
        apiFile.createFile(type, new HttpHandler() {
            @Override
            public void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int result = jsonObject.getInteger("Result");
                if (result == 0) {
                    // Data holds the server-side name; it becomes fileName for both later steps,
                    // so the bytes and the saved info refer to the same entry.
                    String filePath = jsonObject.getString("Data");
                    uploadImageContentToServer(userNo, originalPath, filePath, data, listener);
                } else {
                    listener.onUploadImageError("craeteFile: " + result + "\n" + ApiException.parseCode(result));
                }
            }

            @Override
            public void onFaild(Exception e) {
                listener.onUploadImageError("createFile: " + e.getMessage());
            }

            @Override
            public void onError(String errorMsg) {
                listener.onUploadImageError("createFile: " + errorMsg);
            }
        });
    }

    /**
     * 执行上传本地图片流程的步骤2，在获取了服务端返回的图像名后，根据该图像名以及
     * 上一步获取到的字节数组，把图像发送到服务端，
     * @param userNo
     * @param originalPath
     * @param fileName
     * @param data
     * @param listener
     */
    private void uploadImageContentToServer(final Integer userNo, final String originalPath,
                                            final String fileName, byte[] data, final OnUplodImageListener listener) {

        // fileName is the name returned in step 1, not a local path.
        apiFile.uploadFile(fileName, data, new HttpHandler() {
            @Override
            public void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);

                int result = jsonObject.getInteger("Result");
                if (result == 0) {
                    // Saving the info starts only after the byte upload reports Result 0.
                    saveImageInfoInServer(userNo, originalPath, fileName, listener);
                } else {
                    listener.onUploadImageError("uploadFile: " + result + "\n" + ApiException.parseCode(result));
                }
            }

            @Override
            public void onFaild(Exception e) {
                listener.onUploadImageError("uploadFile: " + e.getMessage());
            }

            @Override
            public void onError(String errorMsg) {
                listener.onUploadImageError("uploadFile: " + errorMsg);
            }
        });
    }

    /**
     * 执行上传本地图片流程的步骤3，图片成功保存到服务端图像库之后，需要告诉服务端该图片
     * 保存在图像库的那个位置，然后服务端会把图片编号返回给客户端
     * @param userNo
     * @param originalPath
     * @param fileName
     * @param listener
     */
    private void saveImageInfoInServer(final Integer userNo, final String originalPath,
                                       final String fileName, final OnUplodImageListener listener) {

        // userNo is used only in this step.
        apiFile.saveFileInfo(fileName, "", userNo, true, new HttpHandler() {
            @Override
            public void onSuccess(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                int result = jsonObject.getInteger("Result");

                if (result == 0) {
                    // Data is read as an integer here, unlike the string read in step 1; it goes
                    // back together with originalPath, so a caller running several uploads can
                    // match each number to its local image.
                    int fileNum = jsonObject.getInteger("Data");
                    listener.onUploadImageSuccess(fileNum, originalPath);
                } else {
                    listener.onUploadImageError("saveFile: " + result + "\n" + ApiException.parseCode(result));
                }
            }

            @Override
            public void onFaild(Exception e) {
                listener.onUploadImageError("saveFile: " + e.getMessage());
            }

            @Override
            public void onError(String errorMsg) {
                listener.onUploadImageError("saveFile: " + errorMsg);
            }
        });
    }

    /**
     * originalPath in the success call is the same value that was given to
     * createImageFileInServer.
     */
    public interface OnUplodImageListener {
        void onUploadImageSuccess(int fileNum, String originalPath);
        void onUploadImageError(String errorMsg);
    }

}
