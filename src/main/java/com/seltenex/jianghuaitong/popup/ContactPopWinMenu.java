/*
 * Builds a wrap-content menu from popup_menu_contact, hides three of its rows and forwards row
 * taps to a listener the caller passes in. It closes itself on a touch outside its bounds, and
 * showing it is left to the caller.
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

/**
 * 联系人页面的 PopupWindow 菜单
 */
public class ContactPopWinMenu extends PopupWindow {

    private RelativeLayout layoutStation, layoutDrug, layoutCompany, mRlOrganization, layoutSchedule, layoutRide, layoutAddFriend, layoutPay, layoutScan;
    private View mainView;

    /**
     * The one listener receives clicks from every wired row, so it must tell rows apart by view
     * id.
     */
    public ContactPopWinMenu(Activity context, View.OnClickListener itemsOnClick, int w, int h) {
        super(context);
        mainView = LayoutInflater.from(context).inflate(R.layout.popup_menu_contact, null);
        layoutStation = (RelativeLayout) mainView.findViewById(R.id.layout_station);
        layoutDrug = (RelativeLayout) mainView.findViewById(R.id.layout_drug);
        // The drug, company and organization rows are set GONE right after lookup, which leaves
        // the station, add-friend and scan rows visible.
        layoutDrug.setVisibility(View.GONE);
        layoutCompany = (RelativeLayout) mainView.findViewById(R.id.layout_company);
        layoutCompany.setVisibility(View.GONE);
        mRlOrganization = (RelativeLayout) mainView.findViewById(R.id.rl_organization);
        mRlOrganization.setVisibility(View.GONE);
        layoutAddFriend = (RelativeLayout) mainView.findViewById(R.id.layout_add_friend);
        layoutScan = (RelativeLayout) mainView.findViewById(R.id.layout_scan);

        // 设置按钮监听
        if (itemsOnClick != null) {
            // This is reached only with a non-null listener; with null the rows get no click
            // handling, though outside touches still dismiss.
            layoutStation.setOnClickListener(itemsOnClick);
            layoutDrug.setOnClickListener(itemsOnClick);
            layoutCompany.setOnClickListener(itemsOnClick);
            mRlOrganization.setOnClickListener(itemsOnClick);
            layoutAddFriend.setOnClickListener(itemsOnClick);
            layoutScan.setOnClickListener(itemsOnClick);
        }

        this.setTouchable(true);
        this.setFocusable(true);
        // This first background is replaced by the transparent ColorDrawable at the end of the
        // constructor.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true); // 设置popupwindow外部可点击
        this.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // ACTION_OUTSIDE arrives for touches beyond the window, which the
                // outside-touchable setting enables. It is consumed after dismiss, while every
                // other event returns false so normal handling continues.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });

        // 设置SelectPicPopupWindow的View
        this.setContentView(mainView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow弹出窗体显示动画
        this.setAnimationStyle(R.style.popwindow_style_up_to_down);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // The window keeps this transparent drawable, so any visible backdrop must come from the
        // inflated layout.
        this.setBackgroundDrawable(dw);

    }

}
