/*
 * Binds each work-circle post in the list to a row that shows the author's avatar and name, the
 * post text or a shared-card title, a picture grid, the location, the time, the likers and the
 * replies. getView reuses a ViewHolder and its nested grid and reply adapters, then fills the
 * content, pictures and likes/replies through three helpers in that order. Reply events from the
 * nested ReplyAdapter come back through this class's ReplyAdapterCallback methods. Those events
 * and the row's own clicks go to the single WorkCircleAdapterCallback set through
 * setWorkCircleAdapterCallback. The avatar click is the exception: it starts the contact-detail
 * activity itself.
 */
package com.seltenex.jianghuaitong.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.Layout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.dialog.ViewImgDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.message.entity.ICardListEntity;
import com.seltenex.jianghuaitong.utils.TimeSwitcher;
import com.seltenex.jianghuaitong.view.views.NoScrollGridView;
import com.seltenex.jianghuaitong.view.views.NoscrollListView;

import java.util.List;

public class WorkCircleAdapter extends BaseAdapter implements ReplyAdapter.ReplyAdapterCallback{
	private final String TAG = WorkCircleAdapter.class.getSimpleName();

	private Context mContext;
	private List<ICardListEntity.ICardInfo> mList;
	private Resources mResources;

	/**
	 * Keeps the caller's list reference, so getCount and getView read its current contents on
	 * every call.
	 */
	public WorkCircleAdapter(Context context, List<ICardListEntity.ICardInfo> list){
		this.mContext = context;
		this.mList = list;
		this.mResources = context.getResources();
	}

	@Override
	public int getCount() {
		// A null list counts as an empty list.
		return (mList == null ? 0 : mList.size());
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are simply positions, so they are not stable when the list is reordered.
		return (long)position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ICardListEntity.ICardInfo info = mList.get(position);
		final ViewHolder holder;

		// A new row is inflated and given its nested adapters once, and those adapters are created
		// here only. A recycled row keeps them, and the helpers below only refresh their data.
		if (null == convertView) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_work_circle, null);

			holder.publisher_pic_view = convertView.findViewById(R.id.publisher_pic_layout);

			holder.publisher_pic = (AvatarImageView) convertView.findViewById(R.id.publisher_pic);//用户头像
			holder.publisher_name = (TextView) convertView.findViewById(R.id.publisher_name);//发布动态人姓名
			holder.dynamic_content = (TextView) convertView.findViewById(R.id.dynamic_content);//动态文字
			holder.rlShareContent = (RelativeLayout) convertView.findViewById(R.id.rl_share_content);
			holder.tvShareContent = (TextView) convertView.findViewById(R.id.tv_share_content);
			holder.content_all_btn = (TextView)convertView.findViewById(R.id.dynamic_content_all_btn);
			holder.dynamic_img_gv = (NoScrollGridView) convertView.findViewById(R.id.dynamic_img_gv);//动态图片
			holder.publish_addr = (TextView) convertView.findViewById(R.id.publish_addr);//发布动态时用户的开小灶地址
			holder.publish_time = (TextView) convertView.findViewById(R.id.publish_time);//发布动态的时间
			holder.publish_delete = (TextView) convertView.findViewById(R.id.dynamic_delete);//删除动态：仅限自己发布的动态才能删除
			holder.forward = (ImageView)convertView.findViewById(R.id.iv_forward);
			holder.options = (ImageView) convertView.findViewById(R.id.options);//点赞和评论
			holder.praise_reply_layout = convertView.findViewById(R.id.praise_reply_layout);
			holder.praise_users = (TextView) convertView.findViewById(R.id.praise_users);//赞列表
			holder.praise_users_layout = convertView.findViewById(R.id.praise_users_layout);
			holder.reply_list = (NoscrollListView) convertView.findViewById(R.id.reply_list);//评论列表

