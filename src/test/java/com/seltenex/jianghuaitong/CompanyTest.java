/*
 * Covers the company features end to end: finding colleagues from the org chart, asking to join a
 * company, building a multi-party call from a profile and the org tree, the company card's invite
 * code and logo, and the chart's invite share. Tests seed or adjust rows through backend.store(),
 * open screens, pass each started intent on to the next screen, and check stored rows or intent
 * extras. shownList and collect find the visible list when several views share an id, and
 * structureRow picks an org row by name from it. members reads SelectContactFirstAct's static
 * selection, which lives across screens and tests and must be cleared first.
 */
package com.seltenex.jianghuaitong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.seltenex.jianghuaitong.activity.contact.CallTypeSelAct;
import com.seltenex.jianghuaitong.activity.contact.CallsRecordsAct;
import com.seltenex.jianghuaitong.activity.contact.ContactSearchAct;
import com.seltenex.jianghuaitong.activity.contact.FriendAddAct;
import com.seltenex.jianghuaitong.activity.contact.StructureAct;
import com.seltenex.jianghuaitong.activity.contact.TopContactsAct;
import com.seltenex.jianghuaitong.activity.contact.XiangyuCompanySearchAct;
import com.seltenex.jianghuaitong.activity.contact.XinagyuCompanyInfoAct;
import com.seltenex.jianghuaitong.activity.me.CompanyQrCodeAct;
import com.seltenex.jianghuaitong.activity.me.PersonalInfoEditAct;
import com.seltenex.jianghuaitong.activity.message.SelectContactAct;
import com.seltenex.jianghuaitong.activity.message.SelectContactFirstAct;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.contact.bean.StructureBean;
import com.seltenex.jianghuaitong.module.contact.entity.CallsRecordsInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendStore;

/** The company and the call platform: colleague search, joining a company, calls, the company's card, inviting. */
public class CompanyTest extends AppTestBase {

