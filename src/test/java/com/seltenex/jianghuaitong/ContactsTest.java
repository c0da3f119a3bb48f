/*
 * Drives the contacts screens under Robolectric against the backend store reached through
 * backend.store(). Each test signs in, opens activities by intent, waits with waitFor for
 * asynchronous loads, and then checks both the screens and the rows in the store. The static
 * helpers find the visible ListView in a window, read its StructureBean rows as department or
 * person names, and click or tick a row by name. When a screen is started for a result, the test
 * opens it by hand and passes its result back to the caller through answer, because Robolectric
 * records started activities but does not run them.
 */
package com.seltenex.jianghuaitong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.seltenex.jianghuaitong.activity.contact.AddDeptAct;
import com.seltenex.jianghuaitong.activity.contact.AddEditEMPAct;
import com.seltenex.jianghuaitong.activity.contact.EStructureManageAct;
import com.seltenex.jianghuaitong.activity.contact.EditDeptAct;
import com.seltenex.jianghuaitong.activity.contact.ManageEntranceAct;
import com.seltenex.jianghuaitong.activity.contact.ManageSelectAct;
import com.seltenex.jianghuaitong.activity.contact.SSFriendSelectAct;
import com.seltenex.jianghuaitong.activity.contact.StructureAct;
import com.seltenex.jianghuaitong.activity.message.SelectContactFirstAct;
import com.seltenex.jianghuaitong.module.contact.bean.StructureBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendStore;

/** The contacts area: friends, profiles, adding friends, the organisation chart and its management, pickers. */
public class ContactsTest extends AppTestBase {

