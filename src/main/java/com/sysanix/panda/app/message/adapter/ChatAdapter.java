/*
 * Binds a conversation's EMMessage list to RecyclerView rows. getItemViewType picks one of nine
 * row kinds from the message type, the sender and a robot attribute, and onCreateViewHolder builds
 * the matching holder. onBindViewHolder fills the shared header (sender name, time stamp and
 * avatar) and then hands the row to one per-kind binder. Media rows load thumbnails through
 * EaseImageCache with an AsyncTask or through Glide, download video on tap, and play voice through
 * MediaManager while tracking the one bubble that animates. Refresh and scroll requests are queued
 * on a Handler that reloads from the EMConversation, and OnReSendMsgListener receives resend taps
 * and the refresh signals.
 */
package com.sysanix.panda.app.message.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.util.DateUtils;
import com.hyphenate.util.ImageUtils;
import com.sysanix.panda.R;
import com.sysanix.panda.api.resources.ApiImage;
import com.sysanix.panda.app.contact.activity.ContactInfoActivity;
import com.sysanix.panda.new_model.ui.ShowBigImageActivity;
import com.sysanix.panda.app.message.ease.EaseImageCache;
import com.sysanix.panda.app.message.ease.EaseImageUtils;
import com.sysanix.panda.app.message.holder.BaseHolder;
import com.sysanix.panda.app.message.holder.ImageReceiveViewHolder;
import com.sysanix.panda.app.message.holder.ImageSendViewHolder;
import com.sysanix.panda.app.message.holder.RobotMessageViewHolder;
import com.sysanix.panda.app.message.holder.TxtReceiveViewHolder;
import com.sysanix.panda.app.message.holder.TxtSendViewHolder;
import com.sysanix.panda.app.message.holder.VideoReceiveViewHolder;
import com.sysanix.panda.app.message.holder.VideoSendViewHolder;
import com.sysanix.panda.app.message.holder.VoiceReceiveViewHolder;
import com.sysanix.panda.app.message.holder.VoiceSendViewHolder;
import com.sysanix.panda.app.message.model.ChatModel;
import com.sysanix.panda.bean.UserBean;
import com.sysanix.panda.common.LocalManager;
import com.sysanix.panda.new_model.ui.UserInfoActivity;
import com.sysanix.panda.utils.LogUtil;
import com.sysanix.panda.utils.StringUtil;
import com.sysanix.panda.utils.UIUtil;
import com.sysanix.panda.widget.audio.MediaManager;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description: 单聊/群聊 消息适配器
 */

public class ChatAdapter extends RecyclerView.Adapter implements ChatModel.OnContactInfoListener {
    /**
     * Row view-type codes. getItemViewType returns them, and both onCreateViewHolder and
     * onBindViewHolder switch on them, so each code must map to the same holder class in both
     * places; a code with no branch makes onCreateViewHolder return null.
     */
    private static final int TYPE_SEND_TXT = 0;
    private static final int TYPE_SEND_VOICE = 1;
    private static final int TYPE_SEND_IMAGE = 2;
    private static final int TYPE_RECEIVE_TXT = 3;
    private static final int TYPE_RECEIVE_VOICE = 4;
    private static final int TYPE_RECEIVE_IMAGE = 5;
    //机器人消息
    private static final int TYPE_ROBOT = 6;
    //视频消息
    private static final int TYPE_RECEIVE_VIDEO = 7;
    private static final int TYPE_SEND_VIDEO = 8;

    /**
     * The what codes for mHandler. REFRESH reloads the list from the conversation, SELECT_LAST
     * scrolls to the final row, and SEEK_TO scrolls to the Integer position carried in msg.obj.
     */
    private static final int HANDLER_REFRESH_MESSAGE_LIST = 100;
    private static final int HANDLER_SELECT_MESSAGE_LAST = 101;
    private static final int HANDLER_MESSAGE_SEEK_TO = 102;

    private LayoutInflater mInflater;
    /**
     * The caller's own list. refreshList clears and refills it in place, and updateMessage appends
     * to it, so any other holder of this reference sees every change the adapter makes.
     */
    private List<EMMessage> mList;
    /**
     * Maps a sender id (EMMessage.getFrom) to the photo number used for its avatar. The
     * constructor seeds it with the current user's entry, and onBindViewHolder adds others from
     * the ChatUserPic attribute.
     */
    private Map<String, Integer> mPhotoNos;
    /**
     * Display width in pixels. It stays 0 until calculateImageSize measures it once and then
     * reuses the stored value.
     */
    private int mDisplayWidth = 0;
    private Context mContext;
    private RecyclerView mRecyclerView;
    private EMConversation mConversation;
    /**
     * Set by a successful video download.
     */
    private String localFilePath;
    /**
     * Voice bubble width bounds in pixels, computed from the screen width in the constructor and
     * combined with the clip length in the voice binders.
     */
    private int mMaxVoiceWidth;
    private int mMinVoiceWidth;
    /**
     * The bubble views that are currently animating. releaseVoiceAnim resets them and clears them
     * before a new clip starts, so at most one send and one receive bubble animate at a time.
     */
    private View voiceAnimSend;
    private View voiceAnimReceive;
    private Handler mHandler;

