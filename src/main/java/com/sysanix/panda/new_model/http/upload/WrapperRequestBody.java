package com.sysanix.panda.new_model.http.upload;

import com.sysanix.panda.utils.LogUtil;

import io.reactivex.ObservableEmitter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * requestBody 的包装类，重写writeTo()方法，回调在writeTo()方法中
 */

public class WrapperRequestBody extends RequestBody {

    /**
     * 实际RequestBody
     */
    private RequestBody mRequestBody;
    private ObservableEmitter<UploadInfo> mEmitter;
    private UploadInfo mUploadInfo;

    public WrapperRequestBody(RequestBody requestBody, ObservableEmitter<UploadInfo> emitter, UploadInfo uploadInfo) {
        mRequestBody = requestBody;
        mEmitter = emitter;
        mUploadInfo = uploadInfo;
    }

    /**
     * 重写调用实际的请求体的 contentLength
     */
    @Override
    public long contentLength() throws IOException {
        return mRequestBody.contentLength();
    }

    /**
     * 重写调用实际的请求体的 contentType
     */
    @Override
    public MediaType contentType() {
        return mRequestBody.contentType();
    }

    /**
     * 重写进行写入
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Each call wraps the sink it is given, so a second write (a retry or a redirect) reaches
        // the new request and counts its progress from zero.
        //包装
        BufferedSink bufferedSink = Okio.buffer(sink(sink));
        //写入
        mRequestBody.writeTo(bufferedSink);
        //必须调用flush，否则最后一部分数据可能不会被写入
        bufferedSink.flush();
    }

    /**
     * 写入，回调进度接口
     *
     * @param sink Sink
     * @return Sink
     */
    private Sink sink(BufferedSink sink) {
        return new ForwardingSink(sink) {
            // Running total for this sink, counted across its writes within one writeTo call.
            long uploadBytes = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // Bytes are forwarded before being counted, so a write that throws reports no
                // progress for that chunk.
                super.write(source, byteCount);
                //当前写入字节数
                uploadBytes += byteCount;
                // Clamped so progress never passes the total, e.g. total 1000 and 1040 counted
                // gives 1000.
                uploadBytes = uploadBytes > mUploadInfo.getTotalProgress() ? mUploadInfo.getTotalProgress() : uploadBytes;
                LogUtil.d("--->" + uploadBytes);
                mUploadInfo.setProgress(uploadBytes);
                mUploadInfo.setDone(uploadBytes >= mUploadInfo.getTotalProgress());
                // Each emission gets its own snapshot, so subscribers never see the shared
                // mUploadInfo change after delivery.
                UploadInfo uploadInfo = new UploadInfo();
                uploadInfo.setTotalProgress(mUploadInfo.getTotalProgress());
                uploadInfo.setProgress(uploadBytes);
                uploadInfo.setDone(uploadBytes >= mUploadInfo.getTotalProgress());
                //回调
                mEmitter.onNext(uploadInfo);
            }
        };
    }
}
