/*
 * Builds outgoing EMMessage objects, either by copying a received message or by turning a saved
 * collection item into a message, plus three small builders for greeting, link-share and group
 * texts. The message copier keeps the original's receiver and carries over the type-specific body
 * and extension attributes, while every collection message and the link-share message are created
 * with a null receiver. Both converters return null for a null input or a type with no branch, so
 * callers must check the result before sending. A link message is the plain text "[链接]" marked by
 * the outer_link attributes, the same keys the copier's text branch reads back.
 */
package com.seltenex.jianghuaitong.utils;

import android.graphics.BitmapFactory;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.contact.entity.IFriendAplEntity;
import com.seltenex.jianghuaitong.module.message.entity.ICollectionInfo;
import com.seltenex.jianghuaitong.popup.PopupListUtils;

import java.io.File;

/**
 * 环信消息转发工具类
 */
public class ForwardMessageUtil {

    /**
     * 将接收到的speccial的消息转化为待发送的消息
     */
    public static EMMessage createForwardMessage(EMMessage message) {
        // Stays null for a null input, an unhandled type, an image with no local path, or an
        // at-message outside a group chat.
        EMMessage sendMessage = null;
        if (message != null) {
            EMMessage.Type type = message.getType();
            EMMessage.ChatType chatType = message.getChatType();
            // The copy is addressed to the original's receiver, so it goes to the same
            // conversation id the original was sent to.
            String username = message.getTo();
            switch (type) {
                case IMAGE:// 图片
                    // The full local image is preferred; if that file no longer exists, the
                    // locally stored thumbnail is sent instead. A null local path skips the image
                    // entirely, leaving the result null.
                    String local_File_Path = ((EMImageMessageBody)message.getBody()).getLocalUrl();
                    if (local_File_Path != null) {
                        File file = new File(local_File_Path);
                        if (!file.exists()) {
                            local_File_Path = ((EMImageMessageBody)message.getBody()).thumbnailLocalPath();
                        }
                        sendMessage = EMMessage.createImageSendMessage(local_File_Path, false, username);
                    }
                    break;
                case VIDEO:// 视频
                    EMVideoMessageBody videoMessage = (EMVideoMessageBody)message.getBody();
                    String localUrl = videoMessage.getLocalUrl();
                    String local_Thumb_Path = videoMessage.getLocalThumb();
                    // Each local file that no longer exists falls back to its remote URL, so the
                    // new video body may hold a remote address where a path is expected; the
                    // duration is copied unchanged.
                    if (localUrl != null) {
                        File file = new File(localUrl);
                        if (!file.exists()) {
                            localUrl = videoMessage.getRemoteUrl();
                        }
                    }
                    if (local_Thumb_Path != null) {
                        File file = new File(local_Thumb_Path);
                        if (!file.exists()) {
                            local_Thumb_Path = videoMessage.getThumbnailUrl();
                        }
                    }
                    sendMessage = EMMessage.createVideoSendMessage(
                            localUrl, local_Thumb_Path,
                            videoMessage.getDuration(), username);
                    break;

                case TXT:
                    //动态表情
                    if (message.getBooleanAttribute("em_is_big_expression", false)) {
                        String emotionId = message.getStringAttribute("em_expression_id", null);
                        sendMessage = EaseCommonUtils.createExpressionMessage(username, "gif 动图", emotionId);

                        // Absent size attributes default to 0, and the copy always gets
                        // em_is_big_expression set to true, so it takes this same branch if it is
                        // forwarded again.
                        String gifUrl = message.getStringAttribute("gifUrl", null);
                        int width = message.getIntAttribute("gifWidth", 0);
                        int height = message.getIntAttribute("gifHeight", 0);

                        sendMessage.setAttribute("em_expression_id", emotionId);
                        sendMessage.setAttribute("gifUrl", gifUrl);
                        sendMessage.setAttribute("em_is_big_expression", true);
                        sendMessage.setAttribute("gifWidth", width);
                        sendMessage.setAttribute("gifHeight", height);
                    } else if ("1".equals(message.getStringAttribute("outer_link", ""))) {
                        sendMessage = EMMessage.createTxtSendMessage("[链接]", username);
                        String title = message.getStringAttribute("outer_link_title", "");
                        String url = message.getStringAttribute("outer_link_url", "");
                        sendMessage.setAttribute("outer_link", "1");
                        sendMessage.setAttribute("outer_link_title", title);
                        sendMessage.setAttribute("outer_link_url", url);
                        // Only this branch copies the original chat type onto the new message.
                        sendMessage.setChatType(chatType);
                    } else {// 文本消息
                        String content = ((EMTextMessageBody)message.getBody()).getMessage();
                        // 文本消息的分类
                        if (EaseAtMessageHelper.get().containsAtUsername(content)) {// at消息
                            if (chatType == EMMessage.ChatType.GroupChat) {
                                sendMessage = EMMessage.createTxtSendMessage(content, username);
                                //获取群
                                EMGroup group = EMClient.getInstance().groupManager().getGroup(username);
                                // The copy mentions everyone ("ALL") only when the current user
                                // owns the group and the text contains the at-all mark; otherwise
                                // the names found in the text are sent as a JSON array. If the
                                // group is not found locally, the name list is used.
                                if (group != null && EMClient.getInstance().getCurrentUser().equals(group.getOwner())
                                        && EaseAtMessageHelper.get().containsAtAll(content)) {
                                    sendMessage.setAttribute("em_at_list", "ALL");
                                } else {
                                    sendMessage.setAttribute("em_at_list", EaseAtMessageHelper.get().atListToJsonArray(EaseAtMessageHelper.get().getAtMessageUsernames(content)));
                                }
                            }
                        } else {//普通文本消息
                            sendMessage = EMMessage.createTxtSendMessage(content, username);
                        }
                    }
                    break;
                case LOCATION:// 位置
                    EMLocationMessageBody locationMessage = (EMLocationMessageBody)message.getBody();
                    // Latitude, longitude and address are copied into a fresh location body.
                    sendMessage = EMMessage.createLocationSendMessage(locationMessage.getLatitude(),
                            locationMessage.getLongitude(), locationMessage.getAddress(), username);
                    break;

                // Other types, such as voice or file, are not forwarded and yield null.
                default:
                    break;
            }
        }

        return sendMessage;
    }

