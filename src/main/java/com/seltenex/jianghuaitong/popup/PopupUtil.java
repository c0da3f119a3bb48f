package com.seltenex.jianghuaitong.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.adapter.GroupMoveAdapter;
import com.seltenex.jianghuaitong.module.message.entity.ICardListEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Small popups used across screens: a bottom list of choices with a cancel button, the exit-group
 * confirmation, and the praise/comment bubble of a work-circle card.
 */
public class PopupUtil {

    private PopupUtil() {
    }

    /**
     * Told the position of the chosen item.
     */
    public interface OnPopItemClickListener {
        void onPopItemClick(int position);
    }

    /**
     * Told which action of the praise bubble was chosen.
     */
    public interface PraiseReplyListener {
        /**
         * @param isPraise    true to praise, false to take back the praise cancelPoint
         * @param cancelPoint the user's own praise, or null when praising
         */
        void onPraise(boolean isPraise, ICardListEntity.PointInfo cancelPoint);

        void onReply();
    }

    /**
     * Shows the items (string resource ids) as a list at the bottom of the screen. A pick closes
     * the popup and reports the item's position; cancel or a tap outside the list just closes it.
     */
    public static void showMultiSelPop(Activity activity, View parent, List<Integer> items,
                                       final OnPopItemClickListener listener) {
        if (activity == null || activity.isFinishing() || parent == null) {
            return;
        }
        View content = LayoutInflater.from(activity).inflate(R.layout.popup_regist, null);
        final PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0x80000000));
        popup.setOutsideTouchable(true);
        popup.setAnimationStyle(R.style.PopupWindoAlphaStye);

        ListView listView = (ListView) content.findViewById(R.id.lv_popup_list);
        GroupMoveAdapter adapter = new GroupMoveAdapter(activity);
        listView.setAdapter(adapter);
        adapter.updateAdapter(new ArrayList<Integer>(items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popup.dismiss();
                if (listener != null) {
                    listener.onPopItemClick(position);
                }
            }
        });
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        };
        content.findViewById(R.id.rl_popup_outside).setOnClickListener(close);
        content.findViewById(R.id.tv_popup_cancel).setOnClickListener(close);
        popup.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Asks for confirmation before leaving a group: one "exit group" choice, reported as position
     * 0.
     */
    public static void showExitGroupPop(Activity activity, View parent, OnPopItemClickListener listener) {
        showMultiSelPop(activity, parent, Collections.singletonList(R.string.exit_group), listener);
    }

    /**
     * Opens the praise/comment bubble to the left of anchor. The praise action reads "praise" or
     * "cancel" after isPraise and hands both values back unchanged.
     */
    public static void showshowPariseReplyPop(Context context, View anchor, final boolean isPraise,
                                              final ICardListEntity.PointInfo cancelPoint,
                                              final PraiseReplyListener listener) {
        if (context == null || anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        View content = LayoutInflater.from(context).inflate(R.layout.popup_praise_reply, null);
        final PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);

        TextView praise = (TextView) content.findViewById(R.id.pop_praise);
        praise.setText(isPraise ? R.string.praise : R.string.cancel);
        praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                if (listener != null) {
                    listener.onPraise(isPraise, cancelPoint);
                }
            }
        });
        TextView reply = (TextView) content.findViewById(R.id.pop_reply);
        reply.setText(R.string.comment);
        reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                if (listener != null) {
                    listener.onReply();
                }
            }
        });

        // Right edge against the anchor's left edge, vertically centred on it.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int x = location[0] - content.getMeasuredWidth();
        int y = location[1] + (anchor.getHeight() - content.getMeasuredHeight()) / 2;
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, x), y);
    }
}
