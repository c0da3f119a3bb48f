/*
 * Static state: a list of activities and the selection cap, initially 9.
 */
package com.seltenex.jianghuaitong.activity.Album;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {
	public static List<Activity> activityList = new ArrayList<Activity>();
	public static int num = 9;// 标识选择的数目 相册与预览界面共享
}
