/* Stand-in for the Hyphenate chat SDK (not served; the published AAR needs Android native
 * libraries): a chat message kept in memory with its body and extension attributes. */
package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A message: type, body, sender, receiver, direction, time, read flag, send status and the
 * extension attributes set with setAttribute. It can be put in an Intent: the copy read back
 * has the same id, fields, body and attributes (not the status callback).
 */
public class EMMessage implements Parcelable {

    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD }

    public enum ChatType { Chat, GroupChat, ChatRoom }

    public enum Direct { SEND, RECEIVE }

    public enum Status { CREATE, INPROGRESS, SUCCESS, FAIL }

    private static final AtomicLong LAST_ID = new AtomicLong(System.currentTimeMillis() * 1000);

    private final Type type;
    private EMMessageBody body;
    private ChatType chatType = ChatType.Chat;
    private Direct direct;
    private String from;
    private String to;
    private String msgId;
    private long msgTime;
    private boolean unread;
    private Status status = Status.CREATE;
    private int progress;
    private EMCallBack messageStatusCallback;
    private final Map<String, Object> attributes = new LinkedHashMap<String, Object>();

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
        this.msgId = String.valueOf(LAST_ID.incrementAndGet());
        this.msgTime = System.currentTimeMillis();
        this.unread = direct == Direct.RECEIVE;
        if (direct == Direct.SEND) {
            this.from = EMClient.getInstance().getCurrentUser();
        }
    }

    /** An empty message to send, from the current user; body and receiver are set later. */
    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(type, Direct.SEND);
    }

    /** An empty received message, unread; body and sender are set later. */
    public static EMMessage createReceiveMessage(Type type) {
        return new EMMessage(type, Direct.RECEIVE);
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage message = createSendMessage(Type.TXT);
        message.addBody(new EMTextMessageBody(content));
        message.setTo(to);
        return message;
    }

    /** Returns null when the image file does not exist. */
    public static EMMessage createImageSendMessage(String filePath, boolean sendOriginalImage, String to) {
        if (!isFile(filePath)) {
            return null;
        }
        EMMessage message = createSendMessage(Type.IMAGE);
        EMImageMessageBody body = new EMImageMessageBody(new File(filePath));
        body.setSendOriginalImage(sendOriginalImage);
        message.addBody(body);
        message.setTo(to);
        return message;
    }

    /** Always returns a message; the paths are kept as given, even when null or missing. */
    public static EMMessage createVideoSendMessage(String videoPath, String thumbPath, int timeLength, String to) {
        EMMessage message = createSendMessage(Type.VIDEO);
        message.addBody(new EMVideoMessageBody(videoPath, thumbPath, timeLength,
                isFile(videoPath) ? new File(videoPath).length() : 0));
        message.setTo(to);
        return message;
    }

    /** Returns null when the voice file does not exist. */
    public static EMMessage createVoiceSendMessage(String filePath, int timeLength, String to) {
        if (!isFile(filePath)) {
            return null;
        }
        EMMessage message = createSendMessage(Type.VOICE);
        message.addBody(new EMVoiceMessageBody(new File(filePath), timeLength));
        message.setTo(to);
        return message;
    }

    /** Returns null when the file does not exist. */
    public static EMMessage createFileSendMessage(String filePath, String to) {
        if (!isFile(filePath)) {
            return null;
        }
        EMMessage message = createSendMessage(Type.FILE);
        message.addBody(new EMNormalFileMessageBody(new File(filePath)));
        message.setTo(to);
        return message;
    }

    public static EMMessage createLocationSendMessage(double latitude, double longitude, String address, String to) {
        EMMessage message = createSendMessage(Type.LOCATION);
        message.addBody(new EMLocationMessageBody(address, latitude, longitude));
        message.setTo(to);
        return message;
    }

    private static boolean isFile(String path) {
        return path != null && new File(path).isFile();
    }

    /** Sets the (single) body of the message, replacing the one before. */
    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public Direct direct() {
        return direct;
    }

    public void setDirection(Direct direct) {
        this.direct = direct;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /** Upload progress in percent; 100 once the message is sent. */
    public int progress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /** The callback EMChatManager.sendMessage tells how the sending ended. */
    public void setMessageStatusCallback(EMCallBack callback) {
        this.messageStatusCallback = callback;
    }

    EMCallBack getMessageStatusCallback() {
        return messageStatusCallback;
    }

    /** The id of the conversation the message belongs to: the group, or the other user. */
    String conversationId() {
        if (chatType != ChatType.Chat) {
            return to;
        }
        return direct == Direct.SEND ? to : from;
    }

    // ---- extension attributes ----

    public synchronized void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public synchronized void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public synchronized void setAttribute(String key, int value) {
        attributes.put(key, value);
    }

    public synchronized void setAttribute(String key, long value) {
        attributes.put(key, value);
    }

    public synchronized void setAttribute(String key, JSONObject value) {
        attributes.put(key, value);
    }

    public synchronized void setAttribute(String key, JSONArray value) {
        attributes.put(key, value);
    }

    /** The attribute as text (any kind of value is given as its text); throws when it is absent. */
    public synchronized String getStringAttribute(String key) throws HyphenateException {
        Object value = attributes.get(key);
        if (value == null) {
            throw new HyphenateException(HyphenateException.INVALID_VALUE, "no attribute " + key);
        }
        return value.toString();
    }

    public String getStringAttribute(String key, String defaultValue) {
        try {
            return getStringAttribute(key);
        } catch (HyphenateException e) {
            return defaultValue;
        }
    }

    /** A boolean attribute (also the text "true"/"false"); throws when absent or of another kind. */
    public synchronized boolean getBooleanAttribute(String key) throws HyphenateException {
        Object value = attributes.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if ("true".equals(value) || "false".equals(value)) {
            return Boolean.parseBoolean((String) value);
        }
        throw new HyphenateException(HyphenateException.INVALID_VALUE, "no boolean attribute " + key);
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        try {
            return getBooleanAttribute(key);
        } catch (HyphenateException e) {
            return defaultValue;
        }
    }

    /** A number attribute (also a text holding an integer); throws when absent or of another kind. */
    public synchronized int getIntAttribute(String key) throws HyphenateException {
        return (int) number(key);
    }

    public int getIntAttribute(String key, int defaultValue) {
        try {
            return getIntAttribute(key);
        } catch (HyphenateException e) {
            return defaultValue;
        }
    }

    public synchronized long getLongAttribute(String key) throws HyphenateException {
        return number(key);
    }

    public long getLongAttribute(String key, long defaultValue) {
        try {
            return getLongAttribute(key);
        } catch (HyphenateException e) {
            return defaultValue;
        }
    }

    private long number(String key) throws HyphenateException {
        Object value = attributes.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException e) {
                // falls through to the exception below
            }
        }
        throw new HyphenateException(HyphenateException.INVALID_VALUE, "no number attribute " + key);
    }

    /** A JSON object attribute (also a text holding one); throws when absent or of another kind. */
    public synchronized JSONObject getJSONObjectAttribute(String key) throws HyphenateException {
        Object value = attributes.get(key);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof String) {
            try {
                return new JSONObject((String) value);
            } catch (JSONException e) {
                // falls through to the exception below
            }
        }
        throw new HyphenateException(HyphenateException.INVALID_VALUE, "no JSON object attribute " + key);
    }

    /** A JSON array attribute (also a text holding one); throws when absent or of another kind. */
    public synchronized JSONArray getJSONArrayAttribute(String key) throws HyphenateException {
        Object value = attributes.get(key);
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        if (value instanceof String) {
            try {
                return new JSONArray((String) value);
            } catch (JSONException e) {
                // falls through to the exception below
            }
        }
        throw new HyphenateException(HyphenateException.INVALID_VALUE, "no JSON array attribute " + key);
    }

    /** A copy of all extension attributes. */
    public synchronized Map<String, Object> ext() {
        return new LinkedHashMap<String, Object>(attributes);
    }

    // ---- Parcelable ----

    private static final int ATTR_STRING = 0;
    private static final int ATTR_BOOLEAN = 1;
    private static final int ATTR_INT = 2;
    private static final int ATTR_LONG = 3;
    private static final int ATTR_JSON_OBJECT = 4;
    private static final int ATTR_JSON_ARRAY = 5;

    public static final Parcelable.Creator<EMMessage> CREATOR = new Parcelable.Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel in) {
            return new EMMessage(in);
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };

    private EMMessage(Parcel in) {
        type = Type.valueOf(in.readString());
        chatType = ChatType.valueOf(in.readString());
        direct = Direct.valueOf(in.readString());
        status = Status.valueOf(in.readString());
        from = in.readString();
        to = in.readString();
        msgId = in.readString();
        msgTime = in.readLong();
        unread = in.readInt() != 0;
        progress = in.readInt();
        body = readBody(in);
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            String key = in.readString();
            int kind = in.readInt();
            String text = in.readString();
            try {
                switch (kind) {
                    case ATTR_BOOLEAN:
                        attributes.put(key, Boolean.parseBoolean(text));
                        break;
                    case ATTR_INT:
                        attributes.put(key, Integer.parseInt(text));
                        break;
                    case ATTR_LONG:
                        attributes.put(key, Long.parseLong(text));
                        break;
                    case ATTR_JSON_OBJECT:
                        attributes.put(key, new JSONObject(text));
                        break;
                    case ATTR_JSON_ARRAY:
                        attributes.put(key, new JSONArray(text));
                        break;
                    default:
                        attributes.put(key, text);
                        break;
                }
            } catch (JSONException e) {
                attributes.put(key, text);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public synchronized void writeToParcel(Parcel out, int flags) {
        out.writeString(type.name());
        out.writeString(chatType.name());
        out.writeString(direct.name());
        out.writeString(status.name());
        out.writeString(from);
        out.writeString(to);
        out.writeString(msgId);
        out.writeLong(msgTime);
        out.writeInt(unread ? 1 : 0);
        out.writeInt(progress);
        writeBody(out, body);
        out.writeInt(attributes.size());
        for (Map.Entry<String, Object> entry : attributes.entrySet()) {
            Object value = entry.getValue();
            int kind = value instanceof Boolean ? ATTR_BOOLEAN
                    : value instanceof Integer ? ATTR_INT
                    : value instanceof Long ? ATTR_LONG
                    : value instanceof JSONObject ? ATTR_JSON_OBJECT
                    : value instanceof JSONArray ? ATTR_JSON_ARRAY
                    : ATTR_STRING;
            out.writeString(entry.getKey());
            out.writeInt(kind);
            out.writeString(String.valueOf(value));
        }
    }

    private static void writeBody(Parcel out, EMMessageBody body) {
        if (body instanceof EMTextMessageBody) {
            out.writeString("txt");
            out.writeString(((EMTextMessageBody) body).getMessage());
        } else if (body instanceof EMCmdMessageBody) {
            out.writeString("cmd");
            out.writeString(((EMCmdMessageBody) body).action());
        } else if (body instanceof EMLocationMessageBody) {
            EMLocationMessageBody location = (EMLocationMessageBody) body;
            out.writeString("location");
            out.writeString(location.getAddress());
            out.writeDouble(location.getLatitude());
            out.writeDouble(location.getLongitude());
        } else if (body instanceof EMFileMessageBody) {
            EMFileMessageBody file = (EMFileMessageBody) body;
            if (body instanceof EMImageMessageBody) {
                EMImageMessageBody image = (EMImageMessageBody) body;
                out.writeString("image");
                out.writeString(image.ownThumbnailLocalPath());
                out.writeString(image.getThumbnailUrl());
                out.writeInt(image.isSendOriginalImage() ? 1 : 0);
            } else if (body instanceof EMVideoMessageBody) {
                EMVideoMessageBody video = (EMVideoMessageBody) body;
                out.writeString("video");
                out.writeString(video.getLocalThumb());
                out.writeString(video.getThumbnailUrl());
                out.writeInt(video.getDuration());
                out.writeLong(video.getVideoFileLength());
            } else if (body instanceof EMVoiceMessageBody) {
                out.writeString("voice");
                out.writeInt(((EMVoiceMessageBody) body).getLength());
            } else {
                out.writeString("file");
                out.writeLong(body instanceof EMNormalFileMessageBody
                        ? ((EMNormalFileMessageBody) body).getFileSize() : 0);
            }
            out.writeString(file.getLocalUrl());
            out.writeString(file.getRemoteUrl());
            out.writeString(file.getFileName());
        } else {
            out.writeString("none");
        }
    }

    private static EMMessageBody readBody(Parcel in) {
        String kind = in.readString();
        EMFileMessageBody file;
        if ("txt".equals(kind)) {
            return new EMTextMessageBody(in.readString());
        } else if ("cmd".equals(kind)) {
            return new EMCmdMessageBody(in.readString());
        } else if ("location".equals(kind)) {
            String address = in.readString();
            double latitude = in.readDouble();
            return new EMLocationMessageBody(address, latitude, in.readDouble());
        } else if ("image".equals(kind)) {
            EMImageMessageBody image = new EMImageMessageBody((String) null);
            image.setThumbnailLocalPath(in.readString());
            image.setThumbnailUrl(in.readString());
            image.setSendOriginalImage(in.readInt() != 0);
            file = image;
        } else if ("video".equals(kind)) {
            String localThumb = in.readString();
            String thumbnailUrl = in.readString();
            int duration = in.readInt();
            EMVideoMessageBody video = new EMVideoMessageBody(null, localThumb, duration, in.readLong());
            video.setThumbnailUrl(thumbnailUrl);
            file = video;
        } else if ("voice".equals(kind)) {
            file = new EMVoiceMessageBody((String) null, in.readInt());
        } else if ("file".equals(kind)) {
            file = new EMNormalFileMessageBody((String) null, in.readLong());
        } else {
            return null;
        }
        file.setLocalUrl(in.readString());
        file.setRemoteUrl(in.readString());
        file.setFileName(in.readString());
        return file;
    }

    @Override
    public String toString() {
        return "msg{id:" + msgId + ", type:" + type + ", from:" + from + ", to:" + to
                + ", body:" + body + "}";
    }
}
