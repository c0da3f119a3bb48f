/*
 * Wraps View.postOnAnimation, an API 16 call, to run a runnable on the next animation frame.
 */
package com.seltenex.jianghuaitong.activity.Album.zoom;

import android.annotation.TargetApi;
import android.view.View;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {
	public static void postOnAnimation(View v, Runnable r) {
		v.postOnAnimation(r);
	}
}
