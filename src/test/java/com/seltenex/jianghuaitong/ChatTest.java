/*
 * Drives the messaging screens end to end under Robolectric. Each test signs in and feeds messages
 * into the Hyphenate chat manager or seeds the backend's tables. It then builds the activities,
 * clicks their views, and passes each started intent and result on to the next screen by hand. The
 * helpers chain together: openChat builds the chat screen, messages and row find and bind its list
 * rows, clickExtendItem presses the attachment grid, and forwardTheFavouriteToLiNa walks
 * favourites, forward target, app contacts and confirmation. Assertions read the last message of
 * the conversation keyed by the peer's IM number, or the rows and requests the backend recorded.
 */
package com.seltenex.jianghuaitong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.helpdesk.easeui.ui.ServiceChatActivity;
import com.hyphenate.easeui.bean.CollectedExpressionBean;
import com.hyphenate.easeui.bean.EaseGroupUserInfo;
import com.hyphenate.easeui.ui.EaseBaiduMapActivity;
import com.hyphenate.easeui.ui.ManageExpressionAct;
import com.hyphenate.easeui.utils.DB.EaseDBImpl;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowInviteMember;
import com.hyphenate.util.PathUtil;
import com.seltenex.jianghuaitong.activity.Album.AlbumActivity;
import com.seltenex.jianghuaitong.activity.BaseAct;
import com.seltenex.jianghuaitong.activity.contact.SSFriendAct;
import com.seltenex.jianghuaitong.activity.me.CollectionAct;
import com.seltenex.jianghuaitong.activity.me.MyServiceAct;
import com.seltenex.jianghuaitong.activity.message.ChatAct;
import com.seltenex.jianghuaitong.activity.message.ForwardMessageAct;
import com.seltenex.jianghuaitong.camera.MediaRecorderActivity;
import com.seltenex.jianghuaitong.chatui.ui.AtPersonActivity;
import com.seltenex.jianghuaitong.fileManager.activity.SDCardActivity;
import com.seltenex.jianghuaitong.fragment.MessageFragment;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.utils.ForwardMessageUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.Collections;

/** Messaging: conversations, the chat screen and its pickers, collecting, forwarding, service, emoji. */
public class ChatTest extends AppTestBase {

    /**
     * IM number of the contact that most chats and forwards target; conversations are looked up by
     * it, and the mention test expects it inside em_at_list.
     */
    private static final String LI_IM = "800002";

