/*
 * Drives the app's group, friend-request, company-request and share-in screens under Robolectric
 * against the in-memory backend. Each outcome is checked in up to three places: what the screens
 * show, the rows in backend.store(), and the chat client's groups and conversations. Most tests
 * first call signIn, which sets the HTTP layer's user and logs the chat client in, so later
 * requests and chat calls act as that user; calling it again switches user mid-test. createGroup,
 * openGroupInfo and runForResult chain the usual path: create a group through ContactManager, open
 * its details once members load, then run each sub-screen the details start for a result and feed
 * that result back.
 */
package com.seltenex.jianghuaitong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.seltenex.jianghuaitong.activity.HomeTabActivity;
import com.seltenex.jianghuaitong.activity.contact.CreateNewGroupAct;
import com.seltenex.jianghuaitong.activity.contact.EditGroupNameActivity;
import com.seltenex.jianghuaitong.activity.contact.EditMyGroupNicknameActivity;
import com.seltenex.jianghuaitong.activity.contact.GroupInfoAct;
import com.seltenex.jianghuaitong.activity.contact.GroupMembersAct;
import com.seltenex.jianghuaitong.activity.contact.MoreGroupMemberActivity;
import com.seltenex.jianghuaitong.activity.contact.MyGroupsAct;
import com.seltenex.jianghuaitong.activity.contact.SSFriendAct;
import com.seltenex.jianghuaitong.activity.me.GroupQrCodeAct;
import com.seltenex.jianghuaitong.activity.message.AplListTeamAct;
import com.seltenex.jianghuaitong.activity.message.ChatAct;
import com.seltenex.jianghuaitong.activity.message.FriendApplicationListAct;
import com.seltenex.jianghuaitong.activity.message.OuterLinkFirstActivity;
import com.seltenex.jianghuaitong.activity.message.OuterLinkSecondActivity;
import com.seltenex.jianghuaitong.bean.CreateGroupEntity;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.contact.http.ContactCallback;
import com.seltenex.jianghuaitong.module.contact.http.ContactManager;
import com.seltenex.jianghuaitong.module.login.entity.IUserInfo;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.function.Consumer;

import standin.backend.BackendStore;

/** Groups, friend requests, requests to join the company, and links shared in from other apps. */
public class GroupTest extends AppTestBase {

    /**
     * User_Id values as the backend store keys them; signIn, befriend and member look rows up or
     * write rows by these exact strings.
     */
    private static final String ZHANG = "a0000000-0000-4000-8000-000000000001";
    private static final String LI = "a0000000-0000-4000-8000-000000000002";
    private static final String WANG = "a0000000-0000-4000-8000-000000000003";
    private static final String ZHAO = "a0000000-0000-4000-8000-000000000004";

    /** Leaves the user signed in as LoginAct does: the app's user and the chat user. */
    private void signIn(String userId) {
        // Reads the user's row from the store and turns it, through backend.userInfo and Gson,
        // into the IUserInfo the app keeps after login.
        JsonObject row = backend.store().find("users", "User_Id", userId);
        IUserInfo user = new Gson().fromJson(backend.userInfo(row), IUserInfo.class);
        // Replaces the current user held by IHttpPost, so screens and requests built after this
        // act as the new user; calling signIn again mid-test switches user.
        IHttpPost.getInstance().resetUser(user);
        // Logs the chat client in with the user's IM number and the fixed password, passing no
        // callback, so the outcome of this call is not checked here.
        EMClient.getInstance().login(user.getUser_IM_Number(), "123456", null);
    }

    /**
     * Inserts a single row with a as User_Id and b as Friend_Id; no reverse row is written here.
     */
    private void befriend(String a, String b) {
        JsonObject f = new JsonObject();
        f.addProperty("User_Id", a);
        f.addProperty("Friend_Id", b);
        backend.store().insert("friends", f);
    }

