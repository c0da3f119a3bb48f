/*
 * Plain data holder for a named list of image items and a count.
 */
package com.seltenex.jianghuaitong.activity.Album;

import com.seltenex.jianghuaitong.bean.ImageItem;

import java.util.List;

public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;

}
