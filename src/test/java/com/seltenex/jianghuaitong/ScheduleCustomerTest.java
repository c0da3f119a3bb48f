/*
 * Drives the schedule, customer and follow-up screens through Robolectric against a backend whose
 * stored tables and request log the tests read back. Each test signs in the seed user, opens a
 * screen by its intent action, types and clicks as a user would, then checks both the stored rows
 * and what the lists draw. A screen started by another is opened with next, which records the
 * intent it was started with, so returnResult can later hand the callee's result back to its
 * caller; next must run for a screen before returnResult is called for it. Lists are read through
 * their adapters, and pickers are found as the latest dialog shown.
 */
package com.seltenex.jianghuaitong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.seltenex.jianghuaitong.activity.found.AddCustomerActivity;
import com.seltenex.jianghuaitong.activity.found.AddCustomerTrackingActivity;
import com.seltenex.jianghuaitong.activity.found.CustomerDetailActivity;
import com.seltenex.jianghuaitong.activity.found.CustomerLsitActivity;
import com.seltenex.jianghuaitong.activity.found.FollowListActivity;
import com.seltenex.jianghuaitong.activity.found.FollowWayActivity;
import com.seltenex.jianghuaitong.activity.found.ScheduleAddActivity;
import com.seltenex.jianghuaitong.activity.found.ScheduleDetailActivity;
import com.seltenex.jianghuaitong.activity.found.ScheduleShowActivity;
import com.seltenex.jianghuaitong.activity.found.StopLoopActivity;
import com.seltenex.jianghuaitong.activity.me.SelectAddrAct;
import com.seltenex.jianghuaitong.activity.me.SelectSexAct;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.login.entity.IUserInfo;
import com.seltenex.jianghuaitong.utils.DateHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.backend.BackendStandIn;

/** The personal schedule, customer records and follow-ups with a customer. */
public class ScheduleCustomerTest extends AppTestBase {

    /**
     * Seed user that signIn looks up; stored rows are checked against it as Create_Id, and rows
     * inserted by the tests carry it so they belong to the signed-in user.
     */
    private static final String USER = "a0000000-0000-4000-8000-000000000001";

    /** Signs in the first seed user as the login screen does on success. */
    private void signIn() {
        // Builds the user JSON the backend would answer with for this users row, then parses it
        // into IUserInfo so the post helper holds the same user a login would set; must run before
        // a screen sends its first request.
        JsonObject user = backend.userInfo(backend.store().find("users", "User_Id", USER));
        IHttpPost.getInstance().resetUser(new Gson().fromJson(user, IUserInfo.class));
    }

    /** The intent each screen opened by {@link #next} was started with. */
    private final Map<Activity, Intent> startedWith = new HashMap<>();

