/*
 * Exercises the friend features against the backend store: the contacts tab of the home screen, a
 * friend's profile and its limits dialog, searching an account and sending a friend request,
 * inviting phone-book contacts, and people nearby. Tests seed rows into store tables before
 * signing in, drive the screens with clicks, and check both the views and the stored friendship,
 * application, invitation and location rows. friendship finds a pair stored in either order,
 * answer hands a screen's result back to its caller, and openHome gets the home screen past its
 * permission request before a test uses it.
 */
package com.seltenex.jianghuaitong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.seltenex.jianghuaitong.activity.HomeTabActivity;
import com.seltenex.jianghuaitong.activity.contact.ContactDetailAct;
import com.seltenex.jianghuaitong.activity.contact.FriendAddAct;
import com.seltenex.jianghuaitong.activity.contact.PhoneContactsAct;
import com.seltenex.jianghuaitong.activity.contact.SSFriendAct;
import com.seltenex.jianghuaitong.activity.contact.SendAddFriendAct;
import com.seltenex.jianghuaitong.activity.contact.XiangYuFriendAddAct;
import com.seltenex.jianghuaitong.activity.found.NearbyUserAct;
import com.seltenex.jianghuaitong.activity.me.NomalEditTextAct;
import com.seltenex.jianghuaitong.fragment.ContacterFragment;
import com.seltenex.jianghuaitong.fragment.ConversationFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import standin.backend.BackendStore;

/** The contacts area's friends: the friend list, a friend's profile, adding friends, people nearby. */
public class FriendsTest extends AppTestBase {

    /**
     * Ids of seeded users as the backend store holds them; the signed-in account 13800000001 is
     * ZHANG.
     */
    private static final String ZHANG = "a0000000-0000-4000-8000-000000000001";
    private static final String LI = "a0000000-0000-4000-8000-000000000002";
    private static final String WANG = "a0000000-0000-4000-8000-000000000003";

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Hands the finished screen's result back to the screen that started it with the request. */
    private static void answer(Activity caller, Intent request, Activity finished) {
        // The finished screen must have called finish before its result code and intent are read.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /**
     * A friendship row may name the pair in either order, so both assignments of User_Id and
     * Friend_Id are tried; null when neither exists.
     */
    private JsonObject friendship(String a, String b) {
        for (JsonObject f : backend.store().table("friends")) {
            String x = BackendStore.text(f, "User_Id");
            String y = BackendStore.text(f, "Friend_Id");
            if (a.equals(x) && b.equals(y) || a.equals(y) && b.equals(x)) {
                return f;
            }
        }
        return null;
    }

    private static HomeTabActivity openHome() {
        HomeTabActivity home = open(HomeTabActivity.class, signIn("13800000001", "123456"));
        // The home screen asks for permissions as it starts; every permission it asked for is
        // granted.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // The callback is replayed by hand with every result set to granted, since nothing
        // delivers it in the test.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        // Waits until the messages tab's fragment is visible, which marks the home screen as
        // loaded.
        waitFor("the messages tab", () -> home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ConversationFragment && f.isVisible()));
        // Drains every activity the home screen started while loading, so later calls to
        // getNextStartedActivity only see ones the test triggers.
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        return home;
    }