    /**
     * Ids of the seeded users and company. ZHANG signs in with 13800000001 and is the caller and
     * inviter, LI is the colleague whose profile starts the call, WANG is added to it, and ZHAO
     * signs in with 13800000004 and files the join request.
     */
    private static final String ZHANG = "a0000000-0000-4000-8000-000000000001";
    private static final String LI = "a0000000-0000-4000-8000-000000000002";
    private static final String WANG = "a0000000-0000-4000-8000-000000000003";
    private static final String ZHAO = "a0000000-0000-4000-8000-000000000004";
    private static final String COMPANY = "c0000000-0000-4000-8000-000000000001";
    /**
     * Prefix the invite link must contain; the company id and then &Inviter_Id= with the inviter's
     * user id follow it.
     */
    private static final String REGISTER = "/register.aspx?Company_Code=JHT001&Company_Id=";

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /** The rows of a contact-search list as "name account". */
    private static List<String> hits(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row becomes "name account", for example "王强 13800000003", so a whole search
            // result compares as one list.
            out.add(text(row(list, i), R.id.tv_name) + " " + text(row(list, i), R.id.tv_mobile));
        }
        return out;
    }

    /**
     * The search is fired through the editor's search action, as the keyboard's search key would
     * fire it, right after the text is set.
     */
    private static void search(EditText field, String key) {
        field.setText(key);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void colleaguesAreFoundFromTheChartAndOpenTheirProfile() {
        signIn("13800000001", "123456");
        // LI's IsShowAccount is set to 1 before the search; the expected hits then show LI's
        // number masked as 138****0002 while the other two appear in full.
        backend.store().find("users", "User_Id", LI).addProperty("IsShowAccount", "1");
        StructureAct chart = open(StructureAct.class, new Intent("android.intent.action.xiangyu_structure"));
        chart.findViewById(R.id.frag_contacts_search_btn).performClick();
        Intent request = shadowOf(chart).getNextStartedActivity();
        assertEquals(ContactSearchAct.class.getName(), resolve(chart, request));
        ContactSearchAct screen = open(ContactSearchAct.class, request);
        EditText field = (EditText) screen.findViewById(R.id.search_content);
        ListView list = (ListView) screen.findViewById(R.id.activity_search_lv);

        // The key is a prefix of three seeded phone numbers, so three rows are expected, in this
        // order.
        search(field, "1380000000");
        waitFor("the colleagues", () -> list.getAdapter().getCount() == 3);
        assertEquals(List.of("张伟 13800000001", "李娜 138****0002", "王强 13800000003"), hits(list));

        search(field, "李");
        waitFor("one colleague", () -> list.getAdapter().getCount() == 1);
        list.performItemClick(row(list, 0), 0, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        // The detail screen is matched by class name string, and the user id must arrive under
        // EXTRA_USER_ID.
        assertEquals("com.seltenex.jianghuaitong.activity.contact.ContactDetailAct", resolve(screen, detail));
        assertEquals(LI, detail.getStringExtra("EXTRA_USER_ID"));
    }

    @Test
    public void aCompanyFoundByNameGetsTheJoinRequest() {
        signIn("13800000004", "112233");
        XiangyuCompanySearchAct screen = open(XiangyuCompanySearchAct.class, new Intent("android.intent.xiangyu_action_company_search"));
        ((EditText) screen.findViewById(R.id.act_xiangyu_company_et)).setText("示例");
        screen.findViewById(R.id.act_xiangyu_company_search).performClick();
        ListView list = (ListView) screen.findViewById(R.id.act_xiangyu_company_search_lv);
        waitFor("the company", () -> list.getAdapter().getCount() == 1);
        assertEquals("江淮示例科技有限公司", text(row(list, 0), R.id.item_company_search_name));

        list.performItemClick(row(list, 0), 0, 0);
        XinagyuCompanyInfoAct info = open(XinagyuCompanyInfoAct.class, shadowOf(screen).getNextStartedActivity());
        assertEquals("江淮示例科技有限公司", text(info, R.id.tv_act_commit_company_name));
        // The id of ZHAO's seeded application is kept first. Afterwards exactly one row must
        // remain for ZHAO, with a new id, company code JHT001 and state 0, so the request replaced
        // the old row rather than adding one.
        String seeded = BackendStore.text(backend.store().find("company_applications", "User_Id", ZHAO), "Application_Id");
        info.findViewById(R.id.tv_titlebar_right).performClick();
        waitFor("the request sent", info::isFinishing); // after 申请已发送; a failure shows an alert and stays
        List<JsonObject> mine = backend.store().findAll("company_applications", "User_Id", ZHAO);
        assertEquals(1, mine.size());
        assertNotEquals(seeded, BackendStore.text(mine.get(0), "Application_Id"));
        assertEquals("JHT001", BackendStore.text(mine.get(0), "Company_Code"));
        assertEquals("0", BackendStore.text(mine.get(0), "State"));
    }

    /** The visible list with the id inside the activity's content. */
    private static ListView shownList(Activity a, int id) {
        List<View> found = new ArrayList<>();
        collect(a.getWindow().getDecorView(), id, found);
        for (View v : found) {
            if (v.isShown()) {
                return (ListView) v;
            }
        }
        throw new AssertionError("no list shown");
    }

    /**
     * Pre-order walk that adds v itself before its children and keeps every view with a matching
     * id.
     */
    private static void collect(View v, int id, List<View> out) {
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    /** The row of the shown structure list whose department or person has the name, its view bound. */
    private static View structureRow(Activity a, String name) {
        ListView list = shownList(a, R.id.listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            StructureBean b = (StructureBean) list.getAdapter().getItem(i);
            if (name.equals(b.getDataType() == 1 ? b.getDepartment_Name() : b.getUser_Name())) {
                return row(list, i);
            }
        }
        return null;
    }

    /**
     * Reads the static selection that the call screen and the pickers share; it is not reset
     * between tests on its own.
     */
    private static List<String> members() {
        List<String> out = new ArrayList<>();
        for (StructureBean b : SelectContactFirstAct.mOnlyMemberSelected) {
            out.add(b.getUser_Name());
        }
        return out;
    }

    @Test
    public void aCallToSeveralColleaguesIsPlacedAndListedInTheRecords() {
        signIn("13800000001", "123456");
        // The static selection would otherwise carry members left over from an earlier test.
        SelectContactFirstAct.mOnlyMemberSelected.clear();
        FriendAddAct profile = open(FriendAddAct.class, new Intent("android.intent.action.xiangyu_friend_add").putExtra("EXTRA_USER_ID", LI));
        waitFor("李娜's profile", () -> "李娜".equals(text(profile, R.id.act_contact_name)));
        profile.findViewById(R.id.iv_telephone).performClick();
        Intent callRequest = shadowOf(profile).getNextStartedActivity();
        assertEquals(CallTypeSelAct.class.getName(), resolve(profile, callRequest));
        ActivityController<CallTypeSelAct> callScreen = Robolectric.buildActivity(CallTypeSelAct.class, callRequest).setup();
        CallTypeSelAct call = callScreen.get();
        // Opening the call from LI's profile preselects the signed-in caller and LI, in that
        // order.
        assertEquals(List.of("张伟", "李娜"), members());

        // 王强 added from the organisation, through the add cell after the members
        GridView grid = (GridView) call.findViewById(R.id.act_sel_calltype_gv);
        // With two members shown, position 2 is the add cell that follows them.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        SelectContactFirstAct first = open(SelectContactFirstAct.class, shadowOf(call).getNextStartedActivity());
        first.findViewById(R.id.frag_contacts_expend_structure).performClick();
        SelectContactAct org = open(SelectContactAct.class, shadowOf(first).getNextStartedActivity());
        waitFor("the top level", () -> structureRow(org, "总经办") != null);
        structureRow(org, "总经办").findViewById(R.id.next_dept).performClick();
        waitFor("总经办's departments", () -> structureRow(org, "行政部") != null);
        structureRow(org, "行政部").findViewById(R.id.next_dept).performClick();
        waitFor("行政部's members", () -> structureRow(org, "王强") != null);
        ((CheckBox) structureRow(org, "王强").findViewById(R.id.member_cb)).setChecked(true);
        org.findViewById(R.id.selected_contact_down).performClick();
        assertTrue(org.isFinishing());
        // Pausing and resuming the call screen mimics returning from the picker, so it re-reads
        // the static selection and now shows three members.
        callScreen.pause().resume();
        assertEquals(List.of("张伟", "李娜", "王强"), members());

        call.findViewById(R.id.act_sel_calltype_shoushou).performClick();
        waitFor("the call placed", call::isFinishing);
        JsonObject placed = backend.store().table("calls").get(0);
        assertEquals(ZHANG, BackendStore.text(placed, "Call_User_Id"));
        // ToUserIds lists the called users joined by commas in selection order, without the
        // caller, for example LI then WANG.
        assertEquals(LI + "," + WANG, BackendStore.text(placed, "ToUserIds"));

        CallsRecordsAct records = open(CallsRecordsAct.class, new Intent("android.intent.xiangyu_action_calls_records"));
        ListView list = (ListView) records.findViewById(R.id.act_calls_records_lv);
        waitFor("the record", () -> list.getAdapter().getCount() == 1);
        assertEquals("张伟", text(row(list, 0), R.id.item_calls_records_name));
        assertEquals("李娜,王强", text(row(list, 0), R.id.item_calls_records_type_txt));
        list.performItemClick(row(list, 0), 0, 0);
        Intent again = shadowOf(records).getNextStartedActivity();
        assertEquals(CallTypeSelAct.class.getName(), resolve(records, again));
        // The record click hands the call's members back in EXTRA_CALLS_MEMBER; called entry 1 is
        // the second called user, WANG.
        CallsRecordsInfo info = again.getExtras().getParcelable("EXTRA_CALLS_MEMBER");
        assertEquals(WANG, info.getCalled().get(1).getCalled_User_Id());
    }

    @Test
    public void theCompanyCardCarriesTheInvitationAndAnAdminChangesTheLogo() throws Exception {
        signIn("13800000001", "123456");
        PersonalInfoEditAct edit = open(PersonalInfoEditAct.class, new Intent("android.intent.action.xiangyu_personal_edit"));
        edit.findViewById(R.id.rl_personal_company_qr_code).performClick();
        CompanyQrCodeAct card = open(CompanyQrCodeAct.class, shadowOf(edit).getNextStartedActivity());
        assertEquals("江淮示例科技有限公司", text(card, R.id.act_qr_name));
        // The code image is read back to text, and it must end with the register link for this
        // company and the signed-in inviter.
        String read = readCode((ImageView) card.findViewById(R.id.act_qr_code));
        assertTrue(read, read.endsWith(REGISTER + COMPANY + "&Inviter_Id=" + ZHANG));

        card.findViewById(R.id.act_qr_head).performClick();
        ListView modes = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_popup_list);
        // Row 1 of the mode popup starts a GET_CONTENT pick; the chosen 500x500 PNG is returned as
        // a file Uri.
        modes.performItemClick(modes.getAdapter().getView(1, null, modes), 1, 1);
        Intent pick = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(card).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        JsonObject company = backend.store().find("companies", "Company_Id", COMPANY);
        // The upload has finished only once the stored company logo has the _Upload_CompanyLogo_
        // prefix and the signed-in user's cached logo equals it, so both are polled together.
        waitFor("the logo saved and kept", () -> BackendStore.text(company, "Company_Logo").startsWith("_Upload_CompanyLogo_")
                && BackendStore.text(company, "Company_Logo").equals(IHttpPost.getInstance().getUser().getCompany_Logo()));

        // a colleague who is no admin sees the new logo and can't change it
        signIn("13800000002", "abc123");
        assertEquals(BackendStore.text(company, "Company_Logo"), IHttpPost.getInstance().getUser().getCompany_Logo());
        CompanyQrCodeAct theirs = open(CompanyQrCodeAct.class, new Intent("android.intent.action.xiangyu_company_qr_code"));
        assertFalse(theirs.findViewById(R.id.act_qr_head).hasOnClickListeners());

        // top contacts: nothing fills the screen's list yet
        TopContactsAct top = open(TopContactsAct.class, new Intent("android.intent.action.xiangyu_top_contacts"));
        // The screen's list count is read directly and must be 0.
        assertEquals(0, ((ListView) top.findViewById(R.id.lv_act_top_contacts)).getCount());
    }

    /**
     * The last org row, DataType 3, is the invite entry. Clicking it must open a chooser wrapping
     * an ACTION_SEND whose text names the inviter and company and carries the register link ending
     * with the inviter's id.
     */
    @Test
    public void theChartInvitesColleaguesThroughTheShareSheet() {
        signIn("13800000001", "123456");
        StructureAct chart = open(StructureAct.class, new Intent("android.intent.action.xiangyu_structure"));
        waitFor("the company's top level", () -> structureRow(chart, "总经办") != null);
        ListView list = shownList(chart, R.id.listview);
        int last = list.getAdapter().getCount() - 1;
        assertEquals(3, ((StructureBean) list.getAdapter().getItem(last)).getDataType());
        // The invite row is checked through the text of its first child view, not through an id.
        assertEquals("邀请同事加入", ((TextView) ((ViewGroup) row(list, last)).getChildAt(0)).getText().toString());
        list.performItemClick(row(list, last), last, last);

        Intent chooser = shadowOf(chart).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("张伟邀请您加入江淮示例科技有限公司："));
        assertTrue(text, text.contains(REGISTER));
        assertTrue(text, text.endsWith("&Inviter_Id=" + ZHANG));
    }
}
