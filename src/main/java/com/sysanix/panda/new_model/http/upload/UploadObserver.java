/*
 * Adapts an RxJava observer of the uploaded file list into start, success, failure and finish
 * callbacks.
 */
package com.sysanix.panda.new_model.http.upload;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public abstract class UploadObserver<T> implements Observer<List<UploadInfo>> {

    private Disposable mDisposable;
    private List<UploadInfo> mResult;

    /**
     * 出错回调
     *
     * @param e 异常信息
     */
    public abstract void onFailure(Throwable e);

    /**
     * 上传结束回调
     */
    public void onFinish() {

    }

    /**
     * 上传成功回调
     *
     * @param list 上传的文件信息列表
     */
    public abstract void onSuccess(List<UploadInfo> list);

    /**
     * 准备上传回调
     */
    public void onStart() {

    }

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
    }

    @Override
    public void onNext(List<UploadInfo> result) {
        // Only the latest emitted list is kept; onComplete hands it to onSuccess, so it is null if
        // the stream completes without emitting.
        mResult = result;
    }

    @Override
    public void onComplete() {
        // onFinish runs after onSuccess here and after onFailure on error, so it comes last on
        // both paths.
        onSuccess(mResult);
        onFinish();
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
        onFinish();
    }
}