    @Test
    public void theContactsTabListsMyFriendsAndALongPressDeletesOne() {
        // Adds 王强 as a second friend of 张伟, and turns IsShowAccount on for 李娜.
        JsonObject wang = new JsonObject();
        wang.addProperty("User_Id", ZHANG);
        wang.addProperty("Friend_Id", WANG);
        backend.store().insert("friends", wang);
        backend.store().find("users", "User_Id", LI).addProperty("IsShowAccount", "1");
        HomeTabActivity home = openHome();
        home.findViewById(R.id.main_bottom_bar).findViewById(R.id.rl_contacts).performClick();
        // Idles the main looper so the tab switch is carried out before the current fragment is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getCurrentFragment() instanceof ContacterFragment);
        View tab = home.getCurrentFragment().getView();
        waitFor("the friend list", () -> rowShowing(tab, "李娜") != null && rowShowing(tab, "王强") != null);
        // a number is masked only where its owner asked for it
        assertEquals("138****0002", ((TextView) rowShowing(tab, "李娜").findViewById(R.id.ss_friend_account)).getText().toString());
        assertEquals("13800000003", ((TextView) rowShowing(tab, "王强").findViewById(R.id.ss_friend_account)).getText().toString());

        // A long press asks for the deletion in a dialog that names the friend.
        rowShowing(tab, "李娜").performLongClick();
        Dialog sure = ShadowDialog.getLatestDialog();
        assertEquals("确定删除李娜吗？", ((TextView) sure.findViewById(R.id.ext_dlg_message)).getText().toString());
        sure.findViewById(R.id.ext_dlg_sure).performClick();
        // The stored friendship with 李娜 goes, in either direction, while the one with 王强 stays.
        waitFor("the friend deleted", () -> friendship(ZHANG, LI) == null);
        waitFor("the row gone", () -> rowShowing(tab, "李娜") == null);
        assertNotNull(rowShowing(tab, "王强"));
        assertNotNull(friendship(ZHANG, WANG));

        // the list's head opens adding a friend and people nearby
        rowShowing(tab, "添加好友").performClick();
        assertEquals(XiangYuFriendAddAct.class.getName(), resolve(home, shadowOf(home).getNextStartedActivity()));
        rowShowing(tab, "附近的人").performClick();
        assertEquals(NearbyUserAct.class.getName(), resolve(home, shadowOf(home).getNextStartedActivity()));
    }

    @Test
    public void aFriendsProfileTakesWorkCircleLimitsAndARemarkThatTheFriendListShows() {
        signIn("13800000001", "123456");
        ContactDetailAct detail = open(ContactDetailAct.class,
                new Intent("com.seltenex.jianghuaitong.contact_detail").putExtra("EXTRA_USER_ID", LI));
        waitFor("the profile", () -> "李娜".equals(text(detail, R.id.tv_contact_name)));
        assertEquals("技术部", text(detail, R.id.act_contact_po2));
        // A friend's profile shows the department and offers sending a message.
        assertEquals("发消息", text(detail, R.id.btn_send_message));

        // The title bar's right button opens the limits dialog.
        detail.findViewById(R.id.tv_titlebar_right).performClick();
        Dialog limits = ShadowDialog.getLatestDialog();
        limits.findViewById(R.id.limits_work_circle_shield).performClick();
        limits.findViewById(R.id.limits_work_circle_limit).performClick();
        limits.findViewById(R.id.limits_comfirm).performClick();
        // Confirming shows a second dialog, and the save counts as done once that dialog closes.
        Dialog saving = ShadowDialog.getLatestDialog();
        assertTrue(saving != limits);
        waitFor("the limits kept", () -> !saving.isShowing());
        // Shield is stored as IsNoSeeHim and limit as IsNoLookMe, both 1; block was not ticked and
        // stays 0.
        assertEquals("1", BackendStore.text(friendship(ZHANG, LI), "IsNoSeeHim"));
        assertEquals("1", BackendStore.text(friendship(ZHANG, LI), "IsNoLookMe"));
        assertEquals("0", BackendStore.text(friendship(ZHANG, LI), "IsBlackList"));

        // Reopening shows the same dialog object, with the saved choices still checked.
        detail.findViewById(R.id.tv_titlebar_right).performClick();
        assertTrue(((CheckBox) limits.findViewById(R.id.limits_work_circle_shield)).isChecked());
        assertFalse(((CheckBox) limits.findViewById(R.id.limits_block_contact)).isChecked());
        limits.findViewById(R.id.rl_setting_remark).performClick();
        // The remark editor is started for a result and opened by hand from that request.
        Intent ask = shadowOf(detail).getNextStartedActivityForResult().intent;
        NomalEditTextAct edit = open(NomalEditTextAct.class, ask);
        ((EditText) edit.findViewById(R.id.nomal_edit_et)).setText("小李 ");
        edit.findViewById(R.id.tv_titlebar_right).performClick();
        answer(detail, ask, edit);
        // The trailing space is trimmed: the remark is stored as 小李 and shown after the name in
        // parentheses.
        waitFor("the remark shown", () -> "李娜(小李)".equals(text(detail, R.id.tv_contact_name)));
        assertEquals("小李", BackendStore.text(friendship(ZHANG, LI), "NoteName"));

        SSFriendAct friends = open(SSFriendAct.class, new Intent("android.intent.action.xiangyu_ss_friend"));
        // The friend list shows the remark in place of the name.
        waitFor("the friend list", () -> rowShowing(friends.findViewById(R.id.indexStickyView), "小李") != null);
    }

