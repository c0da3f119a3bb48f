/*
 * Process-wide register of open BaseAct screens in the order they were pushed, so the last element
 * is the top. The finish methods call finish() on an entry and also remove it from the register.
 * The singleton is created lazily without synchronization.
 */
package com.seltenex.jianghuaitong.utils;

import android.app.Activity;
import android.content.Context;

import com.seltenex.jianghuaitong.activity.BaseAct;

import java.util.Stack;

public class ActivityStackUtils {

	private Stack<BaseAct> mStacks;

	private static ActivityStackUtils instance;

	private ActivityStackUtils() {
		mStacks = new Stack<BaseAct>();
	}

	public static ActivityStackUtils getInstance() {
		if (instance == null) {
			instance = new ActivityStackUtils();
		}
		return instance;
	}

	public void pushActivity(BaseAct activity) {
		mStacks.add(activity);
	}

	public void popActivity(Activity activity) {
		if (mStacks.contains(activity)) {
			mStacks.remove(activity);
		}
	}

	public void finishActivity(BaseAct activity) {
		if (activity != null) {
			activity.finish();
			if (mStacks.contains(activity)) {
				mStacks.remove(activity);
			}
		}
	}

	public void finishTopActivity() {
		try {
			// lastElement throws on an empty stack; the catch turns that case into a no-op.
			BaseAct activity = mStacks.lastElement();
			activity.finish();
			mStacks.remove(activity);
		} catch (Exception e) {
		}
	}

	public void finishAllActivity(Context context, boolean isForceClose) {
		// Each pass finishes and removes the current top, so the stack shrinks by one until it is
		// empty.
		while(mStacks.size() > 0){
			BaseAct lastBaseActivity = mStacks.lastElement();
			finishActivity(lastBaseActivity);
		}
		if(isForceClose){
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	public BaseAct topActivity() {
		if (mStacks.size() == 0) {
			return null;
		}
		return mStacks.lastElement();
	}

	public boolean hasActivityRunning() {
		if (mStacks.size() != 0) {
			return true;
		} else {
			return false;
		}
	}
	
	public void finishAllExceptOneActivity(Class clazz){
		while(mStacks.size() > 0){
			BaseAct lastBaseActivity = mStacks.lastElement();
			Class<? extends BaseAct> c = lastBaseActivity.getClass();
			// Exact class match, not subclass; the topmost instance of clazz and everything
			// beneath it stay open, and if none matches every entry is finished.
			if(c.equals(clazz)){
				break;
			}else{
				finishActivity(lastBaseActivity);
			}
		}
	}
}
