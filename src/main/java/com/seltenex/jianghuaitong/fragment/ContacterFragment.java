/*
 * Shows the user's friends as an indexed list with sticky headers, topped by a fixed three-entry
 * menu, and loads the friends from the server through ContactManager. initViews finds the list
 * view and calls initData, which builds the menu adapter and its click routing and then starts
 * getServerData; each response ends in parseData, which swaps in a new contact adapter. Tapping a
 * friend opens the detail screen, and its result triggers a refetch. A long press confirms and
 * deletes the friend, then drops the IM conversation on a background thread. mNeedUpdate, set from
 * outside, causes a refetch when the fragment is shown again.
 */
package com.seltenex.jianghuaitong.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ittiger.indexlist.IndexStickyView;
import cn.ittiger.indexlist.adapter.IndexHeaderFooterAdapter;
import cn.ittiger.indexlist.adapter.IndexStickyViewAdapter;
import cn.ittiger.indexlist.listener.OnItemClickListener;
import cn.ittiger.indexlist.listener.OnItemLongClickListener;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.event.UpdateConversationEvent;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.contact.entity.ISSFriendListEntity;
import com.seltenex.jianghuaitong.module.contact.entity.MenuEntity;
import com.seltenex.jianghuaitong.module.contact.http.ContactCallback;
import com.seltenex.jianghuaitong.module.contact.http.ContactManager;
import com.seltenex.jianghuaitong.utils.CommonUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.view.IndexStickyViewDecoration;
import com.seltenex.jianghuaitong.view.views.RoundCornerImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ContacterFragment extends BaseFragment implements OnItemClickListener<ISSFriendListEntity.SSFriend>, OnItemLongClickListener<ISSFriendListEntity.SSFriend> {

    //索引ListView控件
    IndexStickyView mIndexStickyView;

    //自定义的索引适配器
    MyIndexStickyViewAdapter mAdapter;

    /**
     * Created once in initData and attached as the list header only on the first parseData call,
     * so it survives every later adapter replacement.
     */
    IndexHeaderFooterAdapter<MenuEntity> mMenuAdapter;

    /**
     * A separate copy of the last fetched friends, not the list handed to the adapter; the delete
     * handler removes from both and uses this copy's size to choose between rebuilding and
     * removing one row.
     */
    private List<ISSFriendListEntity.SSFriend> mSSFriendList;
    /**
     * Cleared only after a successful fetch, so a failed fetch leaves an earlier true in place and
     * the next show retries.
     */
    private boolean mNeedUpdate;

    @Override
    protected int addLayoutResID() {
        return R.layout.fragment_contacts;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        //获取索引ListView控件
        mIndexStickyView = (IndexStickyView) mView.findViewById(R.id.indexStickyView);
        // Must come after the view lookup, because the fetch started here reaches parseData, which
        // uses mIndexStickyView.
        initData();
    }

    @Override
    public void onAutoRefresh(boolean focused) {

    }

    private void initData() {
        mSSFriendList = new ArrayList<>();
        //菜单栏的索引适配器
        mMenuAdapter = new IndexHeaderFooterAdapter<MenuEntity>("↑", null, initMenuData()){

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
                // Inflating against parent with attach false gives the row the parent's layout
                // params, while the list still adds the row itself.
                View view = LayoutInflater.from(mAct).inflate(R.layout.indexsticky_item_menu, parent, false);
                return new MenuViewHolder(view);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, MenuEntity itemData) {
                MenuViewHolder menuViewHolder = (MenuViewHolder) holder;
                menuViewHolder.mPic.setImageResource(itemData.getMenuIconRes());
                menuViewHolder.mName.setText(itemData.getMenuTitle());
            }
        };


        // The switch keys on position, so cases 0 to 2 follow the order in initMenuData (add
        // friend, nearby people, group chat); reordering that list changes which screen each entry
        // opens.
        mMenuAdapter.setOnItemClickListener(new OnItemClickListener<MenuEntity>(){

            @Override
            public void onItemClick(View childView, int position, MenuEntity item) {
                switch (position) {
                    case 0:
                        // These intents carry only an action string, so the target activity is
                        // chosen by the intent filters that match it.
                        startActivity(new Intent("android.intent.xiangyu_action_xiangyu_friend_add"));
                        break;
                    case 1:
                        startActivity(new Intent("android.intent.xiangyu_action_nearby_user"));
                        break;
                    case 2:
                        startActivity(new Intent("android.intent.action.xiangyu_my_groups"));
                        break;
                    default:
                        break;
                }
            }
        });

        //网络请求数据
        getServerData();

    }

    private void getServerData() {
        // Shown before the request and dismissed in both callbacks, so it closes whichever way the
        // request ends.
        mRequestDialog.show();
        //发送请求获取联系人列表
        ContactManager.getInstance().friendList(new ContactCallback<ISSFriendListEntity>() {

            @Override
            public void onResponseSuccess(ISSFriendListEntity issFriendListEntity) {
                dismissDialog();
                // Clearing before addAll keeps repeated fetches from piling duplicate friends into
                // the copy.
                mSSFriendList.clear();
                mSSFriendList.addAll(issFriendListEntity.result);
                parseData(issFriendListEntity.result);
                mNeedUpdate = false;
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                dismissDialog();
                // A failed fetch replaces whatever was displayed with an empty list.
                parseData(null);
            }
        });
    }


    /**
     * 初始化菜单数据
     */
    private List<MenuEntity> initMenuData() {
        // Entry order here sets the positions the menu click switch depends on.
        List<MenuEntity> list = new ArrayList<>();
        list.add(new MenuEntity(getString(R.string.add_friend), R.drawable.newfriends));
        list.add(new MenuEntity(getString(R.string.person_nearby), R.drawable.ic_nearby));
        list.add(new MenuEntity(getString(R.string.group_chat), R.drawable.zu));
        return list;
    }

    /**
     * Called after every fetch and when the last friend is deleted. It builds a new adapter from
     * the given list, with null treated as empty. It then reattaches both listeners; the
     * decoration and the header menu are attached on the first call only.
     */
    private void parseData(List<ISSFriendListEntity.SSFriend> ssFriendList) {

        if (ssFriendList == null) {
            ssFriendList = new ArrayList<>();
        }
        // Read before mAdapter is replaced, so it is true only while no adapter has been built
        // yet.
        boolean firstAdapter = mAdapter == null;
        mAdapter = new MyIndexStickyViewAdapter(ssFriendList);

        //给索引ListView设置适配器
        mIndexStickyView.setAdapter(mAdapter);
        // Guarded so that later fetches do not add a second decoration or a second header.
        if (firstAdapter) {
            //设置分割线ItemDecoration
            mIndexStickyView.addItemDecoration(new IndexStickyViewDecoration(mAct));
            //设置Header索引适配器
            mIndexStickyView.addIndexHeaderAdapter(mMenuAdapter);
        }

        // Each call discards the old adapter along with its listeners, so both must be set again
        // on the new one.
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemLongClickListener(this);
    }

    /**
     * 联系人条目点击回调方法
     */
    @Override
    public void onItemClick(View view, int position, ISSFriendListEntity.SSFriend ssFriend) {
        Intent intent = new Intent("com.seltenex.jianghuaitong.contact_detail");
        // Detail is keyed by Friend_User_Id, while deletion below uses Firend_Id.
        intent.putExtra("EXTRA_USER_ID", ssFriend.Friend_User_Id);
        // The request code lets onActivityResult recognise the return from this screen.
        startActivityForResult(intent, IParams.Constant.CONTACT_TO_CONTACT_DETAIL_REQUEST_CODE);
    }

    @Override
    public void onItemLongClick(View view, int position, final ISSFriendListEntity.SSFriend ssFriend) {
        ExtAlertDialog.showSureDlg(mAct, getString(R.string.delete), "确定删除"+ssFriend.User_Name+"吗？"
                , getString(R.string.delete), new ExtAlertDialog.IExtDlgClick() {
            @Override
            public void Oclick(int result) {
                // Only result BTN_SURE goes on to the delete request; any other result does nothing.
                if(result == ExtAlertDialog.BTN_SURE) {
                    // The friend's row is removed only after the server confirms the delete.
                    ContactManager.getInstance().friendDelete(ssFriend.Firend_Id, new ContactCallback<BaseEntity>() {
                        @Override
                        public void onResponseSuccess(BaseEntity baseEntity) {
                            mSSFriendList.remove(ssFriend);
                            // Example: with one friend left the copy becomes empty and
                            // parseData(null) builds an empty adapter; with five, four remain and
                            // only that row is taken out of the current adapter.
                            if( mSSFriendList.size() == 0) {
                                parseData(null);
                            }
                            else if ( mSSFriendList.size() > 0) {
                                mAdapter.remove(ssFriend);
                            }
                            // The IM conversation delete and the event post run on a new thread,
                            // not on the main thread, and the event is posted only after that
                            // delete call returns.
                            new Thread(){
                                @Override
                                public void run() {
                                    EMClient.getInstance().chatManager().deleteConversation(ssFriend.User_IM_Number,true);
                                    EventBus.getDefault().post(new UpdateConversationEvent());
                                }
                            }.start();
                        }

                        @Override
                        public void onResponseFailure(BaseEntity entity) {
                            // On failure both lists stay as they were; the dialog shows the
                            // server's code and message.
                            ExtAlertDialog.showDialog(mAct, entity.getCode()+"", entity.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * 联系人条目自定义的索引布局
     */
    class MyIndexStickyViewAdapter extends IndexStickyViewAdapter<ISSFriendListEntity.SSFriend> {
        /**
         * Holds the list passed in, which parseData supplies; removing a friend here does not
         * touch mSSFriendList.
         */
        public MyIndexStickyViewAdapter(List<ISSFriendListEntity.SSFriend> list) {
            super(list);
        }

        @Override
        public RecyclerView.ViewHolder onCreateIndexViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(mAct).inflate(R.layout.indexsticky_item_index, parent, false);
            return new IndexViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(mAct).inflate(R.layout.indexsticky_item_contact, parent, false);
            return new ContentViewHolder(view);
        }

        /**
         * 条目索引绑定数据
         */
        @Override
        public void onBindIndexViewHolder(RecyclerView.ViewHolder holder, int position, String indexName) {
            IndexViewHolder indexViewHolder = (IndexViewHolder) holder;
            // indexName is the section label the base adapter supplies for this header row.
            indexViewHolder.mTextView.setText(indexName);
        }

        /**
         * 联系人绑定数据
         */
        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, ISSFriendListEntity.SSFriend ssFriend) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            String userName = ssFriend.User_Name;
            // The note name overrides the user name when it is non-empty; for example NoteName
            // "Boss" with User_Name "Li" shows "Boss".
            if(!TextUtils.isEmpty(ssFriend.NoteName)) {
                userName = ssFriend.NoteName;
            }
            contentViewHolder.tvFriendUsername.setText(userName);

            String mobileNumber = ssFriend.Account;
            // Only the exact string "1" masks the account through CommonUtil; any other value,
            // null included, shows Account unchanged.
            if ("1".equals(ssFriend.IsShowAccount))
                mobileNumber = CommonUtil.replaceMobileNumberWithChar(mobileNumber);
            contentViewHolder.tvFriendAccount.setText(mobileNumber);
            //使用Glide网络请求加载图片
            if (!TextUtils.isEmpty(ssFriend.User_Logo)) {
                // The URL is HOST_IMAGE_URL plus User_Logo with every underscore turned into a
                // slash, so "a_b.jpg" loads "a/b.jpg"; the placeholder shows while loading and the
                // error drawable if loading fails.
                Glide.with(mAct)
                        .load(IParams.URL.HOST_IMAGE_URL + ssFriend.User_Logo.replaceAll("_", "/"))
                        .placeholder(R.drawable.default_icon_load)
                        .error(R.drawable.default_icon)
                        .into(contentViewHolder.aivFriendAvatar);
            } else {
                String text = ssFriend.User_Name;
                // Without a logo the avatar shows the name's last two characters on a fixed
                // colour; "张三丰" gives "三丰", and names of two characters or fewer are shown whole.
                if(text.length()>2) {
                    text = text.substring(text.length()-2);
                }
                contentViewHolder.aivFriendAvatar.setTextAndColor(text, Color.parseColor("#FF9913"));
            }

        }

    }

    /**
     * Holds one menu entry row; onBindViewHolder fills only the icon and title.
     */
    class MenuViewHolder extends RecyclerView.ViewHolder {
        TextView mName;
        RoundCornerImageView mPic;
        View mNewMsgPoint;

        public MenuViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.tv_name);
            mPic = (RoundCornerImageView) itemView.findViewById(R.id.riv_pic);
            mNewMsgPoint = itemView.findViewById(R.id.new_msg_point);
        }
    }

    /**
     * Holds one friend row, filled by onBindContentViewHolder with avatar, display name and
     * account.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {
        AvatarImageView aivFriendAvatar;
        TextView tvFriendUsername;//用户名
        TextView tvFriendAccount;//账户

        public ContentViewHolder(View view) {
            super(view);
            aivFriendAvatar = (AvatarImageView) view.findViewById(R.id.ss_friend_avatar);
            tvFriendUsername = (TextView) view.findViewById(R.id.ss_friend_username);
            tvFriendAccount = (TextView) view.findViewById(R.id.ss_friend_account);
        }
    }

    /**
     * Holds one section header row, whose only content is the index label.
     */
    class IndexViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;

        public IndexViewHolder(View view) {
            super(view);
            mTextView = (TextView) view.findViewById(R.id.tv_index);
        }
    }
    public boolean isNeedUpdate() {
        return mNeedUpdate;
    }

    /**
     * Marking the list stale does not fetch at once; the fetch waits for the next time the
     * fragment is shown.
     */
    public void setNeedUpdate(boolean needUpdate) {
        this.mNeedUpdate = needUpdate;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refetches only on the change to visible and only if flagged; hiding never fetches.
        if (!hidden){
            if (mNeedUpdate)
                getServerData();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CONTACT_TO_CONTACT_DETAIL_REQUEST_CODE is the request code used when opening contact detail. Any result from it, whatever
        // the resultCode, refetches the list.
        switch (requestCode){
            case IParams.Constant.CONTACT_TO_CONTACT_DETAIL_REQUEST_CODE: getServerData();break;
        }
    }
}
