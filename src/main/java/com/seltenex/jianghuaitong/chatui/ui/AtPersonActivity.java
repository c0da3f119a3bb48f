/*
 * Lets the user pick a group member to @-mention and returns the choice to the caller through
 * setResult. Loading runs in stages: a worker thread fetches the group, another pages through
 * member IDs, then mHandler moves to the main thread, where queryUserLocal cuts the IDs into
 * chunks of PAGE_COUNT and fetchChunkUsers requests each chunk's details in turn. After the last
 * chunk, inflateUser fills mList for the adapter. The header row returns the all-members string
 * instead of a user.
 */
package com.seltenex.jianghuaitong.chatui.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCursorResult;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.bean.EaseGroupUserInfo;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.hyphenate.exceptions.HyphenateException;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.contact.entity.GroupAllUserEntity;
import com.seltenex.jianghuaitong.module.contact.entity.GroupUserInfo;
import com.seltenex.jianghuaitong.module.contact.http.ContactCallback;
import com.seltenex.jianghuaitong.module.contact.http.ContactManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: AtPersonActivity
 * @Description: 选择聊天@某人
 */
public class AtPersonActivity extends BaseTitleAct implements AdapterView.OnItemClickListener{
    private ListView mListview;
    private String mGroupID;
    private EMGroup mGroup;
    /**
     * Rows shown by the adapter; it stays empty until every chunk has loaded, which the header
     * click checks.
     */
    private ArrayList<EaseGroupUserInfo> mList;
    private AtPersonAdater mAdapter;
    private final int GET_MEMBER_LIST_OK = 1;
    /**
     * Member IM numbers, owner first, filled by mMembersGet on a worker thread and read by
     * queryUserLocal only after the handler message.
     */
    private List<String> memberList;


    /**
     * Chunk count and the index of the chunk being fetched; the success callback advances the
     * index and resets both after the last chunk.
     */
    int pageSize, splitePageIndex;
    List<List<String>> spliteList = new ArrayList<>();

    /**
     * Member details gathered across chunks, cleared when chunk 0 succeeds.
     */
    List<GroupUserInfo> groupUserInfos = new ArrayList<>();


    @Override
    protected int setLayout() {
        return R.layout.activity_at_person_select;
    }

    @Override
    protected void init() {
        super.init();
        initUi();
        initData();

    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(R.string.select_at_person);
    }

