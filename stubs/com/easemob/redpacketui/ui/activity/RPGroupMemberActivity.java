/* Stand-in for the red-packet SDK UI (not served): its receiver picker. Members come from the app's RPGroupMemberListener (or the
 * "group_members" extra); the first entry, named by tv_all_person, stands for everyone. */
package com.easemob.redpacketui.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.easemob.redpacketsdk.RPGroupMemberListener;
import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.RedPacket;
import com.easemob.redpacketsdk.bean.RPUserBean;
import com.easemob.redpacketui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one member of the group in the "group_id" extra. The result carries the pick as
 * "group_member" and the member list as "group_members".
 */
public class RPGroupMemberActivity extends RPBaseActivity {

    private final ArrayList<RPUserBean> mMembers = new ArrayList<RPUserBean>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.setTitle(getString(R.string.rp_stub_members_title));
        ListView list = new ListView(this);
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("group_member", mMembers.get(position));
                data.putParcelableArrayListExtra("group_members", mMembers);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        mContent.addView(list);

        ArrayList<RPUserBean> given = getIntent().getParcelableArrayListExtra("group_members");
        RPGroupMemberListener listener = RedPacket.getInstance().getRPGroupMemberListener();
        if (given != null && !given.isEmpty()) {
            show(given);
        } else if (listener != null) {
            listener.getGroupMember(getIntent().getStringExtra("group_id"), new RPValueCallback<List<RPUserBean>>() {
                @Override
                public void onSuccess(final List<RPUserBean> members) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RPUserBean all = new RPUserBean();
                            all.userNickname = getString(R.string.tv_all_person);
                            List<RPUserBean> withAll = new ArrayList<RPUserBean>();
                            withAll.add(all);
                            withAll.addAll(members);
                            show(withAll);
                        }
                    });
                }

                @Override
                public void onError(String code, final String message) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(RPGroupMemberActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }
    }

    private void show(List<RPUserBean> members) {
        mMembers.clear();
        mMembers.addAll(members);
        mAdapter.clear();
        for (RPUserBean member : members) {
            mAdapter.add(member.userNickname);
        }
    }
}
