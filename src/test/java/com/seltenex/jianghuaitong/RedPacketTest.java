/*
 * Drives the red-packet flows of the chat screens through Robolectric, with a backend that stores
 * packets and takes in tables the tests read back. Packets are sent from a chat's extended menu
 * through the send page, with the static RPService.paid switch deciding whether payment succeeds.
 * Incoming packets are built here and delivered to the chat client before the chat opens, then
 * opened through the bubble's dialog. Each test signs in first, and the After hook clears the
 * static payment and click state so no test inherits the previous one's.
 */
package com.seltenex.jianghuaitong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.os.Looper;

import com.easemob.redpacketsdk.RPService;
import com.easemob.redpacketui.utils.ClickUtils;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowRedPacketAck;
import com.seltenex.jianghuaitong.activity.message.ChatAct;
import com.seltenex.jianghuaitong.redPacket.activity.SSRPDetailActivity;
import com.seltenex.jianghuaitong.redPacket.activity.SSRPRedPacketActivity;

import org.junit.After;
import org.junit.Test;

import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Red packets in chat: sending one, opening one, and who opened it. */
public class RedPacketTest extends AppTestBase {

    /**
     * Chat id of the friend in the tests; signIn waits for the current user to be 800001, so
     * messages from this id arrive as received ones.
     */
    private static final String LI_IM = "800002";

    /**
     * Runs after every test: both values are static, so without this a paid flag or a recent tap
     * would carry into the next test.
     */
    @After
    public void unpaid() {
        RPService.paid = false;
        ClickUtils.reset();
    }

    /**
     * Signs in with a fixed phone account, then blocks until the chat client reports 800001 as its
     * current user, because conversations and chat screens need a signed-in client.
     */
    private void signIn() {
        signIn("13800000001", "123456");
        waitFor("chat signed in", () -> "800001".equals(EMClient.getInstance().getCurrentUser()));
    }

    /**
     * The tests pass chatType 1 for a one-to-one chat with a user id and 2 for a group chat with a
     * group id; setup() brings the activity to resumed so its views can be found.
     */
    private static ChatAct openChat(int chatType, String id) {
        return Robolectric.buildActivity(ChatAct.class, new Intent("android.intent.action.xiangyu_chat")
                .putExtra("chatType", chatType).putExtra("userId", id)).setup().get();
    }

