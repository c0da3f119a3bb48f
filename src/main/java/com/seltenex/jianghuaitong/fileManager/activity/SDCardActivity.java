package com.seltenex.jianghuaitong.fileManager.activity;

import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Browses the device storage from the folder in the extra "path" (titled by the extra "name") to
 * choose files to send. Folders open on tap, files are ticked; "send" answers RESULT_OK with the
 * chosen paths joined by commas in EXTRA_FILE_PATHS. Back goes up a folder until the start
 * folder is reached.
 */
public class SDCardActivity extends BaseTitleAct implements AdapterView.OnItemClickListener {

    private File mRoot;
    private File mCurrent;
    private final List<File> mFiles = new ArrayList<File>();
    private final Set<String> mChosen = new LinkedHashSet<String>();
    private FileAdapter mAdapter;
    private TextView mTvPath;

    @Override
    protected int setLayout() {
        return R.layout.activity_sdcard;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        String name = getIntent().getStringExtra("name");
        center.setText(TextUtils.isEmpty(name) ? getString(R.string.mobile_storage) : name);
        right.setVisibility(View.VISIBLE);
        right.setText(R.string.send);
    }

    @Override
    protected void init() {
        super.init();
        String path = getIntent().getStringExtra("path");
        mRoot = new File(TextUtils.isEmpty(path) ? Environment.getExternalStorageDirectory().getAbsolutePath() : path);
        mTvPath = (TextView) findViewById(R.id.tv_sdcard_path);
        ListView listView = (ListView) findViewById(R.id.lv_sdcard);
        mAdapter = new FileAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        open(mRoot);
    }

    /**
     * Shows the folder's entries: folders first, then files, each by name.
     */
    private void open(File dir) {
        mCurrent = dir;
        mFiles.clear();
        File[] entries = dir.listFiles();
        if (entries != null) {
            Arrays.sort(entries, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    if (a.isDirectory() != b.isDirectory()) {
                        return a.isDirectory() ? -1 : 1;
                    }
                    return a.getName().compareToIgnoreCase(b.getName());
                }
            });
            for (File entry : entries) {
                if (!entry.isHidden()) {
                    mFiles.add(entry);
                }
            }
        }
        mTvPath.setText(dir.getAbsolutePath());
        mAdapter.notifyDataSetChanged();
        updateSend();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File file = mFiles.get(position);
        if (file.isDirectory()) {
            open(file);
            return;
        }
        String path = file.getAbsolutePath();
        if (!mChosen.remove(path)) {
            mChosen.add(path);
        }
        mAdapter.notifyDataSetChanged();
        updateSend();
    }

    private void updateSend() {
        mTvRight.setText(mChosen.isEmpty() ? getString(R.string.send)
                : getString(R.string.send) + "(" + mChosen.size() + ")");
    }

    @Override
    protected void onTitleBarClickRight(View view) {
        if (mChosen.isEmpty()) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("EXTRA_FILE_PATHS", TextUtils.join(",", mChosen));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected boolean executeKeyDownBack(int keyCode, KeyEvent event) {
        File parent = mCurrent == null ? null : mCurrent.getParentFile();
        if (parent != null && !mCurrent.equals(mRoot)
                && mCurrent.getAbsolutePath().startsWith(mRoot.getAbsolutePath())) {
            open(parent);
            return true;
        }
        return super.executeKeyDownBack(keyCode, event);
    }

    private class FileAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mFiles.size();
        }

        @Override
        public File getItem(int position) {
            return mFiles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(SDCardActivity.this).inflate(R.layout.item_sdcard_file, parent, false);
            }
            File file = getItem(position);
            TextView name = (TextView) convertView.findViewById(R.id.tv_sdcard_name);
            TextView info = (TextView) convertView.findViewById(R.id.tv_sdcard_info);
            CheckBox check = (CheckBox) convertView.findViewById(R.id.cb_sdcard_check);
            if (file.isDirectory()) {
                // A folder is shown with a trailing slash and the number of its entries.
                name.setText(file.getName() + "/");
                String[] children = file.list();
                info.setText(String.valueOf(children == null ? 0 : children.length));
                check.setVisibility(View.GONE);
            } else {
                name.setText(file.getName());
                info.setText(Formatter.formatFileSize(SDCardActivity.this, file.length()));
                check.setVisibility(View.VISIBLE);
                check.setChecked(mChosen.contains(file.getAbsolutePath()));
            }
            // The row handles the tap.
            check.setClickable(false);
            check.setFocusable(false);
            return convertView;
        }
    }
}
