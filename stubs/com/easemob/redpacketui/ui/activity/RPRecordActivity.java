/* Stand-in for the red-packet SDK UI (not served): its record screen: the packets the current user took (or sent), from RPService. */
package com.easemob.redpacketui.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.easemob.redpacketsdk.RPService;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The current user's packets: those taken first; with the "switch_record" extra true (the default)
 * a click on the title switches between taken and sent.
 */
public class RPRecordActivity extends RPBaseActivity {

    private ArrayAdapter<String> mAdapter;
    private boolean mReceived = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(mAdapter);
        mContent.addView(list);
        if (getIntent().getBooleanExtra("switch_record", true)) {
            mTitleBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mReceived = !mReceived;
                    show();
                }
            });
        }
        show();
    }

    private void show() {
        mTitleBar.setTitle(getString(mReceived ? R.string.rp_stub_record_received : R.string.rp_stub_record_sent));
        List<RedPacketInfo> records = RPService.records(RPService.currentUserId(), mReceived);
        mAdapter.clear();
        for (RedPacketInfo info : records) {
            mAdapter.add(getString(R.string.rp_stub_from, info.fromNickName) + "  "
                    + getString(R.string.rp_stub_amount, info.redPacketAmount));
        }
    }
}
