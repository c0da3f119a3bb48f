/*
 * Lists the device's picture folders and lets the user open one to pick pictures from it. The
 * folders are read once in onCreate into mBuckets. BucketAdapter draws rows from mBuckets, and the
 * click listener uses the same list, so a row position is also a bucket index. Tapping a row
 * starts ShowAllPhoto for a result and passes only the folder name. A RESULT_OK coming back from
 * it is passed on through this screen, which closes, so the whole pick ends at the caller.
 */
package com.seltenex.jianghuaitong.activity.Album;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seltenex.jianghuaitong.R;

import java.io.File;
import java.util.List;

/**
 * The picture folders of the device, each with its newest picture, name and count. A folder
 * opens in ShowAllPhoto; finishing the pick there answers RESULT_OK through this screen.
 */
public class ImageFile extends AblumBaseAct {

    /**
     * Marks ShowAllPhoto's answer in onActivityResult.
     */
    private static final int REQUEST_FOLDER = 1;

    /**
     * The adapter's row count and the tapped row both index this one list. It is not read again on
     * resume.
     */
    private List<ImageBucket> mBuckets;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_file);
        // Res.getString returns bare resource names until this has run.
        Res.init(this);
        // This must be assigned before the adapter is set, because getCount reads its size.
        mBuckets = AlbumActivity.queryBuckets(this);
        findViewById(R.id.tv_image_file_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.lv_image_file);
        listView.setAdapter(new BucketAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the folder's name travels. ShowAllPhoto queries that folder's images again
                // by name.
                startActivityForResult(new Intent(ImageFile.this, ShowAllPhoto.class)
                        .putExtra(ShowAllPhoto.EXTRA_FOLDER_NAME, mBuckets.get(position).bucketName), REQUEST_FOLDER);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On cancel or back from ShowAllPhoto, this list stays open so another folder can be
        // chosen.
        if (requestCode == REQUEST_FOLDER && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Rows for mBuckets, in the order the query returned them.
     */
    private class BucketAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mBuckets.size();
        }

        @Override
        public ImageBucket getItem(int position) {
            return mBuckets.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is refilled instead of inflating a new one.
            if (convertView == null) {
                convertView = LayoutInflater.from(ImageFile.this).inflate(R.layout.item_image_file, parent, false);
            }
            ImageBucket bucket = getItem(position);
            ImageView cover = (ImageView) convertView.findViewById(R.id.iv_image_file_cover);
            ((TextView) convertView.findViewById(R.id.tv_image_file_name)).setText(bucket.bucketName);
            ((TextView) convertView.findViewById(R.id.tv_image_file_count)).setText(String.valueOf(bucket.count));
            // The cover is the bucket's first image. The load is skipped when imageList is null or
            // empty.
            if (bucket.imageList != null && !bucket.imageList.isEmpty()) {
                Glide.with(ImageFile.this).load(new File(bucket.imageList.get(0).imagePath)).centerCrop().into(cover);
            }
            return convertView;
        }
    }
}
