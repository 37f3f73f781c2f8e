/*
 * Uploads local files to the server through a singleton that runs blocking OkHttp calls inside an
 * RxJava chain. upload(UploadQueue, observer) snapshots and resets the one-shot options, turns
 * each queued path into an UploadInfo and optionally shrinks image files with Luban. It then makes
 * three signed JSON posts to the File endpoint per file: _Type 3 reserves a server file name,
 * _Type 4 sends the Base64 content, and _Type 5 confirms it and returns a file number. Each step
 * fills in the same UploadInfo objects and hands the list on to the observer. init() must run
 * before any upload.
 */
package com.sysanix.panda.new_model.http.upload;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.sysanix.panda.common.CommonData;
import com.sysanix.panda.common.EncryptionUtil;
import com.sysanix.panda.common.PandaApplication;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import top.zibin.luban.Luban;

public class UploadManager {

    /**
     * Seconds used for the connect, read and write timeouts of every request made through mClient.
     */
    private static final long TIME_OUT = 20;

    /**
     * volatile so that the double-checked locking in getInstance never hands a half-built instance
     * to another thread.
     */
    private static volatile UploadManager mInstance;
    private Context mApplicationContext;
    private OkHttpClient mClient;
    /**
     * Keys are original file paths (the raw path when a file was compressed) and values are
     * pending OkHttp calls; any entry makes upload() return at once and makes isInQueue() report
     * true.
     */
    private HashMap<String, Call> mUploadCalls;// 上传的并行池

    // 是否上传原图
    private boolean isUploadRawImage;
    // 是否生成缩略图
    private boolean isCreateThumbnails = true;
    // 上传后绑定的用户 id，-1 表示不绑定
    private int mUserNo = -1;
    // 表单 key，默认没有
    private String mFormName = "";

    /**
     * Builds the one shared OkHttp client; every request in this class goes through it, so these
     * timeouts and the redirect setting apply to all of them.
     */
    private UploadManager() {
        mUploadCalls = new HashMap<>();
        mClient = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .followRedirects(true)
                .build();
    }

    public static UploadManager getInstance() {
        if (mInstance == null) {
            synchronized (UploadManager.class) {
                if (mInstance == null)
                    mInstance = new UploadManager();
            }
        }
        return mInstance;
    }

    /**
     * Keeps only the application context, so an Activity passed here is not held by the singleton;
     * upload() throws if this was never called.
     */
    public void init(Context context) {
        mApplicationContext = context.getApplicationContext();
    }

    /**
     * 该文件是否在上传队列中
     *
     * @param rawFilePath 文件的原始路径，没发生过压缩的
     * @return 是否已在上传队列中
     */
    public boolean isInQueue(String rawFilePath) {
        if (TextUtils.isEmpty(rawFilePath)) {
            return false;
        } else {
            return mUploadCalls.containsKey(rawFilePath);
        }
    }

    /**
     * 设置是否原图上传，一次upload有效
     */
    public UploadManager rawImage() {
        isUploadRawImage = true;
        return this;
    }

    /**
     * 设置生成缩略图，一次upload有效
     */
    public UploadManager createThumbnails() {
        // The flag starts as true, so the first upload creates thumbnails without this call; each
        // upload then resets it to false, so later uploads need this call again.
        isCreateThumbnails = true;
        return this;
    }

    /**
     * 设置绑定值，一次upload有效
     */
    public UploadManager setFormName(String formName) {
        mFormName = formName;
        return this;
    }

    /**
     * 设置绑定的用户id的值，一次upload有效
     */
    public UploadManager setUserNo(int userNo) {
        mUserNo = userNo;
        return this;
    }

    /**
     * 上传单个文件
     *
     * @param filePath 文件路径
     */
    public void upload(String filePath, UploadObserver uploadObserver) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        UploadQueue uploadQueue = new UploadQueue();
        // The File-endpoint steps build their own URL, so this null URL is only stored in the
        // UploadInfo.
        uploadQueue.addTask(null, filePath);

