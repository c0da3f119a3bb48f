/* Stand-in for the EaseUI library's EaseUserUtils (not in the project, not served): shows a chat
 * user's avatar from the locally kept user table. */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.utils.DB.EaseDBImpl;
import com.hyphenate.easeui.utils.DB.IMUserlogoNicknameInfo;
import com.hyphenate.easeui.widget.AvatarImageView;

/**
 * Static helpers about chat users.
 */
public class EaseUserUtils {

    /** Colour of the name disc shown when a user has no picture (the app's avatar colour). */
    private static final int NAME_DISC_COLOR = Color.parseColor("#FF9913");

    private EaseUserUtils() {
    }

    /**
     * Shows the picture of the user with this IM id, as stored by EaseDBImpl; without a picture,
     * the last two characters of the user's name (or of the id when the user is not stored).
     */
    public static void setUserAvatar(Context context, String username, AvatarImageView imageView) {
        IMUserlogoNicknameInfo info = username == null || EaseUI.getInstance().getContext() == null
                ? null : EaseDBImpl.getInstance().queryUserByIMLocal(username);
        String name = info != null && !TextUtils.isEmpty(info.User_Name) ? info.User_Name : username;
        setAvatar(context, info != null ? info.User_Logo : null, name, imageView);
    }

    /**
     * Shows the picture logo (a URL, or a server file name whose "_" stand for "/"), or when it is
     * empty the last two characters of name on a coloured disc.
     */
    public static void setAvatar(Context context, String logo, String name, AvatarImageView imageView) {
        if (!TextUtils.isEmpty(logo)) {
            String url = logo.startsWith("http") ? logo : NetParams.URL.HOST_URL + logo.replaceAll("_", "/");
            Glide.with(context).load(url).into(imageView);
            return;
        }
        if (name == null) {
            name = "";
        }
        imageView.setTextAndColor(name.length() > 2 ? name.substring(name.length() - 2) : name, NAME_DISC_COLOR);
    }
}