			//加载适配器
			GridAdapter adapter = new GridAdapter(mContext,null,false);
			// The grid adapter starts with no images; initPicLayout fills it through updateAdapter
			// on every bind.
			holder.dynamic_img_gv.setAdapter(adapter);
			// Built with the data of whichever post first inflates this row. When the row is
			// reused, initPariseReplyLayout pushes the new post's replies, ids and position
			// through updateAdapter.
			ReplyAdapter replyAdapter = new ReplyAdapter(mContext,info.reply,info.User_Id,info.Card_Id,position);
			// Registering this adapter routes reply clicks, long clicks and likes to the onReply*
			// methods below, which forward them to mCallback.
			replyAdapter.addCallback(this);
			holder.reply_list.setAdapter(replyAdapter);

			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The author id is stored on the view, and the listener reads the tag at click time, so a
		// recycled row opens the user it currently shows.
		holder.publisher_pic_view.setTag(info.User_Id);
		holder.publisher_pic_view.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				String userId = (String) v.getTag();
				// Uses an implicit action string, so the activity is resolved by intent filter and
				// receives the id as EXTRA_USER_ID.
				mContext.startActivity(new Intent("com.seltenex.jianghuaitong.contact_detail").putExtra("EXTRA_USER_ID", userId));
			}
		});

		//动态用户头像
		if(!TextUtils.isEmpty(info.User_Logo)){
			// Underscores in the stored logo path become slashes before it is appended to the
			// image host; for example "a_b.png" loads HOST_IMAGE_URL + "a/b.png". A placeholder
			// shows while loading and the default icon on error.
			Glide.with(mContext).load(IParams.URL.HOST_IMAGE_URL + info.User_Logo.replaceAll("_", "/"))
					.placeholder(R.drawable.default_icon_load)
					.error(R.drawable.default_icon).into(holder.publisher_pic);
		}else{
			// Without a logo the avatar shows the last two characters of the name on an orange
			// background. For example "ABCD" shows "CD", while names of two characters or fewer
			// show in full.
			holder.publisher_pic.setTextAndColor(info.User_Name.length() > 2 ? info.User_Name.substring(info.User_Name.length() - 2) : info.User_Name, Color.parseColor("#FF9913"));
		}
		//动态用户名称
		holder.publisher_name.setText(info.User_Name);

		initContentLayout(info, holder, position);

		//是否显示动态发布时用户的开小灶地址
		if(TextUtils.isEmpty(info.Location)){
			holder.publish_addr.setVisibility(View.GONE);
		}else{
			holder.publish_addr.setVisibility(View.VISIBLE);
			holder.publish_addr.setText(info.Location);
		}
		//动态发布时间
		holder.publish_time.setText(TimeSwitcher.getInstance().getTimeFormatText(info.Create_Time));


		// The forward listener uses the captured post directly, not this tag.
		holder.forward.setTag(position);
		holder.forward.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mCallback != null){
					mCallback.onForwardDynamic(info);
				}
			}
		});

		//点赞和评论弹出框
		holder.options.setTag(position);
		// One shared listener serves every row; it passes the clicked view, whose tag holds the
		// row position, to the callback.
		holder.options.setOnClickListener(optionClick);

		//如果是用户自己发送的动态，并显示删除按钮
		if(TextUtils.equals(IHttpPost.getInstance().getUserID(), info.User_Id)){
			holder.publish_delete.setText(R.string.delete);
		}else{
			holder.publish_delete.setText(R.string.complaint);
		}
		// Both labels lead to onDeleteDynamic, so the callback itself must tell deleting from
		// complaining.
		holder.publish_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mCallback != null){
					mCallback.onDeleteDynamic(info);
				}
			}
		});

		//动态图片
		initPicLayout(holder, info, position);

		//赞和评论内容
		initPariseReplyLayout(holder, info, position);


		return convertView;
	}

	/**
	 * 动态文字布局，包括分享卡片内容
	 * @param info
	 * @param holder
	 * @param position
     */
	private void initContentLayout(final ICardListEntity.ICardInfo info, ViewHolder holder, int position){
		//分享卡片内容
		if(TextUtils.isEmpty(info.Card_Sharing_Title) && TextUtils.isEmpty(info.Card_Sharing_Url)){
			// With neither a share title nor a share URL, the plain text is shown and the share
			// card is hidden. With either present, the card title replaces the text.
			holder.rlShareContent.setVisibility(View.GONE);
			holder.dynamic_content.setVisibility(View.VISIBLE);
			holder.dynamic_content.setText(info.Card_Text);
		}else{
			holder.rlShareContent.setVisibility(View.VISIBLE);
			holder.dynamic_content.setVisibility(View.GONE);
			holder.tvShareContent.setText(info.Card_Sharing_Title);
			holder.tvShareContent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(mCallback != null){
						mCallback.onShareContentItemClick(info);
					}
				}
			});
		}
		//动态文字长按
		holder.dynamic_content.setTag(info);
		holder.dynamic_content.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				ICardListEntity.ICardInfo info = (ICardListEntity.ICardInfo) v.getTag();
				if(mCallback != null){
					mCallback.onContentLongClick(info, v);
				}
				// Returning true consumes the long press, so no click follows it.
				return true;
			}
		});
		//动态文字展示
		initContentData(holder);
		//全文按钮
		holder.content_all_btn.setTag(holder.dynamic_content);
		holder.content_all_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
			public void onClick(View v) {
				TextView tv = (TextView) v.getTag();

				// Any limit other than Integer.MAX_VALUE counts as collapsed. Expanding removes
				// the limit and the ellipsis; collapsing restores three lines and the ellipsis.
				if(tv.getMaxLines() != Integer.MAX_VALUE){
					tv.setMaxLines(Integer.MAX_VALUE);
					tv.setEllipsize(null);
					((TextView) v).setText("收起");
				}else{
					tv.setMaxLines(3);
					tv.setEllipsize(TextUtils.TruncateAt.END);
					((TextView) v).setText("显示全部");
				}
			}
		});
	}
	
	/**
	 * 动态文字展示
	 * @param holder
	 */
	private void initContentData(final ViewHolder holder){
		//全文按钮
		holder.content_all_btn.setVisibility(View.GONE);
		holder.content_all_btn.setText("显示全部");
		// Every bind resets to the collapsed three-line state with the button hidden, because a
		// recycled row may still be expanded from its previous post.
		holder.dynamic_content.setMaxLines(3);
		holder.dynamic_content.setEllipsize(TextUtils.TruncateAt.END);
		// The layout and line count exist only after the view is laid out, so the check is posted
		// to run after layout.
		holder.dynamic_content.post(new Runnable() {
			@Override
			public void run() {
				// With the ellipsis the layout stops at three lines, so a longer text shows as an
				// ellipsized last line.
				Layout layout = holder.dynamic_content.getLayout();
				// If layout is still null, only the line count decides. For example, a five-line
				// text capped at three ellipsizes line three, so the button appears.
				if(holder.dynamic_content.getLineCount() > 3 || layout != null && layout.getEllipsisCount(layout.getLineCount() - 1) > 0){
					holder.content_all_btn.setVisibility(View.VISIBLE);
				}else{
					holder.content_all_btn.setVisibility(View.GONE);
				}
			}
		});
	}

	private void initPicLayout(final ViewHolder holder, final ICardListEntity.ICardInfo info, final int position){
		// Picture paths arrive as one comma-separated string; for example "a.jpg,b.jpg" yields two
		// grid items.
		String paths = info.Card_Picture;
		if(!TextUtils.isEmpty(paths)){
			// A new dialog is built on each bind and handed to the click callback for viewing
			// images.
			final ViewImgDialog showImgDialog = new ViewImgDialog(mContext);

			final String[] imgs = paths.split(",");

			if(holder.dynamic_img_gv.getVisibility() != View.VISIBLE){
				holder.dynamic_img_gv.setVisibility(View.VISIBLE);
			}

			// A non-empty video field puts the grid adapter in video mode, which the long-click
			// handler later reads back through isVideo().
			if(!TextUtils.isEmpty(info.Card_Video)){
				((GridAdapter)holder.dynamic_img_gv.getAdapter()).updateAdapter(imgs, true);
			}else{
				((GridAdapter)holder.dynamic_img_gv.getAdapter()).updateAdapter(imgs, false);
			}
			
			holder.dynamic_img_gv.setSelection(130);
			// The same selection call is repeated 500 ms later through a Handler bound to the
			// calling thread's looper.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					holder.dynamic_img_gv.setSelection(130);
				}
			}, 500);
			// The row position is kept on the grid so both item listeners read the current row
			// index at click time.
			holder.dynamic_img_gv.setTag(position);
			holder.dynamic_img_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
					int dynamicPos = (int) adapterView.getTag();
					if(mCallback != null){
						mCallback.onPicLayoutItemClick(adapterView, i, dynamicPos, showImgDialog);
					}
				}
			});
			
			holder.dynamic_img_gv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(final AdapterView<?> adapterView, final View view, final int i, final long l) {
					int dynamicPos = (int) adapterView.getTag();
					boolean isVideo = ((GridAdapter) adapterView.getAdapter()).isVideo();
					if(mCallback != null){
						// The long-click callback takes the row index before the grid index, the
						// reverse of onPicLayoutItemClick above.
						mCallback.onPicLayoutItemLongClick(adapterView, dynamicPos, i, isVideo, view);
					}
					return true;
				}
			});
			
			
		}else{
			// With no pictures the grid is hidden, but its listeners from an earlier bind stay
			// attached.
			if(holder.dynamic_img_gv.getVisibility() != View.GONE){
				holder.dynamic_img_gv.setVisibility(View.GONE);
			}
		}
	}

	private void initPariseReplyLayout(ViewHolder holder, ICardListEntity.ICardInfo info, int position){
		// The whole likes/replies section shows when either list is non-empty; each part is then
		// shown or hidden on its own.
		if((info.reply != null && info.reply.size() != 0) || (info.point != null && info.point.size() != 0)){
			holder.praise_reply_layout.setVisibility(View.VISIBLE);

			//赞的内容
			if((info.point != null && info.point.size() != 0)){
				StringBuilder builder = new StringBuilder();
				for (ICardListEntity.PointInfo p : info.point) {
					builder.append("," + p.Action_User_Name);
				}
				holder.praise_users_layout.setVisibility(View.VISIBLE);
				// Each name is prefixed with a comma and the first one is removed; for example
				// likers A and B build ",A,B", shown as "A,B".
				holder.praise_users.setText(builder.toString().replaceFirst(",", ""));
			}else{
				holder.praise_users_layout.setVisibility(View.GONE);
			}

			//评论内容
			if((info.reply != null && info.reply.size() != 0)){
				holder.reply_list.setVisibility(View.VISIBLE);
				((ReplyAdapter)holder.reply_list.getAdapter()).updateAdapter(info.reply,info.User_Id,info.Card_Id,position);
			}else{
				holder.reply_list.setVisibility(View.GONE);
			}
		}else {
			holder.praise_reply_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Forwards a ReplyAdapter event unchanged to the host callback.
	 */
	@Override
	public void onReplyItemClick(ICardListEntity.ReplyInfo info, int dynamicPosition, String publisher, String Card_ID) {
		if(mCallback != null){
			mCallback.onReplyItemClick(info, dynamicPosition, publisher, Card_ID);
		}
	}

	@Override
	public void onReplyItemLongClick(ICardListEntity.ReplyInfo info, int dynamicPosition, View v) {
		if(mCallback != null){
			mCallback.onReplyItemLongClick(info,dynamicPosition, v);
		}
	}

	@Override
	public void onReplyItemLikeClick(ICardListEntity.ReplyInfo info, ImageView likePic, TextView likeQuantity, boolean isReplyPraise) {
		if(mCallback != null){
			mCallback.onReplyItemLikeClick(info, likePic, likeQuantity, isReplyPraise);
		}
	}

	private View.OnClickListener optionClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(mCallback != null){
				mCallback.onPraiseReplyLayoutClick(v);
			}
		}
	};

	/**
	 * Casts the context to Activity, so the adapter must have been built with an Activity for this
	 * call to succeed.
	 */
	public DisplayMetrics getDM(){
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	/**
	 * Holds the row's views, looked up once when the row is inflated and reused from the view tag
	 * afterwards.
	 */
	class ViewHolder{
		View publisher_pic_view;
		AvatarImageView publisher_pic;
		TextView publisher_name;
		TextView dynamic_content;
		RelativeLayout rlShareContent;
		TextView tvShareContent;
		TextView content_all_btn;
		NoScrollGridView dynamic_img_gv;
		TextView publish_addr;
		TextView publish_time;
		TextView publish_delete;
		ImageView forward;
		ImageView options;
		View praise_reply_layout;
		TextView praise_users;
		View praise_users_layout;
		NoscrollListView reply_list;
	}

	/**
	 * Implemented by the host to handle every user action except the avatar click.
	 */
	public interface WorkCircleAdapterCallback{
		void onDeleteDynamic(ICardListEntity.ICardInfo info);
		void onPraiseReplyLayoutClick(View v);
		void onReplyItemClick(ICardListEntity.ReplyInfo info, int dynamicPosition, String publisher, String Card_ID);
		void onContentLongClick(ICardListEntity.ICardInfo info, View contentTv);
		void onReplyItemLongClick(ICardListEntity.ReplyInfo info, int dynamicPosition, View contentTv);
		void onReplyItemLikeClick(ICardListEntity.ReplyInfo info, ImageView likePic, TextView likeQuantity, boolean isReplyPraise);
		void onPicLayoutItemClick(AdapterView<?> parent, int position, int dynamicPosition, ViewImgDialog imgDialog);
		void onPicLayoutItemLongClick(AdapterView<?> parent, int dynamicPosition, int position, boolean isVideo, View view);
		void onForwardDynamic(ICardListEntity.ICardInfo info);
		void onShareContentItemClick(ICardListEntity.ICardInfo info);
	}
	
	/**
	 * Stays null until the setter is called; every handler checks it, so those actions do nothing
	 * until a callback is set.
	 */
	private WorkCircleAdapterCallback mCallback;
	public void setWorkCircleAdapterCallback(WorkCircleAdapterCallback callback){
		this.mCallback =  callback;
	}
}