    /** Hosts the conversation list as the messages tab does. */
    public static class ConversationsHost extends BaseAct {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            // The fragment transaction below adds into main_container, so the plain container must
            // carry that id or the fragment would have no view to attach to.
            container.setId(R.id.main_container);
            setContentView(container);
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, new MessageFragment()).commit();
        }
    }

    /**
     * Conversations are read from the chat client, so after the app sign-in the helper polls until
     * the client's current user is the first account's IM number, 800001; lookups made earlier
     * could run under no user.
     */
    private void signIn() {
        signIn("13800000001", "123456");
        waitFor("chat signed in", () -> "800001".equals(EMClient.getInstance().getCurrentUser()));
    }

    /**
     * Built as a received message, so delivering it raises the conversation's unread count; it is
     * stamped with the current time and only reaches the chat once passed to
     * deliverIncomingMessage.
     */
    private static EMMessage incomingText(String from, String text) {
        EMMessage m = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        m.addBody(new EMTextMessageBody(text));
        m.setFrom(from);
        m.setMsgTime(System.currentTimeMillis());
        return m;
    }

    /**
     * chatType 1 opens a one-to-one chat with the IM number; the mention test builds the same
     * intent with chatType 2 and a group id.
     */
    private static ChatAct openChat(String imId) {
        return Robolectric.buildActivity(ChatAct.class, new Intent("android.intent.action.xiangyu_chat")
                .putExtra("chatType", 1).putExtra("userId", imId)).setup().get();
    }

    /**
     * The message_list view holds the ListView somewhere below it, so the list is found by a
     * recursive search rather than a cast.
     */
    static ListView messages(Activity chat) {
        return findList(chat.findViewById(R.id.message_list));
    }

    /**
     * Depth-first search in child order that returns the first ListView met; it returns null when
     * the subtree has none, including when v itself is null.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView l = findList(g.getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    /**
     * Binds a fresh row with no recycled view, so the assertions see the adapter's current data;
     * the returned view is not attached to the list.
     */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * itemId is counted from 1, so it is shifted to the 0-based position and id: 8 becomes
     * position 7, which opens the file picker here, and 3 becomes position 2, which opens the map.
     */
    private static void clickExtendItem(Activity chat, int itemId) {
        GridView menu = (GridView) chat.findViewById(R.id.extend_menu);
        menu.performItemClick(menu.getAdapter().getView(itemId - 1, null, menu), itemId - 1, itemId - 1);
    }

    /** Opens the favourites, forwards the only one to the app contact 李娜 and answers the message sent. */
    private static EMMessage forwardTheFavouriteToLiNa() {
        // Precondition: exactly one favourite is stored, since the helper waits for a count of 1
        // and long-presses row 0. The long press opens a dialog whose forward item starts the
        // target picker; app contacts leads to the friend list, and the send button in the confirm
        // dialog sends the message.
        CollectionAct collection = Robolectric.buildActivity(CollectionAct.class,
                new Intent("android.intent.xiangyu_action_collection")).setup().get();
        ListView list = (ListView) collection.findViewById(R.id.collection_refresh_listview);
        waitFor("the favourite", () -> list.getAdapter().getCount() == 1);

        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_forward).performClick();
        Intent forward = waitForNextActivity(collection);
        ForwardMessageAct pickTarget = Robolectric.buildActivity(ForwardMessageAct.class, forward).setup().get();
        pickTarget.findViewById(R.id.frag_contacts_app_contacts).performClick();
        SSFriendAct friends = Robolectric.buildActivity(SSFriendAct.class,
                shadowOf(pickTarget).getNextStartedActivity()).setup().get();
        waitForRow(friends, "李娜").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send).performClick();
        // The conversation does not exist until the first message is sent, so it is null-checked
        // before its last message is read.
        waitFor("forwarded", () -> conversation(LI_IM) != null && conversation(LI_IM).getLastMessage() != null);
        return conversation(LI_IM).getLastMessage();
    }

    private static EMConversation conversation(String id) {
        return EMClient.getInstance().chatManager().getConversation(id);
    }

    /**
     * Two messages from one sender should fold into one conversation row showing the later text
     * and an unread count of 2; opening the chat from that row should clear the count to 0.
     */
    @Test
    public void conversationsShowLastMessageAndUnreadCountAndOpenTheChat() {
        signIn();
        EMClient.getInstance().chatManager().deliverIncomingMessage(incomingText(LI_IM, "明天开会"));
        EMClient.getInstance().chatManager().deliverIncomingMessage(incomingText(LI_IM, "记得带材料"));
        ConversationsHost host = Robolectric.buildActivity(ConversationsHost.class).setup().get();
        ListView list = (ListView) host.findViewById(R.id.list);
        // The adapter is null until the fragment has loaded, so the wait checks for null before
        // counting rows.
        waitFor("the conversation listed", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View r = row(list, 0);
        assertEquals("记得带材料", ((TextView) r.findViewById(R.id.message)).getText().toString());
        assertEquals("2", ((TextView) r.findViewById(R.id.unread_msg_number)).getText().toString());

        list.performItemClick(r, 0, 0);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatAct.class.getName(), resolve(host, open));
        assertEquals(LI_IM, open.getStringExtra("userId"));
        ChatAct chat = Robolectric.buildActivity(ChatAct.class, open).setup().get();
        waitFor("the messages shown", () -> messages(chat).getAdapter().getCount() == 2);
        assertEquals(0, conversation(LI_IM).getUnreadMsgCount());
    }

    /**
     * Each attachment is checked only through the type of the conversation's newest message, so
     * the order of sends matters.
     */
    @Test
    public void textFileAndLocationAreSentAndSpecialRowsShow() throws Exception {
        signIn();
        ChatAct chat = openChat(LI_IM);
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("你好");
        chat.findViewById(R.id.btn_send).performClick();
        assertEquals("你好", ((EMTextMessageBody) conversation(LI_IM).getLastMessage().getBody()).getMessage());

        // a file through the device's file list
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sdcard");
        // The picker is pointed at this cache directory through the path extra, so the single file
        // written here is row 0 of its list.
        dir.mkdirs();
        File doc = new File(dir, "report.txt");
        try (FileWriter w = new FileWriter(doc)) {
            w.write("季度报告");
        }
        clickExtendItem(chat, 8);
        Intent pick = shadowOf(chat).getNextStartedActivity();
        pick.putExtra("path", dir.getAbsolutePath());
        SDCardActivity files = Robolectric.buildActivity(SDCardActivity.class, pick).setup().get();
        ListView fileList = (ListView) files.findViewById(R.id.lv_sdcard);
        fileList.performItemClick(row(fileList, 0), 0, 0);
        files.findViewById(R.id.tv_titlebar_right).performClick();
        // Activities built separately are not linked, so the picker's result code and intent are
        // handed back to the chat screen by hand; the same pattern recurs for the map, the album,
        // the recorder and the expression manager.
        shadowOf(chat).receiveResult(pick, shadowOf(files).getResultCode(), shadowOf(files).getResultIntent());
        assertEquals(EMMessage.Type.FILE, conversation(LI_IM).getLastMessage().getType());

        // the current place through the map screen
        clickExtendItem(chat, 3);
        Intent where = shadowOf(chat).getNextStartedActivity();
        EaseBaiduMapActivity map = Robolectric.buildActivity(EaseBaiduMapActivity.class, where).setup().get();
        // The map's send button counts as ready only once it is enabled, so the test polls it
        // before clicking.
        waitFor("located", () -> map.findViewById(R.id.ease_map_send).isEnabled());
        map.findViewById(R.id.ease_map_send).performClick();
        shadowOf(chat).receiveResult(where, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals(EMMessage.Type.LOCATION, conversation(LI_IM).getLastMessage().getType());

        // an invitation notice shows as its own row
        EMMessage invite = incomingText(LI_IM, "李娜邀请王强加入了群聊");
        // The ADD_GROUP attribute set to 1 is what the test relies on to turn a plain text into
        // the invite-member row type.
        invite.setAttribute("ADD_GROUP", "1");
        EMClient.getInstance().chatManager().deliverIncomingMessage(invite);
        ListView list = messages(chat);
        waitFor("the notice's row", () -> list.getAdapter().getCount() > 0
                && row(list, list.getAdapter().getCount() - 1) instanceof EaseChatRowInviteMember);
    }

    /**
     * Collects a received text and then forwards it. The stored favourite must hold the text, type
     * 1 and the sender's IM number, and the forwarded copy must reach the contact with the same
     * text.
     */
    @Test
    public void aMessageIsCollectedAndForwardedToAFriend() {
        signIn();
        EMClient.getInstance().chatManager().deliverIncomingMessage(incomingText("800003", "项目进度表已更新"));
        ChatAct chat = openChat("800003");
        ListView list = messages(chat);
        waitFor("the message", () -> list.getAdapter().getCount() == 1);

        row(list, 0).findViewById(R.id.bubble).performLongClick();
        // The number of shown dialogs is taken before the click, so waitForAlert can tell the new
        // confirmation apart from dialogs already open.
        int dialogs = ShadowDialog.getShownDialogs().size();
        chat.findViewById(R.id.tv_popuplist_collection).performClick();
        waitForAlert(dialogs, "收藏成功！"); // the answer, sent once the row is stored; a late alert would cover the forward's dialog
        JsonObject collected = backend.store().table("collections").get(0);
        assertEquals("项目进度表已更新", collected.get("Content").getAsString());
        assertEquals("1", collected.get("Type").getAsString());
        assertEquals("800003", collected.get("ImNumber").getAsString());

        row(list, 0).findViewById(R.id.bubble).performLongClick();
        chat.findViewById(R.id.tv_popuplist_forward).performClick();
        Intent forward = shadowOf(chat).getNextStartedActivity();
        ForwardMessageAct pickTarget = Robolectric.buildActivity(ForwardMessageAct.class, forward).setup().get();
        pickTarget.findViewById(R.id.frag_contacts_app_contacts).performClick();
        SSFriendAct friends = Robolectric.buildActivity(SSFriendAct.class,
                shadowOf(pickTarget).getNextStartedActivity()).setup().get();
        waitForRow(friends, "李娜").performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_send).performClick();
        waitFor("forwarded", () -> conversation(LI_IM) != null && conversation(LI_IM).getLastMessage() != null);
        assertEquals("项目进度表已更新", ((EMTextMessageBody) conversation(LI_IM).getLastMessage().getBody()).getMessage());
    }

    /**
     * A seeded favourite of type 0 with an image URL must be forwarded as an IMAGE message that
     * keeps the remote URL and has a non-empty local file.
     */
    @Test
    public void aCollectedPictureIsForwardedToAFriend() {
        signIn();
        JsonObject collected = new JsonObject();
        collected.addProperty("Id", "c0000000-0000-4000-8000-000000000001");
        collected.addProperty("User_Id", "a0000000-0000-4000-8000-000000000001");
        collected.addProperty("Type", "0");
        collected.addProperty("Content", IParams.URL.HOST_IMAGE_URL + "/Upload/CardPicture/whiteboard.png");
        collected.addProperty("ImNumber", "800003");
        collected.addProperty("User_Name", "王强");
        collected.addProperty("User_Logo", "");
        collected.addProperty("Create_Time", "2026-12-16 09:30:00");
        backend.store().insert("collections", collected);
        EMMessage sent = forwardTheFavouriteToLiNa();
        assertEquals(EMMessage.Type.IMAGE, sent.getType());
        EMImageMessageBody body = (EMImageMessageBody) sent.getBody();
        assertEquals(IParams.URL.HOST_IMAGE_URL + "/Upload/CardPicture/whiteboard.png", body.getRemoteUrl());
        assertTrue(new File(body.getLocalUrl()).length() > 0);
    }

    /**
     * A favourite of type 2 carries the clip URL in Content and its picture in VideoImage. The
     * forwarded body must use the clip as its remote URL and the picture only as its thumbnail
     * URL.
     */
    @Test
    public void aCollectedVideoIsForwardedWithItsVideoNotItsThumbnail() throws Exception {
        signIn();
        String video = IParams.URL.VIDEO_BASE_URL + "/Upload/Video/harbour.mp4";
        JsonObject collected = new JsonObject();
        collected.addProperty("Id", "c0000000-0000-4000-8000-000000000002");
        collected.addProperty("User_Id", "a0000000-0000-4000-8000-000000000001");
        collected.addProperty("Type", "2");
        collected.addProperty("Content", video);
        collected.addProperty("VideoImage", IParams.URL.HOST_IMAGE_URL + "/Upload/Video/harbour.jpg");
        collected.addProperty("User_Name", "王强");
        collected.addProperty("User_Logo", "");
        collected.addProperty("Create_Time", "2026-12-16 09:30:00");
        backend.store().insert("collections", collected);
        // the video is already on the phone from an earlier download (the stand-in serves pictures only)
        try (FileOutputStream out = new FileOutputStream(new File(PathUtil.getInstance().getFilePath(), "harbour.mp4"))) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        // The helper works only because a file named after the clip's last path segment was
        // written into the chat SDK's file path just above.
        EMVideoMessageBody body = (EMVideoMessageBody) forwardTheFavouriteToLiNa().getBody();
        assertEquals(video, body.getRemoteUrl());
        assertEquals(IParams.URL.HOST_IMAGE_URL + "/Upload/Video/harbour.jpg", body.getThumbnailUrl());
    }

    /**
     * The message targets a group id the user has no conversation with; createForwardMessage must
     * still copy the text, @ mention included, without change.
     */
    @Test
    public void anAtAllTextOfAGroupNoLongerJoinedCanBeForwarded() {
        signIn();
        EMMessage m = incomingText("800003", "@全体成员 下午开会");
        m.setChatType(EMMessage.ChatType.GroupChat);
        m.setTo("no-longer-joined-group");
        EMMessage copy = ForwardMessageUtil.createForwardMessage(m);
        assertEquals("@全体成员 下午开会", ((EMTextMessageBody) copy.getBody()).getMessage());
    }

    @Test
    public void typingAtInAGroupChatMentionsThePickedMember() throws Exception {
        signIn();
        // createGroup is given the ids of two other seeded users; the member picker below is
        // expected to list four rows.
        String groupId = GroupTest.createGroup("a0000000-0000-4000-8000-000000000002", "a0000000-0000-4000-8000-000000000003");
        ChatAct chat = Robolectric.buildActivity(ChatAct.class, new Intent("android.intent.action.xiangyu_chat")
                .putExtra("chatType", 2).putExtra("userId", groupId)).setup().get();
        EditText input = (EditText) chat.findViewById(R.id.et_sendmessage);
        input.append("@");
        Intent pick = waitForNextActivity(chat);
        AtPersonActivity at = Robolectric.buildActivity(AtPersonActivity.class, pick).setup().get();
        ListView members = (ListView) at.findViewById(R.id.at_person_listview);
        waitFor("the members", () -> members.getAdapter().getCount() == 4);
        // The scan starts at row 1, skipping row 0, and steps until a row's IM number matches the
        // target contact. With four rows this stops at most at row 3, provided the contact is a
        // member.
        int li = 1;
        while (!LI_IM.equals(((EaseGroupUserInfo) members.getItemAtPosition(li)).getUser_IM_Number())) {
            li++;
        }
        // No row view is passed; the click only needs the position to pick the member.
        members.performItemClick(null, li, li);
        shadowOf(chat).receiveResult(pick, shadowOf(at).getResultCode(), shadowOf(at).getResultIntent());
        // The picked name is put in with a trailing space, so text typed next is separated from
        // the mention.
        assertEquals("@李娜 ", input.getText().toString());

        input.append("请看一下");
        chat.findViewById(R.id.btn_send).performClick();
        EMMessage sent = conversation(groupId).getLastMessage();
        assertEquals("@李娜 请看一下", ((EMTextMessageBody) sent.getBody()).getMessage());
        // The mention travels as the em_at_list attribute holding the picked member's IM number,
        // beside the visible text.
        assertEquals("[\"800002\"]", sent.getJSONArrayAttribute("em_at_list").toString());
        // Opening the group chat must have fetched the group's details; the first such request
        // carries the group id.
        assertEquals(groupId, backend.requests("GroupInformationDetails").get(0).field("GroupId"));
    }

    @Test
    public void aPictureFromTheAlbumAndARecordedVideoArriveAsMessages() throws Exception {
        // The Media provider's rows list is static and shared with other tests, so it is cleared
        // before the one picture is added.
        WorkCircleTest.Media.rows.clear();
        Robolectric.setupContentProvider(WorkCircleTest.Media.class, "media");
        // The album queries media images, so the permission is granted first; otherwise the query
        // would be refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        File picture = new File(dir, "whiteboard.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        WorkCircleTest.Media.rows.add(new String[]{picture.getAbsolutePath(), "Camera"});
        signIn();
        ChatAct chat = openChat(LI_IM);

        clickExtendItem(chat, 2);
        Intent pick = shadowOf(chat).getNextStartedActivity();
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, pick).setup().get();
        GridView photos = (GridView) album.findViewById(R.id.gv_album);
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.iv_album_check).performClick();
        album.findViewById(R.id.btn_album_finish).performClick();
        shadowOf(chat).receiveResult(pick, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        EMMessage image = conversation(LI_IM).getLastMessage();
        assertEquals(EMMessage.Type.IMAGE, image.getType());
        assertEquals(picture.getAbsolutePath(), ((EMImageMessageBody) image.getBody()).getLocalUrl());

        // "capture video"; the recorder (a device's camera) answers the clip's path
        clickExtendItem(chat, 6);
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lv_popup_list)).performItemClick(null, 0, 0);
        Intent record = shadowOf(chat).getNextStartedActivity();
        assertEquals(MediaRecorderActivity.class.getName(), resolve(chat, record));
        File clip = new File(dir, "clip.mp4");
        // ffmpeg must be on the PATH; it renders a 2-second 320x240 test pattern at 10 frames per
        // second into the clip file, and the exit code must be 0.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "testsrc=duration=2:size=320x240:rate=10", "-pix_fmt", "yuv420p", clip.getAbsolutePath())
                .inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        // Robolectric's MediaMetadataRetriever reads nothing from real files, so a 2000 ms
        // duration and a frame at time 1 are registered for the clip's path. These supply the
        // asserted duration and the non-empty thumbnail.
        ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addFrame(clip.getAbsolutePath(), 1, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
        // The recorder is not run; its answer is faked as RESULT_OK with the clip's path under
        // EXTRA_RESULT.
        shadowOf(chat).receiveResult(record, Activity.RESULT_OK, new Intent().putExtra("EXTRA_RESULT", clip.getAbsolutePath()));
        EMMessage video = conversation(LI_IM).getLastMessage();
        assertEquals(EMMessage.Type.VIDEO, video.getType());
        EMVideoMessageBody body = (EMVideoMessageBody) video.getBody();
        assertEquals(clip.getAbsolutePath(), body.getLocalUrl());
        assertEquals(2000, body.getDuration());
        assertTrue(new File(body.getLocalThumb()).length() > 0);
        // The list holds exactly the picture and the clip, so neither attachment was sent twice.
        assertEquals(2, messages(chat).getAdapter().getCount());
    }

    @Test
    public void customerServiceOpensTheHelpdeskChat() {
        signIn();
        MyServiceAct service = Robolectric.buildActivity(MyServiceAct.class,
                new Intent("android.intent.action.xiangyu_my_service")).setup().get();
        service.findViewById(R.id.online_service).performClick();
        Intent intent = shadowOf(service).getNextStartedActivity();
        assertEquals(ServiceChatActivity.class.getName(), resolve(service, intent));
        ServiceChatActivity chat = Robolectric.buildActivity(ServiceChatActivity.class, intent).setup().get();
        assertEquals("在线客服", ((TextView) chat.findViewById(com.hyphenate.easeui.R.id.helpdesk_chat_title)).getText().toString());
        ((EditText) chat.findViewById(com.hyphenate.easeui.R.id.helpdesk_chat_input)).setText("我的订单没有到");
        chat.findViewById(com.hyphenate.easeui.R.id.helpdesk_chat_send).performClick();
        // The helpdesk chat sends to the conversation keyed by this account id, and the list's
        // first item is the plain text string.
        EMMessage sent = conversation("YOUR_SERVICE_IM_NUMBER").getLastMessage();
        assertEquals("我的订单没有到", ((EMTextMessageBody) sent.getBody()).getMessage());
        ListView shown = chat.findViewById(com.hyphenate.easeui.R.id.helpdesk_chat_messages);
        assertEquals("我的订单没有到", shown.getAdapter().getItem(0));
    }

    /**
     * Two expressions are stored directly in the local database. Ticking the first and confirming
     * should delete it, leave only the second URL, and close the manager screen.
     */
    @Test
    public void aCollectedExpressionIsDeletedThroughTheChatsManageButton() {
        signIn();
        EaseDBImpl.getInstance().addExpression("http://img.example/a.gif", "120", "120");
        EaseDBImpl.getInstance().addExpression("http://img.example/b.gif", "80", "80");
        ChatAct chat = openChat(LI_IM);
        chat.findViewById(R.id.emojicon_manage).performClick();
        Intent open = shadowOf(chat).getNextStartedActivity();
        ManageExpressionAct manage = Robolectric.buildActivity(ManageExpressionAct.class, open).setup().get();
        GridView grid = (GridView) manage.findViewById(R.id.expression_gv);
        assertEquals(2, grid.getAdapter().getCount());
        // The URL at position 1 is remembered, so the final check shows that exactly the unticked
        // expression survived.
        String kept = ((CollectedExpressionBean) grid.getAdapter().getItem(1)).getUrl();

        grid.getAdapter().getView(0, null, grid).findViewById(R.id.tb_expression_select).performClick();
        manage.findViewById(R.id.tv_titlebar_right).performClick();
        assertTrue(manage.isFinishing());
        shadowOf(chat).receiveResult(open, shadowOf(manage).getResultCode(), shadowOf(manage).getResultIntent());
        assertEquals(Collections.singletonList(kept), EaseDBImpl.getInstance().getAllCollectedExpressionUrls());
    }
}
