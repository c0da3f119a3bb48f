package com.seltenex.jianghuaitong.activity.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.seltenex.jianghuaitong.IntentAction;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;

import java.util.ArrayList;
import java.util.List;

/**
 * "Work related" (xiangyu_job_related): the inboxes of requests waiting for the user, each row
 * opening its list screen: leave, business trip, going out, expenses and resignation approvals,
 * the requests copied to the user and the requests to join the company.
 */
public class JobRelatedAct extends BaseTitleAct implements AdapterView.OnItemClickListener {

    /** Row titles; ACTIONS holds the screen each row opens, in the same order. */
    private static final int[] TITLES = {
            R.string.ask_for_leave_apl,
            R.string.busi_travel_apl,
            R.string.busi_out_apl,
            R.string.reimbursement_apl,
            R.string.apl_quit_job,
            R.string.copy_to_msg,
            R.string.application_to_join_the_company,
    };
    private static final String[] ACTIONS = {
            IntentAction.ACTION.ACTION_APL_LIST_ASK_FOR_LEAVE,
            IntentAction.ACTION.ACTION_APL_LIST_BUSINESS_TRAVEL,
            IntentAction.ACTION.ACTION_APL_LIST_BUSI_OUT,
            IntentAction.ACTION.ACTION_APL_LIST_REIMBURSEMENT,
            IntentAction.ACTION.ACTION_APL_LIST_LEAVE_JOB,
            IntentAction.ACTION.ACTION_APL_LIST_COPY_TO_ME,
            IntentAction.ACTION.ACTION_JOIN_APPLICATION_LIST,
    };

    @Override
    protected int setLayout() {
        return R.layout.activity_job_related;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(R.string.job_related);
    }

    @Override
    protected void init() {
        super.init();
        List<String> titles = new ArrayList<String>();
        for (int title : TITLES) {
            titles.add(getString(title));
        }
        ListView listView = (ListView) findViewById(R.id.lv_job_related);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= 0 && position < ACTIONS.length) {
            startActivity(new Intent(ACTIONS[position]));
        }
    }
}
