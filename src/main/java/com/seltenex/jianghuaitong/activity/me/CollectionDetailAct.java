/*
 * Shows one collected item received as the "EXTRA_COLLECTION_INFO" Parcelable: the sender's
 * avatar, name and time, then a body chosen by the item's numeric type. Text (type 1) and picture
 * or video (types 0 and 2) each inflate their own ViewStub, and the map stub is looked up but not
 * inflated here. Tapping the picture area plays a video through an implicit action, or opens a
 * non-GIF image in ViewImgDialog. If the extra is missing, the header views stay empty.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ViewImgDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.message.entity.ICollectionInfo;
import com.seltenex.jianghuaitong.utils.CommonUtil;
import com.seltenex.jianghuaitong.utils.ImageLoader;

/**
 * 我的收藏 --> 收藏详情页面
 */
public class CollectionDetailAct extends BaseTitleAct {

    private AvatarImageView mAvatar;
    private TextView mName,mTime,mCollectionContent;
    private ImageView mCollectionPicVideo,mVideoIcon;
    private ICollectionInfo mCollectionInfo;
    private ViewStub mVsContent,mVsPicVideo,mVsMap;
    /**
     * Created once in init and reused for every tap on a picture.
     */
    ViewImgDialog showImgDialog ;

    @Override
    protected int setLayout() {
        return R.layout.activity_collection_detail;
    }

    @Override
    protected void onChangedTitleBar(TextView titleLeftButton, TextView titleCenterButton, TextView titleRightButton) {
        super.onChangedTitleBar(titleLeftButton, titleCenterButton, titleRightButton);
        titleCenterButton.setText("详情");
    }

    @Override
    protected void init() {
        super.init();
        mAvatar = (AvatarImageView) findViewById(R.id.activity_collection_detail_avatar);
        mName   = (TextView) findViewById(R.id.activity_collection_detail_name);
        mTime   = (TextView) findViewById(R.id.activity_collection_detail_time);

        mVsContent  = (ViewStub) findViewById(R.id.activity_collection_detail_content);
        mVsPicVideo = (ViewStub) findViewById(R.id.activity_collection_detail_picvideo);
        mVsMap      = (ViewStub) findViewById(R.id.activity_collection_detail_map);

        showImgDialog = new ViewImgDialog(this);
        Intent intent = getIntent();
        mCollectionInfo = intent.getParcelableExtra("EXTRA_COLLECTION_INFO");
        if (mCollectionInfo != null){
            if ( !TextUtils.isEmpty(mCollectionInfo.getUser_Logo())) {
                // The logo path has underscores turned into slashes and is appended to
                // HOST_IMAGE_URL. For example, "a_b.jpg" becomes HOST_IMAGE_URL + "a/b.jpg".
                Glide.with(this)
                        .load(IParams.URL.HOST_IMAGE_URL + mCollectionInfo.getUser_Logo().replaceAll("_", "/"))
                        .placeholder(R.drawable.default_icon_load)
                        .error(R.drawable.default_icon)
                        .into(mAvatar);
            } else {
                // Without a logo, the last two characters of the name become a text avatar on a
                // fixed colour. For example, "ABCD" shows "CD", and names of two characters or
                // fewer are shown whole.
                mAvatar.setTextAndColor(mCollectionInfo.getUser_Name().length() > 2 ? mCollectionInfo.getUser_Name().substring(mCollectionInfo.getUser_Name().length() - 2)
                                : mCollectionInfo.getUser_Name(), Color.parseColor("#FF9913"));
            }
            mName.setText(mCollectionInfo.getUser_Name());
            mTime.setText(mCollectionInfo.getCreate_Time());
            int mInfoType = Integer.parseInt(mCollectionInfo.getType());
            if (mInfoType == 1) { // 文字消息
                // The stub's views exist only after inflate, so the findViewById calls must come
                // after it.
                mVsContent.inflate();
                mCollectionContent = (TextView) findViewById(R.id.collection_content);
                mCollectionContent.setText(mCollectionInfo.getContent());
            } else if (mInfoType == 0 || mInfoType == 2) { // 图片消息|视频消息
                mVsPicVideo.inflate();
                mCollectionPicVideo = (ImageView) findViewById(R.id.collection_pic);
                mVideoIcon = (ImageView) findViewById(R.id.collection_video_icon);

                if (Integer.parseInt(mCollectionInfo.getType()) == 2) {// 视频消息
                    mVideoIcon.setVisibility(View.VISIBLE);
                    // A video shows its thumbnail, requested at up to 800 dp in each dimension.
                    ImageLoader.getInstance().displayImage(mCollectionPicVideo,mCollectionInfo.getVideoImage(),dp2px(this,800),dp2px(this,800));
                } else { // 图片消息
                    mVideoIcon.setVisibility(View.GONE);
                    String imgIfo = mCollectionInfo.getContent();
                    if (!TextUtils.isEmpty(imgIfo)) {
                        // GIFs are loaded through Glide as animations and stretched to the view.
                        // Other images go through ImageLoader at 800 dp, and an empty content
                        // string loads nothing.
                        if (CommonUtil.isGif(imgIfo)){ // 动态显示图片
                            mCollectionPicVideo.setScaleType(ImageView.ScaleType.FIT_XY);
                            Glide.with(this)
                                    .load(imgIfo)
                                    .asGif()
                                    .into(mCollectionPicVideo);
                        } else {
                            ImageLoader.getInstance().displayImage(mCollectionPicVideo,mCollectionInfo.getContent(),dp2px(this,800),dp2px(this,800));
                        }
                    }
                }
                findViewById(R.id.row_collection_pic_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The type is parsed again at tap time to choose between playing the video
                        // and viewing the image.
                        if (Integer.parseInt(mCollectionInfo.getType()) == 2) {// 视频消息
                            Intent intent = new Intent("android.intent.action.xiangyu_play_video");
                            intent.putExtra("EXTRA_URL",mCollectionInfo.getContent());// 视频地址
                            intent.putExtra("EXTRA_THUMB",mCollectionInfo.getVideoImage());// 视频缩略图
                            startActivity(intent);
                        } else {
                            // GIF items are already animated in place, so tapping them opens
                            // nothing.
                            if (!CommonUtil.isGif(mCollectionInfo.getContent())){
                                showImgDialog.showImg(new String[]{mCollectionInfo.getContent()}, 0);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Converts dp to pixels with the display density and truncates the result. For example, at
     * density 2.0, 800 dp gives 1600 px.
     */
    public static int dp2px(Context context, float dpVal)
    {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, context.getResources().getDisplayMetrics());
    }

}
