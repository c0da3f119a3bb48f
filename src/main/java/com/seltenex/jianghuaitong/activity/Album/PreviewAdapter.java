/*
 * Supplies the preview pager from the PreviewItem list it holds by reference, so items PreviewAct
 * adds later appear after notifyDataSetChanged. Page views are prebuilt; a bitmap is loaded only
 * when a page is instantiated and recycled when it is destroyed. Only pages the pager keeps alive
 * hold decoded images.
 */
package com.seltenex.jianghuaitong.activity.Album;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class PreviewAdapter extends PagerAdapter {

	private List<PreviewAct.PreviewItem> infos;

	public PreviewAdapter(List<PreviewAct.PreviewItem> infos) {
		this.infos = infos;
	}

	public int getCount() {
		// A null list counts as zero pages.
		return infos == null ? 0 : infos.size();
	}

	public boolean isViewFromObject(View view, Object object) {
		// Each page is keyed by its own view, which is what instantiateItem returns.
		return view == object;
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		if (infos.get(position).bm != null) {
			infos.get(position).bm.recycle();
			infos.get(position).bm = null;
		}
		((ViewPager) container).removeView(infos.get(position).v);
	}

	public Object instantiateItem(ViewGroup container, int position) {
		infos.get(position).bm = BitmapUtils.compressBitmap(
				infos.get(position).url, 480, 800);

		infos.get(position).iv.setImageBitmap(infos.get(position).bm);

		((ViewPager) container).addView(infos.get(position).v);
		return infos.get(position).v;
	}

	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

}
