/*
 * Loads bitmaps into ImageViews from a local path or a URL, scaling them near a requested size and
 * keeping remote results in a memory cache keyed by size and source. Remote loads run on a pool of
 * five threads through ImageRunnable, which returns to the UI thread to apply the result. A weak
 * map records the last source requested for each view, and the background and UI steps check it so
 * that a reused view drops bitmaps meant for an earlier request.
 */
package com.seltenex.jianghuaitong.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.download.DownloadManager;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

	private ExecutorService mExecutorService;
	private MemoryCache mMemoryCache;
	/**
	 * Weak keys let views that are no longer referenced drop out; the synchronized wrapper matters
	 * because pool threads read the map while the UI thread writes it.
	 */
	private Map<ImageView, String> mImageViews;// 包装了ImageView的弱引用
	private static ImageLoader instance;

	private ImageLoader() {
		// At most five remote loads run at once; further requests wait in the pool's queue.
		mExecutorService = Executors.newFixedThreadPool(5);
		mMemoryCache = new MemoryCache();
		mImageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	}

	/**
	 * 加载图片的监听器
	 */
	public interface ImageLister {
		public void onLoadImageSuccess(Bitmap bitmap);

		public void onLoadFailed();
	}

	/**
	 * 获得ImageLoader的实例对象
	 */
	public static ImageLoader getInstance() {
		// Created lazily on first call; all callers share this one cache, pool and view map.
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	public void displayLocalImage(ImageView imageView, String path, final int _width, final int _height) {
		if (path == null || path.trim().length() == 0) {
			return;
		}
		// 因为ImageView重复利用的问题，可能会出现加载图片的错位。以前的做法是在里面定义个全局变量。
		// 现在借助弱引用来解决问题
		mImageViews.put(imageView, path);
		// 给每个图片设置一个Tag(独一无二)

		final String cacheKey = "W" + _width + "H" + _height + path;
		Bitmap bmp = mMemoryCache.get(cacheKey);
		// 之前已经缓存过就直接从缓存中获取
		if (bmp != null) {
			imageView.setImageBitmap(bmp);
		} else {
			// Decoding happens on the calling thread and the result is not put into the memory
			// cache; a nonexistent or empty file leaves the view unchanged, since File.length() is
			// 0 for a nonexistent file.
			File file = new File(path);
			if (file != null && file.length() != 0) {
				bmp = decodeFile(file.getAbsolutePath(), _width, _height);
				imageView.setImageBitmap(bmp);
			}
		}
	}

	public void displayImage(final ImageView imageView, final String url, final int _width, final int _height,
	                         final ImageLister lister) {
		// An empty URL reports failure to the listener, or shows the default placeholder when
		// there is no listener.
		if (TextUtils.isEmpty(url)) {
			if (lister != null) {
				lister.onLoadFailed();
			} else {
				imageView.setImageBitmap(BitmapFactory.decodeResource(imageView.getContext().getResources(), R.drawable.default_icon_load));
			}
			return;
		}
		// 因为ImageView重复利用的问题，可能会出现加载图片的错位。以前的做法是在里面定义个全局变量。
		// 现在借助弱引用来解决问题
		this.mImageViews.put(imageView, url);
		// 给每个图片设置一个Tag(独一无二)

		final String cacheKey = "W" + _width + "H" + _height + url;
		Bitmap bmp = mMemoryCache.get(cacheKey);
		if (bmp != null) {// 之前已经缓存过就直接从缓存中获取
			if (lister != null) {//表明有人监听
				lister.onLoadImageSuccess(bmp);
			} else {//按普通图片处理
				imageView.setImageBitmap(bmp);
			}
		} else {
			// 下载新图
			this.mExecutorService.submit(new ImageRunnable(imageView, lister, new ImageRunnable.ImageCallback() {
						@Override
						public Bitmap doInBackground(ImageLister lister) {
							// The view may have been given a new URL while this task waited in the
							// queue; then the download is skipped.
							if (checkImageView(imageView, url)) {
								return null;
							}
							Bitmap bmp = downLoad(url, _width, _height, imageView, lister);
							if (bmp != null) {
								// Cached before the second check, so a bitmap loaded for a view
								// that has moved on is still kept for later requests.
								mMemoryCache.put(cacheKey, bmp);
							}
							if (checkImageView(imageView, url)) {
								return null;
							}
							return bmp;
						}

						@Override
						public void onPostExecute(Bitmap bitmap) {
							if (checkImageView(imageView, url)) {// 一定要检测，否则图片会错位,loader增多会出现图片加载过慢的现象
								return;
							}
							if (lister != null) {//表明有人监听
								if (bitmap != null) {
									lister.onLoadImageSuccess(bitmap);
								} else {
									lister.onLoadFailed();
								}
							} else {//按普通图片处理
								imageView.setImageBitmap(bitmap);
							}
						}
					}
			));
		}
	}


	public void displayImage(ImageView imageView, final String url, final int _width, final int _height) {
		displayImage(imageView, url, _width, _height, null);
	}

	/**
	 * Returns true when the view's latest request is for another source or none was recorded,
	 * meaning this result is stale.
	 */
	private boolean checkImageView(ImageView imageView, String url) {
		// 一定要检测，否则图片会错位,loader增多会出现图片加载过慢的现象
		String tag = mImageViews.get(imageView);
		if (tag == null || !tag.equals(url)) {
			return true;
		}
		return false;
	}

	/**
	 * With a cached local file, the decoded bitmap is returned; any listener is notified later on
	 * the UI thread.
	 */
	public Bitmap downLoad(String url, int _width, int _height, ImageView imageView, ImageLister lister) {
		Bitmap bmp = null;
		if (url == null || url.trim().length() == 0) {
			if (lister != null) {
				lister.onLoadFailed();
			}
			return bmp;
		}
		String fileName = url;
		if (url.startsWith("http")) {
			fileName = url.substring(url.lastIndexOf("/"));
		}
		File file = FileUtils.createDownloadPic(fileName);
		// A nonexistent or empty local file goes to DownloadManager; a non-empty returned path
		// whose file does not exist yields null.
		if (file != null && file.length() != 0) {
			if (lister != null) {//直接获得本地文件，返回后由主线程通知监听
				bmp = decodeFile(file.getAbsolutePath(), _width, _height);
			} else {//直接返回本地文件
				bmp = decodeFile(file.getAbsolutePath(), _width, _height);
			}
		} else {
			String localPath = DownloadManager.getInstance().downloadImage(url, _width, _height, imageView, lister);
			if (localPath != null && localPath.trim().length() != 0) {
				File dfile = new File(localPath);
				if (!dfile.exists()) {
					return bmp;
				}
				bmp = decodeFile(dfile.getAbsolutePath(), _width, _height);
			}
		}
		return bmp;
	}

	public Bitmap decodeFile(String filePath, int _width, int _height) {
		// 通过设置位移的参数，对原始bitmap做缩放
		BitmapFactory.Options option = new BitmapFactory.Options();
		// The first pass reads only the dimensions, without allocating pixels.
		option.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, option);
		int outWidth = option.outWidth;
		int outHeight = option.outHeight;
		// The sample size is the larger source-to-target ratio, rounded and at least 1; e.g. a
		// 1000x600 image for 200x200 gives max(5, 3) = 5, while a 150x150 image gives 0.75,
		// rounded to 1.
		float scale = Math.max(outWidth * 1f / _width, outHeight * 1f / _height);
		int s = Math.round(scale);
		if (s <= 1) {
			s = 1;
		}
		option.inSampleSize = s;
		option.inJustDecodeBounds = false;
		Bitmap bm = BitmapFactory.decodeFile(filePath, option);
		bm = ImageTools.rotateBitmap(filePath, bm);
		return bm;
	}

}
