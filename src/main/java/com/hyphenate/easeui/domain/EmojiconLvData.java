/*
 * Builds a single shared emoticon group of big-expression images once, when the class loads. Each
 * image's icon path and large-icon path come from a fixed list of image addresses. Static fields
 * initialize in declaration order, so pic_list exists before DATA calls createData, and getData
 * hands out that one instance.
 */
package com.hyphenate.easeui.domain;

import com.hyphenate.easeui.R;

import java.util.Arrays;
import java.util.List;

public class EmojiconLvData {

    private static String[] pic_urls = {"http://203.0.113.10:8090/File/CardPicture/201711/22e1f6cd-3d4c-4230-a0e8-af0332cb47a820171108142341.jpg"
            , "http://203.0.113.10:8090/File/CardPicture/201711/22e1f6cd-3d4c-4230-a0e8-af0332cb47a820171108142406.jpg"
            , "http://203.0.113.10:8090/File/CardPicture/201711/22e1f6cd-3d4c-4230-a0e8-af0332cb47a820171108142409.jpg"
            , "http://203.0.113.10:8090/File/CardPicture/201711/22e1f6cd-3d4c-4230-a0e8-af0332cb47a820171108142411.jpg"
            , "http://203.0.113.10:8090/File/CardPicture/201711/22e1f6cd-3d4c-4230-a0e8-af0332cb47a820171108142414.jpg"
            , "http://203.0.113.10:8090/File/CardPicture/201711/22e1f6cd-3d4c-4230-a0e8-af0332cb47a820171108142417.jpg"
            , "http://203.0.113.10:8090/File/CardPicture/201711/22e1f6cd-3d4c-4230-a0e8-af0332cb47a820171108142420.jpg"
            , "http://203.0.113.10:8090/File/CardPicture/201711/22e1f6cd-3d4c-4230-a0e8-af0332cb47a820171108142422.jpg"
            , "http://203.0.113.10:8090/File/CardPicture/201711/22e1f6cd-3d4c-4230-a0e8-af0332cb47a820171108142425.jpg"
            , "http://203.0.113.10:8090/File/CardPicture/201711/22e1f6cd-3d4c-4230-a0e8-af0332cb47a820171108142431.jpg"
            , "http://203.0.113.10:8090/File/CardPicture/201711/22e1f6cd-3d4c-4230-a0e8-af0332cb47a820171108142433.jpg"
            , "http://203.0.113.10:8090/File/CardPicture/201711/22e1f6cd-3d4c-4230-a0e8-af0332cb47a820171108142436.jpg"
            , "http://203.0.113.10:8090/File/CardPicture/201711/22e1f6cd-3d4c-4230-a0e8-af0332cb47a820171108142438.jpg"
            , "http://203.0.113.10:8090/File/CardPicture/201711/22e1f6cd-3d4c-4230-a0e8-af0332cb47a820171108142442.jpg"
            , "http://203.0.113.10:8090/File/CardPicture/201711/22e1f6cd-3d4c-4230-a0e8-af0332cb47a820171108142444.jpg"
            , "http://203.0.113.10:8090/File/CardPicture/201711/22e1f6cd-3d4c-4230-a0e8-af0332cb47a820171108142447.jpg"
            , "http://203.0.113.10:8090/File/CardPicture/201711/22e1f6cd-3d4c-4230-a0e8-af0332cb47a820171108142453.jpg"
            , "http://203.0.113.10:8090/File/CardPicture/201711/22e1f6cd-3d4c-4230-a0e8-af0332cb47a820171108142455.jpg"
    };

    /**
     * Arrays.asList returns a fixed-size list backed by pic_urls, so set writes through to the
     * array and add or remove throw.
     */
    public static List<String> pic_list = Arrays.asList(pic_urls);

    /**
     * widths and heights each hold 18 entries, the same count as the image addresses. Nothing in
     * this class reads them.
     */
    public static String[] widths = {"768", "159", "189", "185", "189", "266", "220", "255", "356",
            "168", "126", "274", "147", "167", "209", "249", "312", "168"};

    public static String[] heights = {"432", "323", "202", "287", "263", "258", "258", "321", "293",
            "288", "271", "362", "171", "150", "301", "199", "241", "293"};

    /**
     * This field must stay declared after pic_list, because createData reads pic_list during
     * static initialization and would throw NullPointerException if it ran first.
     */
    private static EaseEmojiconGroupEntity DATA = createData();

    private static EaseEmojiconGroupEntity createData(){
        EaseEmojiconGroupEntity emojiconGroupEntity = new EaseEmojiconGroupEntity();
        EaseEmojicon[] datas = new EaseEmojicon[pic_list.size()];
        for(int i = 0; i < pic_list.size(); i++){
            datas[i] = new EaseEmojicon(0, null, EaseEmojicon.Type.BIG_EXPRESSION);
            datas[i].setIconPath(pic_list.get(i));
            datas[i].setBigIconPath(pic_list.get(i));

            datas[i].setName("");
            // Identity codes run from em2001 at index 0 to em2018 at index 17, one per image.
            datas[i].setIdentityCode("em" + (2000 + i +1));
        }
        // The list passed here is a fixed-size view over datas, so it cannot grow or shrink.
        emojiconGroupEntity.setEmojiconList(Arrays.asList(datas));
        emojiconGroupEntity.setIcon(R.drawable.emotion_lv);
        emojiconGroupEntity.setType(EaseEmojicon.Type.BIG_EXPRESSION);
        return emojiconGroupEntity;
    }

    /**
     * Returns the same instance on every call, so any change a caller makes to it is seen by all
     * other callers.
     */
    public static EaseEmojiconGroupEntity getData(){
        return DATA;
    }

}