    @Test
    public void aPhoneBookHitOfTheSearchOpensAProfileWhoseButtonsWaitForAUser() {
        signIn("13800000001", "123456");
        // the contact search opens a phone-book hit without a user id
        ContactDetailAct detail = open(ContactDetailAct.class, new Intent("com.seltenex.jianghuaitong.contact_detail")
                .putExtra("EXTRA_RESULT", true).putExtra("EXTRA_USER_NAME", "钱七").putExtra("EXTRA_ACCOUNT", "13900000007"));
        // The profile has a name and account but no user id, so the title button, message button
        // and work circle start nothing and leave the screen open.
        detail.findViewById(R.id.tv_titlebar_right).performClick();
        detail.findViewById(R.id.btn_send_message).performClick();
        detail.findViewById(R.id.ll_work_circle_container).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void myOwnAndUnknownAccountsAreNotOffered() {
        signIn("13800000001", "123456");
        XiangYuFriendAddAct add = open(XiangYuFriendAddAct.class, new Intent("android.intent.xiangyu_action_xiangyu_friend_add"));
        ((EditText) add.findViewById(R.id.act_xiangyu_friendadd_et)).setText("13800000001");
        add.findViewById(R.id.act_xiangyu_friendadd_search).performClick();
        // Searching one's own account is refused at once, without waiting for the backend.
        assertEquals("不能添加自己为好友", dialogMessage());
        ((EditText) add.findViewById(R.id.act_xiangyu_friendadd_et)).setText("13900000009");
        add.findViewById(R.id.act_xiangyu_friendadd_search).performClick();
        waitFor("the answer", () -> "该用户不存在".equals(dialogMessage()));
        assertNull(shadowOf(add).getNextStartedActivity());
        // One SearchAccount request in all: the refusal of the own account made no call.
        assertEquals(1, backend.requests("SearchAccount").size());
    }

    @Test
    public void aFriendIsFoundByAccountAndAskedAndPhoneContactsAreInvited() {
        signIn("13800000001", "123456");
        XiangYuFriendAddAct add = open(XiangYuFriendAddAct.class, new Intent("android.intent.xiangyu_action_xiangyu_friend_add"));
        ((EditText) add.findViewById(R.id.act_xiangyu_friendadd_et)).setText("13800000003");
        add.findViewById(R.id.act_xiangyu_friendadd_search).performClick();
        // The search answers asynchronously, and the card screen is started after it.
        Intent found = waitForNextActivity(add);
        assertEquals(FriendAddAct.class.getName(), resolve(add, found));
        FriendAddAct card = open(FriendAddAct.class, found);
        assertEquals("王强", text(card, R.id.act_contact_name));
        assertEquals("企业信息（江淮示例科技有限公司）", text(card, R.id.act_contact_company));

        card.findViewById(R.id.act_friend_addbtn).performClick();
        Intent ask = shadowOf(card).getNextStartedActivityForResult().intent;
        SendAddFriendAct send = open(SendAddFriendAct.class, ask);
        // The request message is filled in as 我是 followed by the sender's name.
        assertEquals("我是张伟", text(send, R.id.act_send_add_friend_content));
        send.findViewById(R.id.act_send_add_friend_send).performClick();
        waitFor("the request sent", send::isFinishing);
        JsonObject request = backend.store().find("friend_applications", "Friend_User_Id", WANG);
        assertEquals(ZHANG, BackendStore.text(request, "User_Id"));
        assertEquals("我是张伟", BackendStore.text(request, "Validation_Information"));
        // A new application is stored with Apply_State 0.
        assertEquals("0", BackendStore.text(request, "Apply_State"));
        answer(card, ask, send);
        // After the send screen's result reaches the card, the card shows a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Registers a contacts provider with two phone-book entries, built by HomeTest's
        // PhoneBook.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY,
                new HomeTest.PhoneBook(new Object[]{"赵敏", "138 0000 0004"}, new Object[]{"钱七", "+86 139-0000-0007"}));
        add.findViewById(R.id.act_xiangyu_friendadd_phone_contact).performClick();
        PhoneContactsAct phones = open(PhoneContactsAct.class, shadowOf(add).getNextStartedActivity());
        ListView list = (ListView) phones.findViewById(R.id.customer_list);
        waitFor("the address book", () -> list.getAdapter().getCount() == 2);
        // 钱七 is at row 0 though given second, so the list is not in insertion order.
        View qian = list.getAdapter().getView(0, null, list);
        assertEquals("钱七", ((TextView) qian.findViewById(R.id.customer_name)).getText().toString());
        qian.findViewById(R.id.ll_root).performClick();
        // The done button counts the ticked contacts: one pick gives 完成(1).
        assertEquals("完成(1)", text(phones, R.id.tv_titlebar_right));
        phones.findViewById(R.id.tv_titlebar_right).performClick();
        // The invitation is stored under 13900000007, that is +86 139-0000-0007 without country
        // code or separators; 赵敏 was not ticked and gets none.
        waitFor("the invitation", () -> backend.store().find("sms_invitations", "Account", "13900000007") != null);
        assertNull(backend.store().find("sms_invitations", "Account", "13800000004"));
        waitFor("the screen closed", phones::isFinishing);
    }

