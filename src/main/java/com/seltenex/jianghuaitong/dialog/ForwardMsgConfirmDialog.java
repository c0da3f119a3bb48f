/*
 * Confirmation dialog shown before forwarding a chat message: it previews the recipient's avatar
 * and name plus the message content, and reports a tap on send to a listener. The constructor
 * inflates the layout and binds every view at once, so the setters can be called before show().
 * setMessage first lets displayArea pick which content area is visible, then fills it by message
 * type: text, big-expression GIF, image, video thumbnail or location address. Both buttons dismiss
 * the dialog; only send notifies the listener.
 */
package com.seltenex.jianghuaitong.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;

import java.io.File;

public class ForwardMsgConfirmDialog extends Dialog {

    private AvatarImageView mIvAvatar;
    private TextView mTvUsername;
    private TextView mTvContent;
    private ImageView mIvContent;
    private TextView mTvCancel;
    private TextView mTvSend;
    private LinearLayout mLlTextArea;
    private RelativeLayout mRlVideoDataArea;
    private ImageView mIvChattingStatusBtn;
    /**
     * Kept for the Glide calls, which need a context to tie their image loads to.
     */
    private Context mContext;

    public ForwardMsgConfirmDialog(Context context) {
        super(context);
        this.mContext = context;
        // Binding views here rather than in onCreate means they exist right after construction,
        // which the public setters rely on.
        initDialog();
    }

    private OnConfirmDialogClickListener listener;