    /**
     * Static, so every ChatAdapter instance shares it; the constructor creates it only when it is
     * still null. onSuccess fills it with contact data keyed by EasemobId.
     */
    private static Map<String, UserBean> mAllContacts;

    /**
     * seekTo reads this field, so scroll requests are dropped until it is set.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }

    /**
     * The context must be an Activity, because it is cast for runOnUiThread; any other Context
     * type throws ClassCastException here.
     */
    public ChatAdapter(Context context, List<EMMessage> list, String username, EMConversation conversation) {
        mContext = context;
        mActivity = (Activity) context;
        mList = list;
        mPhotoNos = new HashMap<>();
        // Seeding the current user's photo first means later ChatUserPic values on the user's own
        // messages never replace it, since onBindViewHolder only adds ids that are absent.
        mPhotoNos.put(LocalManager.getInstance().getUserBean().EasemobId,
                LocalManager.getInstance().getUserBean().PhotoNo);
        mInflater = LayoutInflater.from(mContext);
        if (mAllContacts == null) {
            mAllContacts = new HashMap<>();
        }
        mConversation = conversation;
        // The Handler binds to the looper of the constructing thread, so the adapter must be built
        // on the main thread for its refresh work to touch views safely.
        initHandler();
        // Example for a 1080 px wide screen: the maximum is 324 px and the minimum is 162 px.
        mMaxVoiceWidth = (int) (UIUtil.getScreenSize().widthPixels * 0.3F);
        mMinVoiceWidth = (int) (0.15 * UIUtil.getScreenSize().widthPixels);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_RECEIVE_TXT) {
            return new TxtReceiveViewHolder(mContext, mInflater);
        } else if (viewType == TYPE_RECEIVE_VOICE) {
            return new VoiceReceiveViewHolder(mContext, mInflater);
        } else if (viewType == TYPE_ROBOT) {
            return new RobotMessageViewHolder(mContext, mInflater);
        } else if (viewType == TYPE_RECEIVE_IMAGE) {
            return new ImageReceiveViewHolder(mContext, mInflater);
        } else if (viewType == TYPE_SEND_TXT) {
            return new TxtSendViewHolder(mContext, mInflater);
        } else if (viewType == TYPE_SEND_VOICE) {
            return new VoiceSendViewHolder(mContext, mInflater);
        } else if (viewType == TYPE_SEND_IMAGE) {
            return new ImageSendViewHolder(mContext, mInflater);
        } else if (viewType == TYPE_RECEIVE_VIDEO) {
            return new VideoReceiveViewHolder(mContext, mInflater);
        } else if (viewType == TYPE_SEND_VIDEO) {
            return new VideoSendViewHolder(mContext, mInflater);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Guards against binding while the list is empty, for example after refreshList has
        // cleared it.
        if (mList.size() < 1) {
            return;
        }
        final EMMessage emMessage = mList.get(position);
        int from;
        String name = "";
        String robotMessage = null;
        // If ChatUserPic or ChatUserNo is missing, or ChatUserNo is not numeric, from becomes -1.
        // A sender without a photo ("null") is not cached. A sender's photo number is cached only the first time it is
        // seen, so later values for that sender are ignored by this adapter.
        try {
            try {
                // This inner catch handles only NumberFormatException, so a photo value that
                // cannot be parsed still lets ChatUserNo be read; any other exception skips to the
                // outer catch.
                int photoNo = Integer.valueOf(emMessage.getStringAttribute("ChatUserPic"));
                if (!mPhotoNos.containsKey(emMessage.getFrom())) {
                    mPhotoNos.put(emMessage.getFrom(), photoNo);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // The parsed user number decides which profile screen the avatar opens and whether the
            // name label shows.
            from = Integer.valueOf(emMessage.getStringAttribute("ChatUserNo"));
            // 昵称或机器人标记缺失时保留已读取的用户编号
            try {
                // If either attribute fails, name stays "" and robotMessage stays null, while from
                // keeps the value already parsed.
                name = emMessage.getStringAttribute("ChatUserNick");
                robotMessage = emMessage.getStringAttribute("RobotMessage");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            from = -1;
            e.printStackTrace();
        }
        BaseHolder baseHolder = (BaseHolder) holder;

        //当消息是群聊并且用户是自己或者机器人时，不显示用户名称
        baseHolder.tvName.setVisibility(View.GONE);
        // The name shows only for group messages whose sender number differs from the current
        // user's and that carry no RobotMessage value. A failed parse (from == -1) also passes, so
        // the label shows whatever name was read, possibly "".
        if (emMessage.getChatType() == EMMessage.ChatType.GroupChat && from != LocalManager.getInstance().getUserBean().No
                && TextUtils.isEmpty(robotMessage)) {
            baseHolder.tvName.setVisibility(View.VISIBLE);
            baseHolder.tvName.setText(name);
        }

        // A time header appears on the first row and whenever a message comes more than 60 s after
        // the one before it. Example: with the previous message at 10:00:00, one at 10:01:30 (90
        // 000 ms later) shows a header and one at 10:00:59 does not.
        if (position != 0) {
            EMMessage lastMsg = mList.get(position - 1);
            if ((emMessage.getMsgTime() - lastMsg.getMsgTime()) > 60 * 1000) {
                baseHolder.tvTime.setVisibility(View.VISIBLE);
                baseHolder.tvTime.setText(DateUtils.getTimestampString(new Date(emMessage.getMsgTime())));
            } else {
                baseHolder.tvTime.setVisibility(View.GONE);
            }
        } else {
            baseHolder.tvTime.setVisibility(View.VISIBLE);
            baseHolder.tvTime.setText(DateUtils.getTimestampString(new Date(emMessage.getMsgTime())));
        }

        // The photo number can be null when a sender never supplied a parseable ChatUserPic and is
        // not the current user.
        ApiImage.downloadThumbnail(baseHolder.ivImageview, mPhotoNos.get(emMessage.getFrom()));
        // Copied into a final local so the click listener can capture it.
        final int userNo = from;
        baseHolder.ivImageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Tapping the avatar of the current user's own message opens UserInfoActivity. Any
                // other sender opens ContactInfoActivity with its number (which can be -1), plus
                // extra_from_single_chat when the conversation is a one-to-one chat.
                if (userNo == LocalManager.getInstance().getUserBean().No) {
                    intent.setClass(mContext, UserInfoActivity.class);
                    mContext.startActivity(intent);
                } else {
                    intent.setClass(mContext, ContactInfoActivity.class);
                    intent.putExtra("extra_user_no", userNo);
                    if (mConversation.getType() == EMConversation.EMConversationType.Chat) {
                        intent.putExtra("extra_from_single_chat", true);
                    }
                    mContext.startActivity(intent);
                }
            }
        });

        // The view type is computed again for each test. The cast in each branch relies on
        // onCreateViewHolder having built the same holder class for that code.
        if (getItemViewType(position) == TYPE_RECEIVE_TXT) {
            holderReceiveTxt((TxtReceiveViewHolder) holder, position, emMessage);
        } else if (getItemViewType(position) == TYPE_ROBOT) {
            holderRobot((RobotMessageViewHolder) holder, position, emMessage);
        } else if (getItemViewType(position) == TYPE_SEND_TXT) {
            holderSendTxt((TxtSendViewHolder) holder, position, emMessage);
        } else if (getItemViewType(position) == TYPE_SEND_VOICE) {
            holderSenderVoice((VoiceSendViewHolder) holder, position, emMessage);
        } else if (getItemViewType(position) == TYPE_RECEIVE_VOICE) {
            holderReceiveVoice((VoiceReceiveViewHolder) holder, position, emMessage);
        } else if (getItemViewType(position) == TYPE_SEND_IMAGE) {
            holderSenderImage((ImageSendViewHolder) holder, position, emMessage);
        } else if (getItemViewType(position) == TYPE_RECEIVE_IMAGE) {
            holderReceiveImage((ImageReceiveViewHolder) holder, position, emMessage);
        } else if (getItemViewType(position) == TYPE_RECEIVE_VIDEO) {
            holderReceiveVideo((VideoReceiveViewHolder) holder, position, emMessage);
        } else if (getItemViewType(position) == TYPE_SEND_VIDEO) {
            holderSendVideo((VideoSendViewHolder) holder, position, emMessage);
        }
    }

