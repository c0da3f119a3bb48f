/*
 * Builds a menu popup from popup_menu with seven rows. Only the station, drug and disease rows
 * stay visible; the company, pay, ride-code and schedule rows are hidden at construction. Every
 * row shares one click listener, so the caller tells them apart by view id. A touch outside the
 * window dismisses it.
 */
package com.seltenex.jianghuaitong.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.seltenex.jianghuaitong.R;

public class PopWinMenu extends PopupWindow {

	private View mainView;
	private RelativeLayout layoutStation, layoutDrug, layoutCompany, layoutDis,
			layoutPay, layoutRide, layoutSchedule;

	public PopWinMenu(Activity activity, View.OnClickListener clickListener,
			int screenwidth, int screenHeight) {
		super(activity);
		LayoutInflater inflater = LayoutInflater.from(activity);
		mainView = inflater.inflate(R.layout.popup_menu, null);
		layoutStation = (RelativeLayout) mainView
				.findViewById(R.id.layout_station);
		layoutDrug = (RelativeLayout) mainView.findViewById(R.id.layout_drug);
		layoutCompany = (RelativeLayout) mainView
				.findViewById(R.id.layout_company);
		layoutCompany.setVisibility(View.GONE);
		layoutDis = (RelativeLayout) mainView.findViewById(R.id.layout_disease);
		layoutPay = (RelativeLayout) mainView.findViewById(R.id.layout_pay);
		layoutPay.setVisibility(View.GONE);
		layoutRide = (RelativeLayout) mainView
				.findViewById(R.id.layout_ride_code);
		layoutRide.setVisibility(View.GONE);
		layoutSchedule = (RelativeLayout) mainView
				.findViewById(R.id.layout_schedule);
		layoutSchedule.setVisibility(View.GONE);
		// With a null listener the rows are still shown but no click handler is attached.
		if (clickListener != null) {
			layoutStation.setOnClickListener(clickListener);
			layoutDrug.setOnClickListener(clickListener);
			layoutCompany.setOnClickListener(clickListener);
			layoutDis.setOnClickListener(clickListener);
			layoutPay.setOnClickListener(clickListener);
			layoutRide.setOnClickListener(clickListener);
			layoutSchedule.setOnClickListener(clickListener);
		}

		// 设置弹出窗体可点击
		this.setTouchable(true);
		this.setFocusable(true);
		this.setBackgroundDrawable(new BitmapDrawable());
		// Outside touches are reported to the interceptor as ACTION_OUTSIDE.
		this.setOutsideTouchable(true);
		

		this.setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Outside touches dismiss the menu and are consumed; any other event returns false
				// so it still reaches the menu rows.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					dismiss();
					return true;
				}
				return false;
			}
		});
		
		this.setContentView(mainView);
		// Both sizes wrap the content, so the visible rows set the menu's size.
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.popwindow_style_up_to_down);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
	}

}