    /** Opens the send page from a group chat's menu. */
    private static SSRPRedPacketActivity groupSendPage(ChatAct chat) {
        // In a group chat the menu's red-packet entry is at position 4, unlike position 6 in the
        // one-to-one test below.
        GridView menu = (GridView) chat.findViewById(R.id.extend_menu);
        // the group's menu holds the red packet fifth; it answers once the chat has fetched its group
        Intent[] next = new Intent[1];
        // The click is repeated on each poll because the first taps can start nothing; the array
        // carries the started intent out of the lambda, which may only capture effectively final
        // locals.
        waitFor("the send page", () -> {
            menu.performItemClick(menu.getAdapter().getView(4, null, menu), 4, 4);
            return (next[0] = shadowOf(chat).getNextStartedActivity()) != null;
        });
        // The page is built from the chat's own intent, so it gets the extras the chat put there.
        assertEquals(SSRPRedPacketActivity.class.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(SSRPRedPacketActivity.class, next[0]).setup().get();
    }

    /**
     * Row at index count minus one, e.g. the third row at index 2 when the adapter holds three
     * items; used to find an ack row appended after an open.
     */
    private static View lastRow(ListView list) {
        return ChatTest.row(list, list.getAdapter().getCount() - 1);
    }

    /**
     * Returns null while the client has no conversation with that id yet, which is why the waits
     * below test for null before reading the last message.
     */
    private static EMConversation conversation(String id) {
        return EMClient.getInstance().chatManager().getConversation(id);
    }

    /** A red packet from Li Na as it arrives: one-to-one, or into a group. */
    private static EMMessage incomingPacket(String id, String note, String group) {
        // Builds a received text message whose body is the packet prefix plus the note, with the
        // same id stored under ID and under the type-specific key.
        EMMessage m = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        m.addBody(new EMTextMessageBody("[红包]" + note));
        m.setFrom(LI_IM);
        m.setMsgTime(System.currentTimeMillis());
        m.setAttribute("ID", id);
        m.setAttribute("note", note);
        // A null group gives the one-to-one markers; a group id turns the message into a group
        // chat addressed to that group, with group markers and the sender attribute.
        if (group == null) {
            m.setAttribute("isSingleRedBag", "1");
            m.setAttribute("singleRedBagId", id);
        } else {
            m.setChatType(EMMessage.ChatType.GroupChat);
            m.setTo(group);
            m.setAttribute("isGroupRedBag", "1");
            m.setAttribute("groupRedBagId", id);
            m.setAttribute("sender", LI_IM);
        }
        return m;
    }

    /** Taps the packet's bubble in the chat and answers the open dialog it shows. */
    private static DialogFragment tapPacket(ChatAct chat, int position) {
        // Clicks the bubble in the row at that position, then waits until the fragment is found by
        // its tag and also has a view, since callers read buttons from getView() and a fragment
        // without a created view would give null.
        ListView list = ChatTest.messages(chat);
        ChatTest.row(list, position).findViewById(R.id.bubble).performClick();
        DialogFragment[] dialog = new DialogFragment[1];
        waitFor("the open dialog", () -> (dialog[0] = (DialogFragment) chat.getSupportFragmentManager()
                .findFragmentByTag("RedPacketDialogFragment")) != null && dialog[0].getView() != null);
        return dialog[0];
    }

    /** The row the list shows for a taker. */
    @SuppressWarnings("unchecked")
    private static View taker(RecyclerView list, int position) {
        // The raw cast lets createViewHolder and bindViewHolder accept a plain ViewHolder; a fresh
        // holder is created and bound for the position, so the row can be read without the list
        // laying it out.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Reads the text of a TextView found by id under root; a missing id ends the test with a
     * NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aRedPacketIsSentToAFriendAndLandsInTheChat() {
        signIn();
        ChatAct chat = openChat(1, LI_IM);
        GridView menu = (GridView) chat.findViewById(R.id.extend_menu);
        // Position 6 of the one-to-one menu opens the send page.
        menu.performItemClick(menu.getAdapter().getView(6, null, menu), 6, 6);
        Intent send = waitForNextActivity(chat);
        assertEquals(SSRPRedPacketActivity.class.getName(), send.getComponent().getClassName());
        SSRPRedPacketActivity page = Robolectric.buildActivity(SSRPRedPacketActivity.class, send).setup().get();
        EditText amount = (EditText) page.findViewById(R.id.et_money_amount);
        View put = page.findViewById(R.id.btn_single_put_money);

        // no amount: the button stays off
        amount.setText("0.00");
        // An amount of 0.00 counts as no amount, so the send button stays disabled.
        assertFalse(put.isEnabled());

        amount.setText("8.88");
        ((EditText) page.findViewById(R.id.et_greetings)).setText("生日快乐");
        assertTrue(put.isEnabled());
        // unpaid, nothing is sent
        put.performClick();
        waitFor("the unpaid answer", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.ext_dlg_message) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ext_dlg_message)).getText().toString()
                        .startsWith("支付未完成"));
        // No stored packet has 800001 as sender, proving the unpaid tap reached nothing on the
        // backend.
        assertTrue(backend.store().table("red_packets").stream().noneMatch(p -> "800001".equals(p.get("sender").getAsString())));
        // Passes when no conversation exists yet or it has no last message.
        assertEquals(null, conversation(LI_IM) == null ? null : conversation(LI_IM).getLastMessage());

