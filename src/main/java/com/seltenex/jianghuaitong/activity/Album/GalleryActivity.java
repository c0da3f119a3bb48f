/*
 * Shows the pictures chosen at opening, one page each, and lets the user drop them from the shared
 * choice. onCreate copies Bimp.tempSelectBitmap into mList, which GalleryAdapter pages through.
 * deleteCurrent removes the picture from both lists, and updateTexts keeps the page counter and
 * the finish count current. Back, and a delete that empties the list, finish without setting a
 * result, so AlbumActivity stays open; only the finish button answers RESULT_OK.
 */
package com.seltenex.jianghuaitong.activity.Album;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.bean.ImageItem;
import com.seltenex.jianghuaitong.utils.image.Bimp;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the chosen pictures (Bimp.tempSelectBitmap). "Delete" drops the picture shown
 * from the choice; "finish" answers RESULT_OK, which ends the pick.
 */
public class GalleryActivity extends AblumBaseAct {

    /**
     * The pages. This list holds the same instances as the choice, which lets deleteCurrent find
     * each one there.
     */
    private final List<ImageItem> mList = new ArrayList<ImageItem>();
    private ViewPager mPager;
    private TextView mTvIndex;
    private Button mBtnFinish;
    private GalleryAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        Res.init(this);
        mList.addAll(Bimp.tempSelectBitmap);
        mPager = (ViewPager) findViewById(R.id.vp_gallery);
        mTvIndex = (TextView) findViewById(R.id.tv_gallery_index);
        mBtnFinish = (Button) findViewById(R.id.btn_gallery_finish);
        findViewById(R.id.tv_gallery_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_gallery_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrent();
            }
        });
        mBtnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        mAdapter = new GalleryAdapter();
        mPager.setAdapter(mAdapter);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTexts();
            }
        });
        updateTexts();
    }

    private void deleteCurrent() {
        int position = mPager.getCurrentItem();
        // Guards an empty pager, where there is no page to delete.
        if (position < 0 || position >= mList.size()) {
            return;
        }
        ImageItem item = mList.remove(position);
        // The picture is looked up in the choice rather than taken by page position. If it is not
        // found, only the page is removed.
        int index = AlbumActivity.selectedIndex(item);
        if (index >= 0) {
            Bimp.tempSelectBitmap.remove(index);
        }
        // Deleting the last page closes the gallery with no result set, so AlbumActivity stays
        // open and redraws on resume.
        if (mList.isEmpty()) {
            finish();
            return;
        }
        mAdapter.notifyDataSetChanged();
        updateTexts();
    }

    private void updateTexts() {
        // The counter is 1-based: the second of five pages reads "2/5". It is blank once no pages
        // remain.
        mTvIndex.setText(mList.isEmpty() ? "" : (mPager.getCurrentItem() + 1) + "/" + mList.size());
        mBtnFinish.setText(AlbumActivity.finishText(this));
    }

    private class GalleryAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(GalleryActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Each page decodes its own bitmap, fitted within 480 x 800 in either orientation. An
            // unreadable file gives null, which leaves the page blank.
            imageView.setImageBitmap(BitmapUtils.compressBitmap(mList.get(position).imagePath, 480, 800));
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ImageView imageView = (ImageView) object;
            container.removeView(imageView);
            // The bitmap decoded in instantiateItem belongs to this page alone, so it is recycled
            // when the page leaves. The drawable is cleared first so the view no longer draws it.
            if (imageView.getDrawable() instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                imageView.setImageDrawable(null);
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
        }

        /**
         * Otherwise, after a delete, the pager would keep the removed picture's page at a position
         * that now belongs to the next picture.
         */
        @Override
        public int getItemPosition(Object object) {
            // Pages are rebuilt after a delete.
            return POSITION_NONE;
        }
    }
}
