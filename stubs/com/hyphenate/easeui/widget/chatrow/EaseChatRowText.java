/* Stand-in for the EaseUI library's built-in message rows (not in the project, not served): one
 * row for the messages the app has no row of its own for (text, picture, big expression, video,
 * voice, location, file). */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.ui.EaseBaiduMapActivity;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.AvatarImageView;

import java.io.File;

/**
 * Sent messages on the right, received ones on the left with the sender's avatar (and, in a group,
 * name). A picture or big expression shows the picture; every other message its text or a tag
 * such as "[位置] address". A sent message that failed says so. Clicking a location opens the map.
 */
public class EaseChatRowText extends EaseChatRow {

    private TextView nickView;
    private TextView contentView;
    private ImageView imageView;
    private TextView statusView;

    public EaseChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE
                ? R.layout.ease_row_received_message : R.layout.ease_row_sent_message, this);
    }

    @Override
    protected void onFindViewById() {
        timeStampView = (TextView) findViewById(R.id.timestamp);
        userAvatarView = (AvatarImageView) findViewById(R.id.iv_userhead);
        nickView = (TextView) findViewById(R.id.tv_userid);
        bubbleLayout = findViewById(R.id.bubble);
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
        imageView = (ImageView) findViewById(R.id.iv_chatimage);
        statusView = (TextView) findViewById(R.id.tv_msg_status);
    }

    @Override
    protected void onSetUpView() {
        String logo = message.getStringAttribute("User_Logo", null);
        String name = message.getStringAttribute("Group_NickName", null);
        if (TextUtils.isEmpty(name)) {
            name = message.getStringAttribute("User_Name", null);
        }
        if (message.direct() == EMMessage.Direct.RECEIVE && message.getChatType() != EMMessage.ChatType.Chat
                && (logo != null || name != null)) {
            EaseUserUtils.setAvatar(context, logo, name != null ? name : message.getFrom(), userAvatarView);
        } else {
            EaseUserUtils.setUserAvatar(context, message.getFrom(), userAvatarView);
        }
        if (nickView != null) {
            boolean group = message.getChatType() != EMMessage.ChatType.Chat;
            nickView.setVisibility(group ? VISIBLE : GONE);
            nickView.setText(name != null ? name : message.getFrom());
        }

        String picture = picture();
        if (picture != null) {
            imageView.setVisibility(VISIBLE);
            contentView.setVisibility(GONE);
            if (picture.startsWith("http")) {
                Glide.with(context).load(picture).into(imageView);
            } else {
                Glide.with(context).load(new File(picture)).into(imageView);
            }
        } else {
            imageView.setVisibility(GONE);
            contentView.setVisibility(VISIBLE);
            contentView.setText(EaseCommonUtils.getMessageDigest(message, context));
        }
        onUpdateView();
    }

    /** The picture to show: a local or remote image, or a big expression's picture; else null. */
    private String picture() {
        if (message.getType() == EMMessage.Type.IMAGE && message.getBody() instanceof EMImageMessageBody) {
            EMImageMessageBody body = (EMImageMessageBody) message.getBody();
            if (body.getLocalUrl() != null && new File(body.getLocalUrl()).exists()) {
                return body.getLocalUrl();
            }
            return !TextUtils.isEmpty(body.getRemoteUrl()) ? body.getRemoteUrl() : body.getThumbnailUrl();
        }
        if (message.getType() == EMMessage.Type.TXT
                && message.getBooleanAttribute(EaseConstant.MESSAGE_ATTR_IS_BIG_EXPRESSION, false)) {
            return message.getStringAttribute("gifUrl", null);
        }
        return null;
    }

    @Override
    protected void onUpdateView() {
        if (statusView != null) {
            statusView.setVisibility(message.status() == EMMessage.Status.FAIL ? VISIBLE : GONE);
        }
    }

    @Override
    protected void onBubbleClick() {
        if (message.getType() == EMMessage.Type.LOCATION && message.getBody() instanceof EMLocationMessageBody) {
            EMLocationMessageBody body = (EMLocationMessageBody) message.getBody();
            context.startActivity(new Intent(context, EaseBaiduMapActivity.class)
                    .putExtra("latitude", body.getLatitude())
                    .putExtra("longitude", body.getLongitude())
                    .putExtra("address", body.getAddress()));
        }
    }
}