    /** Creates a group of the signed-in user with the given users as the app does, and answers its id. */
    static String createGroup(String... userIds) {
        // A one-element array holds the id because the anonymous callback can only write through
        // an effectively final variable; null means no answer has arrived yet.
        String[] id = new String[1];
        // The users are sent as one comma-joined string, e.g. createGroup(LI, WANG) sends the two
        // ids separated by a single comma; the signed-in user becomes the group's owner.
        ContactManager.getInstance().createNewGroup(String.join(",", userIds), new ContactCallback<CreateGroupEntity>() {
            @Override
            public void onResponseSuccess(CreateGroupEntity entity) {
                id[0] = entity.getResult().getGroupId();
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                // A failure answer throws an AssertionError carrying the backend's message, so the
                // report says why the group was not made.
                throw new AssertionError(entity.getMessage());
            }
        });
        // Polls until the success callback has filled id[0]; only then is the id returned.
        waitFor("the new group", () -> id[0] != null);
        return id[0];
    }

    /** Opens the group's details as the chat screen does, once its members are shown. */
    private GroupInfoAct openGroupInfo(String groupId) {
        // setup() runs create, start and resume, so the screen begins loading its members here.
        GroupInfoAct info = Robolectric.buildActivity(GroupInfoAct.class,
                new Intent("android.intent.action.xiangyu_group_info").putExtra("EXTRA_GROUP_ID", groupId)).setup().get();
        RecyclerView members = info.findViewById(R.id.rv_group_member_list);
        // Waits for the first member tile to be bound; tests then click tiles by index, which
        // would find no view before the list fills.
        waitFor("the group's members", () -> rowAt(members, 0) != null);
        return info;
    }

    /** Runs the screen the activity started for a result, and hands its result back. */
    private <T extends Activity> void runForResult(Activity from, Class<T> screen, Consumer<T> use) {
        // Takes the oldest pending start-for-result off the caller's queue, so each call handles
        // the next sub-screen in the order they were started.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), started);
        // Checks the intent resolves to the expected screen class before building it, so a wrong
        // route fails here rather than inside use.
        assertEquals(screen.getName(), resolve(from, started.intent));
        // Built from a copy of the started intent, so changes the sub-screen makes to its own
        // intent do not alter the one passed back to receiveResult.
        T next = Robolectric.buildActivity(screen, new Intent(started.intent)).setup().get();
        use.accept(next);
        // The sub-screen must finish itself, normally when use taps its confirm button; its result
        // is final only after that.
        waitFor(screen.getSimpleName() + " to finish", next::isFinishing);
        // Delivers the sub-screen's result code and data to the caller's result handler, matched
        // through the intent it was started with.
        shadowOf(from).receiveResult(started.intent, shadowOf(next).getResultCode(), shadowOf(next).getResultIntent());
    }

