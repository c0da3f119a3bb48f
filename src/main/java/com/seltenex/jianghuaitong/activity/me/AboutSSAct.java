/*
 * Shows the app's own version name and version code, read from the PackageManager entry for this
 * package, under the about title.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;

public class AboutSSAct extends BaseTitleAct {
    private TextView mTvVersion;

    @Override
    protected int setLayout() {
        return R.layout.activity_about_ss;
    }

    @Override
    protected void onChangedTitleBar(TextView tv_returnBack, TextView tv_title, TextView tv_more) {
        super.onChangedTitleBar(tv_returnBack, tv_title, tv_more);
        tv_title.setText(getString(R.string.about_shoushou));
    }

    @Override
    protected void init() {
        super.init();
        mTvVersion = (TextView) findViewById(R.id.act_about_ss_version);
        PackageManager manager = this.getPackageManager();
        PackageInfo packInfo = null;
        try {
            // Flag 0 asks for no optional package fields; versionName and versionCode are filled
            // without any flag.
            packInfo = manager.getPackageInfo(this.getPackageName(),0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // For example, versionName "1.2" and versionCode 12 give "版本名：1.2，版本号：12".
        mTvVersion.setText("版本名："+packInfo.versionName+"，版本号："+packInfo.versionCode);
    }
}
