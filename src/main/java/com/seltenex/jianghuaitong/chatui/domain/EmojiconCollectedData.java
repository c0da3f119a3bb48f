/*
 * Builds one big-expression emoji group from the collected expression URLs in the local database
 * and caches it statically. It is built at class load; getData returns the cached group and
 * resetData rebuilds it, so newly collected entries only appear after resetData.
 */
package com.seltenex.jianghuaitong.chatui.domain;

import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;
import com.hyphenate.easeui.utils.DB.EaseDBImpl;
import com.seltenex.jianghuaitong.R;

import java.util.Arrays;
import java.util.List;

/**
 * 收藏表情
 */
public class EmojiconCollectedData {
    

    private static EaseEmojiconGroupEntity DATA = createData();

    private static EaseEmojiconGroupEntity createData() {
        EaseEmojiconGroupEntity emojiconGroupEntity = new EaseEmojiconGroupEntity();
        List<String> urls = EaseDBImpl.getInstance().getAllCollectedExpressionUrls();

        EaseEmojicon[] datas = new EaseEmojicon[urls.size()];
        for (int i = 0; i < urls.size(); i++) {
            datas[i] = new EaseEmojicon(0, null, EaseEmojicon.Type.BIG_EXPRESSION);
            datas[i].setIconPath(urls.get(i));
            datas[i].setBigIconPath(urls.get(i));
            datas[i].setName("");
            // Codes run upward from em3001 by index: the third URL (i = 2) gets em3003, so
            // reordering the URLs changes each one's code.
            datas[i].setIdentityCode("em" + (3000 + i + 1));
        }

        // Arrays.asList wraps the array in a fixed-size list; an empty collection yields a group
        // with an empty list.
        emojiconGroupEntity.setEmojiconList(Arrays.asList(datas));
        emojiconGroupEntity.setIcon(R.drawable.yundongzan);
        emojiconGroupEntity.setType(EaseEmojicon.Type.BIG_EXPRESSION);
        return emojiconGroupEntity;
    }

    public static EaseEmojiconGroupEntity getData() {
        return DATA;
    }

    public static EaseEmojiconGroupEntity resetData() {
        DATA = createData();
        return DATA;
    }

}
