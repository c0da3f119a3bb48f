/* Stand-in for the Tencent XG push SDK (not served; an outside service): a pass-through message. */
package com.tencent.android.tpush;

import android.content.Intent;

/**
 * A message delivered to {@link XGPushBaseReceiver#onTextMessage}.
 */
public class XGPushTextMessage {

    private final String title;
    private final String content;
    private final String customContent;

    XGPushTextMessage(Intent intent) {
        this.title = intent.getStringExtra(XGPushBaseReceiver.EXTRA_TITLE);
        this.content = intent.getStringExtra(XGPushBaseReceiver.EXTRA_CONTENT);
        this.customContent = intent.getStringExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT);
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * The sender's custom JSON, or null.
     */
    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushTextMessage [title=" + title + ", content=" + content + ", customContent=" + customContent + "]";
    }
}
