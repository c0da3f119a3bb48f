/* Stand-in for the EaseUI library's EaseCommonUtils (not in the project, not served): building a
 * big-expression message, the storage check and the one-line text of a message. */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.os.Environment;

import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.R;

/**
 * Static helpers of the chat UI.
 */
public class EaseCommonUtils {

    private EaseCommonUtils() {
    }

    /**
     * A text message "[name]" to toChatUsername flagged as a big expression, with the expression's
     * identity code when one is given. The caller adds the picture attributes.
     */
    public static EMMessage createExpressionMessage(String toChatUsername, String expressioName, String identityCode) {
        EMMessage message = EMMessage.createTxtSendMessage("[" + expressioName + "]", toChatUsername);
        if (identityCode != null) {
            message.setAttribute(EaseConstant.MESSAGE_ATTR_EXPRESSION_ID, identityCode);
        }
        message.setAttribute(EaseConstant.MESSAGE_ATTR_IS_BIG_EXPRESSION, true);
        return message;
    }

    /** True when external storage is mounted read-write. */
    public static boolean isSdcardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The one-line text of a message for lists: its text, or a tag such as "[图片]". */
    public static String getMessageDigest(EMMessage message, Context context) {
        if (message == null) {
            return "";
        }
        switch (message.getType()) {
            case TXT:
                if (message.getBooleanAttribute(EaseConstant.MESSAGE_ATTR_IS_BIG_EXPRESSION, false)) {
                    return context.getString(R.string.ease_msg_expression);
                }
                return message.getBody() instanceof EMTextMessageBody
                        ? ((EMTextMessageBody) message.getBody()).getMessage() : "";
            case IMAGE:
                return context.getString(R.string.ease_msg_picture);
            case VIDEO:
                return context.getString(R.string.ease_msg_video);
            case VOICE:
                return context.getString(R.string.ease_msg_voice);
            case LOCATION:
                String address = message.getBody() instanceof EMLocationMessageBody
                        ? ((EMLocationMessageBody) message.getBody()).getAddress() : "";
                return context.getString(R.string.ease_msg_location, address);
            case FILE:
                String name = message.getBody() instanceof EMFileMessageBody
                        ? ((EMFileMessageBody) message.getBody()).getFileName() : "";
                return context.getString(R.string.ease_msg_file, name);
            default:
                return "";
        }
    }
}