    public void setListener(OnConfirmDialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * For an empty URL the fallback text takes the last two characters, e.g. "abcd" shows "cd",
     * and a name of two or fewer characters is shown whole. Otherwise every underscore becomes a
     * slash and the result is appended to the image host, e.g. "a_b.jpg" becomes "a/b.jpg";
     * default_icon_load shows while loading and default_icon on failure.
     */
    public void setAvatarUrl(String avatarUrl, String username) {
        if (TextUtils.isEmpty(avatarUrl)) {
            //如果没有头像就显示用户名的后两个字
            mIvAvatar.setTextAndColor(username.length()>2 ? username.substring(username.length() - 2): username,
                    Color.parseColor("#FF9913"));
        } else {
            Glide.with(mContext).load(IParams.URL.HOST_IMAGE_URL +
                    avatarUrl.replaceAll("_", "/"))
                    .placeholder(R.drawable.default_icon_load)
                    .error(R.drawable.default_icon)
                    .into(mIvAvatar);
        }
    }

    /**
     * Overload for a local drawable; it skips both the text fallback and any network load.
     */
    public void setAvatarUrl(int avatarResource) {
        mIvAvatar.setImageResource(avatarResource);
    }

    public void setUsername(String username) {
        mTvUsername.setText(username);
    }

    /**
     * A null message leaves the dialog unchanged, and types other than the four handled below keep
     * whatever visibility and content the views already had.
     */
    public void setMessage(EMMessage message) {
        if (message != null) {
            EMMessage.Type type = message.getType();
            displayArea(type);
            if (type == EMMessage.Type.TXT) {
                // A big-expression text message is shown as an animated GIF in the media area
                // instead of as text, overriding the visibility displayArea just set, with the
                // play indicator hidden.
                if (message.getBooleanAttribute("em_is_big_expression", false)) {
                    mLlTextArea.setVisibility(View.GONE);
                    mRlVideoDataArea.setVisibility(View.VISIBLE);
                    mIvChattingStatusBtn.setVisibility(View.GONE);
                    String gifUrl = message.getStringAttribute("gifUrl", null);
                    // Missing size attributes default to 0, which skips the resize in
                    // onResourceReady and keeps the layout's own size.
                    final int originalWidth = message.getIntAttribute("gifWidth",0);
                    final int originalHeight = message.getIntAttribute("gifHeight",0);
                    Glide.with(mContext)
                            .load(gifUrl)
                            .asGif()
                            .listener(new RequestListener<String, GifDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    //按原始宽度每400取整的倍数等比缩小显示
                                    if(originalWidth>0&&originalHeight>0) {
                                        // Both operands are int, so the division truncates before
                                        // Math.round: width 1000 gives 2 and a view of 500 by half
                                        // the height; width 900 also gives 2 and 450; width 300
                                        // gives 0, which is raised to 1 so the GIF keeps its
                                        // original size.
                                        int percent = Math.round(originalWidth / 400);
                                        if (percent <= 1) {
                                            percent = 1;
                                        }
                                        ViewGroup.LayoutParams layoutParams = mIvContent.getLayoutParams();
                                        layoutParams.width = originalWidth / percent;
                                        layoutParams.height = originalHeight / percent;
                                        mIvContent.setLayoutParams(layoutParams);
                                    }
                                    // Returning false lets Glide go on to put the GIF into
                                    // mIvContent as usual; onException returns false as well, so a
                                    // failed load still shows the error drawable.
                                    return false;
                                }
                            })
                            .placeholder(R.drawable.default_icon_load)
                            .error(R.drawable.default_icon)
                            .into(mIvContent);
                } else {
                    // Ordinary text messages show their body text in the text area made visible by
                    // displayArea.
                    String textInfo = ((EMTextMessageBody) message.getBody()).getMessage();
                    mTvContent.setText(textInfo);
                }
            }
            else if (type == EMMessage.Type.IMAGE) {
                EMImageMessageBody imgBody = (EMImageMessageBody) message.getBody();
                // The local file is used whenever a local path is set; the remote URL is loaded
                // only when it is empty.
                String localPath = imgBody.getLocalUrl();
                if (TextUtils.isEmpty(localPath)) {
                    Glide.with(mContext).load(imgBody.getRemoteUrl())
                            .placeholder(R.drawable.default_icon_load)
                            .error(R.drawable.default_icon)
                            .into(mIvContent);
                } else {
                    File localFile = new File(localPath);
                    Glide.with(mContext).load(localFile)
                            .placeholder(R.drawable.default_icon_load)
                            .error(R.drawable.default_icon)
                            .into(mIvContent);
                }
            }
            else if (type == EMMessage.Type.VIDEO) {
                EMVideoMessageBody videoBody = (EMVideoMessageBody) message.getBody();
                // As with images, the local thumbnail wins and the remote thumbnail URL is the
                // fallback; the play indicator stays visible as displayArea set it for VIDEO.
                String localThumb = videoBody.getLocalThumb();
                if (TextUtils.isEmpty(localThumb)) {
                    String thumbnailUrl = videoBody.getThumbnailUrl();
                    Glide.with(mContext).load(thumbnailUrl)
                            .placeholder(R.drawable.default_icon_load)
                            .error(R.drawable.default_icon)
                            .into(mIvContent);
                } else {
                    Glide.with(mContext).load(new File(localThumb))
                            .placeholder(R.drawable.default_icon_load)
                            .error(R.drawable.default_icon)
                            .into(mIvContent);
                }
            }
            else if (type == EMMessage.Type.LOCATION) {
                EMLocationMessageBody locationBody = (EMLocationMessageBody) message.getBody();
                // Location messages preview as text: a fixed prefix followed by the address
                // string.
                String addressInfo = "位置：" + locationBody.getAddress();
                mTvContent.setText(addressInfo);
            }
        }

    }

    /**
     * Only toggles visibility: TXT and LOCATION hide the media area, VIDEO and IMAGE hide the text
     * area, and only VIDEO shows the play indicator. Any other type changes nothing.
     */
    private void displayArea(EMMessage.Type type) {
        if (type == EMMessage.Type.TXT || type == EMMessage.Type.LOCATION) {
            mLlTextArea.setVisibility(View.VISIBLE);
            mRlVideoDataArea.setVisibility(View.GONE);
        } else if (type == EMMessage.Type.VIDEO) {
            mLlTextArea.setVisibility(View.GONE);
            mRlVideoDataArea.setVisibility(View.VISIBLE);
            mIvChattingStatusBtn.setVisibility(View.VISIBLE);
        } else if (type == EMMessage.Type.IMAGE) {
            mLlTextArea.setVisibility(View.GONE);
            mRlVideoDataArea.setVisibility(View.VISIBLE);
            mIvChattingStatusBtn.setVisibility(View.GONE);
        }
    }

    private void initDialog() {
        setContentView(R.layout.dialog_forward_msg_confirm);
        mRlVideoDataArea = (RelativeLayout) findViewById(R.id.rl_video_data_area);
        mLlTextArea = (LinearLayout) findViewById(R.id.ll_text_area);
        mIvChattingStatusBtn = (ImageView) findViewById(R.id.chatting_status_btn);
        mIvAvatar = (AvatarImageView) findViewById(R.id.iv_avatar);
        mTvUsername = (TextView) findViewById(R.id.tv_username);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mIvContent = (ImageView) findViewById(R.id.iv_content);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvSend = (TextView) findViewById(R.id.tv_send);
        initListener();
    }

    private void initListener() {
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes; the listener is not called.
                dismiss();
            }
        });
        mTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The listener receives the send view itself and runs before dismiss().
                    listener.onDialogClick(view);
                }
                dismiss();
            }
        });
    }

    public interface OnConfirmDialogClickListener{
        void onDialogClick(View view);
    }

}
