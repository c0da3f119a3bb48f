/*
 * Lists company search results through CommonAdapter, with one item_company_search row per company
 * showing its logo and name. Callers replace the whole result list with updateAdapter.
 */
package com.seltenex.jianghuaitong.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.contact.entity.CompanyDetailInfo;

import java.util.List;

public class CompanySearchAdapter extends CommonAdapter<CompanyDetailInfo> {

    private Context context;

    public CompanySearchAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public int addItemLayout() {
        return R.layout.item_company_search;
    }

    @Override
    public void updateAdapter(List datas) {
        // Swaps in the caller's list reference instead of copying it, then refreshes.
        this.mList=datas;
        notifyDataSetChanged();
    }


    @Override
    public void showItemView(ViewHolder holder, int position, CompanyDetailInfo item) {
        AvatarImageView aiv= (AvatarImageView) holder.getConvertView().findViewById(R.id.item_company_search_avatar);

        // The loading drawable appears only on error, because no placeholder is set. Company_Logo
        // must not be null.
        Glide.with(context)
                .load(IParams.URL. HOST_IMAGE_URL + item.getCompany_Logo().replaceAll("_", "/"))
                .error(R.drawable.default_icon_load)
                .into(aiv);
        holder.setText(R.id.item_company_search_name,item.getCompany_Name());
    }


}
