/*
 * Lets the user pick pictures from the device into the shared choice Bimp.tempSelectBitmap.
 * onCreate copies the choice, asks for the read permission and then fills the grid from MediaStore
 * through queryImages. Badge taps go through toggle, and updateButtons keeps the finish and
 * preview buttons in step with the size of the choice. The package-visible static helpers
 * (selectedIndex, toggle, badgeRes, finishText, queryImages, queryBuckets) are shared with the
 * other album screens, GalleryActivity among them. Any child screen that answers RESULT_OK makes
 * this screen finish with RESULT_OK too.
 */
package com.seltenex.jianghuaitong.activity.Album;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.bean.ImageItem;
import com.seltenex.jianghuaitong.utils.image.Bimp;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks pictures from the device (MediaStore) into Bimp.tempSelectBitmap, at most PublicWay.num.
 * Shows every picture, newest first; "albums" narrows to one folder (ImageFile, ShowAllPhoto), a
 * tap on a picture pages through them (PreviewAct) and "preview" shows the chosen ones
 * (GalleryActivity). Finishing answers RESULT_OK with the choice left in Bimp; cancelling puts
 * the choice back as it was when the screen opened.
 */
public class AlbumActivity extends AblumBaseAct {

    /** The pictures of the grid on screen; PreviewAct pages through this list. */
    public static List<ImageItem> curList = new ArrayList<ImageItem>();

    /**
     * Request codes for the folder list, the one-picture preview and the gallery. onActivityResult
     * does not tell these three apart; only REQUEST_PERMISSION is checked by its code.
     */
    private static final int REQUEST_FOLDERS = 1;
    private static final int REQUEST_PREVIEW = 2;
    private static final int REQUEST_GALLERY = 3;
    private static final int REQUEST_PERMISSION = 10;

    /**
     * Every picture on the device. This one list object is given to the adapter and to curList, so
     * load refills it in place rather than replacing it.
     */
    private final List<ImageItem> mAll = new ArrayList<ImageItem>();
    /**
     * The choice as it stood on entry. cancel writes it back, which undoes picks made here and in
     * the child screens.
     */
    private List<ImageItem> mEntrySelection;
    private PhotoAdapter mAdapter;
    private Button mBtnPreview;
    private Button mBtnFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        Res.init(this);
        // A new list rather than the shared one, so later toggles leave this copy unchanged.
        mEntrySelection = new ArrayList<ImageItem>(Bimp.tempSelectBitmap);
        ((TextView) findViewById(R.id.tv_album_title)).setText(R.string.all_photos);
        TextView folders = (TextView) findViewById(R.id.tv_album_folders);
        mBtnPreview = (Button) findViewById(R.id.btn_album_preview);
        mBtnFinish = (Button) findViewById(R.id.btn_album_finish);
        GridView grid = (GridView) findViewById(R.id.gv_album);

