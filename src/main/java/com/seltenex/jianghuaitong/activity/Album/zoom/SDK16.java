package com.seltenex.jianghuaitong.activity.Album.zoom;

import android.annotation.TargetApi;
import android.view.View;

/**
 * Wraps postOnAnimation, which exists only from API 16; call it only on those devices.
 */
@TargetApi(16)
public class SDK16 {
	public static void postOnAnimation(View v, Runnable r) {
		v.postOnAnimation(r);
	}
}
