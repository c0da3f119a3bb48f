/* Stand-in for the EaseUI library's EaseEmojiconGroupEntity (not in the project, not served):
 * one tab of the expression menu. */
package com.hyphenate.easeui.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of expressions shown under one tab icon of the expression menu.
 */
public class EaseEmojiconGroupEntity {

    private List<EaseEmojicon> emojiconList = new ArrayList<EaseEmojicon>();
    private int icon;
    private EaseEmojicon.Type type = EaseEmojicon.Type.NORMAL;

    public List<EaseEmojicon> getEmojiconList() {
        return emojiconList;
    }

    /** A null list is kept as an empty one. */
    public void setEmojiconList(List<EaseEmojicon> emojiconList) {
        this.emojiconList = emojiconList != null ? emojiconList : new ArrayList<EaseEmojicon>();
    }

    /** Drawable resource of the tab icon. */
    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public EaseEmojicon.Type getType() {
        return type;
    }

    public void setType(EaseEmojicon.Type type) {
        this.type = type;
    }
}