    /** Opens the screen the activity started, checking the manifest gives the action to it. */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        // The assertEquals resolves the intent against the manifest, so an action no activity
        // declares fails here with the expected class name rather than later.
        Intent intent = waitForNextActivity(from);
        assertEquals(type.getName(), resolve(from, intent));
        // The screen gets a copy while the received intent itself is recorded, and that recorded
        // intent is what returnResult passes to receiveResult to match the caller's request.
        T opened = open(type, new Intent(intent));
        startedWith.put(opened, intent);
        return opened;
    }

    /** Hands the result the screen finished with to the screen that started it. */
    private void returnResult(Activity caller, Activity callee) {
        // A screen only has a result after it has finished; asserting this first catches a screen
        // that stayed open, whose result code would still be the default.
        assertTrue(callee.isFinishing());
        // Delivers the recorded start intent, the callee's result code and its result intent, so
        // the caller's onActivityResult runs as on a real return. For a screen not opened through
        // next the map lookup gives null.
        shadowOf(caller).receiveResult(startedWith.get(callee), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /**
     * Title bar right button, which acts as save, add, edit or done depending on the screen.
     */
    private static void clickTitleRight(Activity a) {
        a.findViewById(R.id.tv_titlebar_right).performClick();
    }

    /**
     * Works for EditText too, since it is a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * setText goes through the field's input filters, which is how the special-sign test sees a
     * typed name refused.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * No adapter yet counts as 0 rows, so waitFor predicates can poll before the first answer
     * instead of throwing.
     */
    private static int rows(Activity a, int listId) {
        ListView list = a.findViewById(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** The text of a view in row position of the list, as the list's adapter draws it. */
    private static String rowText(Activity a, int listId, int position, int id) {
        ListView list = a.findViewById(listId);
        // A fresh row is built from the adapter with no recycled view, so it shows the current
        // data even though the list was never laid out.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** Taps the row below the middle of the open picker wheel, moving it on by one item. */
    private static void tapNextWheelItem() {
        // The wheel is the view with id number in the most recently shown dialog.
        View wheel = ShadowDialog.getLatestDialog().findViewById(R.id.number);
        // Measured at 480 px exact width and unbounded height, then laid out, so the wheel has a
        // real height; unlaid out, getHeight is 0 and the tap would land at y 0.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheel.layout(0, 0, wheel.getMeasuredWidth(), wheel.getMeasuredHeight());
        // Half the height plus a fifth: for a height of 500 that is 250 + 100 = 350, a fifth of
        // the height below the centre.
        float y = wheel.getHeight() / 2f + wheel.getHeight() / 5f;
        long t = SystemClock.uptimeMillis();
        // Down and up at one point 50 ms apart read as a tap, not a drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
    }

    // ---- schedule ----

    @Test
    public void aRepeatingItemAddedShowsOnItsDayAndLater() {
        signIn();
        // setup runs the screen to resumed; the controller is kept so pause().resume() can make it
        // fetch again later.
        ActivityController<ScheduleShowActivity> showing = Robolectric.buildActivity(ScheduleShowActivity.class,
                new Intent("android.intent.xiangyu_action_schedule_show")).setup();
        ScheduleShowActivity show = showing.get();
        waitFor("the day's schedule", () -> !backend.requests("GetCalendarSingle").isEmpty());
        // The first day request asks for today's date in the dash-split form.
        assertEquals(DateHelper.getDashSplitDate(), backend.requests("GetCalendarSingle").get(0).field("DateTime"));

        clickTitleRight(show);
        ScheduleAddActivity add = next(show, ScheduleAddActivity.class);
        // The start time defaults to today's date, a space, then a time part.
        assertTrue(text(add, R.id.act_add_schedule_starttime).startsWith(DateHelper.getDashSplitDate() + " "));
        type(add, R.id.act_add_schedule_content, "部门周会");
        // One tap on the repeat wheel moves the choice forward by one, to 每天.
        add.findViewById(R.id.rl_is_or_loop).performClick();
        tapNextWheelItem();
        waitFor("the repeat picked", () -> "每天".equals(text(add, R.id.tv_loop_frequency)));
        add.findViewById(R.id.rl_stop_loop).performClick();
        // The stop-loop screen's ever option finishes it with a result, which returnResult hands
        // back so the label reads 一直循环.
        StopLoopActivity stop = next(add, StopLoopActivity.class);
        stop.findViewById(R.id.act_stop_loop_ever).performClick();
        returnResult(add, stop);
        assertEquals("一直循环", text(add, R.id.act_add_schedult_loop));
        clickTitleRight(add);
        waitFor("the add screen to close", add::isFinishing);

        // Exactly one calendar row is stored, with Type Day for the daily repeat and the signed-in
        // user as creator.
        List<JsonObject> items = backend.store().table("calendars");
        assertEquals(1, items.size());
        assertEquals("部门周会", items.get(0).get("Calendar_Text").getAsString());
        assertEquals("Day", items.get(0).get("Type").getAsString());
        assertEquals(USER, items.get(0).get("Create_Id").getAsString());

        // Pausing and resuming is what makes the show screen ask for its day again after the add
        // screen closed.
        showing.pause().resume();
        waitFor("the new item on its day", () -> rows(show, R.id.act_schedule_show_listview) == 1);
        assertEquals("部门周会", rowText(show, R.id.act_schedule_show_listview, 0, R.id.item_schedule_list_content));
        // Both counts are taken before the click so the waits below only pass on a new request and
        // a new answer, not on earlier ones.
        int asked = backend.requests("GetCalendarSingle").size();
        int answered = answers("GetCalendarSingle");
        show.findViewById(R.id.iv_right).performClick();
        waitFor("next month's day", () -> backend.requests("GetCalendarSingle").size() > asked);
        // today's row stays until the answer for the day a month on replaces it
        waitFor("the daily item a month on", () -> answers("GetCalendarSingle") > answered && rows(show, R.id.act_schedule_show_listview) == 1);
    }

    @Test
    public void anEditedItemChangesAndADeletedOneGoes() {
        signIn();
        // A non-repeating item for today from 09:00 to 10:00 is written straight into the store,
        // so the test needs no add screen; later checks read fields from this same object.
        JsonObject item = new JsonObject();
        String today = DateHelper.getDashSplitDate();
        for (String[] f : new String[][]{{"Calendar_Id", "e0000000-0000-4000-8000-000000000001"}, {"Note", ""},
                {"Calendar_Text", "拜访客户"}, {"Start_Time", today + " 09:00"}, {"End_Time", today + " 10:00"},
                {"Close_Time", ""}, {"IsLoop", "0"}, {"Type", "Never"}, {"Create_Id", USER},
                {"Create_Name", "张伟"}, {"Create_Time", today + " 08:00:00"}, {"IsDelete", "0"}}) {
            item.addProperty(f[0], f[1]);
        }
        backend.store().insert("calendars", item);
        ActivityController<ScheduleShowActivity> showing = Robolectric.buildActivity(ScheduleShowActivity.class,
                new Intent("android.intent.xiangyu_action_schedule_show")).setup();
        ScheduleShowActivity show = showing.get();
        // The show screen's first request for today answers with the inserted item.
        waitFor("today's item", () -> rows(show, R.id.act_schedule_show_listview) == 1);

        ListView list = show.findViewById(R.id.act_schedule_show_listview);
        // Tapping the row opens the detail, which shows 永不 for an item with IsLoop 0 and Type
        // Never.
        shadowOf(list).performItemClick(0);
        ScheduleDetailActivity detail = next(show, ScheduleDetailActivity.class);
        assertEquals("拜访客户", text(detail, R.id.act_schedule_detail_content));
        assertEquals("永不", text(detail, R.id.act_edit_schedule_loop));
        type(detail, R.id.act_schedule_detail_content, "拜访客户（改到下午）");
        clickTitleRight(detail);
        waitFor("the detail screen to close", detail::isFinishing);
        assertEquals("拜访客户（改到下午）", item.get("Calendar_Text").getAsString());

        showing.pause().resume();
        waitFor("the changed item", () -> "拜访客户（改到下午）".equals(
                rowText(show, R.id.act_schedule_show_listview, 0, R.id.item_schedule_list_content)));

        // The long-click listener is called directly with a null view; it opens the confirmation
        // dialog, and ext_dlg_sure confirms it.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.ext_dlg_sure).performClick();
        waitFor("the item to go", () -> rows(show, R.id.act_schedule_show_listview) == 0);
        // Deleting marks IsDelete as "1" rather than removing the stored row.
        assertEquals("1", item.get("IsDelete").getAsString());
        // After a fresh reload is answered the list is still empty, so the marked item is not
        // shown again.
        int answered = answers("GetCalendarSingle");
        showing.pause().resume();
        waitFor("the day asked again", () -> answers("GetCalendarSingle") > answered);
        assertEquals(0, rows(show, R.id.act_schedule_show_listview));
    }

    @Test
    public void anItemWithoutTextOrARepeatWithoutItsEndIsRefused() {
        signIn();
        // Opened straight from its action, with nothing typed.
        ScheduleAddActivity add = open(ScheduleAddActivity.class, new Intent("android.intent.xiangyu_action_add_new_schedule"));
        clickTitleRight(add);
        // Empty content is refused with a dialog before anything is sent.
        assertEquals("日程内容不能为空", dialogMessage());

        type(add, R.id.act_add_schedule_content, "月度总结");
        add.findViewById(R.id.rl_is_or_loop).performClick();
        tapNextWheelItem();
        waitFor("the repeat picked", () -> "每天".equals(text(add, R.id.tv_loop_frequency)));
        clickTitleRight(add);
        // A repeat with no end set gets its own message, and no Add request is ever sent for
        // either refusal.
        assertEquals("请设置结束循环的时间", dialogMessage());
        assertTrue(backend.requests("Add").isEmpty());
    }

    // ---- customers ----

    @Test
    public void aCustomerAddedIsListedAndEditedInItsDetail() {
        signIn();
        // Opened straight from its action; the fields below are typed into the form.
        AddCustomerActivity add = open(AddCustomerActivity.class, new Intent("android.intent.xiangyu_action.add_new_customer"));
        type(add, R.id.et_customer_name, "合肥示例商贸有限公司");
        type(add, R.id.et_contact_name, "陈静");
        type(add, R.id.et_contact_phone_number, "13900000011");
        type(add, R.id.et_contact_duty, "采购经理");

        add.findViewById(R.id.rl_customer_add_sex).performClick();
        // The sex picker returns its choice once female is picked and the title right button
        // pressed.
        SelectSexAct sex = next(add, SelectSexAct.class);
        sex.findViewById(R.id.act_sex_famale).performClick();
        clickTitleRight(sex);
        returnResult(add, sex);
        assertEquals("女", text(add, R.id.tv_contact_sex));

        add.findViewById(R.id.rl_customer_add_location).performClick();
        // Choosing a province and then a city finishes the address picker; returnResult asserts it
        // has finished.
        SelectAddrAct addr = next(add, SelectAddrAct.class);
        clickRow(addr, "安徽省");
        clickRow(addr, "合肥市");
        returnResult(add, addr);
        assertEquals("安徽省", text(add, R.id.tv_contact_province));
        assertEquals("合肥市", text(add, R.id.tv_contact_city));

        clickTitleRight(add);
        // Saving opens the customer list rather than only closing the form.
        CustomerLsitActivity list = next(add, CustomerLsitActivity.class);
        // The contact name is stored as Customer_Name, the company as Customer_Company, female as
        // "1", and the duty as Customer_DesCripe.
        JsonObject stored = backend.store().find("customers", "Customer_Name", "陈静");
        assertEquals("合肥示例商贸有限公司", stored.get("Customer_Company").getAsString());
        assertEquals("1", stored.get("Customer_Sex").getAsString());
        assertEquals("合肥市", stored.get("City").getAsString());
        assertEquals("采购经理", stored.get("Customer_DesCripe").getAsString());
        assertEquals(USER, stored.get("Create_Id").getAsString());

        waitFor("the customer listed", () -> rows(list, R.id.lv_customer_list) == 1);
        assertEquals("陈静", rowText(list, R.id.lv_customer_list, 0, R.id.tv_customer_list_item_customer_name));
        shadowOf((ListView) list.findViewById(R.id.lv_customer_list)).performItemClick(0);
        // The detail loads from the backend, so its fields are polled until the name appears.
        CustomerDetailActivity detail = next(list, CustomerDetailActivity.class);
        waitFor("the detail", () -> "陈静".equals(text(detail, R.id.et_customer_name)));
        assertEquals("女", text(detail, R.id.tv_customer_sex));
        assertEquals("安徽省", text(detail, R.id.tv_customer_province));
        assertEquals("13900000011", text(detail, R.id.et_customer_mobile));

        // The first press switches the detail into editing and relabels the button 完成; the second
        // press saves and closes.
        clickTitleRight(detail);
        assertEquals("完成", text(detail, R.id.tv_titlebar_right));
        type(detail, R.id.et_customer_mobile, "13900000022");
        clickTitleRight(detail);
        waitFor("the detail screen to close", detail::isFinishing);
        assertEquals("13900000022", stored.get("Customer_Mobile").getAsString());
        assertEquals("陈静", stored.get("Customer_Name").getAsString());
    }

    @Test
    public void aCustomerWhoseDetailDidNotLoadIsStillSaved() {
        signIn();
        String id = insertCustomer();
        // The detail request is answered with a failure, so the screen opens without loaded data.
        backend.on("Customer.ashx", "GridSingle", r -> BackendStandIn.fail("网络繁忙"));
        CustomerDetailActivity detail = open(CustomerDetailActivity.class,
                new Intent("android.intent.xiangyu_action.customer_detail").putExtra("Customer_id", id));
        // Waiting for the failed answer makes the edit happen after the load failed, not before it
        // was answered.
        waitFor("the detail to fail", () -> answers("GridSingle") > 0);
        clickTitleRight(detail);
        type(detail, R.id.et_customer_name, "周立新");
        clickTitleRight(detail);
        waitFor("the detail screen to close", detail::isFinishing);
        // The edit is still saved under the customer's id despite the failed load.
        assertEquals("周立新", backend.store().find("customers", "Customer_Id", id).get("Customer_Name").getAsString());
    }

    /** Clicks the row of the address list that shows the text. */
    static void clickRow(SelectAddrAct addr, String text) {
        // Each row is built from the adapter and its text compared; the click goes to the
        // item_sel_addr view inside the row, not to the list item.
        ListView list = addr.findViewById(R.id.act_sel_addr_lv);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text.equals(((TextView) row.findViewById(R.id.item_sel_addr_txt)).getText().toString())) {
                row.findViewById(R.id.item_sel_addr).performClick();
                return;
            }
        }
        // Reaching the end means no row showed the text, so the row missing is named.
        throw new AssertionError("no row " + text);
    }

    @Test
    public void aNameWithASpecialSignIsNotTakenAndTheFormRefusesNoName() {
        signIn();
        AddCustomerActivity add = open(AddCustomerActivity.class, new Intent("android.intent.xiangyu_action.add_new_customer"));
        type(add, R.id.et_customer_name, "合肥示例商贸有限公司");
        // A name containing # leaves the field empty; the whole input is refused, not just the
        // sign removed.
        type(add, R.id.et_contact_name, "陈静#");
        assertEquals("", text(add, R.id.et_contact_name));

        clickTitleRight(add);
        // With no name the form refuses to save, and no Add request is sent.
        assertEquals("客户姓名不能为空", dialogMessage());
        assertTrue(backend.requests("Add").isEmpty());
    }

    // ---- follow-ups ----

    private String insertCustomer() {
        // Inserts one customer with a fixed id and returns that id for the screens' extras;
        // calling it twice in a test would store two rows with the same id.
        JsonObject c = new JsonObject();
        String id = "f0000000-0000-4000-8000-000000000001";
        for (String[] f : new String[][]{{"Customer_Id", id}, {"Customer_Name", "周立"}, {"Customer_Sex", "0"},
                {"Customer_Mobile", "13900000033"}, {"Customer_Company", "芜湖示例机械厂"}, {"Customer_Address", ""},
                {"Provinces", "安徽省"}, {"City", "芜湖市"}, {"Customer_DesCripe", ""}, {"Customer_Note", ""},
                {"Mail", ""}, {"Create_Id", USER}, {"Create_Name", "张伟"}, {"Create_Time", "2019-03-05 10:00:00"},
                {"IsDelete", "0"}}) {
            c.addProperty(f[0], f[1]);
        }
        backend.store().insert("customers", c);
        return id;
    }

    @Test
    public void aFollowUpAddedShowsInTheCustomersListAndCanBeDeleted() {
        signIn();
        String id = insertCustomer();
        CustomerDetailActivity detail = open(CustomerDetailActivity.class,
                new Intent("android.intent.xiangyu_action.customer_detail").putExtra("Customer_id", id));
        waitFor("the detail", () -> "周立".equals(text(detail, R.id.et_customer_name)));
        detail.findViewById(R.id.rl_customer_detail_tracking).performClick();
        // Built through its own controller rather than next so the list can be paused and resumed
        // later; resolve still checks the manifest.
        Intent toList = waitForNextActivity(detail);
        assertEquals(FollowListActivity.class.getName(), resolve(detail, toList));
        ActivityController<FollowListActivity> listing = Robolectric.buildActivity(FollowListActivity.class, toList).setup();
        FollowListActivity follows = listing.get();
        // the hint shows from the start; the answer closes the request's dialog
        waitFor("the empty list", () -> follows.findViewById(R.id.act_customer_list_none_data).getVisibility() == View.VISIBLE
                && !ShadowDialog.getLatestDialog().isShowing());

        // The add button opens the follow-up form for this customer.
        follows.findViewById(R.id.iv_add_customer_tracking).performClick();
        AddCustomerTrackingActivity add = next(follows, AddCustomerTrackingActivity.class);
        add.findViewById(R.id.rl_add_tracking_tracking_way).performClick();
        // Picking home visit finishes the way picker, and its result sets the form's way label.
        FollowWayActivity way = next(add, FollowWayActivity.class);
        way.findViewById(R.id.ll_follow_way_home_visit).performClick();
        returnResult(add, way);
        assertEquals("上门拜访", text(add, R.id.tv_follow_type));
        ((ToggleButton) add.findViewById(R.id.iv_add_customer_tracking_state)).setChecked(true);
        type(add, R.id.et_follow_text, "面谈二期采购意向");
        // Saving with the toggle checked stores the state as 成功 and the way as 上门拜访.
        clickTitleRight(add);
        waitFor("the add screen to close", add::isFinishing);
        JsonObject stored = backend.store().find("follows", "Customer_Id", id);
        assertEquals("上门拜访", stored.get("Follow_Type").getAsString());
        assertEquals("成功", stored.get("Follow_State").getAsString());

        // Reloading after the form closed fetches the customer's follow-ups again.
        listing.pause().resume();
        waitFor("the follow-up listed", () -> rows(follows, R.id.lv_customer_tracking_list) == 1);
        assertEquals("面谈二期采购意向", rowText(follows, R.id.lv_customer_tracking_list, 0, R.id.tv_tracking_content));
        assertEquals("上门拜访", rowText(follows, R.id.lv_customer_tracking_list, 0, R.id.tv_tracking_way));

        ListView list = follows.findViewById(R.id.lv_customer_tracking_list);
        // The delete icon is clicked in a row built from the adapter, then the confirmation dialog
        // is accepted.
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_follow_item_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ext_dlg_sure).performClick();
        waitFor("the follow-up to go", () -> rows(follows, R.id.lv_customer_tracking_list) == 0);
        // Unlike calendar items, a deleted follow-up is gone from its table.
        assertTrue(backend.store().table("follows").isEmpty());
    }

    @Test
    public void leavingTheWayPickerWithoutAChoiceKeepsTheWayUnset() {
        signIn();
        // The follow-up form is opened directly with the inserted customer's id.
        AddCustomerTrackingActivity add = open(AddCustomerTrackingActivity.class,
                new Intent("android.intent.xiangyu_action_add_customer_tracking").putExtra("Customer_Id", insertCustomer()));
        add.findViewById(R.id.rl_add_tracking_tracking_way).performClick();
        FollowWayActivity way = next(add, FollowWayActivity.class);
        // The left title button leaves the picker without a choice; it still finishes, so
        // returnResult can deliver a cancelled result and the way stays blank.
        way.findViewById(R.id.tv_titlebar_left).performClick();
        returnResult(add, way);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(way).getResultCode());
        assertEquals("", text(add, R.id.tv_follow_type));
    }
}