    private void initUi() {
        //@全体成员，头部添加
        mListview = (ListView) findViewById(R.id.at_person_listview);

        // The header uses the same row layout as members, with the avatar invisible but still
        // taking space so the text lines up.
        View header = LayoutInflater.from(this).inflate(R.layout.item_at_person, null);
        AvatarImageView aiv = (AvatarImageView) header.findViewById(R.id.item_at_person_avatar);
        TextView name = (TextView) header.findViewById(R.id.item_at_person_name);
        aiv.setVisibility(View.INVISIBLE);
        name.setText("全体成员");
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mList == null || mList.size() == 0){
                    ExtAlertDialog.showDialog(AtPersonActivity.this, null, "未获取到成员");
                    return;
                }
                //正常情况下，点击头像进入个人详情，此界面点击进行@
                setResult(RESULT_OK, new Intent().putExtra("EXTRA_USER_IM_NUMBER", getString(R.string.all_members)));
                finish();
            }
        });

        mListview.addHeaderView(header);
        mList = new ArrayList<>();
        mAdapter = new AtPersonAdater();
        mListview.setAdapter(mAdapter);
        mListview.setOnItemClickListener(this);
        memberList = new ArrayList<>();
    }

    private void initData() {
        mGroupID = getIntent().getStringExtra("EXTRA_GROUP_ID");

        //下面获取都是在子线程中进行的
        new Thread(){
            @Override
            public void run() {
                try {
                    // Network call, hence the worker thread; on HyphenateException only the stack
                    // trace is printed, so no member fetch starts and the list stays empty.
                    mGroup = EMClient.getInstance().groupManager().getGroupFromServer(mGroupID);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // mMembersGet reads mGroup, so it starts only after the group has been
                            // fetched.
                            new Thread(mMembersGet).start();
                        }
                    });
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private Runnable mMembersGet = new Runnable() {
        @Override
        public void run() {
            memberList.clear();
            memberList.add(mGroup.getOwner());

            EMCursorResult<String> result = null;
            //每次获取20条数据
            do {
                try {
                    // 获取群成员，传空表示获取最新的20个成员
                    result = EMClient.getInstance().groupManager().fetchGroupMembers(mGroupID, result != null ? result.getCursor() : "", PAGE_COUNT);
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    // Paging stops, but the message below is still sent, so whatever was
                    // collected, at least the owner, is processed.
                    break;
                }
                if (result != null && result.getData() != null) {
                    //获取此次获取的20个成员
                    memberList.addAll(result.getData());
                }
            } while (result != null && !TextUtils.isEmpty(result.getCursor()) && result.getData().size() == PAGE_COUNT);
            mHandler.sendEmptyMessage(GET_MEMBER_LIST_OK);
        }
    };
    
    /**
     * Created on the main thread along with the activity, so handleMessage runs there.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == GET_MEMBER_LIST_OK){
                queryUserLocal();
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Adding a header wraps the list's adapter, so getItemAtPosition maps position i past the
        // header to the matching mList entry.
        EaseGroupUserInfo info = (EaseGroupUserInfo) adapterView.getItemAtPosition(i);
        //正常情况下，点击头像进入个人详情，此界面点击进行@
        if(EMClient.getInstance().getCurrentUser().equals(info.getUser_IM_Number())) return;
        Intent intent = new Intent();
        intent.putExtra("EXTRA_USER_IM_NUMBER", info.getUser_IM_Number());
        intent.putExtra("EXTRA_USER_NAME", info.getUser_Name());
        setResult(RESULT_OK, intent);
        finish();
    }
    
    private class AtPersonAdater extends BaseAdapter{

        @Override
        public int getCount() {
            return mList == null? 0 : mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // Rows are recycled: a new view stores its holder in its tag, and a reused one reads
            // it back.
            if(view == null){
                view = LayoutInflater.from(AtPersonActivity.this).inflate(R.layout.item_at_person, null);
                holder = new ViewHolder();
                holder.aiv = (AvatarImageView) view.findViewById(R.id.item_at_person_avatar);
                holder.name = (TextView) view.findViewById(R.id.item_at_person_name);
                view.setTag(holder);
            }else{
                holder = (ViewHolder) view.getTag();
            }
            EaseGroupUserInfo info = mList.get(i);
            EaseUserUtils.setUserAvatar(AtPersonActivity.this, info.getUser_IM_Number(), holder.aiv);
            // Shows the member's group nickname when set, otherwise the user name.
            holder.name.setText(TextUtils.isEmpty(info.getGroupName())? info.getUser_Name() : info.getGroupName());
            return view;
        }
        class ViewHolder{
            AvatarImageView aiv;
            TextView name;
        }
    }

    /**
     * Used both as the server page size when listing members and as the chunk size for detail
     * requests.
     */
    final private int PAGE_COUNT = 20;

    private void queryUserLocal() {
        // memberList holds at least the owner, so there is always at least one chunk for fetchChunkUsers
        // to read.
        pageSize = getPageSize(memberList);
        // Chunk i takes indices from i*20 up to but not including (i+1)*20; 46 IDs give chunks of
        // 20, 20 and 6.
        for (int i = 0; i < pageSize; i++) {
            List<String> temp = new ArrayList<>();

            for (int j = 0; j < memberList.size(); j++) {
                if (j >= i * PAGE_COUNT && j < (i + 1) * PAGE_COUNT) {
                    temp.add(memberList.get(j));
                }
            }
            spliteList.add(temp);
        }
        fetchChunkUsers();
    }


    private void fetchChunkUsers() {
        //获取成员详细信息
        StringBuilder builder = new StringBuilder();
        // Each IM number is prefixed with a comma and replaceFirst drops the leading one, so [a,
        // b] becomes "a,b".
        for (String im_num : spliteList.get(splitePageIndex)) {
            builder.append("," + im_num);
        }
        // An empty chunk sends no request, so loading stops without updating the list.
        if (builder.length() > 0) {

            ContactManager.getInstance().getAllGroupUser(builder.toString().replaceFirst(",", ""), mGroupID,
                    new ContactCallback<GroupAllUserEntity>() {
                        @Override
                        public void onResponseSuccess(GroupAllUserEntity groupAllUserEntity) {
                            // Clearing on the first chunk makes a new load replace earlier results
                            // instead of appending to them.
                            if (splitePageIndex == 0)
                                groupUserInfos.clear();
                            groupUserInfos.addAll(groupAllUserEntity.getResult());

                            splitePageIndex++;
                            // More chunks remain while the index is at most pageSize - 1; with
                            // pageSize 3, the chunk at index 2 is the last one fetched.
                            if (splitePageIndex <= pageSize - 1) {
                                fetchChunkUsers();
                            } else {
                                // Resets the chunk state so a later load starts again from chunk
                                // 0.
                                spliteList.clear();
                                splitePageIndex = 0;
                                pageSize = 0;
                                inflateUser();
                            }
                        }

                        @Override
                        public void onResponseFailure(BaseEntity entity) {
                            // A failed chunk ends loading: later chunks are not requested and
                            // mList keeps its earlier contents.
                            ExtAlertDialog.showDialog(AtPersonActivity.this, null, "获取群成员失败");
                            return;
                        }
                    });
        }
    }

    private void inflateUser() {
        ArrayList<EaseGroupUserInfo> tmpList = new ArrayList<>();
        for(GroupUserInfo groupUserInfo : groupUserInfos){
            tmpList.add(convertEaseGroupInfo(groupUserInfo));
        }
        // mList is refilled in place rather than replaced, because the adapter reads mList
        // directly.
        mList.clear();
        mList.addAll(tmpList);
        mAdapter.notifyDataSetChanged();
    }
    private int getPageSize(List<String> im_nums) {
        int pageSize;
        // Rounds up: 46 IDs give 46 / 20 + 1 = 3 chunks, while 40 give exactly 2.
        if (im_nums.size() % PAGE_COUNT != 0) {
            pageSize = im_nums.size() / PAGE_COUNT + 1;
        } else {
            pageSize = im_nums.size() / PAGE_COUNT;
        }
        return pageSize;
    }

    private EaseGroupUserInfo convertEaseGroupInfo(GroupUserInfo groupUserInfo) {
        EaseGroupUserInfo e = new EaseGroupUserInfo();
        e.setUser_Id(groupUserInfo.getUser_Id());
        e.setUser_Name(groupUserInfo.getUser_Name());
        e.setUser_Logo(groupUserInfo.getUser_Logo());
        e.setGroupId(groupUserInfo.getGroupId());
        e.setUser_IM_Number(groupUserInfo.getUser_IM_Number());
        e.setGroupName(groupUserInfo.getGroupName());
        e.setTime(groupUserInfo.getTime());
        return e;
    }

    private ArrayList<EaseGroupUserInfo> convertList(List<GroupUserInfo> list) {
        ArrayList<EaseGroupUserInfo> result = new ArrayList<>();
        for (GroupUserInfo info : list) {
            EaseGroupUserInfo e = new EaseGroupUserInfo();
            e.setUser_Id(info.getUser_Id());
            e.setUser_Name(info.getUser_Name());
            e.setUser_Logo(info.getUser_Logo());
            e.setGroupId(info.getGroupId());
            e.setUser_IM_Number(info.getUser_IM_Number());
            e.setGroupName(info.getGroupName());
            e.setTime(info.getTime());
            result.add(e);
        }
        return result;
    }

}