    /**
     * Assumes the view with this id is a TextView; any other view type throws ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private JsonObject member(String groupId, String userId) {
        // Scans the group's member rows for the user; null means the user is not a member, which
        // the removal and leaving tests assert.
        for (JsonObject m : backend.store().findAll("group_members", "GroupId", groupId)) {
            if (userId.equals(BackendStore.text(m, "User_Id"))) {
                return m;
            }
        }
        return null;
    }

    /**
     * The creator befriends one user and picks two names on the create screen; the confirm tap
     * sends groupsAdd and opens the group chat.
     */
    @Test
    public void aGroupCreatedFromFriendsIsHeldByBothServersListedAndOpensItsChat() {
        befriend(ZHANG, WANG);
        signIn(ZHANG);
        CreateNewGroupAct create = Robolectric.buildActivity(CreateNewGroupAct.class,
                new Intent("android.intent.action.xiangyu_create_new_group")).setup().get();
        // Waits for each name's row to appear before tapping, since the friend list loads from the
        // backend after setup.
        waitForRow(create, "李娜").performClick();
        waitForRow(create, "王强").performClick();
        create.findViewById(R.id.tv_titlebar_right).performClick();
        // The confirm tap answers asynchronously; waitForNextActivity returns the screen it starts
        // once that arrives.
        Intent chat = waitForNextActivity(create);

        assertEquals(ChatAct.class.getName(), resolve(create, chat));
        // The chat screen receives the new group's id under userId, and that id drives every later
        // lookup in this test.
        String groupId = chat.getStringExtra("userId");
        assertEquals(2, chat.getIntExtra("chatType", 0));
        assertEquals(LI + "," + WANG, backend.requests("groupsAdd").get(0).field("User_Id"));
        assertEquals(ZHANG, BackendStore.text(backend.store().find("groups", "GroupId", groupId), "GroupManager"));
        // The creator has a member row too, so the count is 1 + 2 = 3.
        assertEquals(3, backend.store().findAll("group_members", "GroupId", groupId).size());
        EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
        // The chat group names its owner by chat id and keeps it out of getMembers, which holds
        // only the two picked users.
        assertEquals("800001", group.getOwner());
        assertEquals(Arrays.asList("800002", "800003"), group.getMembers());

        MyGroupsAct groups = Robolectric.buildActivity(MyGroupsAct.class,
                new Intent("android.intent.action.xiangyu_my_groups")).setup().get();
        // The group's row on the list is titled by its members' names joined with the list
        // separator, creator first; tapping it opens the same chat.
        waitForRow(groups, "张伟、李娜、王强").performClick();
        Intent open = waitForNextActivity(groups);
        assertEquals(ChatAct.class.getName(), resolve(groups, open));
        assertEquals(groupId, open.getStringExtra("userId"));
    }

    /**
     * Renaming and the nickname each go through runForResult; after each, the details screen, the
     * store and, for the name, the chat group must show the new value.
     */
    @Test
    public void theOwnerRenamesTheGroupAndSetsHisNicknameInIt() {
        signIn(ZHANG);
        String groupId = createGroup(LI, WANG);
        GroupInfoAct info = openGroupInfo(groupId);

        info.findViewById(R.id.ll_group_name).performClick();
        runForResult(info, EditGroupNameActivity.class, edit -> {
            ((EditText) edit.findViewById(R.id.sl_group_name)).setText("项目组");
            edit.findViewById(R.id.tv_titlebar_right).performClick();
        });
        // The details screen updates from the returned result, so no wait is needed after
        // runForResult.
        assertEquals("项目组", text(info, R.id.tv_group_name));
        assertEquals("项目组", BackendStore.text(backend.store().find("groups", "GroupId", groupId), "GroupName"));
        assertEquals("项目组", EMClient.getInstance().groupManager().getGroup(groupId).getGroupName());

        info.findViewById(R.id.ll_my_nickname_in_the_group).performClick();
        runForResult(info, EditMyGroupNicknameActivity.class, edit -> {
            ((EditText) edit.findViewById(R.id.sl_my_group_nickname)).setText("老张");
            edit.findViewById(R.id.tv_titlebar_right).performClick();
        });
        assertEquals("老张", text(info, R.id.tv_my_group_nick_name));
        // The nickname is stored on the owner's own member row, not on the group row.
        assertEquals("老张", BackendStore.text(member(groupId, ZHANG), "NickName"));

        // the nickname is not taken for the group's name
        info.findViewById(R.id.ll_group_name).performClick();
        // This reads the start from the latest tap; the two earlier starts were already taken off
        // the queue by runForResult.
        assertEquals("项目组", shadowOf(info).getNextStartedActivityForResult().intent.getStringExtra("EXTRA_GROUP_NAME"));
    }

