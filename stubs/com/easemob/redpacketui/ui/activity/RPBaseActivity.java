/* Stand-in for the red-packet SDK UI (not served): the common frame of its screens: its title bar over a content area. */
package com.easemob.redpacketui.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.easemob.redpacketui.R;
import com.easemob.redpacketui.widget.RPTitleBar;

/**
 * A screen with an {@link RPTitleBar} (id title_bar, its back area closes the screen) over a
 * content area (id rp_stub_container).
 */
abstract class RPBaseActivity extends FragmentActivity {

    RPTitleBar mTitleBar;
    FrameLayout mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitleBar = new RPTitleBar(this);
        mTitleBar.setId(R.id.title_bar);
        mTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(mTitleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mContent = new FrameLayout(this);
        mContent.setId(R.id.rp_stub_container);
        root.addView(mContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }
}
