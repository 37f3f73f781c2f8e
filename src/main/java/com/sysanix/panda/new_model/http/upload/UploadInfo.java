/*
 * Mutable per-file state that UploadManager fills in as a file moves through its upload steps. The
 * current path may be swapped for a compressed copy while the raw path keeps the original. The
 * total size starts as the file length, or -1 when the file is missing. The server file name, the
 * upload-success flag and the file number are set later from server replies, and each later step
 * reads what the earlier steps stored. The type parameter only types the stored result.
 */
package com.sysanix.panda.new_model.http.upload;

public class UploadInfo<T> {

    /**
     * Target URL; it is null when the task was queued through the path-only upload methods, which
     * pass no URL.
     */
    private String mUrl;
    private String mFilePath;
    private String mRawFilePath;// 将原文件路径存起来，因为可能会被压缩，路径一直都会被改变，需要在map中标识唯一性
    /**
     * Name returned by the _Type 3 request; it stays null if that request failed, and the content
     * step then skips the file.
     */
    private String mServerFileName;
    /**
     * Set only after the _Type 4 content post replied with Result 0; the confirm step skips every
     * file where this is false.
     */
    private boolean isUploadFileInfoSuccess;

    /**
     * File number taken from the confirm reply's Data field; it stays 0 when the confirm step was
     * skipped or did not succeed.
     */
    private int mFileNo;

    private long mProgress;
    /**
     * Byte length of the file at mFilePath, or -1 when it did not exist; compression and the size
     * check both require it to be positive.
     */
    private long mTotalProgress;
    private boolean isDone;

    private T mResult;

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        this.mFilePath = filePath;
    }

    public long getProgress() {
        return mProgress;
    }

    public void setProgress(long progress) {
        this.mProgress = progress;
    }

    public long getTotalProgress() {
        return mTotalProgress;
    }

    public void setTotalProgress(long totalProgress) {
        this.mTotalProgress = totalProgress;
    }

    public boolean isDone() {
        return isDone;
    }

    public void setDone(boolean done) {
        isDone = done;
    }

    public String getRawFilePath() {
        return mRawFilePath;
    }

    public void setRawFilePath(String rawFilePath) {
        this.mRawFilePath = rawFilePath;
    }

    public void setResult(T t) {
        this.mResult = t;
    }

    public T getResult() {
        return mResult;
    }

    public void setServerFileName(String serverFileName) {
        mServerFileName = serverFileName;
    }

    public String getServerFileName() {
        return mServerFileName;
    }

    public void setUploadFileInfoSuccess(boolean uploadFileInfoSuccess) {
        isUploadFileInfoSuccess = uploadFileInfoSuccess;
    }

    public boolean isUploadFileInfoSuccess() {
        return isUploadFileInfoSuccess;
    }

    public void setFileNo(int fileNo) {
        mFileNo = fileNo;
    }

    public int getFileNo() {
        return mFileNo;
    }

    @Override
    public String toString() {
        return "UploadInfo{" +
                "mUrl='" + mUrl + '\'' +
                ", mFilePath='" + mFilePath + '\'' +
                ", mRawFilePath='" + mRawFilePath + '\'' +
                ", mServerFileName='" + mServerFileName + '\'' +
                ", isUploadFileInfoSuccess=" + isUploadFileInfoSuccess +
                ", mFileNo=" + mFileNo +
                ", mProgress=" + mProgress +
                ", mTotalProgress=" + mTotalProgress +
                ", isDone=" + isDone +
                ", mResult=" + mResult +
                '}';
    }
}
