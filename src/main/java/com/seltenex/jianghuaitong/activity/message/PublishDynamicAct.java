/*
 * Composes and sends a post made of text plus either a set of pictures or one video, with an
 * optional place and a visibility choice. The place, visibility, camera and video screens are
 * started for a result, and their answers are handled in onActivityResult. The album screen is
 * started without a result and works through the shared Bimp.tempSelectBitmap list. The send
 * button first uploads any media through PicUtils, then passes the returned URLs to
 * SXManager.cardAdd, whose answer comes back through the SXCallback methods. A video and the
 * picture grid exclude each other: while a video is chosen the grid is hidden until the video is
 * removed.
 */
package com.seltenex.jianghuaitong.activity.message;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.util.PathUtil;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.Album.AlbumActivity;
import com.seltenex.jianghuaitong.activity.Album.ReleaseDynamicPicAdapter;
import com.seltenex.jianghuaitong.activity.Album.Res;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.bean.ImageItem;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.dialog.ViewImgDialog;
import com.seltenex.jianghuaitong.module.message.entity.ICardAddEntity;
import com.seltenex.jianghuaitong.module.message.http.SXCallback;
import com.seltenex.jianghuaitong.module.message.http.SXManager;
import com.seltenex.jianghuaitong.popup.PopupUtil;
import com.seltenex.jianghuaitong.utils.FileUtils;
import com.seltenex.jianghuaitong.utils.ImageTools;
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.utils.PicUtils;
import com.seltenex.jianghuaitong.utils.image.Bimp;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PublishDynamicAct extends BaseTitleAct implements
		View.OnClickListener, SXCallback<ICardAddEntity>,
		ReleaseDynamicPicAdapter.OnGridItemClicked {

	/**
	 * Request codes tell onActivityResult which screen is answering, so each value must stay
	 * distinct.
	 */
	private final int REQUEST_VISIBILITY = 1;
	private final int REQUEST_ADDR = 2;
	private final int REQUEST_CAPTURE_PIC = 3;
	private final int REQUEST_CAPTURE_VIDEO = 4;
	private final int REQUEST_SEL_VIDEO = 5;
	/**
	 * Target file for the camera shot; it is set just before the camera is launched and read when
	 * REQUEST_CAPTURE_PIC returns.
	 */
	private File cameraFile;
	/**
	 * Labels for the add-media popup; their order fixes the positions 0 to 3 that the popup
	 * listener in onGridItemClicked branches on.
	 */
	private List<Integer> mSelPicList;
	/**
	 * Index into R.array.dynamic_visibility_array, 0 until the visibility screen answers; it is
	 * sent to the server as index plus one, so index 0 is sent as "1".
	 */
	private int mVisibility = 0;
	/**
	 * A non-empty videoPath switches the post to video mode; hideVideoLayout clears it together
	 * with the thumbnail path.
	 */
	private String videoPath = null;
	private String videoThumbPath = null;


	@Override
	protected int setLayout() {
		return R.layout.activity_publish_dynamic;
	}

	@Override
	protected void onChangedTitleBar(TextView titleBarLeft,
			TextView titleBarCenter, TextView titleBarRight) {
		super.onChangedTitleBar(titleBarLeft, titleBarCenter, titleBarRight);
		titleBarCenter.setText(R.string.publish_dynamic);
		titleBarRight.setVisibility(View.VISIBLE);
		titleBarRight.setText(getString(R.string.send));
	}

	private EditText mEtContent;
	private GridView mGvPic;

	private ViewImgDialog showImgDialog;
	private Dialog mRequestDialog;
	private ReleaseDynamicPicAdapter adapter;

	private TextView mLocationTxt;
	private TextView mVisibilityTxt;
	private ImageView mIvVideoThumb;
	private ImageView mIvVideoDelete;

	/**
	 * Department and member choices returned by the visibility screen and passed unchanged to
	 * cardAdd; both are null until that screen answers.
	 */
	private String mVisiableDept;
	private String mVisiableMember;
	public static Bitmap bimap;

	@Override
	protected void init() {
		super.init();
		Res.init(this);
		bimap = BitmapFactory.decodeResource(getResources(),
				R.drawable.cell_with_stepper);

		mEtContent = (EditText) findViewById(R.id.et_publish_content);
		mGvPic = (GridView) findViewById(R.id.gv_publish_pic);

		mLocationTxt = (TextView) findViewById(R.id.tv_publish_location);
		mVisibilityTxt = (TextView) findViewById(R.id.tv_publish_visibility);
		mIvVideoThumb = (ImageView) findViewById(R.id.gv_publish_videothumb);
		mIvVideoDelete = (ImageView) findViewById(R.id.gv_publish_videodelete);

		findViewById(R.id.layout_publish_location).setOnClickListener(this);
		findViewById(R.id.layout_publish_visibility).setOnClickListener(this);
		mIvVideoThumb.setOnClickListener(this);
		mIvVideoDelete.setOnClickListener(this);

		adapter = new ReleaseDynamicPicAdapter(this);
		adapter.setOnGridItemClicked(this);
		mGvPic.setAdapter(adapter);

		showImgDialog = new ViewImgDialog(this);

		// Non-cancelable progress dialog that stays up from the start of a send until the upload
		// or the server answers.
		mRequestDialog = ExtAlertDialog.creatRequestDialog(this,
				getString(R.string.publishing));
		mRequestDialog.setCancelable(false);
		mSelPicList = new ArrayList<Integer>();
		mSelPicList.add(R.string.capture);
		mSelPicList.add(R.string.sel_pic);
		mSelPicList.add(R.string.capture_video);
		mSelPicList.add(R.string.sel_video);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The album screen is started without a result, so the grid is redrawn on every return to
		// pick up changes to the selection.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_publish_location:
			startActivityForResult(new Intent("android.intent.action.xiangyu_sel_baidu_addr"),
					REQUEST_ADDR);
			break;
		case R.id.layout_publish_visibility:
			// lastSel lets the visibility screen preselect the current choice.
			startActivityForResult(new Intent("android.intent.action.xiangyu_dynamic_visibility")
					.putExtra("lastSel", mVisibility), REQUEST_VISIBILITY);
			break;
		case R.id.gv_publish_videothumb:
			// Plays the chosen video; the thumbnail path is passed along for display.
			Intent intent = new Intent("android.intent.action.xiangyu_play_video");
			intent.putExtra("EXTRA_URL", videoPath);
			intent.putExtra("EXTRA_THUMB", videoThumbPath);
			startActivity(intent);
			break;
		case R.id.gv_publish_videodelete:
			hideVideoLayout();

			break;
		default:
			break;
		}

	}

	/**
	 * Upload answers arrive on the upload thread; the dialogs are handled on the UI thread.
	 */
	private void onUploadFailed(final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mRequestDialog.dismiss();
				ExtAlertDialog.showDialog(PublishDynamicAct.this, null, message);
			}
		});
	}

	/**
	 * Drops the video and shows the picture grid again; used by the delete button and whenever a
	 * chosen video is rejected.
	 */
	private void hideVideoLayout() {
		videoPath = null;
		videoThumbPath = null;
		mGvPic.setVisibility(View.VISIBLE);
		findViewById(R.id.publish_video).setVisibility(View.GONE);
	}

	@Override
	protected void onTitleBarClickRight(View view) {
		final String content = mEtContent.getText().toString().trim();
		final String location = mLocationTxt.getText().toString().trim();
		// A post needs at least one of text, a video or a picture; a location alone is not enough.
		if (TextUtils.isEmpty(content)
				&& TextUtils.isEmpty(videoPath)
				&& (Bimp.tempSelectBitmap == null || Bimp.tempSelectBitmap
						.size() == 0)) {
			ExtAlertDialog.showDialog(PublishDynamicAct.this, R.string.tip,
					R.string.content_must_not_empty);
		} else {
			mRequestDialog.show();
			// A video takes priority over pictures: when both are present, only the video is
			// uploaded.
			if (!TextUtils.isEmpty(videoPath)) {
				List<String> paths = new ArrayList<String>();
				paths.add(videoPath);
				// The video goes first and the thumbnail second, but the reply is matched by file
				// extension, not by position.
				paths.add(videoThumbPath);
				PicUtils.getInstance().uploadFile(
						paths.toArray(new String[paths.size()]), null, new PicUtils.PicUploadCallback() {

							@Override
							public void onCallback(String result) {
								LogUtil.d("------------",result);
								// The reply is expected as two comma-separated URLs: "x.jpg,y.mp4"
								// gives thumb x.jpg and url y.mp4, and any other count reports an
								// error. A part ending in neither .jpg nor .mp4 leaves the
								// matching argument null.
								String[] strs = result.split(",");
								if (strs != null && strs.length == 2) {
									String thumb = null;
									if (strs[0].endsWith(".jpg")) {
										thumb = strs[0];
									}else if (strs[1].endsWith(".jpg")) {
										thumb = strs[1];
									}
									String url = null;
									if (strs[0].endsWith(".mp4")) {
										url = strs[0];
									}else if (strs[1].endsWith(".mp4")) {
										url = strs[1];
									}
									SXManager.getInstance().cardAdd(
											content, thumb, url, location,
											(mVisibility + 1) + "", mVisiableDept,
											mVisiableMember, PublishDynamicAct.this);
								}else {
									onUploadFailed(getString(R.string.video_url_error));
								}
							}

							@Override
							public void onFailed() {
								
								onUploadFailed("上传失败，动态未发布");
							}
						});
			} else if (Bimp.tempSelectBitmap != null
					&& Bimp.tempSelectBitmap.size() > 0) {
				List<String> paths = new ArrayList<String>();
				for (ImageItem item : Bimp.tempSelectBitmap) {
					paths.add(item.getImagePath());
				}
				// Pictures are uploaded with the CardPicture_ prefix, and the raw reply string is
				// passed on as the picture field.
				PicUtils.getInstance().uploadFile(
						paths.toArray(new String[paths.size()]),"CardPicture_", new PicUtils.PicUploadCallback() {

							@Override
							public void onCallback(String result) {
								SXManager.getInstance().cardAdd(
										content, result, location,
										(mVisibility + 1) + "", mVisiableDept,
										mVisiableMember, PublishDynamicAct.this);
							}

							@Override
							public void onFailed() {
								
								onUploadFailed("上传失败，动态未发布");
							}
						});
			} else {
				// Text-only post: nothing is uploaded, and the request goes straight to the server
				// with no media.
				SXManager.getInstance().cardAdd(content, null, location,
						(mVisibility + 1) + "", mVisiableDept, mVisiableMember,
						this);
			}

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_VISIBILITY && RESULT_OK == resultCode) {
			// The returned index picks the label to show; for example, 0 shows the first entry of
			// the array.
			mVisibility = data.getIntExtra("EXTRA_VISI_RESULT", 0);
			mVisibilityTxt.setText(getResources().getStringArray(
					R.array.dynamic_visibility_array)[mVisibility]);
			mVisiableDept = data.getStringExtra("EXTRA_VISI_DEPT");
			mVisiableMember = data.getStringExtra("EXTRA_VISI_MEMBER");
		} else if (requestCode == REQUEST_ADDR && RESULT_OK == resultCode) {
			mLocationTxt.setText(data.getStringExtra("EXTRA_ADDR_RESULT"));
		} else if (requestCode == REQUEST_CAPTURE_PIC && RESULT_OK == resultCode) {
			// The camera writes into cameraFile, and a file is added to the shared selection only
			// if it exists.
			if (cameraFile != null && cameraFile.exists()) {
				ImageItem imageItem = new ImageItem();
				imageItem.setImagePath(cameraFile.getPath());
				Bimp.tempSelectBitmap.add(imageItem);
			}
		}else if (requestCode == REQUEST_CAPTURE_VIDEO && RESULT_OK == resultCode) {
			videoPath = data.getStringExtra("EXTRA_RESULT");
			if (!TextUtils.isEmpty(videoPath)) {
				findViewById(R.id.publish_video).setVisibility(View.VISIBLE);
				mGvPic.setVisibility(View.GONE);
				// A frame from the retriever becomes the thumbnail: it is saved to a file for
				// upload and shown with a play overlay.
				MediaMetadataRetriever mediaRetriever = new MediaMetadataRetriever();
				mediaRetriever.setDataSource(videoPath);
				Bitmap bitmap = mediaRetriever.getFrameAtTime();
				try {
					mediaRetriever.release();
				} catch (IOException e) {
					e.printStackTrace();
				}
				File file = ImageTools.saveBitmapToFile(bitmap);
				videoThumbPath = file.getAbsolutePath();
				// The tag keeps the video path on the thumbnail view.
				mIvVideoThumb.setTag(videoPath);
				createVideoThumb(bitmap);
			}
		}else if (requestCode == REQUEST_SEL_VIDEO && RESULT_OK == resultCode && data != null) {
			Uri selectedVideo = data.getData();
			if (selectedVideo != null) {
				// Asks the media provider for the file path behind the picked URI.
				String[] filePathColumn = { MediaStore.Video.Media.DATA };
				Cursor cursor = getContentResolver().query(selectedVideo,
						filePathColumn, null, null, null);
				if (cursor != null) {
					boolean hasRow = cursor.moveToFirst();
					int column_index = cursor
							.getColumnIndex(filePathColumn[0]);
					// An empty cursor leaves videoPath null, which the check below treats as not
					// found.
					videoPath = hasRow ? cursor.getString(column_index) : null;
					cursor.close();
					if (videoPath == null || videoPath.equals("null")) {
						Toast toast = Toast.makeText(this,
								R.string.cant_find_video,
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						return;
					}
				} else {
					// With no cursor, the URI's own path is tried as a file path.
					File file = new File(selectedVideo.getPath());
					if (!file.exists()) {
						Toast toast = Toast.makeText(this,
								R.string.cant_find_video,
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						return;
					}
					videoPath = file.getAbsolutePath();
				}
				if (videoPath != null && !videoPath.equals("null")) {
					// A file outside the CardPicture_ naming is first copied into a new file from
					// FileUtils.createVideo; a copy that is empty or differs in length from the
					// source is rejected.
					if (!videoPath.contains("CardPicture_")) {
						File OldFile = new File(videoPath);
						File NewFile = FileUtils.createVideo("CardPicture_");
						copyFile(OldFile.getAbsolutePath(), NewFile.getAbsolutePath());
						if (NewFile.length() == 0 || NewFile.length() != OldFile.length()) {
							hideVideoLayout();
							Toast toast = Toast.makeText(this,
									R.string.cant_find_video,
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
							return;
						}
						videoPath = NewFile.getAbsolutePath();
					}
					MediaMetadataRetriever mediaRetriever = new MediaMetadataRetriever();
					mediaRetriever.setDataSource(videoPath);
					String duration = mediaRetriever
							.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
					long size = getFileSizes(new File(videoPath));
					// Duration is in milliseconds, so the limit is 20 seconds; the size must stay
					// at or under 10 * 1024 * 1024 = 10,485,760 bytes.
					if (Integer.parseInt(duration) > 20000) {
						ExtAlertDialog.showDialog(PublishDynamicAct.this, null,"视频时长超过20秒");
						hideVideoLayout();
					} else if (size > 10 * 1024 * 1024) {
						ExtAlertDialog.showDialog(PublishDynamicAct.this, null,"视频文件过大");
						hideVideoLayout();
					} else {
						findViewById(R.id.publish_video).setVisibility(View.VISIBLE);
						mGvPic.setVisibility(View.GONE);
						Bitmap bitmap = mediaRetriever.getFrameAtTime();
						File file = ImageTools.saveBitmapToFile(bitmap);
						videoThumbPath = file.getAbsolutePath();
						mIvVideoThumb.setTag(videoPath);
						createVideoThumb(bitmap);

					}
					// The retriever is released only after both branches, because the accepted
					// branch still reads a frame from it.
					try {
						mediaRetriever.release();
					} catch (IOException e) {
						e.printStackTrace();
					}


				}
			}
		}
	}

	/**
	 * Copies in 1444-byte chunks and prints the running total. It does nothing when the source is
	 * missing and only logs errors, so callers check the result themselves, as the length check in
	 * onActivityResult does.
	 */
	public void copyFile(String oldPath,String newPath){
		InputStream inStream = null;
		FileOutputStream fs = null;
		try {
			int bytesum=0;
			int byteread=0;
			File oldfile = new File(oldPath);
			if (oldfile.exists())
			{
				inStream = new FileInputStream(oldPath);
				fs = new FileOutputStream(newPath);
				byte[] buffer = new byte[1444];
				while ((byteread = inStream.read(buffer)) !=-1){
					bytesum +=byteread;
					System.out.println(bytesum);
					fs.write(buffer,0,byteread);
				}
				inStream.close();
				fs.close();
			}
		} catch (Exception e){
			System.out.println("复制单个文件操作出错");
			e.printStackTrace();
		} finally {
			try {
				if (inStream != null) {
					inStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (fs != null) {
					fs.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns 0 for a missing file or on an I/O error; otherwise it returns the byte count that
	 * FileInputStream.available reports.
	 */
	public long getFileSizes(File f){
		long s=0;
		if (f.exists()){
			try {
				FileInputStream fis = null;
				fis = new FileInputStream(f);
				s= fis.available();
				fis.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return s;
	}

	/**
	 * The frame is copied into a mutable ARGB_8888 bitmap so a Canvas can draw on it. It is
	 * covered with white at alpha 125 of 255, and the play icon is drawn in the middle.
	 */
	private void createVideoThumb(Bitmap thumb){
		Bitmap bmp = ((BitmapDrawable) getResources().getDrawable(R.drawable.play_video)).getBitmap();
		Bitmap newBitmap = thumb.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(newBitmap);
		Paint paint = new Paint();

		int w = thumb.getWidth();
		int h = thumb.getHeight();
		int w_2 = bmp.getWidth();
		int h_2 = bmp.getHeight();

		paint.setColor(Color.WHITE);
		paint.setAlpha(125);
		canvas.drawRect(0, 0, thumb.getWidth(),

				thumb.getHeight(), paint);

		Paint paint1 = new Paint();

		// Centering offsets: a 640x480 frame with a 64x64 icon gives (288, 208).
		canvas.drawBitmap(bmp, Math.abs(w - w_2) / 2, Math.abs(h - h_2) / 2, paint1);

		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		mIvVideoThumb.setImageBitmap(newBitmap);
	}

	@Override
	public void onResponseSuccess(ICardAddEntity response) {
		if (mRequestDialog != null && mRequestDialog.isShowing()) {
			mRequestDialog.dismiss();
		}
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onResponseFailure(BaseEntity response) {
		if (mRequestDialog != null && mRequestDialog.isShowing()) {
			mRequestDialog.dismiss();
		}
		// The server's code and message are shown in a dialog, and the screen stays open so the
		// user can retry.
		ExtAlertDialog.showDialog(this, response.getCode() + "",
				response.getMessage());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The selection is static, so it is emptied here; otherwise the next post would start with
		// these pictures.
		Bimp.tempSelectBitmap.clear();
	}

	@Override
	public void onGridItemClicked(int position) {

		// Positions below the selection size are pictures: with 3 pictures, positions 0 to 2 open
		// the viewer and position 3 opens the add menu.
		if (position == Bimp.tempSelectBitmap.size()) {// 最后一个（添加按钮）
			PopupUtil.showMultiSelPop(PublishDynamicAct.this,
					findViewById(R.id.parent), mSelPicList,
					new PopupUtil.OnPopItemClickListener() {

						@Override
						public void onPopItemClick(int position) {
							if (position == 0) {
								if (!EaseCommonUtils.isSdcardExist()) {
									Toast.makeText(PublishDynamicAct.this,
											R.string.sd_card_does_not_exist,
											Toast.LENGTH_SHORT).show();
								}else {
									// The file name joins the current chat user and the time in
									// milliseconds, under the chat library's image folder. mkdirs
									// makes sure that folder exists before the camera writes.
									cameraFile = new File(PathUtil.getInstance()
											.getImagePath(), EMClient
											.getInstance().getCurrentUser() + System.currentTimeMillis()+ ".jpg");
									cameraFile.getParentFile().mkdirs();
									startActivityForResult(
											new Intent(
													MediaStore.ACTION_IMAGE_CAPTURE)
													.putExtra(MediaStore.EXTRA_OUTPUT,
															Uri.fromFile(cameraFile)),
											REQUEST_CAPTURE_PIC);
								}
							}else if (position == 1) {
								// Album picks come back through the shared selection and onResume,
								// not through onActivityResult.
								Intent intent = new Intent(PublishDynamicAct.this,AlbumActivity.class);
								startActivity(intent);
							}else if (position == 2) {
								startActivityForResult(new Intent("android.intent.action.xiangyu_media_record"),
										  REQUEST_CAPTURE_VIDEO);
							}else if (position == 3) {
								Intent intent;
								// Before KitKat a generic content chooser filtered to video is
								// used; from KitKat on, the media store's video picker is used.
								if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
									intent = new Intent(Intent.ACTION_GET_CONTENT);
									intent.setType("video/*");
								} else {
									intent = new Intent(Intent.ACTION_PICK,MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
								}
								startActivityForResult(intent, REQUEST_SEL_VIDEO);
							}
						}
					});
		} else if (position != Bimp.tempSelectBitmap.size()) {
			showImgDialog.showImg(Bimp.tempSelectBitmap, position);
		}

	}

}
