/*
 * Lists the replies under one dynamic card. Each row shows the reply text, styled by
 * setSpannableString, plus a like icon and a like count. Taps, long presses and like taps are all
 * forwarded to a ReplyAdapterCallback registered through addCallback. Each callback carries the
 * card position, publisher id and card id, which are supplied at construction or by updateAdapter.
 * updateAdapter replaces the data and those ids together and refreshes, so one adapter instance
 * can be pointed at a different card.
 */
package com.seltenex.jianghuaitong.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.message.entity.ICardListEntity;

import java.util.List;

public class ReplyAdapter extends BaseAdapter {

    private Context mContext;

    // -------------------------------------- data ----------------------------------------------

    private List<ICardListEntity.ReplyInfo> mList;
    /**
     * These three values are never used to draw rows. They are only passed back through the
     * callback so the listener knows which card a reply belongs to.
     */
    private String mPublisherId;
    private String mCard_ID;
    private int mDynamicPosition;
    /**
     * Stays null until addCallback is called. Every handler checks for null, so interactions
     * before then do nothing.
     */
    private ReplyAdapterCallback callback;

    public ReplyAdapter(Context context, List<ICardListEntity.ReplyInfo> list, String publisherId, String card_ID, int dynamicPos) {
        mContext = context;
        mList = list;
        mPublisherId = publisherId;
        mCard_ID = card_ID;
        mDynamicPosition = dynamicPos;
    }

    public void updateAdapter(List<ICardListEntity.ReplyInfo> list, String publisherId, String card_ID, int dynamicPos) {
        mList = list;
        mPublisherId = publisherId;
        mCard_ID = card_ID;
        mDynamicPosition = dynamicPos;
        // The refresh runs after all four fields are replaced, so redrawn rows report the new
        // card's ids.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_reply, null);
            holder.reply = (TextView) convertView.findViewById(R.id.reply_content);
            holder.likePic = (ImageView) convertView.findViewById(R.id.iv_like);
            holder.likeQuantity = (TextView) convertView.findViewById(R.id.tv_like_quantity);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Copied into finals so the like listener captures this row's own views and can update
        // them in place.
        final ImageView ivLikePic = holder.likePic;
        final TextView tvLikeQuantity = holder.likeQuantity;

        final ICardListEntity.ReplyInfo info = mList.get(position);

        // When Reply_To_Id is set and differs from Replyer_Id, the text is name + reply string +
        // target name + "：" + text. Otherwise it is name + "：" + text, so a reply to oneself reads
        // as a plain comment. setSpannableString must apply this same condition.
        String replyStr = info.Replyer_Name +
                (!TextUtils.isEmpty(info.Reply_To_Id) && !TextUtils.equals(info.Reply_To_Id, info.Replyer_Id) ?
                        mContext.getString(R.string.reply) + info.Reply_To_Name + "：" + info.Reply_Text :
                        "：" + info.Reply_Text);
        setSpannableString(holder.reply, replyStr, info);
        final boolean isPraised;
        // Only the exact value "1" counts as liked; null or anything else shows the unliked look.
        // The flag is fixed at bind time and passed to the like callback as the state before the
        // tap.
        if ("1".equals(info.isPraise)) {
            isPraised = true;
        } else {
            isPraised = false;
        }
        if (isPraised) {
            holder.likePic.setImageResource(R.drawable.ic_like_click);
            holder.likeQuantity.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.color_button_back));
        } else {
            holder.likePic.setImageResource(R.drawable.ic_like_unclick);
            holder.likeQuantity.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.color_tip_light_gray_text));
        }
        holder.likeQuantity.setText(info.Count);

        // Listeners are reassigned on every bind so that a recycled row reports its current reply,
        // not the one it was created for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onReplyItemClick(info, mDynamicPosition, mPublisherId, mCard_ID);
                }
            }
        });

        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (callback != null) {
                    callback.onReplyItemLongClick(info, mDynamicPosition, v);
                }
                // Returning true consumes the long press, so the plain click listener does not
                // fire as well.
                return true;
            }
        });

        // The like area has its own listener, separate from the whole-row click, and hands over
        // the row's icon and count views so the callback can update them.
        convertView.findViewById(R.id.fl_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.onReplyItemLikeClick(info, ivLikePic, tvLikeQuantity, isPraised);
            }
        });

        return convertView;
    }

    /**
     * Styles the reply by character offsets built to match getView. The replier name runs from 0
     * to its length. In the reply-to case, a 4-character normal span comes next, then the target
     * name, then normal text to the end. For example, replier "Li" and target "Wang" give blue
     * 0–2, normal 2–6, blue 6–10 and normal from 10 on. The fixed width 4 must equal the length of
     * the reply string resource, or the spans shift.
     */
    public void setSpannableString(TextView v, String s, ICardListEntity.ReplyInfo replyInfo) {
        SpannableString styledText = new SpannableString(s);
        TextAppearanceSpan textSpan = new TextAppearanceSpan(v.getContext(), R.style.emphasize_blue_text);
        int index = replyInfo.Replyer_Name.length();
        styledText.setSpan(textSpan, 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!TextUtils.isEmpty(replyInfo.Reply_To_Id) && !TextUtils.equals(replyInfo.Reply_To_Id, replyInfo.Replyer_Id)) {
            textSpan = new TextAppearanceSpan(v.getContext(), R.style.nomal_text);
            // Java evaluates arguments left to right, so the start uses the old index and the end
            // uses the index after adding 4. Later spans continue from there.
            styledText.setSpan(textSpan, index, index += 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textSpan = new TextAppearanceSpan(v.getContext(), R.style.emphasize_blue_text);
            styledText.setSpan(textSpan, index, index += replyInfo.Reply_To_Name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textSpan = new TextAppearanceSpan(v.getContext(), R.style.nomal_text);
        styledText.setSpan(textSpan, index, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        v.setText(styledText, TextView.BufferType.SPANNABLE);
    }

    class ViewHolder {
        TextView reply;
        ImageView likePic;
        TextView likeQuantity;
    }

    public void addCallback(ReplyAdapterCallback callback) {
        this.callback = callback;
    }

    /**
     * Implemented by the screen that owns the list. The adapter only reports events and does not
     * change like state or data itself.
     */
    public interface ReplyAdapterCallback {
        void onReplyItemClick(ICardListEntity.ReplyInfo info, int mDynamicPos, String publisherId, String card_ID);

        void onReplyItemLongClick(ICardListEntity.ReplyInfo info, int mDynamicPos, View v);

        void onReplyItemLikeClick(ICardListEntity.ReplyInfo info, ImageView ivLikePic, TextView tvLikeQuantity, boolean isPraised);
    }

}
