package com.seltenex.jianghuaitong;

import android.app.Activity;

import com.baidu.mapapi.SDKInitializer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseUI;
import com.quanetro.qrcode.sdk.wrapper.FfanQrcodeSDK;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.contact.http.ContactManager;
import com.seltenex.jianghuaitong.module.employment.http.EmploymentManager;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.module.login.http.CLoginManager;
import com.seltenex.jianghuaitong.module.me.entity.CountryData;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.module.message.http.SXManager;
import com.seltenex.jianghuaitong.utils.volley.HttpManager;

import org.xutils.x;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;
import java.util.Stack;

/**
 * The application: does the start-up no screen does (the request queue, the network managers,
 * the chat, map and QR-code SDKs, the region list) and is reachable from anywhere.
 */
public class AppContext extends BaseApplication {
    // Selects the development hosts in IParams.URL; the release hosts are used.
    public static boolean isDebugMode = false;
    // Screens of one multi-step flow, finished together when the flow ends.
    public static Stack<Activity> mStacks = new Stack<Activity>();
    // Provinces and cities for the address pickers: one root whose children are the provinces.
    public static List<CountryData> mCountryData;

    private static AppContext instance;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
        HttpManager.getInstance().init(this, getCacheDir());
        CLoginManager.getInstance().init("");
        ContactManager.getInstance().init("");
        SXManager.getInstance().init("");
        FoundManager.getInstance().init("");
        PersonalManager.getInstance().init("");
        EmploymentManager.getInstance().init("");

        EMClient.getInstance().init(this, new EMOptions());
        ChatClient.getInstance().init(this, new ChatClient.Options());
        EaseUI.getInstance().init(this);
        SDKInitializer.initialize(this);
        FfanQrcodeSDK.init(this, IParams.Constant.FF_APP_ID);
        FfanQrcodeSDK.getQrcodeRequest().setUrl(IParams.URL.FF_QR_CODE_URL);

        mCountryData = readCountryData();
    }

    private List<CountryData> readCountryData() {
        try (Reader reader = new InputStreamReader(getResources().openRawResource(R.raw.region), "UTF-8")) {
            return new Gson().fromJson(reader, new TypeToken<List<CountryData>>() {
            }.getType());
        } catch (Exception e) {
            throw new IllegalStateException("region list unreadable", e);
        }
    }

    public int getDisplayWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }
}
