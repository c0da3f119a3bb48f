package com.garlavex;

import android.content.Context;

import com.garlavex.bean.KeyBean;
import com.garlavex.bean.SignatureBean;

import org.litepal.crud.DataSupport;

/**
 * Sets the crypto helpers up for an app: their key (KeyBean) and user certificate (SignatureBean)
 * are kept in the app's database, whose tables are made here.
 */
public class SdkInitializer {

    /**
     * @param context any context of the app; DataSupport opens the database of the running app
     */
    public static void init(Context context) {
        DataSupport.findAll(KeyBean.class);
        DataSupport.findAll(SignatureBean.class);
    }
}