    /**
     * 将收藏的内容转化为待发送的消息
     */
    public static EMMessage createForwardMessage(ICollectionInfo fileInfo) {
        EMMessage sendMessage = null;
        if (fileInfo != null) {
            // The type must be a numeric string, otherwise parseInt throws NumberFormatException.
            // PopupListUtils.COLLECTION_TYPE_PIC, _CONTENT, _VIDEO, _MAP or _GIF.
            int collectionType = Integer.parseInt(fileInfo.getType());
            // The content field serves as the remote URL for media items, the text itself for text
            // items and the address for map items.
            String url = fileInfo.getContent();//url
            String videoImg = fileInfo.getVideoImage();//缩略图
            // This field carries both coordinates as one "lat,lon" string, split in the map case
            // below.
            String latLon = fileInfo.getLongitude();//位置信息经纬度
            String local_File_Path = fileInfo.getLocal_File_Path();
            switch (collectionType) {
                case PopupListUtils.COLLECTION_TYPE_PIC:// 图片
                    sendMessage = EMMessage.createImageSendMessage(local_File_Path, false, null);
                    if (sendMessage != null) {
                        // The local file supplies the image data and the collection's URL becomes
                        // the remote address; addBody then puts the same body object back on the
                        // message.
                        EMImageMessageBody imgMessage = (EMImageMessageBody)sendMessage.getBody();
                        imgMessage.setRemoteUrl(url);
                        sendMessage.addBody(imgMessage);
                    }
                    break;
                case PopupListUtils.COLLECTION_TYPE_CONTENT:// 文本消息
                    sendMessage = EMMessage.createTxtSendMessage(fileInfo.getContent(), null);
                    break;
                case PopupListUtils.COLLECTION_TYPE_VIDEO:// 视频
                    String localUrl = fileInfo.getLocal_File_Path();
                    String local_Thumb_Path = fileInfo.getLocal_Thumb_Path();
                    // The duration is read from the content URL, while the file length below is
                    // read from the local path.
                    int videoDuration = CommonUtil.getVideoDuration(fileInfo.getContent());
                    sendMessage = EMMessage.createVideoSendMessage(
                            localUrl, local_Thumb_Path,
                            videoDuration, null);
                    if (sendMessage != null) {
                        EMVideoMessageBody videoMessage = (EMVideoMessageBody)sendMessage.getBody();
                        videoMessage.setThumbnailUrl(videoImg);
                        videoMessage.setRemoteUrl(url);
                        // The file name is always set to "video.mp4", whatever the source file was
                        // called.
                        videoMessage.setFileName("video.mp4");
                        long videoFileLength = CommonUtil.getVideoFileLength(localUrl);
                        videoMessage.setVideoFileLength(videoFileLength);
                        sendMessage.addBody(videoMessage);
                    }
                    break;
                case PopupListUtils.COLLECTION_TYPE_MAP:// 位置
                    // For example "31.2,121.4" gives lat 31.2 and lon 121.4; fewer than two parts
                    // builds nothing, and a non-numeric part throws NumberFormatException.
                    String[] locations = latLon.split(",");
                    if (locations != null && locations.length > 1) {
                        double lat = Double.parseDouble(locations[0]);
                        double lon = Double.parseDouble(locations[1]);
                        String address = url;
                        sendMessage = EMMessage.createLocationSendMessage(lat, lon, address, null);
                    }
                    break;

                case PopupListUtils.COLLECTION_TYPE_GIF:// 动态表情
                    // Unlike the copier, no expression id is passed; only gifUrl and a width and
                    // height read from the local file's decoded bounds are added.
                    sendMessage = EaseCommonUtils.createExpressionMessage(null, "gif 动图", null);

                    sendMessage.setAttribute("gifUrl", url);

                    BitmapFactory.Options options = CommonUtil.getLocalImageOption(fileInfo.getLocal_File_Path());
                    int width = options.outWidth;
                    int height = options.outHeight;

                    sendMessage.setAttribute("gifWidth", width);
                    sendMessage.setAttribute("gifHeight", height);
                    break;

                default:
                    break;
            }
        }

        return sendMessage;
    }