    @Test
    public void aMemberMutesTheGroupClearsItsHistoryAndShowsItsQrCode() {
        signIn(ZHANG);
        String groupId = createGroup(LI, WANG);
        // Switches to a member who is not the owner; the message sent next gives the conversation
        // something for the clear step to remove.
        signIn(LI);
        EMMessage hello = EMMessage.createTxtSendMessage("大家好", groupId);
        hello.setChatType(EMMessage.ChatType.GroupChat);
        EMClient.getInstance().chatManager().sendMessage(hello);
        GroupInfoAct info = openGroupInfo(groupId);

        info.findViewById(R.id.cb_message_no_disturbing).performClick();
        // Muting is per member: the flag turns to "1" on this member's row while the owner's row
        // keeps "0".
        waitFor("the group muted", () -> "1".equals(BackendStore.text(member(groupId, LI), "IsMessageDisturb")));
        assertEquals("0", BackendStore.text(member(groupId, ZHANG), "IsMessageDisturb"));

        info.findViewById(R.id.ll_clear_chat_record).performClick();
        // Confirms the clear in the screen's dialog; the check after reads the local conversation
        // without a wait.
        ShadowDialog.getLatestDialog().findViewById(R.id.ext_dlg_sure).performClick();
        EMConversation conversation = EMClient.getInstance().chatManager()
                .getConversation(groupId, EMConversation.EMConversationType.GroupChat);
        assertTrue(conversation.getAllMessages().isEmpty());

        // Waits by reflection for the screen's myGroupInfo field to be filled before tapping the
        // QR row, so the tap happens after the screen has loaded that row.
        waitFor("my member row read back", () -> ReflectionHelpers.getField(info, "myGroupInfo") != null);
        info.findViewById(R.id.ll_group_qr_code).performClick();
        Intent qr = shadowOf(info).getNextStartedActivity();
        assertEquals(GroupQrCodeAct.class.getName(), resolve(info, qr));
        assertEquals(groupId, qr.getStringExtra("EXTRA_GROUP_ID"));
        assertEquals(ZHANG, qr.getStringExtra("EXTRA_GROUP_MANAGER_ID"));
        GroupQrCodeAct code = Robolectric.buildActivity(GroupQrCodeAct.class, qr).setup().get();
        // The QR screen names the group by its members joined with commas, a different separator
        // from the group list's.
        assertEquals("张伟,李娜,王强", text(code, R.id.act_qr_name));
        // A BitmapDrawable in the view shows a code image was drawn into it.
        assertTrue(((ImageView) code.findViewById(R.id.act_qr_code)).getDrawable() instanceof BitmapDrawable);
    }

    /**
     * Member tiles are followed by an add tile and then a remove tile, so their positions move as
     * the group grows: with three members add is at 3, with four the remove tile is at 4 + 1 = 5.
     */
    @Test
    public void theOwnerInvitesAFriendAndRemovesAMember() throws Exception {
        befriend(ZHANG, ZHAO);
        signIn(ZHANG);
        String groupId = createGroup(LI, WANG);
        GroupInfoAct info = openGroupInfo(groupId);
        RecyclerView tiles = info.findViewById(R.id.rv_group_member_list);

        rowAt(tiles, 3).performClick(); // the add tile after three members
        runForResult(info, CreateNewGroupAct.class, pick -> {
            waitForRow(pick, "赵敏").performClick();
            pick.findViewById(R.id.tv_titlebar_right).performClick();
        });
        // Waits on the store row first, since the invite answers asynchronously; the chat group
        // and the tile list are checked after.
        waitFor("the invited member", () -> member(groupId, ZHAO) != null);
        assertTrue(EMClient.getInstance().groupManager().getGroup(groupId).getMembers().contains("800004"));
        // The new member's tile must appear on the still-open details screen once its result is
        // handled.
        waitForRow(info, "赵敏");

        rowAt(tiles, 5).performClick(); // the remove tile after four members
        runForResult(info, GroupMembersAct.class, remove -> {
            waitForRow(remove, "王强").performClick();
            remove.findViewById(R.id.tv_titlebar_right).performClick();
        });
        // Checked without waiting: runForResult returned only after the remove screen finished.
        assertNull(member(groupId, WANG));
        // getGroupFromServer re-reads the group, which now lists only the two remaining non-owner
        // members.
        assertEquals(Arrays.asList("800002", "800004"), EMClient.getInstance().groupManager().getGroupFromServer(groupId).getMembers());
    }

