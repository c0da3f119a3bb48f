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
import com.seltenex.jianghuaitong.activity.contact.StructureAct;
import com.seltenex.jianghuaitong.activity.regist.LoginAct;
import com.seltenex.jianghuaitong.module.contact.bean.StructureBean;
import com.seltenex.jianghuaitong.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendStore;

/** The contacts area: friends, profiles, adding friends, the organisation chart and its management, pickers. */
public class ContactsTest extends AppTestBase {

    private static final String ZHANG = "a0000000-0000-4000-8000-000000000001";
    private static final String LI = "a0000000-0000-4000-8000-000000000002";
    private static final String WANG = "a0000000-0000-4000-8000-000000000003";
    private static final String TOP = "d0000000-0000-4000-8000-000000000001";
    private static final String TECH = "d0000000-0000-4000-8000-000000000002";

    /** Signs in through the login screen, as after logging out. */
    private void signIn(String account, String password) {
        SPUtil.setSharedPreferenceValue("ACCOUNT", "");
        SPUtil.setSharedPreferenceValue("PASSWORD", "");
        LoginAct login = Robolectric.buildActivity(LoginAct.class, new Intent("android.intent.action.xiangyu_login")).setup().get();
        ((EditText) login.findViewById(R.id.act_login_num)).setText(account);
        ((EditText) login.findViewById(R.id.act_login_pass)).setText(password);
        login.findViewById(R.id.act_login_down).performClick();
        waitFor("the login answer", () -> shadowOf(login).peekNextStartedActivity() != null);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, new Intent(intent)).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The shown list (of those with the id) whose rows are StructureBeans: the names of its departments and people. */
    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof StructureBean) {
                StructureBean b = (StructureBean) o;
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
        List<View> found = new ArrayList<>();
        collect(a.getWindow().getDecorView(), id, found);
        for (View v : found) {
            if (v.isShown()) {
                return (ListView) v;
            }
        }
        throw new AssertionError("no list shown");
    }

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
            if (o instanceof StructureBean && (name.equals(((StructureBean) o).getDepartment_Name())
                    && ((StructureBean) o).getDataType() == 1 || name.equals(((StructureBean) o).getUser_Name()))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no row " + name + " in " + names(list));
    }

    @Test
    public void theOrganisationChartDrillsIntoDepartmentsAndOpensAColleague() {
        signIn("13800000001", "123456");
        StructureAct act = open(StructureAct.class, new Intent("android.intent.action.xiangyu_structure"));
        assertEquals("江淮示例科技有限公司", text(act, R.id.tv_titlebar_name));
        waitFor("the company's top level", () -> names(shownList(act, R.id.listview)).contains("总经办"));

        clickRow(shownList(act, R.id.listview), "总经办");
        waitFor("the departments under 总经办", () -> names(shownList(act, R.id.listview)).contains("技术部"));
        assertEquals(List.of("技术部", "行政部", "张伟"), names(shownList(act, R.id.listview)));

        clickRow(shownList(act, R.id.listview), "技术部");
        waitFor("the members of 技术部", () -> names(shownList(act, R.id.listview)).contains("李娜"));
        clickRow(shownList(act, R.id.listview), "李娜");
        Intent detail = shadowOf(act).getNextStartedActivity();
        assertEquals("com.seltenex.jianghuaitong.activity.contact.ContactDetailAct", resolve(act, detail));
        assertEquals(LI, detail.getStringExtra("EXTRA_USER_ID"));
    }
}