    /**
     * Seeds a location row for a user, with the coordinates as strings.
     */
    private void standsAt(String user, String longitude, String latitude) {
        JsonObject at = new JsonObject();
        at.addProperty("User_Id", user);
        at.addProperty("Longitude", longitude);
        at.addProperty("Latitude", latitude);
        backend.store().insert("locations", at);
    }

    @Test
    public void peopleNearbyAreListedNearestFirstAndOpenTheirCard() {
        standsAt(LI, "117.2272", "31.8406");
        standsAt(WANG, "117.2300", "31.8220");
        // The third stored location belongs to a user with no constant here.
        standsAt("a0000000-0000-4000-8000-000000000004", "121.4737", "31.2304");
        signIn("13800000001", "123456");
        NearbyUserAct near = open(NearbyUserAct.class, new Intent("android.intent.xiangyu_action_nearby_user"));
        RecyclerView list = (RecyclerView) near.findViewById(R.id.act_nearby_user_rv);
        // Only two of the three stored users are listed.
        waitFor("the people nearby", () -> list.getAdapter().getItemCount() == 2);
        // The screen also stores the signed-in user's own location, here at the same longitude as
        // 李娜's.
        assertEquals("117.2272", BackendStore.text(backend.store().find("locations", "User_Id", ZHANG), "Longitude"));
        View wang = rowShowing(list, "王强");
        // 王强 is at adapter position 0, ahead of 李娜.
        assertEquals(0, list.getChildAdapterPosition(wang));
        assertEquals("307米以内", ((TextView) wang.findViewById(R.id.item_nearby_user_distance)).getText().toString());
        // Each row shows its distance as a range label, as the app works it out.
        assertEquals("3公里以内", ((TextView) rowShowing(list, "李娜").findViewById(R.id.item_nearby_user_distance)).getText().toString());

        wang.performClick();
        Intent card = shadowOf(near).getNextStartedActivity();
        assertEquals(FriendAddAct.class.getName(), resolve(near, card));
        // Clicking a nearby person opens the add-friend card with that user's id under
        // EXTRA_USER_ID.
        assertEquals(WANG, card.getStringExtra("EXTRA_USER_ID"));
    }
}