    /**
     * The member who leaves loses the local chat group, while the server's group and the store
     * keep the others.
     */
    @Test
    public void aMemberLeavesTheGroupAndItsChat() throws Exception {
        signIn(ZHANG);
        String groupId = createGroup(LI, WANG);
        signIn(WANG);
        GroupInfoAct info = openGroupInfo(groupId);

        info.findViewById(R.id.btn_delete_and_exit).performClick();
        // The leave button opens a popup list rather than a dialog, so the choice is found through
        // the application's latest popup window; its first row confirms leaving.
        ListView choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_popup_list);
        choices.performItemClick(rowAt(choices, 0), 0, 0);
        waitFor("leaving", info::isFinishing);

        assertNull(member(groupId, WANG));
        // getGroup reads the local copy, which is gone; getGroupFromServer still finds the group
        // with one non-owner member left.
        assertNull(EMClient.getInstance().groupManager().getGroup(groupId));
        assertEquals(Arrays.asList("800002"), EMClient.getInstance().groupManager().getGroupFromServer(groupId).getMembers());
        // Three rows minus the leaver's: 3 - 1 = 2, the owner's row included.
        assertEquals(2, backend.store().findAll("group_members", "GroupId", groupId).size());
    }

    /**
     * Same invite path as on the details screen, started from the full member list opened with
     * EXTRA_IS_MANAGER true; with three members the add tile sits at position 3.
     */
    @Test
    public void theOwnerInvitesFromTheFullMemberList() {
        befriend(ZHANG, ZHAO);
        signIn(ZHANG);
        String groupId = createGroup(LI, WANG);
        MoreGroupMemberActivity more = Robolectric.buildActivity(MoreGroupMemberActivity.class,
                new Intent("com.seltenex.jianghuaitong.more_group_member").putExtra("EXTRA_GROUP_ID", groupId)
                        .putExtra("EXTRA_IS_MANAGER", true)).setup().get();
        waitForRow(more, "王强");

        rowAt(more.findViewById(R.id.rv_group_member_list), 3).performClick();
        runForResult(more, CreateNewGroupAct.class, pick -> {
            waitForRow(pick, "赵敏").performClick();
            pick.findViewById(R.id.tv_titlebar_right).performClick();
        });
        waitForRow(more, "赵敏");
        assertNotNull(member(groupId, ZHAO));
        assertTrue(EMClient.getInstance().groupManager().getGroup(groupId).getMembers().contains("800004"));
    }

    @Test
    public void pullingDownAnEmptyGroupListLoadsItAgain() {
        signIn(ZHANG);
        MyGroupsAct groups = Robolectric.buildActivity(MyGroupsAct.class,
                new Intent("android.intent.action.xiangyu_my_groups")).setup().get();
        // Waits until groupsList has been answered once, so the first load has run empty before
        // the group exists; the group made next can reach the list only through the refresh.
        waitFor("the empty list", () -> answers("groupsList") == 1);
        createGroup(LI, WANG);
        // Reads the refresh listener from SwipeRefreshLayout's private mListener field, so the
        // refresh is triggered without simulating a drag gesture.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(groups.findViewById(R.id.swipeRefreshLayout), "mListener");
        pull.onRefresh(); // what pulling the list down calls (MyGroupsAct)
        waitForRow(groups, "张伟、李娜、王强");
    }

    /**
     * A member scans the group's code on home; home handles the scanner's answer, submits
     * Jobgroups, adds the scanner to the chat group and shows the submitted message.
     */
    @Test
    public void scanningAGroupsQrCodeOnHomeJoinsTheGroup() {
        signIn(ZHANG);
        String groupId = createGroup(LI, ZHAO);
        signIn(WANG);
        HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class,
                new Intent("android.intent.action.xiangyu_home")).setup().get();
        // the scanner, started by home for request 4, hands back the code's text
        String payload = "{\"type\":\"group\",\"groupId\":\"" + groupId + "\",\"managerId\":\"" + ZHANG + "\"}";
        // Delivered straight to home's result handler with the scanner's result extra, without
        // running the scanner screen.
        shadowOf(home).callOnActivityResult(4, Activity.RESULT_OK, new Intent().putExtra("result", payload));
        waitFor("the join", () -> member(groupId, WANG) != null);

        // The join request names the group's owner, taken from the code's managerId.
        assertEquals(ZHANG, backend.requests("Jobgroups").get(0).field("GroupBoos_Id"));
        // The joiner is appended after the existing members in the chat group's member list.
        assertEquals(Arrays.asList("800002", "800004", "800003"), EMClient.getInstance().groupManager().getGroup(groupId).getMembers());
        waitFor("the answer", () -> "入群申请提交成功，等待群主审核".equals(dialogMessage()));
    }

    /**
     * The signed-in user agrees to a stored request; it is recorded for this user, both become
     * friends, the application's Apply_State turns "1" and the row shows the agreed label.
     */
    @Test
    public void agreeingToAFriendRequestMakesBothFriends() {
        signIn(LI);
        FriendApplicationListAct requests = Robolectric.buildActivity(FriendApplicationListAct.class,
                new Intent("android.intent.action.xiangyu_friend_apl_list")).setup().get();
        waitForRow(requests, "王强").findViewById(R.id.item_applicatoin_agree).performClick();
        // Polls until the DealJoinFriend request is recorded and the friendship exists; either one
        // alone does not end the wait.
        waitFor("the agreement", () -> !backend.requests("DealJoinFriend").isEmpty() && backend.isFriend(LI, WANG));

        assertEquals(LI, backend.requests("DealJoinFriend").get(0).field("loginUserID"));
        assertEquals("1", BackendStore.text(backend.store().find("friend_applications", "User_Id", WANG), "Apply_State"));
        // Finds the row again from the window's decor view and waits until its agreed label reads
        // the done text.
        waitFor("the row marked agreed", () -> ((TextView) rowShowing(requests.getWindow().getDecorView(), "王强")
                .findViewById(R.id.item_applicatoin_agreed)).getText().toString().equals("已同意"));
    }

    /**
     * The owner agrees to a request to join the company; the applicant's user row takes the
     * company and department ids, the request carries the company code, and the application's
     * State becomes "1".
     */
    @Test
    public void agreeingToARequestToJoinTheCompanyMakesTheUserAnEmployee() {
        signIn(ZHANG);
        AplListTeamAct requests = Robolectric.buildActivity(AplListTeamAct.class,
                new Intent("android.intent.action.xiangyu_join_application_list")).setup().get();
        View request = waitForRow(requests, "赵敏");
        assertEquals("申请加入：江淮示例科技有限公司", ((TextView) request.findViewById(R.id.item_applicatoin_content)).getText().toString());
        request.findViewById(R.id.item_applicatoin_agree).performClick();
        // Fetched before the wait and read after it: the checks below see the change only if the
        // store updates this same object in place.
        JsonObject zhao = backend.store().find("users", "User_Id", ZHAO);
        waitFor("the new employee", () -> !backend.requests("DealCompanyApplication").isEmpty()); // listed once its action has run whole

        assertEquals("c0000000-0000-4000-8000-000000000001", BackendStore.text(zhao, "Company_Id"));
        assertEquals("d0000000-0000-4000-8000-000000000002", BackendStore.text(zhao, "Department_Id"));
        assertEquals("JHT001", backend.requests("DealCompanyApplication").get(0).field("Company_Code"));
        assertEquals("1", BackendStore.text(backend.store().find("company_applications", "User_Id", ZHAO), "State"));
    }

    /** Another app shares a page: SEND text/plain, as the manifest offers it. */
    private OuterLinkFirstActivity shareIn() {
        // Builds the SEND intent with both text and subject extras; the second screen later shows
        // only the words in front of the link.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "江淮新闻 http://news.example/a")
                .putExtra(Intent.EXTRA_SUBJECT, "江淮新闻_百度搜索");
        // Resolves through the package manager, so the manifest's intent filter for SEND
        // text/plain is checked, not only the class.
        assertEquals(OuterLinkFirstActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(send, 0).activityInfo.name);
        return Robolectric.buildActivity(OuterLinkFirstActivity.class, send).setup().get();
    }

    /** Picks where the link goes on the first screen and sends it from the second. */
    private OuterLinkSecondActivity sendSharedLink(int choice) {
        OuterLinkFirstActivity first = shareIn();
        // choice is the id of a destination row on the first screen; its tap starts the second
        // screen.
        first.findViewById(choice).performClick();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(OuterLinkSecondActivity.class.getName(), resolve(first, next));
        OuterLinkSecondActivity second = Robolectric.buildActivity(OuterLinkSecondActivity.class, next).setup().get();
        // The content field holds the share's title words only, without the link.
        assertEquals("江淮新闻", text(second, R.id.et_share_content));
        // Taps send and hands the second screen back, so callers can read what it started or wait
        // on its effects.
        second.findViewById(R.id.tv_titlebar_right).performClick();
        return second;
    }

    @Test
    public void aLinkSharedFromAnotherAppIsPostedToTheWorkCircle() {
        signIn(LI);
        sendSharedLink(R.id.rl_duke_circle);
        // The posted card is looked up by its shared link; its owner and title must match the
        // signed-in user and the share's title words.
        waitFor("the post", () -> backend.store().find("cards", "Card_Sharing_Url", "http://news.example/a") != null);

        JsonObject card = backend.store().find("cards", "Card_Sharing_Url", "http://news.example/a");
        assertEquals(LI, BackendStore.text(card, "User_Id"));
        assertEquals("江淮新闻", BackendStore.text(card, "Card_Sharing_Title"));
        assertEquals("http://news.example/a", BackendStore.text(card, "Card_Sharing_Url"));
        // Success is shown as a dialog once the post has been answered.
        waitFor("the success dialog", () -> "分享成功".equals(dialogMessage()));
    }

    @Test
    public void aLinkSharedFromAnotherAppIsSentToAFriend() {
        signIn(LI);
        // Sending to a friend goes through a friend picker and a confirm dialog; the message lands
        // in the picked friend's conversation with the link and title as message attributes.
        OuterLinkSecondActivity second = sendSharedLink(R.id.rl_du_ke_friend);
        Intent pick = shadowOf(second).getNextStartedActivity();
        assertEquals(SSFriendAct.class.getName(), resolve(second, pick));
        SSFriendAct friends = Robolectric.buildActivity(SSFriendAct.class, pick).setup().get();
        waitForRow(friends, "张伟").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send).performClick();

        // The conversation is keyed by the friend's chat id; getLastMessage gives the message just
        // sent.
        EMMessage sent = EMClient.getInstance().chatManager().getConversation("800001").getLastMessage();
        assertEquals("http://news.example/a", sent.getStringAttribute("outer_link_url", null));
        assertEquals("江淮新闻", sent.getStringAttribute("outer_link_title", null));
        // The picker finishes itself after sending.
        assertTrue(friends.isFinishing());
        waitFor("the success dialog", () -> "分享成功".equals(dialogMessage()));
    }

    /**
     * Here MyGroupsAct serves as the picker, and the sent message must carry GroupChat as its chat
     * type.
     */
    @Test
    public void aLinkSharedFromAnotherAppIsSentToAGroup() {
        signIn(ZHANG);
        String groupId = createGroup(LI, WANG);
        OuterLinkSecondActivity second = sendSharedLink(R.id.rl_my_group);
        Intent pick = shadowOf(second).getNextStartedActivity();
        assertEquals(MyGroupsAct.class.getName(), resolve(second, pick));
        MyGroupsAct groups = Robolectric.buildActivity(MyGroupsAct.class, pick).setup().get();
        waitForRow(groups, "张伟、李娜、王强").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send).performClick();

        EMMessage sent = EMClient.getInstance().chatManager().getConversation(groupId).getLastMessage();
        assertEquals(EMMessage.ChatType.GroupChat, sent.getChatType());
        assertEquals("http://news.example/a", sent.getStringAttribute("outer_link_url", null));
        waitFor("the success dialog", () -> "分享成功".equals(dialogMessage()));
    }
}
