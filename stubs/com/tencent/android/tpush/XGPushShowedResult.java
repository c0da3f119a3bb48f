/* Stand-in for the Tencent XG push SDK (not served; an outside service): a notification that was shown. */
package com.tencent.android.tpush;

import android.content.Intent;

/**
 * A notification that was shown.
 */
public class XGPushShowedResult {

    private final long msgId;
    private final String title;
    private final String content;
    private final String customContent;

    XGPushShowedResult(Intent intent) {
        this.msgId = intent.getLongExtra(XGPushBaseReceiver.EXTRA_MSG_ID, 0L);
        this.title = intent.getStringExtra(XGPushBaseReceiver.EXTRA_TITLE);
        this.content = intent.getStringExtra(XGPushBaseReceiver.EXTRA_CONTENT);
        this.customContent = intent.getStringExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT);
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushShowedResult [msgId=" + msgId + ", title=" + title + ", content=" + content
                + ", customContent=" + customContent + "]";
    }
}
