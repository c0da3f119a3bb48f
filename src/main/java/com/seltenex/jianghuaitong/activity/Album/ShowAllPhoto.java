/*
 * Shows the pictures of one folder in AlbumActivity's layout and lets the user choose among them.
 * The choice lives in the shared Bimp.tempSelectBitmap, so it carries over between folders and
 * screens. The static AlbumActivity.curList is pointed at this folder's list before a preview is
 * opened and on every resume. Any RESULT_OK from the preview or gallery screens, or a tap on
 * finish, closes this screen with RESULT_OK. ImageFile then passes that on. The preview and finish
 * buttons are enabled only while at least one picture is chosen.
 */
package com.seltenex.jianghuaitong.activity.Album;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.bean.ImageItem;
import com.seltenex.jianghuaitong.utils.image.Bimp;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of one folder (EXTRA_FOLDER_NAME), chosen the same way as in AlbumActivity.
 * "Finish" answers RESULT_OK, which ends the whole pick; back returns to the folder list keeping
 * the choice.
 */
public class ShowAllPhoto extends AblumBaseAct {

    /**
     * The key ImageFile puts the folder name under.
     */
    public static final String EXTRA_FOLDER_NAME = "folderName";

    private static final int REQUEST_PREVIEW = 1;
    private static final int REQUEST_GALLERY = 2;

    /**
     * The list starts empty, so a missing folder extra shows an empty grid.
     */
    private List<ImageItem> mList = new ArrayList<ImageItem>();
    private AlbumActivity.PhotoAdapter mAdapter;
    private Button mBtnPreview;
    private Button mBtnFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This reuses AlbumActivity's layout. The title, the back text and the folder button are
        // then adjusted for a single folder.
        setContentView(R.layout.activity_album);
        Res.init(this);
        String folder = getIntent().getStringExtra(EXTRA_FOLDER_NAME);
        ((TextView) findViewById(R.id.tv_album_title)).setText(folder);
        TextView back = (TextView) findViewById(R.id.tv_album_cancel);
        back.setText(R.string.return_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The folder list is the screen behind this one.
        findViewById(R.id.tv_album_folders).setVisibility(View.GONE);
        mBtnPreview = (Button) findViewById(R.id.btn_album_preview);
        mBtnFinish = (Button) findViewById(R.id.btn_album_finish);
        mBtnPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Bimp.tempSelectBitmap.size() > 0) {
                    // GalleryActivity is opened only when there is something chosen to page
                    // through.
                    startActivityForResult(new Intent(ShowAllPhoto.this, GalleryActivity.class), REQUEST_GALLERY);
                }
            }
        });
        mBtnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });

        if (folder != null) {
            mList = AlbumActivity.queryImages(this, folder);
        }
        // The Runnable lets the adapter refresh the buttons' text and enabled state.
        mAdapter = new AlbumActivity.PhotoAdapter(this, mList, new Runnable() {
            @Override
            public void run() {
                updateButtons();
            }
        });
        GridView grid = (GridView) findViewById(R.id.gv_album);
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // PreviewAct is given only an index. The index refers to this list through the
                // static curList, so curList must be set before the start.
                AlbumActivity.curList = mList;
                startActivityForResult(new Intent(ShowAllPhoto.this, PreviewAct.class)
                        .putExtra("position", position), REQUEST_PREVIEW);
            }
        });
        updateButtons();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On returning from preview or gallery, the shared pointer is set back to this folder's
        // list. The grid and buttons are redrawn because the selection may have changed there.
        AlbumActivity.curList = mList;
        mAdapter.notifyDataSetChanged();
        updateButtons();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes are treated the same. A cancel keeps this folder open.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * With 0 chosen, both buttons are disabled. With any count above 0, both are enabled.
     */
    private void updateButtons() {
        int count = Bimp.tempSelectBitmap.size();
        mBtnFinish.setText(AlbumActivity.finishText(this));
        mBtnFinish.setEnabled(count > 0);
        mBtnPreview.setEnabled(count > 0);
    }
}
