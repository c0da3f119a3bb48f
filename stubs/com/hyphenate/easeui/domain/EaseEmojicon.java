/* Stand-in for the EaseUI library's EaseEmojicon (not in the project, not served): one icon of
 * the expression menu. */
package com.hyphenate.easeui.domain;

/**
 * An expression: a small icon (resource or path) and, for a big expression, the picture sent.
 */
public class EaseEmojicon {

    /** NORMAL is typed into the text; BIG_EXPRESSION is sent as a picture message. */
    public enum Type {
        NORMAL,
        BIG_EXPRESSION
    }

    private int icon;
    private String emojiText;
    private Type type;
    private String iconPath;
    private String bigIconPath;
    private String name;
    private String identityCode;

    /**
     * @param icon      drawable resource of the icon, 0 when it comes from {@link #setIconPath}
     * @param emojiText the text a NORMAL expression types, may be null
     */
    public EaseEmojicon(int icon, String emojiText, Type type) {
        this.icon = icon;
        this.emojiText = emojiText;
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public String getEmojiText() {
        return emojiText;
    }

    public Type getType() {
        return type;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getBigIconPath() {
        return bigIconPath;
    }

    public void setBigIconPath(String bigIconPath) {
        this.bigIconPath = bigIconPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentityCode() {
        return identityCode;
    }

    public void setIdentityCode(String identityCode) {
        this.identityCode = identityCode;
    }
}