    /**
     * 创建发给新好友的文本消息
     *
     * @param contact 联系人对象
     */
    public static EMMessage createdMessageToNewFriend(IFriendAplEntity.FriendApl contact, String text) {
        // Hyphens are stripped from the user id to form the IM username, e.g. "ab-12-cd" becomes
        // "ab12cd".
        String username = contact.User_Id.replace("-", "");
        EMMessage message = EMMessage.createTxtSendMessage(text, username);
        // Sender, chat type and direction are set explicitly, marking it as a one-to-one message
        // sent by the current user.
        message.setFrom(IHttpPost.getInstance().getUser().getUser_IM_Number());
        message.setChatType(EMMessage.ChatType.Chat);
        message.setDirection(EMMessage.Direct.SEND);

        return message;
    }

    /**
     * 创建外链分享消息
     */
    public static EMMessage createdOuterLinkShareMessage(String title, String url, EMMessage.ChatType chatType) {
        // Uses the same outer_link keys that the copier's text branch checks, so a shared link can
        // later be forwarded as a link; the receiver is left null.
        EMMessage message = EMMessage.createTxtSendMessage("[链接]", null);
        message.setAttribute("outer_link", "1");
        message.setAttribute("outer_link_title", title);
        message.setAttribute("outer_link_url", url);
        message.setFrom(IHttpPost.getInstance().getUser().getUser_IM_Number());
        message.setChatType(chatType);
        message.setDirection(EMMessage.Direct.SEND);

        return message;
    }


    /**
     * 创建发给新群组的文本消息
     *
     * @param groupId    群id
     */
    public static EMMessage createdMessageToNewGroup(String groupId, String text) {
        // Same as the new-friend builder, but the group id is used as the receiver unchanged and
        // the chat type is GroupChat.
        EMMessage message = EMMessage.createTxtSendMessage(text, groupId);
        message.setFrom(IHttpPost.getInstance().getUser().getUser_IM_Number());
        message.setChatType(EMMessage.ChatType.GroupChat);
        message.setDirection(EMMessage.Direct.SEND);

        return message;
    }
}