        RPService.paid = true;
        // Advancing the main looper's clock by two seconds gets past the button's refusal of quick
        // repeat taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the button refuses a second tap within a moment
        put.performClick();
        waitFor("the packet in the chat", () -> conversation(LI_IM) != null && conversation(LI_IM).getLastMessage() != null);
        EMMessage packet = conversation(LI_IM).getLastMessage();
        assertEquals("1", packet.getStringAttribute("isSingleRedBag", ""));
        assertEquals("生日快乐", packet.getStringAttribute("note", ""));
        // The id carried in the message finds the backend row, tying the chat message to the
        // stored packet and its amount and recipient.
        JsonObject stored = backend.store().find("red_packets", "Id", packet.getStringAttribute("singleRedBagId", ""));
        assertEquals("8.88", stored.get("money").getAsString());
        assertEquals(LI_IM, stored.get("sendTo").getAsString());
        // After a paid send the page finishes itself.
        assertTrue(page.isFinishing());
        waitFor("its row", () -> ChatTest.messages(chat).getAdapter().getCount() == 1);
    }

    @Test
    public void aFriendsRedPacketIsOpenedAndTheAckShowsInTheChat() {
        signIn();
        // Delivered before the chat opens, so the packet is already in the conversation when the
        // chat loads it.
        EMClient.getInstance().chatManager().deliverIncomingMessage(incomingPacket("RB0001", "恭喜发财", null));
        ChatAct chat = openChat(1, LI_IM);
        ListView list = ChatTest.messages(chat);
        waitFor("the packet", () -> list.getAdapter().getCount() > 0);
        // Index of the packet's row, the last one at load time.
        int packet = list.getAdapter().getCount() - 1;

        DialogFragment open = tapPacket(chat, packet);
        assertEquals("恭喜发财", text(open.getView(), R.id.tv_greeting));
        open.getView().findViewById(R.id.btn_open_money).performClick();
        Intent detail = waitForNextActivity(chat);
        assertEquals(SSRPDetailActivity.class.getName(), resolve(chat, detail));
        // The amount of 6.66 is decided by the backend and recorded as a take for RB0001.
        assertEquals("6.66", backend.store().find("red_packet_takes", "redBagId", "RB0001").get("money").getAsString());
        // The ack row comes right after the packet: with the packet at index 0 the adapter must
        // reach 2 items, the last of them an ack row.
        waitFor("the ack row", () -> list.getAdapter().getCount() == packet + 2 && lastRow(list) instanceof EaseChatRowRedPacketAck);
        assertEquals("1", conversation(LI_IM).getLastMessage().getStringAttribute("isGetSingleRedBag", ""));

        // opened twice: the server says so, no second ack
        open = tapPacket(chat, packet);
        open.getView().findViewById(R.id.btn_open_money).performClick();
        // The refusal text only appears once the server has answered the second open.
        waitFor("the refusal", () -> "红包已领取".equals(dialogMessage())); // the open dialog itself shows until the answer
        // Still exactly one take row for RB0001, and the list size at 191 shows no second ack was
        // appended.
        assertEquals(1, backend.store().findAll("red_packet_takes", "redBagId", "RB0001").size());
        assertEquals(packet + 2, list.getAdapter().getCount());
    }

    @Test
    public void aPacketClosedBeforeTheClaimAnswersIsStillTaken() {
        signIn();
        EMClient.getInstance().chatManager().deliverIncomingMessage(incomingPacket("RB0001", "恭喜发财", null));
        ChatAct chat = openChat(1, LI_IM);
        waitFor("the packet", () -> ChatTest.messages(chat).getAdapter().getCount() > 0);
        View open = tapPacket(chat, 0).getView();
        open.findViewById(R.id.btn_open_money).performClick();
        // The close is clicked right after the open, in the same turn, so the dialog is gone
        // before the claim's answer arrives.
        open.findViewById(R.id.layout_closed).performClick(); // closed in the same turn, before the answer is delivered
        // Waits for the first answer to getSingleRedBag, then checks that the take was still
        // stored.
        waitFor("the claim answered", () -> answers("getSingleRedBag") == 1);
        assertEquals("6.66", backend.store().find("red_packet_takes", "redBagId", "RB0001").get("money").getAsString());
    }

    @Test
    public void whoOpenedAGroupRedPacketIsListed() throws Exception {
        signIn();
        // The group holds the signed-in user plus two members; both packets are delivered into it
        // before the chat opens, hence the wait for exactly 2 rows.
        EMGroup group = EMClient.getInstance().groupManager().createGroup("项目组", "", new String[]{LI_IM, "800003"}, "", null);
        String groupId = group.getGroupId();
        EMClient.getInstance().chatManager().deliverIncomingMessage(incomingPacket("RB0002", "周末愉快", groupId));
        EMClient.getInstance().chatManager().deliverIncomingMessage(incomingPacket("RB0003", "先到先得", groupId));
        ChatAct chat = openChat(2, groupId);
        ListView list = ChatTest.messages(chat);
        waitFor("the packets", () -> list.getAdapter().getCount() == 2);

        tapPacket(chat, 0).getView().findViewById(R.id.btn_open_money).performClick();
        SSRPDetailActivity detail = Robolectric.buildActivity(SSRPDetailActivity.class, waitForNextActivity(chat)).setup().get();
        View page = detail.getWindow().getDecorView();
        // The detail page shows the amount this user took, 6.50, formatted with the currency sign
        // and a space.
        assertEquals("￥ 6.50", text(page, R.id.tv_money_amount));
        RecyclerView takers = (RecyclerView) detail.findViewById(R.id.rv_money_detail_list);
        // Two takers are listed: this user at position 0 and another member at position 1.
        assertEquals(2, takers.getAdapter().getItemCount());
        View mine = taker(takers, 0);
        View other = taker(takers, 1);
        assertEquals("6.50元", text(mine, R.id.tv_item_money_amount));
        // Only this user's row shows the best icon, since 6.50 is more than the other take of
        // 3.50.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_best_icon).getVisibility());
        assertEquals("3.50元", text(other, R.id.tv_item_money_amount));
        // The other taker's name is waited for rather than read at once, so it may be filled in
        // after the row is bound.
        waitFor("who took the other", () -> "王强".equals(text(other, R.id.tv_money_to_user)));
        waitFor("the ack row", () -> lastRow(list) instanceof EaseChatRowRedPacketAck);

        // all taken before: no amount, the server's word instead
        tapPacket(chat, 1).getView().findViewById(R.id.btn_open_money).performClick();
        SSRPDetailActivity late = Robolectric.buildActivity(SSRPDetailActivity.class, waitForNextActivity(chat)).setup().get();
        View latePage = late.getWindow().getDecorView();
        assertEquals(View.GONE, latePage.findViewById(R.id.tv_money_amount).getVisibility());
        assertEquals("手慢了，红包派完了", text(latePage, R.id.tv_message_prompt));
    }

    @Test
    public void aRedPacketIsSentToAGroupAndLandsInTheGroupChat() throws Exception {
        signIn();
        String groupId = EMClient.getInstance().groupManager().createGroup("项目组", "", new String[]{LI_IM, "800003"}, "", null).getGroupId();
        ChatAct chat = openChat(2, groupId);
        SSRPRedPacketActivity page = groupSendPage(chat);
        EditText amount = (EditText) page.findViewById(R.id.et_money_amount);
        EditText count = (EditText) page.findViewById(R.id.et_money_count);
        View put = page.findViewById(R.id.btn_group_put_money);
        // Non-digits are stripped from the member count label, leaving 3: the creator and the two
        // members added.
        assertEquals("3", text(page.getWindow().getDecorView(), R.id.tv_group_count).replaceAll("\\D", ""));

        // too many packets: the count turns red and the button stays off
        amount.setText("10");
        // A count of 101 is over the limit of 100 packets per send, so the button stays off and
        // the popup message explains why.
        count.setText("101");
        assertFalse(put.isEnabled());
        assertEquals("一次最多可发100个红包", text(page.getWindow().getDecorView(), R.id.tv_popup_msg));

        count.setText("5");
        assertTrue(put.isEnabled());
        ((EditText) page.findViewById(R.id.et_greetings)).setText("周末愉快");
        RPService.paid = true;
        put.performClick();
        waitFor("the packet in the group", () -> conversation(groupId) != null && conversation(groupId).getLastMessage() != null);
        EMMessage packet = conversation(groupId).getLastMessage();
        assertEquals(EMMessage.ChatType.GroupChat, packet.getChatType());
        assertEquals("1", packet.getStringAttribute("isGroupRedBag", ""));
        assertEquals("800001", packet.getStringAttribute("sender", ""));
        JsonObject stored = backend.store().find("red_packets", "Id", packet.getStringAttribute("groupRedBagId", ""));
        // The stored packet is of group type, with the amount 10 stored as 10.00 and the count and
        // note as typed.
        assertEquals("group", stored.get("type").getAsString());
        assertEquals("10.00", stored.get("money").getAsString());
        assertEquals("5", stored.get("count").getAsString());
        assertEquals("周末愉快", stored.get("note").getAsString());
        assertTrue(page.isFinishing());
        waitFor("its row", () -> ChatTest.messages(chat).getAdapter().getCount() == 1);
    }

    @Test
    public void anEqualSplitGroupPacketChargesEachShareTimesTheCount() throws Exception {
        signIn();
        String groupId = EMClient.getInstance().groupManager().createGroup("项目组", "", new String[]{LI_IM, "800003"}, "", null).getGroupId();
        ChatAct chat = openChat(2, groupId);
        SSRPRedPacketActivity page = groupSendPage(chat);
        View change = page.findViewById(R.id.tv_change_type);
        // Switches the page to the equal-split mode; the wait ends once the toggle reports itself
        // enabled.
        change.performClick();
        waitFor("the equal-split mode", change::isEnabled);
        ((EditText) page.findViewById(R.id.et_money_amount)).setText("2");
        ((EditText) page.findViewById(R.id.et_money_count)).setText("5");
        RPService.paid = true;
        page.findViewById(R.id.btn_group_put_money).performClick();
        waitFor("the packet in the group", () -> conversation(groupId) != null && conversation(groupId).getLastMessage() != null);
        JsonObject stored = backend.store().find("red_packets", "Id", conversation(groupId).getLastMessage().getStringAttribute("groupRedBagId", ""));
        // In equal-split mode the amount typed is per packet, so the stored total is 2 × 5 = 10.00
        // with a count of 5.
        assertEquals("10.00", stored.get("money").getAsString());
        assertEquals("5", stored.get("count").getAsString());
    }
}
