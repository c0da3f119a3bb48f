/* Stand-in for the EaseUI library's CollectedExpressionBean (not in the project, not served):
 * one row of the collected-expressions table. */
package com.hyphenate.easeui.bean;

/**
 * A collected expression: its picture URL and size, kept as text as the table stores them.
 */
public class CollectedExpressionBean {

    private String url;
    private String width;
    private String height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