        // 开始上传
        upload(uploadQueue, uploadObserver);
    }

    /**
     * 上传多个文件
     *
     * @param fileList           文件路径列表
     * @param uploadListObserver 回调（上传结果等）
     */
    public void upload(List<String> fileList, UploadObserver uploadListObserver) {
        // An empty list returns without any callback.
        if (fileList.isEmpty()) {
            return;
        }

        UploadQueue uploadQueue = new UploadQueue();
        for (String filePath : fileList) {
            // addTask drops empty and duplicate paths, so the queue may end up empty, and the
            // queue overload then returns without any callback.
            uploadQueue.addTask(null, filePath);
        }

        // 开始上传
        upload(uploadQueue, uploadListObserver);
    }

    /**
     * 上传多个文件(采用队列)
     *
     * @param uploadQueue          上传的任务队列
     * @param uploadListObserver 回调（上传结果等）
     */
    public void upload(UploadQueue uploadQueue, UploadObserver uploadListObserver) {
        // Invalid arguments return silently, before onStart, so the observer hears nothing at all.
        boolean isParamsInvalid = uploadQueue == null || uploadQueue.isEmpty() || uploadListObserver == null;
        if (isParamsInvalid) {
            return;
        }

        if (mApplicationContext == null) {
            throw new RuntimeException("需要先调用 init() 初始化全局的上下文信息");
        }

        // While any call is registered, the request is dropped silently; the return comes before
        // the resets below, so the one-shot options stay set for the next call.
        if (mUploadCalls.size() > 0) return;

        // 缓存第一层开关
        final boolean isRawImage = isUploadRawImage;
        // Each option is copied into a final local for the callbacks and reset at once, so options
        // set after this point apply to the next upload, not this one.
        isUploadRawImage = false;

        // 缓存第二层开关
        final boolean createThumbnails = isCreateThumbnails;
        isCreateThumbnails = false;

        // 缓存表单名称
        final String formName = mFormName;
        mFormName = "";

        // 缓存用户标识
        final int userNo = mUserNo;
        mUserNo = -1;

        // onStart runs on the caller's thread; the chain below subscribes on the io scheduler, so
        // compression and the blocking HTTP calls run off the caller's thread, and results arrive
        // on the Android main thread.
        uploadListObserver.onStart();

        // 过滤上传任务，如果已经在上传队列中，并且还没上传完成
        Observable.just(uploadQueue)
                  .filter(new Predicate<UploadQueue>() {
                      @Override
                      public boolean test(UploadQueue uploadQueue) throws Exception {
                          // Drops the whole queue if any path is already a key in mUploadCalls;
                          // the stream then completes without emitting, so onSuccess receives
                          // null.
                          for (String str : uploadQueue.getFilePaths()) {
                              if (mUploadCalls.containsKey(str)) {
                                  return false;
                              }
                          }
                          return true;
                      }
                  })
                  .flatMap(new Function<UploadQueue, ObservableSource<List<UploadInfo>>>() {
                      @Override
                      public ObservableSource<List<UploadInfo>> apply(UploadQueue uploadQueue) throws Exception {
                          List<UploadInfo> uploadInfoList = new ArrayList<>();
                          for (int i = 0; i < uploadQueue.getFilePaths().size(); i++) {
                              // The URL and path lists share indices because addTask appends to
                              // both together; a path that does not exist gets a total size of -1
                              // here.
                              uploadInfoList.add(createUploadInfo(uploadQueue.getUrls().get(i), uploadQueue.getFilePaths().get(i)));
                          }

                          return Observable.just(uploadInfoList);
                      }
                  })
                  .flatMap(new Function<List<UploadInfo>, ObservableSource<List<UploadInfo>>>() {
                      @Override
                      public ObservableSource<List<UploadInfo>> apply(List<UploadInfo> uploadInfoList) throws Exception {
                          // Luban compresses synchronously on the io thread; an IOException from
                          // it ends the stream through onError.
                          return Observable.just(compressImage(uploadInfoList, isRawImage));
                      }
                  })
                  .flatMap(new Function<List<UploadInfo>, ObservableSource<List<UploadInfo>>>() {
                      @Override
                      public ObservableSource<List<UploadInfo>> apply(List<UploadInfo> uploadInfoList) throws Exception {
                          // Step one: a failure is only logged and leaves the server file name
                          // null, which makes step two skip that file.
                          return Observable.just(createFileInfoInServer(uploadInfoList));
                      }
                  })
                  .flatMap(new Function<List<UploadInfo>, ObservableSource<List<UploadInfo>>>() {
                      @Override
                      public ObservableSource<List<UploadInfo>> apply(List<UploadInfo> uploadInfoList) throws Exception {
                          // Step two: a file whose content cannot be read or that has no server
                          // name is skipped and stays marked unsuccessful.
                          return Observable.just(uploadFileInfoToServer(uploadInfoList));
                      }
                  })
                  .flatMap(new Function<List<UploadInfo>, ObservableSource<List<UploadInfo>>>() {
                      @Override
                      public ObservableSource<List<UploadInfo>> apply(List<UploadInfo> uploadInfoList) throws Exception {
                          // Step three is built as an ObservableOnSubscribe so it can emit the
                          // finished list or an error by itself.
                          return Observable.create(new ConfirmUpload(uploadInfoList, createThumbnails, userNo));
                      }
                  })
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribeOn(Schedulers.io())
                  .subscribe(uploadListObserver);
    }

    /**
     * Posts each file's whole content, Base64 encoded, as a _Type 4 request against the server
     * name reserved in step one, and marks the UploadInfo successful only on HTTP 200 with Result
     * 0. Requests run one after another on the calling thread; an IOException only skips that
     * file.
     */
    private List<UploadInfo> uploadFileInfoToServer(List<UploadInfo> uploadInfoList) {
        for (UploadInfo uploadInfo : uploadInfoList) {

            Map<String, Object> bodyMap = new HashMap<>();
            // The whole file is loaded into memory; a null result means it could not be read.
            byte[] content = file2byte(uploadInfo.getFilePath());
            if (content == null || uploadInfo.getServerFileName() == null) {
                continue;
            }
            bodyMap.put("_Type", 4);
            bodyMap.put("Path", uploadInfo.getServerFileName());
            // Offset 0 together with the full content sends each file in a single piece.
            bodyMap.put("Offset", 0);
            // NO_WRAP keeps the Base64 text free of line breaks inside the JSON string.
            bodyMap.put("Content", Base64.encodeToString(content, Base64.NO_WRAP));

            Gson gson = new Gson();
            String json = gson.toJson(bodyMap);

            RequestBody requestBody = RequestBody.create(mediaType, json);
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(CommonData.OUTSIDE);
            stringBuffer.append("/File?Sign=");
            // The Sign value is computed by EncryptionUtil from the path and this exact JSON
            // string, so the body posted below must be the same string that was signed.
            stringBuffer.append(EncryptionUtil.encryptionToken(
                    PandaApplication.mContext, "/File", json));
            Log.e("TAG","upload uploadFileInfo path --->"+ stringBuffer.toString());


            Request request = new Request.Builder()
                    .url(stringBuffer.toString())
                    .post(requestBody)
                    .build();

            Call call = mClient.newCall(request);
            String str = "";
            // try-with-resources closes the response, and with it the body, even when parsing
            // throws.
            try (Response response = call.execute()) {
                if (response.code() == 200) {
                    str = response.body().string();
                    Log.d("TAG", "upload response 2 = " + str);

                    JSONObject jsonObject = JSONObject.parseObject(str);
                    // Any HTTP code other than 200 or any Result other than 0 leaves the success
                    // flag false.
                    boolean isSuccess = jsonObject.getInteger("Result") == 0;
                    if (isSuccess) {
                        uploadInfo.setUploadFileInfoSuccess(true);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return uploadInfoList;
    }

    /**
     * 将文件转换成内存中的字节数组
     * @param filePath 文件路径
     * @return 返回字节数组
     */
    private byte[] file2byte(String filePath) {
        // Copies the file into a byte array in 1 KB chunks and returns it, or null when the file
        // is missing or a read fails; both exceptions are only printed.
        byte buffer[] = null;
        File file = new File(filePath);
        try (FileInputStream fin = new FileInputStream(file)) {
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            byte[] bt = new byte[1024];
            int length = 0;
            while ((length = fin.read(bt)) != -1) {
                bout.write(bt, 0, length);
            }
            fin.close();
            bout.close();
            buffer = bout.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }



    /**
     * 在服务器上创建文件信息，并取得服务器端的文件名
     *
     * @param uploadInfoList 文件信息列表
     * @return 文件信息列表
     */
    private List<UploadInfo> createFileInfoInServer(List<UploadInfo> uploadInfoList) {
        // For each entry, sends a _Type 3 request with the file's size and extension and stores
        // the Data string of a Result 0 reply as the server file name. Any other outcome is only
        // logged and leaves the name null.
        for (UploadInfo uploadInfo : uploadInfoList) {

            Map<String, Object> bodyMap = new HashMap<>();
            bodyMap.put("_Type", 3);
            // Size comes from the total progress: the compressed size when compression replaced
            // the file, or -1 when the file was missing.
            bodyMap.put("Size", uploadInfo.getTotalProgress());
            String path = uploadInfo.getFilePath();
            int dotIndex = path.lastIndexOf(".");
            // The extension keeps its dot and starts at the last dot, e.g. "/sdcard/a.photo.jpg"
            // gives ".jpg"; a path with no dot sends an empty string.
            bodyMap.put("Extension", dotIndex >= 0 ? path.substring(dotIndex, path.length()) : "");

            Gson gson = new Gson();
            String json = gson.toJson(bodyMap);

            Log.e("TAG","upload createFileInfo json --->"+ json);

            RequestBody requestBody = RequestBody.create(mediaType, json);
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(CommonData.OUTSIDE);
            stringBuffer.append("/File?Sign=");
            stringBuffer.append(EncryptionUtil.encryptionToken(
                    PandaApplication.mContext, "/File", json));
            Log.e("TAG","upload createFileInfo path --->"+ stringBuffer.toString());


            Request request = new Request.Builder()
                    .url(stringBuffer.toString())
                    .post(requestBody)
                    .build();

            Call call = mClient.newCall(request);
            String str = "";
            try (Response response = call.execute()) {
                if (response.code() == 200) {
                    str = response.body().string();
                    Log.d("TAG", "upload response 1 = " + str);

                    JSONObject jsonObject = JSONObject.parseObject(str);
                    boolean isSuccess = jsonObject.getInteger("Result") == 0;
                    if (isSuccess) {
                        uploadInfo.setServerFileName(jsonObject.getString("Data"));
                        Log.d("TAG", "upload serverFileName = " + uploadInfo.getServerFileName());
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return uploadInfoList;
    }

    /**
     * 创建文件信息
     *
     * @param url      上传文件的URL
     * @param filePath 文件路径
     */
    private UploadInfo createUploadInfo(String url, String filePath) {
        UploadInfo uploadInfo = new UploadInfo();
        uploadInfo.setUrl(url);
        uploadInfo.setFilePath(filePath);
        // The raw path stays null until compression swaps in another file.
        uploadInfo.setProgress(0);
        uploadInfo.setTotalProgress(getFileSize(filePath));// 不存在的话为 -1，所以一会上传时，用该值做判断
        return uploadInfo;
    }

    /**
     * Returns -1 for a missing path so callers can tell a missing file from an empty one; an
     * existing empty file gives 0.
     */
    private long getFileSize(String filePath) {
        File file = new File(filePath);
        long length = -1;
        if (file.exists()) {
            length = file.length();
        }
        return length;
    }

    /**
     * 压缩图片
     *
     * @param uploadInfoList 文件信息列表
     * @param isRawImage       是否是原图，原图的话，不进行压缩
     * @return 压缩后的文件信息列表
     */
    private List<UploadInfo> compressImage(List<UploadInfo> uploadInfoList, boolean isRawImage) throws IOException {
        // A raw-image upload skips compression entirely and keeps every original path.
        if (isRawImage) {
            return uploadInfoList;
        }

        for (UploadInfo uploadInfo : uploadInfoList) {
            String filePath = uploadInfo.getFilePath();
            int startIndex = filePath.lastIndexOf(".");
            // Only paths with a dot and a positive size are candidates; missing (-1) and empty (0)
            // files are left alone.
            boolean isNeedCompress = startIndex >= 0 && uploadInfo.getTotalProgress() > 0;
            if (isNeedCompress) {
                // The suffix is upper-cased, so "photo.Jpg" yields "JPG" and matches; other types,
                // such as PDF, are uploaded unchanged.
                String typeStr = filePath.substring(startIndex + 1).toUpperCase();
                boolean isImageFile = typeStr.equals("JPEG") || typeStr.equals("JPG") || typeStr.equals("PNG") || typeStr.equals("BMP") || typeStr.equals("TIF") || typeStr.equals("TIFF");
                if (isImageFile) {

                    // get() compresses synchronously on this io thread and may throw IOException,
                    // which aborts the whole chain.
                    List<File> compressList = Luban.with(mApplicationContext)
                                                   .load(filePath)
                                                   .get();

                    if (compressList != null && !compressList.isEmpty()) {
                        // The original path is saved before the path is swapped, so the confirm
                        // step can send the original file name and queue keys stay the same; the
                        // size is then read again from the compressed file.
                        uploadInfo.setRawFilePath(filePath);
                        uploadInfo.setFilePath(compressList.get(0).getAbsolutePath());
                        uploadInfo.setTotalProgress(getFileSize(uploadInfo.getFilePath()));
                    }
                }
            }
        }

        return uploadInfoList;
    }

    // 媒体类型
    protected static final MediaType mediaType = MediaType.parse("application/json;charset=UTF-8");

    /**
     * Third step: for each file whose content upload succeeded, posts a _Type 5 request with the
     * server path, the original file name, an optional user number and the thumbnail flag, and
     * stores the Data integer of a Result 0 reply as the file number. The whole list, skipped
     * files included, is emitted once at the end; an IOException on any request ends the stream
     * with onError instead.
     */
    private class ConfirmUpload implements ObservableOnSubscribe<List<UploadInfo>> {
        private List<UploadInfo> mUploadInfos; // 读取后数据
        private boolean createThumbnails;
        private int mBindUserNo = -1;

        public ConfirmUpload(List<UploadInfo> uploadInfoList, boolean createThumbnails, int userNo) {
            mUploadInfos = uploadInfoList;
            this.createThumbnails = createThumbnails;
            mBindUserNo = userNo;
        }


        @Override
        public void subscribe(ObservableEmitter<List<UploadInfo>> emitter) throws Exception {

            for (UploadInfo uploadInfo : mUploadInfos) {
                // 是否上传文件到服务器上成功，如果失败的话 跳过
                if(!uploadInfo.isUploadFileInfoSuccess()){
                    continue;
                }

                Map<String, Object> bodyMap = new HashMap<>();
                bodyMap.put("_Type", 5);
                bodyMap.put("Path", uploadInfo.getServerFileName());
                String rawPath = uploadInfo.getRawFilePath();
                // Uses the raw path when compression happened, so the server receives the original
                // file's name, not the compressed copy's.
                File file = new File(TextUtils.isEmpty(rawPath) ? uploadInfo.getFilePath() : rawPath);
                Log.d("TAG", "upload fileOriginName = " + file.getName());
                bodyMap.put("OriginalFileName", file.getName());
                // -1 means no user binding and is sent as null rather than as a number.
                bodyMap.put("UserNo", mBindUserNo == -1?null:mBindUserNo);
                bodyMap.put("CreateThumbnail", createThumbnails);

                Gson gson = new Gson();
                String json = gson.toJson(bodyMap);

                Log.e("TAG","upload saveFileInfo json --->"+ json);

                RequestBody requestBody = RequestBody.create(mediaType, json);
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(CommonData.OUTSIDE);
                stringBuffer.append("/File?Sign=");
                stringBuffer.append(EncryptionUtil.encryptionToken(
                        PandaApplication.mContext, "/File", json));
                Log.e("TAG","upload saveFileInfo path --->"+ stringBuffer.toString());


                Request request = new Request.Builder()
                        .url(stringBuffer.toString())
                        .post(requestBody)
                        .build();

                Call call = mClient.newCall(request);
                String str = "";
                // Unlike the first two steps, a network failure here stops the loop; a non-200
                // reply or a nonzero Result only leaves the file number at 0.
                try (Response response = call.execute()) {
                    if (response.code() == 200) {
                        str = response.body().string();
                        Log.d("TAG", "upload response 3 = " + str);

                        JSONObject jsonObject = JSONObject.parseObject(str);
                        boolean isSuccess = jsonObject.getInteger("Result") == 0;
                        if (isSuccess) {
                            uploadInfo.setFileNo(jsonObject.getInteger("Data"));
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    emitter.onError(e);
                    return;
                }
            }

            // Emits the same list it received, so the observer can read each entry's file number
            // and success flag.
            emitter.onNext(mUploadInfos);
            emitter.onComplete();

        }
    }

    /**
     * 上传
     */
    private class UploadSubscribe implements ObservableOnSubscribe<UploadInfo> {
        private List<UploadInfo> mUploadInfoList;
        private String mFormName;

        public UploadSubscribe(List<UploadInfo> uploadInfoList, String formName) {
            // Works on a copy because execute() removes entries from the front of this list.
            mUploadInfoList = new ArrayList<>();
            mUploadInfoList.addAll(uploadInfoList);
            mFormName = formName;
        }

        @Override
        public void subscribe(final ObservableEmitter<UploadInfo> emitter) throws Exception {
            // 如果有一个文件出现问题，就不进入循环上传流程
            for (UploadInfo uploadInfo : mUploadInfoList) {
                // Every file is checked before any call is created, so one missing or empty file
                // fails the whole batch by name, e.g. "/x/y/a.png" reports "a.png".
                if (uploadInfo.getTotalProgress() <= 0) {
                    String fileName = uploadInfo.getFilePath().substring(uploadInfo.getFilePath().lastIndexOf(File.separator) + 1);
                    emitter.onError(new Error(fileName + "文件已损坏/丢失,请移除错误附件！"));
                    return;
                }
            }

            // 为每个文件创建上传请求
            for (final UploadInfo uploadInfo : mUploadInfoList) {
                String filePath = uploadInfo.getFilePath();

                RequestBody fileBody;
                // With a form name, the file is sent as a multipart form part under that name;
                // otherwise the raw file bytes form the body.
                if (!TextUtils.isEmpty(mFormName)) {
                    String fileName = uploadInfo.getFilePath().substring(uploadInfo.getFilePath().lastIndexOf(File.separator) + 1);
                    fileBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart(mFormName, fileName, RequestBody.create(MediaType.parse("Multipart/form-data"), new File(filePath)))
                            .build();

                } else {
                    fileBody = RequestBody.create(MediaType.parse("Multipart/form-data"), new File(filePath));
                }

                RequestBody wrapperBody = new WrapperRequestBody(fileBody, emitter, uploadInfo);

                Request request = new Request.Builder()
                        .method("POST", wrapperBody)
                        .url(uploadInfo.getUrl())
                        .build();

                Call call = mClient.newCall(request);
                // Calls are keyed by getFilePathKey, the original path, so isInQueue() and the
                // upload filter still find a file after compression renamed it.
                mUploadCalls.put(getFilePathKey(uploadInfo), call);
            }

            // 总数量统计
            mTotalCount = mUploadCalls.size();
            // The position counts from 1, so three registered calls give a total of 3 and a
            // position of 1.
            mCurrUploadPos = 1;

            // 列表不为空时开始上传
            if (!mUploadInfoList.isEmpty()) {
                // execute() takes the first entry, so it must only run when the list has one.
                execute(emitter);
            }
        }

        private void execute(final ObservableEmitter<UploadInfo> emitter) {

            // Takes the head of the list, removing it from the copy made in the constructor.
            final UploadInfo uploadInfo = mUploadInfoList.remove(0);

            // enqueue runs the call on OkHttp's own threads, so the callbacks below run on neither
            // the io scheduler nor the main thread.
            mUploadCalls.get(getFilePathKey(uploadInfo)).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    emitter.onError(e);
                    mUploadCalls.remove(getFilePathKey(uploadInfo));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        mCurrUploadPos++;
                        // The position is capped at the total, e.g. with 3 files it goes 1, 2, 3
                        // and then stays at 3.
                        mCurrUploadPos = mCurrUploadPos > mTotalCount ? mTotalCount : mCurrUploadPos;// 不让它超过总数
                    } else {
                        emitter.onError(new Exception("文件上传失败 onResponse"));
                    }

                    // The call is removed after either outcome, so new uploads can start once the
                    // map is empty again.
                    mUploadCalls.remove(getFilePathKey(uploadInfo));
                }
            });
        }

        /**
         * Prefers the raw path so a compressed file keeps the key it had before compression.
         */
        private String getFilePathKey(UploadInfo uploadInfo) {
            String rawFilePath = uploadInfo.getRawFilePath();
            if (rawFilePath != null && rawFilePath.length() > 0) {
                return rawFilePath;
            } else {
                return uploadInfo.getFilePath();
            }
        }

    }

    /**
     * Number of calls still registered in mUploadCalls.
     */
    public int getTaskSize() {
        return mUploadCalls.size();
    }

    // 保存总数
    private int mTotalCount;

    public int getTotalCount() {
        return mTotalCount;
    }

    // 记录当前上传的是第几个
    private int mCurrUploadPos;

    /**
     * Both counters live on the singleton, so they are shared by every batch.
     */
    public int getCurrUploadPos() {
        return mCurrUploadPos;
    }

    // 分割符
    private static final String SEPARATOR = "-=-=-=-=-=-=-";

}