    /**
     * Ids of seeded users and departments as the backend store holds them; the tests compare them
     * with intent extras and stored fields.
     */
    private static final String ZHANG = "a0000000-0000-4000-8000-000000000001";
    private static final String LI = "a0000000-0000-4000-8000-000000000002";
    private static final String WANG = "a0000000-0000-4000-8000-000000000003";
    private static final String TOP = "d0000000-0000-4000-8000-000000000001";
    private static final String TECH = "d0000000-0000-4000-8000-000000000002";

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The shown list (of those with the id) whose rows are StructureBeans: the names of its departments and people. */
    private static List<String> names(ListView list) {
        // Items come out in adapter order, and only rows that are StructureBeans count.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof StructureBean) {
                StructureBean b = (StructureBean) o;
                // Data type 1 marks a department row and 2 a person row; rows of any other type
                // are skipped, so a list with one department and one member gives two names.
                if (b.getDataType() == 1) {
                    out.add(b.getDepartment_Name());
                } else if (b.getDataType() == 2) {
                    out.add(b.getUser_Name());
                }
            }
        }
        return out;
    }

    /** The visible list view with the id inside the activity's content. */
    private static ListView shownList(Activity a, int id) {
        // A window can hold more than one view with the same list id, so every match is collected
        // and the first one that isShown is used.
        List<View> found = new ArrayList<>();
        collect(a.getWindow().getDecorView(), id, found);
        for (View v : found) {
            if (v.isShown()) {
                return (ListView) v;
            }
        }
        // Fails the test instead of returning null when no match is visible.
        throw new AssertionError("no list shown");
    }

    /**
     * Depth-first walk that adds v before its descendants, so matches come out in layout order.
     */
    private static void collect(View v, int id, List<View> out) {
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), id, out);
            }
        }
    }

    private static void clickRow(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            // Matches a row of data type 1 whose department name is the name, or any row whose
            // user name is the name.
            if (o instanceof StructureBean && (name.equals(((StructureBean) o).getDepartment_Name())
                    && ((StructureBean) o).getDataType() == 1 || name.equals(((StructureBean) o).getUser_Name()))) {
                // performItemClick needs a row view, so one is built with getView; the position is
                // passed as both position and id.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        // The failure message lists the names that were shown, to tell a wrong name from a list
        // that has not loaded yet.
        throw new AssertionError("no row " + name + " in " + names(list));
    }

    @Test
    public void theOrganisationChartDrillsIntoDepartmentsAndOpensAColleague() {
        signIn("13800000001", "123456");
        // The chart is opened through its intent action.
        StructureAct act = open(StructureAct.class, new Intent("android.intent.action.xiangyu_structure"));
        assertEquals("江淮示例科技有限公司", text(act, R.id.tv_titlebar_name));
        // The top level loads asynchronously, so the test waits for 总经办 before it clicks.
        waitFor("the company's top level", () -> names(shownList(act, R.id.listview)).contains("总经办"));

        clickRow(shownList(act, R.id.listview), "总经办");
        waitFor("the departments under 总经办", () -> names(shownList(act, R.id.listview)).contains("技术部"));
        // Sub-departments come first, then the department's own members: 技术部 and 行政部, then 张伟.
        assertEquals(List.of("技术部", "行政部", "张伟"), names(shownList(act, R.id.listview)));

        clickRow(shownList(act, R.id.listview), "技术部");
        waitFor("the members of 技术部", () -> names(shownList(act, R.id.listview)).contains("李娜"));
        clickRow(shownList(act, R.id.listview), "李娜");
        // Clicking a person starts the profile screen instead of drilling further, with the user
        // id under EXTRA_USER_ID.
        Intent detail = shadowOf(act).getNextStartedActivity();
        assertEquals("com.seltenex.jianghuaitong.activity.contact.ContactDetailAct", resolve(act, detail));
        assertEquals(LI, detail.getStringExtra("EXTRA_USER_ID"));
    }
    /**
     * Null while no department has that name, which lets tests wait for a create or a delete.
     */
    private JsonObject dept(String name) {
        return backend.store().find("departments", "Department_Name", name);
    }

    private JsonObject user(String id) {
        return backend.store().find("users", "User_Id", id);
    }

    /** Hands the finished screen's result back to the screen that started it with the request. */
    private static void answer(Activity caller, Intent request, Activity finished) {
        // The finished screen must have called finish; receiveResult then hands the caller its
        // result code and intent, matched to the request intent, through onActivityResult.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** In the department picker, ticks the row of that name (a department, or the company at the first level). */
    private static void tick(Activity picker, String name) {
        ListView list = shownList(picker, R.id.listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Every row is cast to StructureBean, so a picker row of another type makes this
            // throw.
            StructureBean b = (StructureBean) list.getAdapter().getItem(i);
            if (name.equals(b.getDepartment_Name()) || name.equals(b.getUser_Name())) {
                // Department rows carry dept_cb and person rows member_cb; the box is checked on a
                // row built by getView, and the test relies on that to record the pick.
                View row = list.getAdapter().getView(i, null, list);
                android.widget.CheckBox cb = row.findViewById(R.id.dept_cb);
                (cb != null ? cb : (android.widget.CheckBox) row.findViewById(R.id.member_cb)).setChecked(true);
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void anAdminManagesDepartmentsAndEmployeesAndTheChartShowsIt() {
        signIn("13800000001", "123456");
        ManageEntranceAct entrance = open(ManageEntranceAct.class, new Intent("android.intent.action.xiangyu_manage_entrance"));
        // The manage button starts its screen without a result request, so the intent comes from
        // getNextStartedActivity.
        entrance.findViewById(R.id.act_manage_entrance_manage).performClick();
        EStructureManageAct manage = open(EStructureManageAct.class, shadowOf(entrance).getNextStartedActivity());
        waitFor("the company's top level", () -> names(shownList(manage, R.id.listview)).contains("总经办"));

        // a new top-level department
        manage.findViewById(R.id.manage_add_dept).performClick();
        AddDeptAct add = open(AddDeptAct.class, shadowOf(manage).getNextStartedActivity());
        ((EditText) add.findViewById(R.id.add_dept_name)).setText("市场部");
        add.findViewById(R.id.tv_titlebar_right).performClick();
        waitFor("the department added", () -> dept("市场部") != null);
        // A department added at the top level is stored with an empty Parent_Department_Id.
        assertEquals("", BackendStore.text(dept("市场部"), "Parent_Department_Id"));

        // 技术部 renamed and moved to the top level through the department picker
        clickRow(shownList(manage, R.id.listview), "总经办");
        waitFor("总经办's departments", () -> names(shownList(manage, R.id.listview)).contains("技术部"));
        clickRow(shownList(manage, R.id.listview), "技术部");
        waitFor("技术部's members", () -> names(shownList(manage, R.id.listview)).contains("李娜"));
        manage.findViewById(R.id.manage_dept_set).performClick();
        // Department settings are started for a result, hence getNextStartedActivityForResult.
        EditDeptAct edit = open(EditDeptAct.class, shadowOf(manage).getNextStartedActivityForResult().intent);
        assertEquals("技术部", ((EditText) edit.findViewById(R.id.edit_dept_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.edit_dept_name)).setText("研发部");
        edit.findViewById(R.id.edit_dept_parent_dept_layout).performClick();
        Intent pickRequest = shadowOf(edit).getNextStartedActivity();
        ManageSelectAct pick = open(ManageSelectAct.class, pickRequest);
        // Ticking the company row makes the top level the new parent.
        tick(pick, "江淮示例科技有限公司");
        pick.findViewById(R.id.selected_contact_down).performClick();
        // The picker's result goes back to the editor, which then shows the company as parent.
        answer(edit, pickRequest, pick);
        assertEquals("江淮示例科技有限公司", text(edit, R.id.edit_dept_parent_dept));
        edit.findViewById(R.id.tv_titlebar_right).performClick();
        waitFor("the department renamed", () -> dept("研发部") != null);
        // Moving a department to the top level also stores an empty parent id.
        assertEquals("", BackendStore.text(dept("研发部"), "Parent_Department_Id"));

        // 王强 edited, then removed; then 行政部, now empty, deleted
        Intent backToTop = new Intent("android.intent.action.xiangyu_structure_manage");
        // A fresh manage screen reads the chart again after the rename and move.
        EStructureManageAct manage2 = open(EStructureManageAct.class, backToTop);
        waitFor("the top level", () -> names(shownList(manage2, R.id.listview)).contains("研发部"));
        clickRow(shownList(manage2, R.id.listview), "总经办");
        waitFor("总经办's departments", () -> names(shownList(manage2, R.id.listview)).contains("行政部"));
        clickRow(shownList(manage2, R.id.listview), "行政部");
        waitFor("行政部's members", () -> names(shownList(manage2, R.id.listview)).contains("王强"));
        clickRow(shownList(manage2, R.id.listview), "王强");
        AddEditEMPAct emp = open(AddEditEMPAct.class, shadowOf(manage2).getNextStartedActivity());
        // The employee editor opens filled in with 王强's account.
        assertEquals("13800000003", ((EditText) emp.findViewById(R.id.edit_emp_num)).getText().toString());
        ((EditText) emp.findViewById(R.id.edit_emp_position)).setText("行政主管");
        emp.findViewById(R.id.tv_titlebar_right).performClick();
        waitFor("the employee saved", () -> "行政主管".equals(BackendStore.text(user(WANG), "Job_Name")));
        emp.findViewById(R.id.edit_emp_down).performClick();
        // Removal asks for confirmation in a dialog; its sure button goes ahead.
        ShadowDialog.getLatestDialog().findViewById(R.id.ext_dlg_sure).performClick();
        // The test expects the user record to stay, with Company_Id reading empty.
        waitFor("the employee removed", () -> "".equals(BackendStore.text(user(WANG), "Company_Id")));

        // The settings button on manage2 acts on the department it last drilled into.
        manage2.findViewById(R.id.manage_dept_set).performClick();
        Intent deleteRequest = shadowOf(manage2).getNextStartedActivityForResult().intent;
        EditDeptAct edit2 = open(EditDeptAct.class, deleteRequest);
        edit2.findViewById(R.id.edit_dept_delete).performClick();
        waitFor("the department deleted", () -> dept("行政部") == null);
        // The editor finishes after the delete, and only then is its result handed to manage2.
        waitFor("the editor closed", edit2::isFinishing);
        answer(manage2, deleteRequest, edit2);

        // a new employee typed in, in 总经办
        waitFor("the top level again", () -> names(shownList(manage2, R.id.listview)).contains("研发部"));
        clickRow(shownList(manage2, R.id.listview), "总经办");
        waitFor("总经办 again", () -> names(shownList(manage2, R.id.listview)).contains("张伟"));
        manage2.findViewById(R.id.manage_add_emp).performClick();
        // Adding an employee opens a popup list; the test finds it through the application's
        // latest popup window.
        ListView modes = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_popup_list);
        // Item 0 of the popup leads to the form for typing in a new employee.
        modes.performItemClick(modes.getAdapter().getView(0, null, modes), 0, 0);
        AddEditEMPAct newEmp = open(AddEditEMPAct.class, shadowOf(manage2).getNextStartedActivity());
        // The department is filled in from the level being shown, 总经办.
        assertEquals("总经办", text(newEmp, R.id.edit_emp_dept));
        ((EditText) newEmp.findViewById(R.id.edit_emp_name)).setText("陈晨");
        ((EditText) newEmp.findViewById(R.id.edit_emp_num)).setText("13800000009");
        ((EditText) newEmp.findViewById(R.id.edit_emp_position)).setText("助理");
        newEmp.findViewById(R.id.tv_titlebar_right).performClick();
        waitFor("the employee added", () -> backend.store().find("users", "Account", "13800000009") != null);
        // 总经办's id is TOP, so the new user is stored in that department.
        assertEquals(TOP, BackendStore.text(backend.store().find("users", "Account", "13800000009"), "Department_Id"));

        // the chart shows it all
        StructureAct chart = open(StructureAct.class, new Intent("android.intent.action.xiangyu_structure"));
        waitFor("the top level", () -> names(shownList(chart, R.id.listview)).contains("研发部"));
        // 行政部 is gone, and 研发部 and 市场部 are listed at the top level after 总经办.
        assertEquals(List.of("总经办", "研发部", "市场部"), names(shownList(chart, R.id.listview)));
        clickRow(shownList(chart, R.id.listview), "总经办");
        waitFor("总经办", () -> names(shownList(chart, R.id.listview)).contains("陈晨"));
        // 陈晨 is listed after 张伟, and 王强 is no longer in 总经办.
        assertEquals(List.of("张伟", "陈晨"), names(shownList(chart, R.id.listview)));
    }
    @Test
    public void peoplePickedFromFriendsGoBackToTheCaller() {
        signIn("13800000001", "123456");
        // mOnlyMemberSelected is static and lives across tests, so it is cleared before use.
        SelectContactFirstAct.mOnlyMemberSelected.clear();
        Intent request = new Intent("android.intent.action.xiangyu_select_contact_first");
        // The only-member flag makes the picks end up in the static mOnlyMemberSelected list
        // checked below.
        request.putExtra("EXTRA_ONLY_MEMBER", true);
        org.robolectric.android.controller.ActivityController<SelectContactFirstAct> firstScreen =
                Robolectric.buildActivity(SelectContactFirstAct.class, request).setup();
        SelectContactFirstAct first = firstScreen.get();
        first.findViewById(R.id.frag_contacts_app_contacts).performClick();
        SSFriendSelectAct friends = open(SSFriendSelectAct.class, shadowOf(first).getNextStartedActivity());
        ListView list = (ListView) friends.findViewById(R.id.act_ss_friend_lv);
        // The friends picker loads asynchronously; for this user it holds one row.
        waitFor("the friends", () -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("李娜", ((TextView) row.findViewById(R.id.ss_friend_username)).getText().toString());
        ((android.widget.CheckBox) row.findViewById(R.id.member_cb)).setChecked(true);

        // The friends screen is never closed; cycling the first screen through pause and resume
        // comes before the check of its selection bar, which must then show 李娜.
        firstScreen.pause().resume();
        assertEquals("李娜", text(first, R.id.selected_contact_content));
        first.findViewById(R.id.selected_contact_down).performClick();
        assertTrue(first.isFinishing());
        // The picked member carries both the user id and the IM number from the backend.
        assertEquals(LI, SelectContactFirstAct.mOnlyMemberSelected.get(0).getUser_Id());
        assertEquals("800002", SelectContactFirstAct.mOnlyMemberSelected.get(0).getUser_IM_Number());
    }
}
