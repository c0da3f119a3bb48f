/* Stand-in for the Hyphenate helpdesk (kefu) UI library (not served): the builder of the Intent
 * that opens its customer-service chat screen. */
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.Intent;

import com.hyphenate.helpdesk.easeui.ui.ServiceChatActivity;

/**
 * Builds an Intent for the library's chat screen ({@link ServiceChatActivity}), carrying the
 * service IM number and the title.
 */
public class IntentBuilder {

    /** Extra holding the service IM number (the conversation to open). */
    public static final String EXTRA_SERVICE_IM_NUMBER = "im_number";
    /** Extra holding the screen title. */
    public static final String EXTRA_TITLE_NAME = "title_name";

    private final Context context;
    private String serviceIMNumber;
    private String titleName;

    public IntentBuilder(Context context) {
        this.context = context;
    }

    public IntentBuilder setServiceIMNumber(String serviceIMNumber) {
        this.serviceIMNumber = serviceIMNumber;
        return this;
    }

    public IntentBuilder setTitleName(String titleName) {
        this.titleName = titleName;
        return this;
    }

    public Intent build() {
        Intent intent = new Intent(context, ServiceChatActivity.class);
        intent.putExtra(EXTRA_SERVICE_IM_NUMBER, serviceIMNumber);
        intent.putExtra(EXTRA_TITLE_NAME, titleName);
        return intent;
    }
}