    //消息类型：视频发送
    private void holderSendVideo(final VideoSendViewHolder holder, final int position, final EMMessage
            msg) {
        // Both binders keep the body in a final copy because the AsyncTask and the click listeners
        // capture it.
        EMVideoMessageBody videoBody = (EMVideoMessageBody) msg.getBody();
        final EMVideoMessageBody finalVideoBody = videoBody;
        EaseImageUtils.getThumbnailImagePath(videoBody.getLocalUrl());
        // Tapping the failure icon passes the message to the listener, which owns resending.
        holder.msgStatus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onReSendMsgListener != null) {
                    onReSendMsgListener.onReSender(msg);
                }
            }
        });
        // Only these three statuses touch the progress bar and failure icon; for any other status
        // the recycled holder keeps whatever visibility it had.
        if (msg.status() == EMMessage.Status.INPROGRESS) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.msgStatus.setVisibility(View.GONE);
            holder.ivImage.setImageDrawable(UIUtil.getDrawable(R.drawable.default_image));
        } else if (msg.status() == EMMessage.Status.FAIL) {
            holder.progressBar.setVisibility(View.GONE);
            holder.msgStatus.setVisibility(View.VISIBLE);
            holder.ivImage.setImageDrawable(UIUtil.getDrawable(R.drawable.default_image));
        } else if (msg.status() == EMMessage.Status.SUCCESS) {
            holder.progressBar.setVisibility(View.GONE);
            holder.msgStatus.setVisibility(View.GONE);
        }
        // first get the thumbnail image path
        Bitmap bitmap = EaseImageCache.getInstance().get(videoBody.getLocalThumb());
        if (bitmap != null) {
            holder.ivImage.setImageBitmap(bitmap);
        } else {
            holder.ivImage.setImageResource(R.drawable.placeholder_loader);
            new AsyncTask<Void, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Void... params) {
                    // A thumbnail file that is missing yields null, and onPostExecute then decides
                    // whether to fetch it.
                    if (new File(finalVideoBody.getLocalThumb()).exists()) {
                        return ImageUtils.decodeScaleImage(finalVideoBody.getLocalThumb(), 160, 160);
                    } else {
                        return null;
                    }
                }

                protected void onPostExecute(Bitmap image) {
                    super.onPostExecute(image);
                    // A decoded bitmap is cached under its path, so later binds of the same
                    // message take the synchronous hit path.
                    if (image != null) {
                        EaseImageCache.getInstance().put(finalVideoBody.getLocalThumb(), image);
                        holder.ivImage.setImageBitmap(image);
                    } else {
                        // A thumbnail download is requested only for a failed message while a
                        // network is connected; otherwise the placeholder stays.
                        if (msg.status() == EMMessage.Status.FAIL && isNetWorkConnected(mContext)) {
                            EMClient.getInstance().chatManager().downloadThumbnail(msg);
                        }
                    }
                }
            }.execute();

        }

        // If the local video file already exists, it opens at once; otherwise downloadVideo
        // fetches it and opens it when the download succeeds.
        holder.ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String filePath = finalVideoBody.getLocalUrl();
                if (filePath != null && new File(filePath).exists()) {
                    showVideo(filePath);
                } else {
                    // down load video file
                    downloadVideo(msg, holder);
                }
            }
        });
    }

    //消息类型：视频接收
    private void holderReceiveVideo(final VideoReceiveViewHolder holder, final int position,
                                    final EMMessage msg) {
        // Both success and error call onReceiveImage, so the screen is told to refresh however the
        // transfer ends. downloadVideo later installs its own callback on the same message.
        msg.setMessageStatusCallback(new EMCallBack() {

            @Override
            public void onSuccess() {
                if (onReSendMsgListener != null) {
                    onReSendMsgListener.onReceiveImage();
                }
            }

            @Override
            public void onError(int code, String error) {
                if (onReSendMsgListener != null) {
                    onReSendMsgListener.onReceiveImage();
                }
            }

            @Override
            public void onProgress(int progress, String status) {
            }

        });

        EMVideoMessageBody videoBody = (EMVideoMessageBody) msg.getBody();
        final EMVideoMessageBody finalVideoBody = videoBody;
        EaseImageUtils.getThumbnailImagePath(videoBody.getLocalUrl());
        //first get the thumbnail image path
        Bitmap bitmap = EaseImageCache.getInstance().get(videoBody.getLocalThumb());
        // The thumbnail path is stored as the view tag so that a late AsyncTask result is applied
        // only if the recycled holder still shows the same thumbnail.
        holder.ivImage.setTag(videoBody.getLocalThumb());
        if (bitmap != null) {
            holder.ivImage.setImageBitmap(bitmap);
        } else {
            holder.ivImage.setImageResource(R.drawable.placeholder_loader);
            new AsyncTask<Void, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Void... params) {
                    if (new File(finalVideoBody.getLocalThumb()).exists()) {
                        return ImageUtils.decodeScaleImage(finalVideoBody.getLocalThumb(), 160, 160);
                    } else {
                        return null;
                    }
                }

                protected void onPostExecute(Bitmap image) {
                    super.onPostExecute(image);
                    if (image != null) {
                        EaseImageCache.getInstance().put(finalVideoBody.getLocalThumb(), image);
                        // When the tag no longer matches, the bitmap is still cached but not set,
                        // which keeps it off a row now bound to a different message.
                        if (finalVideoBody.getLocalThumb().equals(holder.ivImage.getTag())) {
                            holder.ivImage.setImageBitmap(image);
                        }

                    } else {
                        if (msg.status() == EMMessage.Status.FAIL && isNetWorkConnected(mContext)) {
                            EMClient.getInstance().chatManager().downloadThumbnail(msg);
                        }
                    }
                }
            }.execute();
        }
        // The receive side shows a loading view before downloading. downloadVideo hides it again
        // when the download ends.
        holder.ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String filePath = finalVideoBody.getLocalUrl();
                if (filePath != null && new File(filePath).exists()) {
                    showVideo(filePath);
                } else {
                    //down load video file
                    holder.setLoadingViewVisible(View.VISIBLE);
                    downloadVideo(msg, holder);
                }
            }
        });
    }

    /**
     * Opens the file through ACTION_VIEW with the video/mp4 type and a read grant. startActivity
     * throws ActivityNotFoundException when no app can handle the intent.
     */
    private void showVideo(String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getUriForFile(mContext, new File(filePath)), "video/mp4");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivity(intent);
    }

    /**
     * Installs a status callback on the message first and only then starts downloadAttachment, so
     * every progress, success and error event of this download reaches the handlers below.
     */
    private void downloadVideo(final EMMessage message, final RecyclerView.ViewHolder viewHolder) {
        final EMVideoMessageBody downloadBody = (EMVideoMessageBody) message.getBody();
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                // The SDK callback result is moved onto the UI thread before any view is touched
                // or an activity is started.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Returns early when the activity is finishing, so no player is launched
                        // from a closing screen.
                        if (((Activity) mContext).isFinishing()) {
                            return;
                        }
                        EMVideoMessageBody videoBody = (EMVideoMessageBody) message.getBody();
                        // The local path is read from the message body again after success and
                        // kept in localFilePath before playback.
                        localFilePath = videoBody.getLocalUrl();
                        if (viewHolder instanceof VideoReceiveViewHolder) {
                            ((VideoReceiveViewHolder) viewHolder).setLoadingViewVisible(View.GONE);
                        }
                        showVideo(localFilePath);
                    }
                });
            }

            @Override
            public void onProgress(int arg0, String arg1) {
                Log.d("ease", "video progress:" + arg0);
            }

            @Override
            public void onError(int code, String message) {
                Log.e("###", "offline file transfer error:" + message);
                // Removes the file of the download that failed.
                String failedPath = downloadBody.getLocalUrl();
                if (failedPath != null) {
                    File file = new File(failedPath);
                    if (file.exists()) {
                        file.delete();
                    }
                }

                // The UI part of the error is posted to the main thread, while the file delete
                // above runs on the callback thread.
                mActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (viewHolder instanceof VideoReceiveViewHolder) {
                            ((VideoReceiveViewHolder) viewHolder).setLoadingViewVisible(View.GONE);
                        }
                        // Only code 400 shows the expired-video toast; any other error just hides
                        // the loading view.
                        if (code == 400) {
                            Toast.makeText(mContext, "视频已过期", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

        EMClient.getInstance().chatManager().downloadAttachment(message);
    }

    public static Uri getUriForFile(Context context, File file) {
        return Uri.fromFile(file);
    }

    //消息类型：图片接收
    private void holderReceiveImage(ImageReceiveViewHolder holder, int position, final EMMessage msg) {
        // As with received video, both success and error signal the listener so the row can be
        // redrawn.
        msg.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                if (onReSendMsgListener != null) {
                    onReSendMsgListener.onReceiveImage();
                }
            }

            @Override
            public void onProgress(int i, String s) {

            }

            @Override
            public void onError(int i, String s) {
                if (onReSendMsgListener != null) {
                    onReSendMsgListener.onReceiveImage();
                }
            }
        });

        final EMImageMessageBody imageBody = (EMImageMessageBody) msg.getBody();
        EaseImageUtils.getThumbnailImagePath(imageBody.getLocalUrl());

        // The bubble box comes from the body's reported dimensions; see calculateImageSize for how
        // it is clamped.
        Rect rect = calculateImageSize(imageBody.getWidth(), imageBody.getHeight());
        ViewGroup.LayoutParams para = holder.ivImage.getLayoutParams();
        para.width = rect.width();
        para.height = rect.height();
        holder.ivImage.setLayoutParams(para);
        // Glide fetches the remote thumbnail URL, resized to the computed box, with a loader
        // placeholder while it loads and an error image if it fails.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)       // 设置缓存
                .placeholder(R.drawable.placeholder_loader)     // 设置加载中图片
                .override(rect.width(), rect.height())          // 设置图片大小
                .error(R.drawable.placeholder_error);           // 设置加载错误图片
        Glide.with(mContext)
                .load(imageBody.getThumbnailUrl())
                .apply(options)
                .into(holder.ivImage);

        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a local path the tap does nothing; the viewer gets the local path.
                if (StringUtil.isEmpty(imageBody.getLocalUrl())) {
                    return;
                }
                Intent intent = new Intent(mContext, ShowBigImageActivity.class);
                intent.putExtra(ShowBigImageActivity.EXTRA_URL, new java.util.ArrayList<>(java.util.Arrays.asList(imageBody.getLocalUrl())));
                // For a received one-to-one message that is not yet acknowledged, a read ack is
                // sent before the viewer opens. An ack failure is only printed, and the viewer
                // still opens.
                if (msg != null && msg.direct() == EMMessage.Direct.RECEIVE && !msg.isAcked()
                        && msg.getChatType() == EMMessage.ChatType.Chat) {
                    try {
                        EMClient.getInstance().chatManager().ackMessageRead(msg.getFrom(), msg.getMsgId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mContext.startActivity(intent);
            }
        });
    }

    //消息类型：图片发送
    private synchronized void holderSenderImage(ImageSendViewHolder holder, int position,
                                                final EMMessage msg) {
        final EMImageMessageBody imageBody = (EMImageMessageBody) msg.getBody();
        holder.msgStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReSendMsgListener != null) {
                    onReSendMsgListener.onReSender(msg);
                }
            }
        });
        if (msg.status() == EMMessage.Status.INPROGRESS) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.msgStatus.setVisibility(View.GONE);
            holder.ivImage.setImageDrawable(UIUtil.getDrawable(R.drawable.default_image));
        } else if (msg.status() == EMMessage.Status.FAIL) {
            holder.progressBar.setVisibility(View.GONE);
            holder.msgStatus.setVisibility(View.VISIBLE);
            holder.ivImage.setImageDrawable(UIUtil.getDrawable(R.drawable.default_image));
        } else if (msg.status() == EMMessage.Status.SUCCESS) {
            holder.progressBar.setVisibility(View.GONE);
            holder.msgStatus.setVisibility(View.GONE);
        }

        EaseImageUtils.getThumbnailImagePath(imageBody.getLocalUrl());

        // When the body reports 0, the width and height fall back to the ImageWidth and
        // ImageHeight attributes. A missing attribute throws, the exception is swallowed and 0
        // remains; calculateImageSize then raises 0 to the minimum side, giving a square of one
        // sixth of the screen width.
        int width = imageBody.getWidth();
        int height = imageBody.getHeight();
        try {
            if (width == 0) {
                width = msg.getIntAttribute("ImageWidth");
            }
            if (height == 0) {
                height = msg.getIntAttribute("ImageHeight");
            }
        } catch (Exception e) {

        }
        Rect rect = calculateImageSize(width, height);
        ViewGroup.LayoutParams para = holder.ivImage.getLayoutParams();
        para.width = rect.width();
        para.height = rect.height();
        holder.ivImage.setLayoutParams(para);
        // The original local file is preferred; the local thumbnail path is used when the body has
        // no local URL.
        String localUrl = imageBody.getLocalUrl();
        if (TextUtils.isEmpty(localUrl)) {
            localUrl = imageBody.thumbnailLocalPath();
        }
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)       // 设置缓存
                .placeholder(R.drawable.placeholder_loader)     // 设置加载中图片
                .override(rect.width(), rect.height())          // 设置图片大小
                .error(R.drawable.placeholder_error);           // 设置加载错误图片
        Glide.with(mContext)
                .load(localUrl)
                .apply(options)
                .into(holder.ivImage);
        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(imageBody.getLocalUrl())) {
                    return;
                }
                Intent intent = new Intent(mContext, ShowBigImageActivity.class);
                // The viewer receives a one-element list holding the local path.
                intent.putExtra(ShowBigImageActivity.EXTRA_URL, new java.util.ArrayList<>(java.util.Arrays.asList(imageBody.getLocalUrl())));
                if (msg != null && msg.direct() == EMMessage.Direct.RECEIVE && !msg.isAcked()
                        && msg.getChatType() == EMMessage.ChatType.Chat) {
                    try {
                        EMClient.getInstance().chatManager().ackMessageRead(msg.getFrom(), msg.getMsgId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * The same object as mContext, kept as an Activity for runOnUiThread in downloadVideo.
     */
    private Activity mActivity;

    /**
     * Scales the longer side down to at most 2/5 of the display width, then raises each side to at
     * least 1/6 of it. Example on a 1080 px display (max 432, min 180): 1000x500 scales by 0.432
     * to 432x216; 100x40 is not scaled, and both sides become 180, so the aspect ratio is lost.
     */
    private Rect calculateImageSize(int srcWidth, int srcHeight) {
        LogUtil.d("width = " + srcWidth + "  height = " + srcHeight);
        int width = srcWidth;
        int height = srcHeight;
        // The display is measured once through WindowManager and then cached in mDisplayWidth.
        if (mDisplayWidth == 0) {
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            mDisplayWidth = outMetrics.widthPixels;
        }
        // 长边不超过屏宽的2/5，两边都不小于屏宽的1/6
        int maxSide = Math.max(srcWidth, srcHeight);
        // Float arithmetic, whereas minSize below uses integer division; for example 1080 / 6
        // gives 180.
        float maxSize = mDisplayWidth * 2.0F / 5.0F;
        if (maxSide > maxSize) {
            float scale = maxSize / maxSide;
            width = (int) (srcWidth * scale);
            height = (int) (srcHeight * scale);
        }
        int minSize = mDisplayWidth / 6;
        if (width < minSize) {
            width = minSize;
        }
        if (height < minSize) {
            height = minSize;
        }
        return new Rect(0, 0, width, height);
    }

    /**
     * Shows the cached thumbnail when one is present; otherwise it sets a default image and starts
     * a DownloadImageTask with the thumbnail and full-size paths.
     */
    private void showImageView(final String thumbernailPath, final String localFullSizePath,
                               final EMMessage message, final ImageView iv) {
        Bitmap bitmap = EaseImageCache.getInstance().get(thumbernailPath);
        final EMImageMessageBody imgBody = (EMImageMessageBody) message.getBody();
        if (bitmap != null) {
            iv.setImageBitmap(bitmap);
        } else {
            iv.setImageResource(R.drawable.default_image);
            new DownloadImageTask(message, iv).execute(thumbernailPath, localFullSizePath);
        }
    }

    //消息类型：语音接收
    private void holderReceiveVoice(final VoiceReceiveViewHolder holder, int position, final EMMessage message) {
        final EMVoiceMessageBody voiceBody = (EMVoiceMessageBody) message.getBody();
        int len = voiceBody.getLength();
        holder.voiceTime.setText(len + "s");
        // Width is the minimum plus one step per second, where the step is mMaxVoiceWidth / 60
        // with integer division done first. With 324 and 162 px, the step is 5, so a 10 s clip is
        // 162 + 50 = 212 px and a 60 s clip is 462 px.
        holder.voiceLength.getLayoutParams().width = mMinVoiceWidth + mMaxVoiceWidth / 60 * len;
        holder.voiceLength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any bubble already animating is reset first, so starting a clip stops the other
                // bubble's animation.
                releaseVoiceAnim();
                voiceAnimReceive = holder.voiceAnim;
                voiceAnimReceive.setBackgroundResource(R.drawable.play_receive_voice_anim);
                AnimationDrawable drawable = (AnimationDrawable) voiceAnimReceive.getBackground();
                drawable.start();
                // Plays the local voice file. On completion, the bubble returns to its static
                // frame and MediaManager releases the player.
                MediaManager.playSound(voiceBody.getLocalUrl(), new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        voiceAnimReceive.setBackgroundResource(R.drawable.v_receive_anim3);
                        MediaManager.release();
                    }
                });
            }
        });
    }

    //消息类型：语音发送
    private void holderSenderVoice(VoiceSendViewHolder holder, int position, final EMMessage msg) {
        final EMVoiceMessageBody voiceBody = (EMVoiceMessageBody) msg.getBody();
        int len = voiceBody.getLength();
        holder.voiceTime.setText(len + "s");
        holder.voiceLength.getLayoutParams().width = mMinVoiceWidth + mMaxVoiceWidth / 60 * len;
        holder.msgStatus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onReSendMsgListener != null) {
                    onReSendMsgListener.onReSender(msg);
                }
            }
        });
        // The in-progress and failed cases return before the play listener is attached, so only
        // the other statuses get a click handler for playback in this bind.
        if (msg.status() == EMMessage.Status.INPROGRESS) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.msgStatus.setVisibility(View.GONE);
            holder.voiceTime.setVisibility(View.GONE);
            return;
        } else if (msg.status() == EMMessage.Status.FAIL) {
            holder.progressBar.setVisibility(View.GONE);
            holder.msgStatus.setVisibility(View.VISIBLE);
            holder.voiceTime.setVisibility(View.GONE);
            return;
        } else if (msg.status() == EMMessage.Status.SUCCESS) {
            holder.progressBar.setVisibility(View.GONE);
            holder.msgStatus.setVisibility(View.GONE);
            holder.voiceTime.setVisibility(View.VISIBLE);
        }

        holder.voiceLength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                releaseVoiceAnim();
                voiceAnimSend = holder.voiceAnim;
                voiceAnimSend.setBackgroundResource(R.drawable.play_send_voice_anim);
                AnimationDrawable drawable = (AnimationDrawable) voiceAnimSend.getBackground();
                drawable.start();
                MediaManager.playSound(voiceBody.getLocalUrl(), new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        voiceAnimSend.setBackgroundResource(R.drawable.v_send_anim3);
                        MediaManager.release();
                    }
                });
            }
        });
    }

    //消息类型：文字发送
    private void holderSendTxt(TxtSendViewHolder holder, int position, final EMMessage msg) {
        // Text send rows show progress or the failure icon by status, and the failure icon routes
        // to the resend listener.
        final EMTextMessageBody body = (EMTextMessageBody) msg.getBody();
        if (msg.status() == EMMessage.Status.INPROGRESS) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.msgStatus.setVisibility(View.GONE);

        } else if (msg.status() == EMMessage.Status.FAIL) {
            holder.progressBar.setVisibility(View.GONE);
            holder.msgStatus.setVisibility(View.VISIBLE);
        } else if (msg.status() == EMMessage.Status.SUCCESS) {
            holder.progressBar.setVisibility(View.GONE);
            holder.msgStatus.setVisibility(View.GONE);
        }
        holder.msgStatus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onReSendMsgListener != null) {
                    onReSendMsgListener.onReSender(msg);
                }
            }
        });
        String content = body.getMessage();
        LogUtil.d("content = " + content);
        holder.tvTxt.setText(content);
    }

    //消息类型：文字接收
    private void holderReceiveTxt(TxtReceiveViewHolder holder, int position, EMMessage msg) {
        EMTextMessageBody body = (EMTextMessageBody) msg.getBody();
        String content = body.getMessage();
        LogUtil.e("content = " + content);
        holder.tvTxt.setText(content);
    }
    //消息类型：机器人消息
    private void holderRobot(RobotMessageViewHolder holder, int position, EMMessage msg) {
        EMTextMessageBody body = (EMTextMessageBody) msg.getBody();
        String content = body.getMessage();
        LogUtil.e("content = " + content);
        holder.tvRobot.setText(content);
    }

    /**
     * Public, so the hosting screen can also stop the animations. Each bubble gets its final
     * static frame, and each reference is cleared so a later reset does not touch a recycled view.
     */
    public void releaseVoiceAnim() {
        if (null != voiceAnimSend) {
            voiceAnimSend.setBackgroundResource(R.drawable.v_send_anim3);
            voiceAnimSend = null;
        }
        if (null != voiceAnimReceive) {
            voiceAnimReceive.setBackgroundResource(R.drawable.v_receive_anim3);
            voiceAnimReceive = null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list reports the text-send type so callers still get a valid code.
        if (mList.size() < 1) {
            return TYPE_SEND_TXT;
        }
        EMMessage emMessage = mList.get(position);
        switch (mList.get(position).getType()) {
            case TXT:
                try {
                    // A missing RobotMessage attribute throws and is swallowed, so the message
                    // falls through to the sender check. Only the value "2" selects the robot row.
                    if (mList.get(position).getStringAttribute("RobotMessage").equals("2")) {
                        return TYPE_ROBOT;
                    }
                } catch (Exception e) {

                }
                // Text, image and voice decide direction by comparing the sender id with the
                // current user's EasemobId, whereas video uses the message's direct() flag.
                return StringUtil.isEquals(mList.get(position).getFrom(), LocalManager.getInstance().getUserBean().EasemobId) ? TYPE_SEND_TXT : TYPE_RECEIVE_TXT;
            case IMAGE:
                return StringUtil.isEquals(mList.get(position).getFrom(), LocalManager.getInstance().getUserBean().EasemobId) ? TYPE_SEND_IMAGE : TYPE_RECEIVE_IMAGE;
            case VOICE:
                return StringUtil.isEquals(mList.get(position).getFrom(), LocalManager.getInstance().getUserBean().EasemobId) ? TYPE_SEND_VOICE : TYPE_RECEIVE_VOICE;
            case VIDEO:
                return emMessage.direct() == EMMessage.Direct.RECEIVE ? TYPE_RECEIVE_VIDEO : TYPE_SEND_VIDEO;
            // Any other message type maps to TYPE_SEND_TXT.
            default:
                break;
        }
        return TYPE_SEND_TXT;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Callback to the hosting screen. onReSender fires when a failure icon is tapped.
     * onReceiveImage is used as a general refresh signal after media transfers end and after
     * contact data arrives.
     */
    public interface OnReSendMsgListener {

        public void onReSender(EMMessage msg);

        public void onReceiveImage();
    }

    /**
     * While this is null, resend taps and refresh signals are dropped.
     */
    private OnReSendMsgListener onReSendMsgListener;

    public void setOnReSendMsgListener(OnReSendMsgListener onReSendMsgListener) {
        this.onReSendMsgListener = onReSendMsgListener;
    }

    /**
     * Parses the JSON into a UserBean, stores it in the shared static map under its EasemobId, and
     * then signals the listener to redraw.
     */
    @Override
    public void onSuccess(String data) {
        UserBean userBean = JSONObject.parseObject(data, UserBean.class);
        mAllContacts.put(userBean.EasemobId, userBean);
        if (onReSendMsgListener != null) {
            onReSendMsgListener.onReceiveImage();
        }
    }

    @Override
    public void onError(String errDesc) {
    }

    /**
     * 新建主页面Handler
     */
    private void initHandler() {
        // Every list mutation and scroll goes through this Handler, so it runs on its looper in
        // posting order.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case HANDLER_REFRESH_MESSAGE_LIST:
                        refreshList();
                        break;
                    case HANDLER_SELECT_MESSAGE_LAST:
                        // Scrolls only when there are at least two messages; a single message is
                        // not scrolled.
                        if (mList.size() > 1) {
                            seekTo(mList.size() - 1);
                        }
                        break;
                    case HANDLER_MESSAGE_SEEK_TO:
                        // The position is boxed into msg.obj by refreshSeekTo and unboxed here.
                        seekTo((int) msg.obj);
                        break;
                    default:
                        break;
                }
            }

            /**
             * 刷新消息列表
             */
            private void refreshList() {
                // The list is reloaded only when the counts differ, so a same-size change in
                // content is not picked up. Every message is then marked read before the redraw.
                if (mList.size() != mConversation.getAllMessages().size()) {
                    mList.clear();
                    mList.addAll(mConversation.getAllMessages());
                }
                mConversation.markAllMessagesAsRead();
                notifyDataSetChanged();
            }

            /**
             * 选择从哪一个位置开始显示
             *
             * @param position 显示位置
             */
            private void seekTo(int position) {
                if (mRecyclerView == null) {
                    return;
                }
                mRecyclerView.scrollToPosition(position);
            }
        };
    }

    /**
     * 更新消息内容
     *
     * @param messages 新增的消息列表
     */
    @Deprecated
    public void updateMessage(List<EMMessage> messages) {
        // A null argument is ignored; otherwise the messages are appended without checking for
        // duplicates, and the whole list is redrawn.
        if (messages == null) {
            return;
        }
        mList.addAll(messages);
        notifyDataSetChanged();
    }

    /**
     * 刷新消息
     */
    public void refresh() {
        // Removing the pending refresh first merges rapid calls into one reload. A delay of 0
        // still posts, so the reload runs after the current main-thread work.
        mHandler.removeMessages(HANDLER_REFRESH_MESSAGE_LIST);
        mHandler.sendEmptyMessageDelayed(HANDLER_REFRESH_MESSAGE_LIST, 0);
    }

    /**
     * 刷新并选择到最后一项
     */
    public void refreshSelectLast() {
        // Both messages use the same 100 ms delay. The refresh is queued first, so the list is
        // reloaded before the scroll to the last row.
        mHandler.removeMessages(HANDLER_REFRESH_MESSAGE_LIST);
        mHandler.removeMessages(HANDLER_SELECT_MESSAGE_LAST);
        mHandler.sendEmptyMessageDelayed(HANDLER_REFRESH_MESSAGE_LIST, 100);
        mHandler.sendEmptyMessageDelayed(HANDLER_SELECT_MESSAGE_LAST, 100);
    }

    /**
     * 刷新并选择指定位置项
     */
    public void refreshSeekTo(int position) {
        // refresh queues its reload before this seek message, so the scroll runs against the
        // reloaded list. Earlier seek requests are not removed.
        refresh();
        Message message = Message.obtain();
        message.what = HANDLER_MESSAGE_SEEK_TO;
        message.obj = position;
        mHandler.sendMessage(message);
    }

    // 检测网络连接是否可用
    public static boolean isNetWorkConnected(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable() && info.isConnected();
            }
        }
        return false;
    }
}
