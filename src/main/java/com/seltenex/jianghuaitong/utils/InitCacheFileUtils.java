/*
 * Manages the app's image and video cache folders under the external storage root through one
 * shared instance. Each init method creates the app folder when absent, then deletes and recreates
 * its own subfolder, so every call empties that cache. The get methods only build the paths and
 * create nothing.
 */
package com.seltenex.jianghuaitong.utils;

import java.io.File;

/**
 * Description:初始化缓存文件夹的工具类
 */
public class InitCacheFileUtils {
	public static final String FILE_DIR_NAME = "com.seltenex.jianghuaitong";//创建全局的文件夹
	public static final String FILE_IMG_NAME = "images";
	public static final String FILE_VIDEO_NAME = "video";
	SdcardUtils sdcardUtils = new SdcardUtils();
	private static InitCacheFileUtils instance;

	private InitCacheFileUtils(){

	}

	/**
	 * Locks only while the instance is still null, and checks again inside the lock before
	 * creating it.
	 */
	public static InitCacheFileUtils getInstance(){
		if (instance == null){
			synchronized (InitCacheFileUtils.class){
				if (instance==null){
					instance = new InitCacheFileUtils();
				}
			}
		}
		return instance;
	}

	public void initVideoCacheDir(){
		// Without external storage nothing is created, yet the get methods still return paths
		// under getSDPATH().
		if (SdcardUtils.existSdcard()) {
			boolean fileExist = sdcardUtils.isFileExist(FILE_DIR_NAME);
			if (!fileExist) {
				sdcardUtils.creatSDDir(FILE_DIR_NAME);
			}
			if (sdcardUtils.fileExit(sdcardUtils.getSDPATH() + FILE_DIR_NAME + "/" + FILE_VIDEO_NAME)) {
				SdcardUtils.deleteFolder(sdcardUtils.getSDPATH() + FILE_DIR_NAME + "/" + FILE_VIDEO_NAME);
			}
			sdcardUtils.creatFileDir(sdcardUtils.getSDPATH() + FILE_DIR_NAME, FILE_VIDEO_NAME);
		}
	}

	public void initImageCacheDir(){
		if (SdcardUtils.existSdcard()) {
			boolean fileExist = sdcardUtils.isFileExist(FILE_DIR_NAME);
			if (!fileExist) {
				sdcardUtils.creatSDDir(FILE_DIR_NAME);
			}
			if (sdcardUtils.fileExit(sdcardUtils.getSDPATH() + FILE_DIR_NAME + "/" + FILE_IMG_NAME)) {
				SdcardUtils.deleteFolder(sdcardUtils.getSDPATH() + FILE_DIR_NAME + "/" + FILE_IMG_NAME);
			}
			sdcardUtils.creatFileDir(sdcardUtils.getSDPATH() + FILE_DIR_NAME, FILE_IMG_NAME);
		}
	}

	public String getImageCacheDir(){
		return sdcardUtils.getSDPATH() + FILE_DIR_NAME + File.separator + FILE_IMG_NAME;
	}

	public String getVideoCacheDir(){
		return sdcardUtils.getSDPATH() + FILE_DIR_NAME + File.separator + FILE_VIDEO_NAME;
	}
}