        findViewById(R.id.tv_album_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        folders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(AlbumActivity.this, ImageFile.class), REQUEST_FOLDERS);
            }
        });
        mBtnPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Bimp.tempSelectBitmap.size() > 0) {
                    // The gallery pages through the choice, so it opens only when something is
                    // chosen. updateButtons also disables the button when nothing is chosen.
                    startActivityForResult(new Intent(AlbumActivity.this, GalleryActivity.class), REQUEST_GALLERY);
                }
            }
        });
        mBtnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });

        // The runnable lets a badge tap refresh the finish count and the button states, which the
        // adapter cannot reach by itself.
        mAdapter = new PhotoAdapter(this, mAll, new Runnable() {
            @Override
            public void run() {
                updateButtons();
            }
        });
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // curList is shared static state. It is pointed at this grid just before the
                // preview opens, so PreviewAct pages through the same pictures and starts at the
                // tapped position.
                curList = mAll;
                startActivityForResult(new Intent(AlbumActivity.this, PreviewAct.class)
                        .putExtra("position", position), REQUEST_PREVIEW);
            }
        });

        // READ_MEDIA_IMAGES on Android 13 and up, READ_EXTERNAL_STORAGE below that. Without it the
        // grid stays empty until onRequestPermissionsResult loads it.
        String permission = readPermission();
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            load();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_PERMISSION);
        }
        // Runs in both branches, so the buttons reflect the entry choice even before any picture
        // is loaded.
        updateButtons();
    }

    private void load() {
        mAll.clear();
        // A null folder queries every picture on the device.
        mAll.addAll(queryImages(this, null));
        curList = mAll;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION) {
            return;
        }
        // An empty result, as from a dismissed request dialog, counts as a refusal and closes the
        // screen as a cancel.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            load();
        } else {
            Toast.makeText(this, R.string.lack_storage_permission_prompt, Toast.LENGTH_SHORT).show();
            cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A child screen may have changed the choice or curList. On return the grid is redrawn so
        // every badge is recomputed, and the buttons recount.
        curList = mAll;
        mAdapter.notifyDataSetChanged();
        updateButtons();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishing in a folder, the preview or the gallery finishes the whole pick.
        if (resultCode == RESULT_OK) {
            done();
        }
    }

    @Override
    protected boolean executeKeyDownBack(int keyCode, KeyEvent event) {
        // Back restores the entry choice exactly as the cancel button does.
        cancel();
        return true;
    }

    private void updateButtons() {
        int count = Bimp.tempSelectBitmap.size();
        mBtnFinish.setText(finishText(this));
        // Both buttons are off when nothing is chosen, so an empty choice cannot be finished from
        // this screen.
        mBtnFinish.setEnabled(count > 0);
        mBtnPreview.setEnabled(count > 0);
    }

    private void done() {
        // The choice stays in Bimp.tempSelectBitmap for the caller to read; nothing is put into a
        // result intent.
        setResult(RESULT_OK);
        finish();
    }

    private void cancel() {
        // Clearing and refilling keeps the shared list object itself, so every holder of it sees
        // the restored choice.
        Bimp.tempSelectBitmap.clear();
        Bimp.tempSelectBitmap.addAll(mEntrySelection);
        setResult(RESULT_CANCELED);
        finish();
    }

    /** The read permission for pictures on this Android version. */
    static String readPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    /** "Finish(2/9)": the finish text with the count chosen and the limit. */
    static String finishText(Context context) {
        return context.getString(R.string.finish) + "(" + Bimp.tempSelectBitmap.size() + "/" + PublicWay.num + ")";
    }

    /**
     * Position of the picture in the choice (matched by path), or -1.
     */
    static int selectedIndex(ImageItem item) {
        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
            ImageItem selected = Bimp.tempSelectBitmap.get(i);
            // A match is either the same instance or an equal non-null path. A chosen item whose
            // path is null matches only itself.
            if (selected == item || (selected.imagePath != null && selected.imagePath.equals(item.imagePath))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Adds the picture to the choice or takes it out. Returns false (with a prompt) when the
     * choice is full.
     */
    static boolean toggle(Context context, ImageItem item) {
        int index = selectedIndex(item);
        // A picture that is already chosen can always be removed, even when the choice is full.
        if (index >= 0) {
            Bimp.tempSelectBitmap.remove(index);
            return true;
        }
        // With PublicWay.num at 9 and nine pictures chosen, a tenth tap shows the prompt and
        // returns false, so the caller skips its redraw.
        if (Bimp.tempSelectBitmap.size() >= PublicWay.num) {
            Toast.makeText(context, Res.getString("only_choose_num"), Toast.LENGTH_SHORT).show();
            return false;
        }
        Bimp.tempSelectBitmap.add(item);
        return true;
    }

    /** Badge for a place in the choice: number1..number9, number0 when not chosen. */
    static int badgeRes(int index) {
        int[] badges = {R.drawable.number1, R.drawable.number2, R.drawable.number3, R.drawable.number4,
                R.drawable.number5, R.drawable.number6, R.drawable.number7, R.drawable.number8, R.drawable.number9};
        // The index is the picture's place in the choice, from selectedIndex. For example, 2 gives
        // number3, while -1 and any place from 9 on give number0.
        return index >= 0 && index < badges.length ? badges[index] : R.drawable.number0;
    }

    /**
     * The device's pictures, newest first; only those of the named folder when bucket is not
     * null. A picture already chosen is given as the chosen item itself, so lists and the choice
     * share instances.
     */
    static List<ImageItem> queryImages(Context context, String bucket) {
        List<ImageItem> list = new ArrayList<ImageItem>();
        String[] projection = {MediaStore.Images.Media.DATA};
        // The folder name is passed as a query argument rather than pasted into the selection
        // text.
        String selection = bucket == null ? null : MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?";
        String[] args = bucket == null ? null : new String[]{bucket};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, selection, args, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows whose file is no longer on disk are skipped.
                if (path == null || !new File(path).isFile()) {
                    continue;
                }
                ImageItem item = new ImageItem();
                item.setImagePath(path);
                int index = selectedIndex(item);
                // Reusing the chosen instance lets selectedIndex match it by identity and keeps
                // the grid and the choice on one object.
                list.add(index >= 0 ? Bimp.tempSelectBitmap.get(index) : item);
            }
        } catch (SecurityException e) {
            // No read permission: no pictures.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * The folders that hold pictures, in the order of their newest picture.
     */
    static List<ImageBucket> queryBuckets(Context context) {
        // The LinkedHashMap keeps folders in first-seen order. Because rows come newest first,
        // each folder sits at the place of its newest picture.
        Map<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                String name = cursor.getString(1);
                if (path == null || name == null || !new File(path).isFile()) {
                    continue;
                }
                ImageBucket bucket = buckets.get(name);
                if (bucket == null) {
                    bucket = new ImageBucket();
                    bucket.bucketName = name;
                    bucket.imageList = new ArrayList<ImageItem>();
                    buckets.put(name, bucket);
                }
                // Unlike in queryImages, these are always fresh items, never the chosen instances;
                // selectedIndex can still match them by path.
                ImageItem item = new ImageItem();
                item.setImagePath(path);
                bucket.imageList.add(item);
                // count is kept equal to the list size after every add.
                bucket.count = bucket.imageList.size();
            }
        } catch (SecurityException e) {
            // No read permission: no folders.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return new ArrayList<ImageBucket>(buckets.values());
    }

    /**
     * Grid of pictures with a badge showing each one's place in the choice; tapping the badge
     * chooses or drops the picture and then runs onChanged.
     */
    static class PhotoAdapter extends BaseAdapter {
        private final Context mContext;
        private final List<ImageItem> mList;
        private final Runnable mOnChanged;

        PhotoAdapter(Context context, List<ImageItem> list, Runnable onChanged) {
            mContext = context;
            // The caller's list is kept, not copied, so changes made to it in place show after
            // notifyDataSetChanged.
            mList = list;
            mOnChanged = onChanged;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public ImageItem getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_album_photo, parent, false);
            }
            final ImageItem item = getItem(position);
            ImageView photo = (ImageView) convertView.findViewById(R.id.iv_album_photo);
            ImageView check = (ImageView) convertView.findViewById(R.id.iv_album_check);
            Glide.with(mContext).load(new File(item.imagePath)).centerCrop().into(photo);
            // Badges are recomputed on every bind because dropping a pick moves the later ones up.
            // For example, with the choice [A, B, C], dropping A turns B from number2 into
            // number1.
            check.setImageResource(badgeRes(selectedIndex(item)));
            // A recycled cell gets a new listener on each bind, so a tap acts on the item now
            // shown rather than on the one the cell held before.
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (toggle(mContext, item)) {
                        // The whole grid is redrawn, not just this cell, since other badges may
                        // have changed their numbers.
                        notifyDataSetChanged();
                        if (mOnChanged != null) {
                            mOnChanged.run();
                        }
                    }
                }
            });
            return convertView;
        }
    }
}
