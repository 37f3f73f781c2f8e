/*
 * Runs the chat screen for one conversation, whose id, title and type arrive as intent extras. A
 * ChatPresenter does the loading, sending, resending, permission and result work, and the activity
 * exposes its views and values through ChatView. The input bar switches between a voice record
 * button and a text field, and also toggles an extra panel (rlEmotionLayout). The send icon gives
 * way to a send label while the field has text. Videos picked from the gallery or recorded in
 * place get a JPEG thumbnail written to external storage, then become a video message that is
 * passed to the presenter. The static checkConversationOpen holds the id of the conversation whose
 * screen is in the foreground.
 */
package com.sysanix.panda.app.message.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;

import com.hyphenate.chat.EMMessage;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mingyuechunqiu.recordermanager.data.bean.RecordVideoButtonOption;
import com.mingyuechunqiu.recordermanager.data.bean.RecordVideoOption;
import com.mingyuechunqiu.recordermanager.data.bean.RecordVideoRequestOption;
import com.mingyuechunqiu.recordermanager.data.bean.RecordVideoResultInfo;
import com.mingyuechunqiu.recordermanager.data.constants.RecorderManagerConstants;
import com.mingyuechunqiu.recordermanager.feature.record.RecorderManagerFactory;
import com.sysanix.panda.R;
import com.sysanix.panda.app.message.presenter.ChatPresenter;
import com.sysanix.panda.app.message.presenter.impl.ChatPresenterImpl;
import com.sysanix.panda.app.message.view.ChatView;
import com.sysanix.panda.base.BaseCompatActivity;
import com.sysanix.panda.new_model.bean.EventBean;
import com.sysanix.panda.new_model.ui.PlugFragment;
import com.sysanix.panda.utils.DialogUtil;
import com.sysanix.panda.utils.LogUtil;
import com.sysanix.panda.utils.ToastUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.widget.CustomRecyclerView;
import com.sysanix.panda.widget.audio.AudioButton;
import com.sysanix.panda.widget.chat.VoiceAndKeyboardView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatActivity extends BaseCompatActivity implements ChatView, TextWatcher {

    @BindView(R.id.title_userinfo)
    ImageView titleUserInfo;
    @BindView(R.id.title_group)
    ImageView titleGroup;
    @BindView(R.id.recyclerview)
    CustomRecyclerView recyclerview;
    @BindView(R.id.refreshview)
    SwipeRefreshLayout refreshview;
    @BindView(R.id.iv_voice)
    VoiceAndKeyboardView ivVoice;
    @BindView(R.id.tv_record)
    AudioButton tvRecord;
    @BindView(R.id.et_send_msg)
    EditText etSendMsg;
    @BindView(R.id.iv_camera)
    ImageView ivCamera;
    @BindView(R.id.iv_imagelib)
    ImageView ivImagelib;
    @BindView(R.id.iv_send)
    ImageView ivSend;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.rl_emotion_layout)
    RelativeLayout rlEmotionLayout;

    /**
     * 环信会话id
     */
    private String conversationId;
    private String conversationTitle;
    /**
     * Defaults to 1 when the launching intent has no conversationType extra.
     */
    private int chatType;
    private ChatPresenter mPresenter;
    public static final int RESULT_DESTORY_TYPE = -1;
    /**
     * 当前聊天的id
     */
    public static String checkConversationOpen;
    private PlugFragment mPlugFragment;

    /**
     * Stays empty until an EventBean of type 3 supplies a project name.
     */
    private String mProjectName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        conversationId = getIntent().getStringExtra("conversationId");
        conversationTitle = getIntent().getStringExtra("conversationTitle");
        chatType = getIntent().getIntExtra("conversationType", 1);

        // The presenter has to exist before initPlug, because initPlug asks it for the
        // conversation.
        mPresenter = new ChatPresenterImpl(this);
        ivVoice.setOnVoiceAndKeyboardChangeListener(new VoiceAndKeyboardView.OnVoiceAndKeyboardChangeListener() {
            @Override
            public void onStateChange(boolean stateVoice) {
                // Voice mode shows the record button and hides the text field, the keyboard and
                // the panel. Keyboard mode brings the text field back but also keeps the panel
                // hidden.
                if (stateVoice) { //如果点击的话 为语音录入
                    tvRecord.setVisibility(View.VISIBLE);
                    etSendMsg.setVisibility(View.GONE);
                    UIUtil.closeKeyBoard((Activity) mContext);
                    rlEmotionLayout.setVisibility(View.GONE);
                } else {
                    tvRecord.setVisibility(View.GONE);
                    etSendMsg.setVisibility(View.VISIBLE);
                    rlEmotionLayout.setVisibility(View.GONE);
                }
            }
        });

        etSendMsg.addTextChangedListener(this);
        initDialogListener();

        etSendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlEmotionLayout.setVisibility(View.GONE);
            }
        });

        // Hiding the panel when the field gains focus keeps the panel and the soft keyboard from
        // being shown at the same time.
        etSendMsg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    rlEmotionLayout.setVisibility(View.GONE);
                }
            }
        });

        initPlug();

        // View.setOnScrollChangeListener exists only from API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            recyclerview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                }
            });

        }

    }

    private void initPlug() {
        // Only group conversations get a PlugFragment. It receives page type 2 and the group's
        // conversation id, and is added without a container under an empty tag.
        if (mPresenter.getConversation().isGroup()) {
            mPlugFragment = new PlugFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("extra_page_type", 2);
            bundle.putString("extra_group_id", mPresenter.getConversation().conversationId());
            mPlugFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(mPlugFragment, "").commit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateProjectName(EventBean bean) {
        // Type 3 events carry the project name as a String; it is kept for getProjectName.
        if (bean != null && bean.type == 3) {
            String projectName = ((String) bean.value);
            LogUtil.d("projectName -->" + projectName);
            this.mProjectName = projectName;
        }

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent replaces this screen with a fresh instance, so onCreate reads the new
        // conversation's extras instead of reusing the current conversation's state.
        finish();
        startActivity(intent);
    }

    private void initDialogListener() {
        // Confirming the decide dialog opened by showDecideDialog asks the presenter to resend the
        // message.
        DialogUtil.getInstance(mContext).setOnDecideConfirmClickListener(new DialogUtil.OnDecideConfirmClickListener() {
            @Override
            public void decideConfirmClick() {
                mPresenter.toReSendMsg();
            }
        });
    }

    @Override
    public String setTitle() {
        return conversationTitle;
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void showDecideDialog(String content) {
        DialogUtil.getInstance(mContext).showDecideDialog(content);
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return refreshview;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public CustomRecyclerView getRecyclerView() {
        return recyclerview;
    }

    @Override
    public String getEMConversationId() {
        return conversationId;
    }

    @Override
    public int getChatType() {
        return chatType;
    }

    @Override
    public AudioButton getRecorderView() {
        return tvRecord;
    }

    @Override
    public void clearEditText() {
        etSendMsg.setText("");
    }

    @Override
    public void setViewVisiable(int visiable) {
        rlEmotionLayout.setVisibility(visiable);
    }

    @Override
    public void isSingleChat(boolean isSingle) {
        if (isSingle) {
            titleGroup.setVisibility(View.GONE);
            titleUserInfo.setVisibility(View.VISIBLE);
        } else {
            titleUserInfo.setVisibility(View.GONE);
            titleGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getConversationName() {
        return conversationTitle;
    }

    @Override
    public String getProjectName() {
        return mProjectName;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPresenter.onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any text at all, even a single space, swaps the panel icon for the send label. An empty
        // field swaps them back, so tv_send never sends an empty string.
        if (s.length() > 0) {
            ivSend.setVisibility(View.GONE);
            tvSend.setVisibility(View.VISIBLE);
        } else {
            ivSend.setVisibility(View.VISIBLE);
            tvSend.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onResume() {
        // The conversation counts as open from resume until pause; onPause clears
        // checkConversationOpen again.
        mPresenter.onResume();
        checkConversationOpen = conversationId;
        super.onResume();
    }

    @Override
    protected void onPause() {
        mPresenter.onPause();
        checkConversationOpen = null;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mPresenter.onChatPagedestory();
        super.onDestroy();

    }

    @OnClick({R.id.iv_send, R.id.iv_video, R.id.tv_send, R.id.iv_camera, R.id.iv_imagelib, R.id.title_userinfo, R.id.title_group})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_camera: //拍照
                mPresenter.startCamera();
                break;
            case R.id.iv_imagelib: //相册
                mPresenter.startImageLib();
                break;
            case R.id.iv_send:
                // iv_send does not send anything: it closes the keyboard and toggles the panel.
                // Text is sent through tv_send.
                UIUtil.closeKeyBoard(ChatActivity.this);
                if (rlEmotionLayout.getVisibility() == View.VISIBLE) {
                    rlEmotionLayout.setVisibility(View.GONE);
                } else {
                    rlEmotionLayout.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.tv_send:
                mPresenter.createTxtMsg(UIUtil.getUIString(etSendMsg));
                break;
            case R.id.title_userinfo:  //单聊
                mPresenter.startContactInfo();
                break;
            case R.id.title_group:  //群聊
                mPresenter.startGroupInfo();
                break;
            case R.id.iv_video:
                // Request code 1010 is the one onActivityResult matches for the recorded video.
                // The request option sets a maximum of 20 and the inner recording option a maximum
                // of 10 seconds. The three ring widths are 5 dp converted to pixels for this
                // screen.
                RecorderManagerFactory.getRecordVideoRequest()
                        .startRecordVideo(this, 1010,
                                new RecordVideoRequestOption.Builder()
                                        .setMaxDuration(20)
                                        .setRecordVideoOption(new RecordVideoOption.Builder()
                                                //是否隐藏翻转相机按钮
                                                .setHideFlipCameraButton(false)
                                                //设置视频最大时长(单位为秒)
                                                .setMaxDuration(10)
                                                //设置录视频按钮选项
                                                .setRecordVideoButtonOption(new RecordVideoButtonOption.Builder()
                                                        //点击时外环遮罩层的颜色
                                                        .setPressedRingColor(Color.GREEN)
                                                        //正常时内圆颜色
                                                        .setIdleCircleColor(Color.WHITE)
                                                        //按下时内圆颜色
                                                        .setPressedCircleColor(Color.WHITE)
                                                        //按下时外环宽度
                                                        .setPressedRingWidth(BGAQRCodeUtil.dp2px(getContext(), 5f))
                                                        //未按下时外环宽度
                                                        .setIdleRingWidth(BGAQRCodeUtil.dp2px(getContext(), 5f))
                                                        //松开后外环宽度
                                                        .setReleasedRingWidth(BGAQRCodeUtil.dp2px(getContext(), 5f))
                                                        //松开后内圆颜色
                                                        .setReleasedCircleColor(Color.WHITE)
                                                        .build())
                                                //设置摄像头类型
                                                .setCameraType(RecorderManagerConstants.CameraType.CAMERA_BACK)
                                                .build()
                                        ).build());
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open panel first and leaves the screen only when the panel is already
        // hidden.
        if (rlEmotionLayout.getVisibility() == View.VISIBLE) {
            rlEmotionLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter sees every result first; the activity then handles codes 1111, 188 and
        // 1010 itself.
        mPresenter.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1111:
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    // For code 1111 the returned Uri is queried and each row's DATA path is only
                    // logged; no message is sent.
                    Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                    while (cursor.moveToNext()) {
                        String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                        LogUtil.e(filePath);
                    }
                    cursor.close();
                }
                break;
            case 188:
                if (resultCode == RESULT_OK) {
                    // 选择视频成功
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

                    // Only the first selected item becomes a message; the loop after this block
                    // just logs every selected path.
                    if (selectList != null && !selectList.isEmpty()) {
                        LocalMedia localMedia = selectList.get(0);
                        String path = localMedia.getPath();
                        // The thumbnail name includes the current time in milliseconds so repeated
                        // sends don't overwrite each other, and mkdirs creates the folder the
                        // first time.
                        String thumPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "zhuzhu"
                                + File.separator + "thvideo" + System.currentTimeMillis() + ".jpeg";

                        File file = new File(thumPath);
                        file.getParentFile().mkdirs();
                        try {
                            LogUtil.d("--->视频路径: " + path + "  图片路径:" + thumPath);
                            FileOutputStream fileOutputStream = new FileOutputStream(file);
                            // The inner finally closes the stream even if creating or compressing
                            // the thumbnail throws. The outer catch then skips sendMsg, so no
                            // message is sent when the thumbnail fails.
                            try {
                                // Picked videos get a MICRO_KIND thumbnail, while recorded videos
                                // below use MINI_KIND.
                                Bitmap videoThumbnail = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MICRO_KIND);
                                videoThumbnail.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                            } finally {
                                fileOutputStream.close();
                            }
                            // The message links the video path, the thumbnail just written and the
                            // duration to this conversation's id.
                            EMMessage message = EMMessage.createVideoSendMessage(path, thumPath, (int) localMedia.getDuration(), conversationId);
                            mPresenter.sendMsg(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    for (LocalMedia media : selectList) {
                        LogUtil.e(media.getPath() + "\n" + media.getCompressPath() + "\n");
                    }
                }
                break;
            case 1010:
                if (resultCode == RESULT_OK) {
                    // 录制视频成功
                    RecordVideoResultInfo recordVideoResult = RecorderManagerFactory
                            .getRecordVideoResult(data);
                    String thumPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "zhuzhu"
                            + File.separator + "thvideo" + System.currentTimeMillis() + ".jpeg";

                    File file = new File(thumPath);
                    file.getParentFile().mkdirs();
                    try {
                        LogUtil.d("--->视频路径: " + recordVideoResult.getFilePath() + "  图片路径:" + thumPath);
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        try {
                            Bitmap videoThumbnail = ThumbnailUtils.createVideoThumbnail(recordVideoResult.getFilePath(), MediaStore.Images.Thumbnails.MINI_KIND);
                            videoThumbnail.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        } finally {
                            fileOutputStream.close();
                        }
                        EMMessage message = EMMessage.createVideoSendMessage(recordVideoResult.getFilePath(), thumPath,  recordVideoResult.getDuration(), conversationId);
                        mPresenter.sendMsg(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The panel is hidden whenever recording returns RESULT_OK, even if the
                    // thumbnail or the send failed inside the try.
                    rlEmotionLayout.setVisibility(View.GONE);
                }
                break;
        }
    }


}
