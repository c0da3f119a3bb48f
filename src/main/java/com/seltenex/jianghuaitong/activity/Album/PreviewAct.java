/*
 * Shows a swipeable preview of AlbumActivity.curList, starting at the intent's position. The user
 * can toggle each image in the shared Bimp.tempSelectBitmap, up to PublicWay.num images.
 * generateView fills the infos list that the pager adapter reads, and the page listener keeps the
 * choose badge showing each image's place in the selection. Send returns RESULT_OK; back finishes
 * without setting a result.
 */
package com.seltenex.jianghuaitong.activity.Album;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.bean.ImageItem;
import com.seltenex.jianghuaitong.utils.image.Bimp;
import com.seltenex.jianghuaitong.view.ExtendedViewPager;
import com.seltenex.jianghuaitong.view.views.TouchImageView;

import java.util.ArrayList;
import java.util.List;

public class PreviewAct extends AblumBaseAct {
	private Button back ;
	private Button send ;
	private ImageView choose;
	private ExtendedViewPager viewPager;

	private List<PreviewItem> infos;
	private int position;

	private PreviewAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview_layout);
		init();
	}

	private void init() {
		// Opens on the first page when no position extra is given.
		position = getIntent().getIntExtra("position", 0);
		back = (Button) findViewById(R.id.back);
		choose = (ImageView) findViewById(R.id.choose);
		send = (Button) findViewById(R.id.ok_button);
		viewPager = (ExtendedViewPager) findViewById(R.id.viewpager);
		send.setText(getResources().getString(R.string.finish)+"("+Bimp.tempSelectBitmap.size()+"/"+PublicWay.num+")");
		infos = new ArrayList<PreviewItem>();
		adapter = new PreviewAdapter(infos);
		viewPager.setAdapter(adapter);
		initListener();
		isShowOkBt();
		generateView(position);
	}

	private void initListener() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		choose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Pages are built one per curList entry, so the pager index is also the curList
				// index.
				int position = viewPager.getCurrentItem();
				// At the cap, an image that is already selected is deselected here. For any
				// other image the toast is shown and the selection stays unchanged.
				if (Bimp.tempSelectBitmap.size() >= PublicWay.num)
				{
					choose.setImageResource(R.drawable.number0);
					if (!removeOneData(AlbumActivity.curList.get(position)))
					{
						Toast.makeText(PreviewAct.this, 
								Res.getString("only_choose_num"), Toast.LENGTH_SHORT).show();
						return;
					}
					isShowOkBt();
					return;
				}
				// Below the cap a tap toggles the image. A selected image is removed and its badge
				// reset to number0. Otherwise the image is appended and its badge shows its
				// 1-based place, so the third pick shows number3.
				if (Bimp.tempSelectBitmap.contains(AlbumActivity.curList.get(position))) {
					Bimp.tempSelectBitmap.remove(AlbumActivity.curList.get(position));
					choose.setImageResource(getImageResId(-1));
					send.setText(Res.getString("finish")+"(" + Bimp.tempSelectBitmap.size()
							+ "/" + PublicWay.num + ")");
				} else {
					Bimp.tempSelectBitmap.add(AlbumActivity.curList.get(position));
					choose.setImageResource(getImageResId(Bimp.tempSelectBitmap.indexOf(AlbumActivity.curList.get(position))));
					send.setText(Res.getString("finish")+"(" + Bimp.tempSelectBitmap.size()
							+ "/" + PublicWay.num + ")");
				}
				isShowOkBt();
			}
		});
		send.setOnClickListener(new AlbumSendListener());
		viewPager.addOnPageChangeListener(new PreviewPageChangeListener());
	}
	class PreviewPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int position) {
			// indexOf gives the 0-based place in the selection, which getImageResId turns into the
			// matching number badge.
			if (Bimp.tempSelectBitmap.contains(AlbumActivity.curList.get(position))) {
				choose.setImageResource(getImageResId(Bimp.tempSelectBitmap.indexOf(AlbumActivity.curList.get(position))));
			} else {
				choose.setImageResource(getImageResId(-1));
			}
		}}

	/**
	 * Rewrites the count label, for example finish(3/9), and makes the button white and clickable
	 * only while at least one image is selected; with none it is greyed and unclickable.
	 */
	public void isShowOkBt() {
		if (Bimp.tempSelectBitmap.size() > 0) {
			send.setText(getResources().getString(R.string.finish)+"(" + Bimp.tempSelectBitmap.size()
					+ "/" + PublicWay.num + ")");
			send.setPressed(true);
			send.setClickable(true);
			send.setTextColor(Color.WHITE);
		} else {
			send.setText(getResources().getString(R.string.finish)+"(" + Bimp.tempSelectBitmap.size()
					+ "/" + PublicWay.num + ")");
			send.setPressed(false);
			send.setClickable(false);
			send.setTextColor(Color.parseColor("#E1E0DE"));
		}
	}

	private void generateView(int position) {
		// With a null or empty list no pages are built, so the pager stays empty and the badge is
		// never set.
		if(AlbumActivity.curList==null || AlbumActivity.curList.size()==0) return;
		for (int i = 0; i < AlbumActivity.curList.size(); i++) {
			PreviewItem item = new PreviewItem();
			item.v = LayoutInflater.from(this).inflate(
					R.layout.discover_img_tab, null);
			item.iv = (TouchImageView) item.v
					.findViewById(R.id.discover_img_tab_iv);
			item.tag = i;
			item.url = AlbumActivity.curList.get(i).imagePath;

			infos.add(item);
		}
		adapter.notifyDataSetChanged();
		// Pages must exist before the pager can move to the start position. The listener is then
		// called directly so the badge matches the first image shown, even when the start position
		// is 0 and no page change fires.
		viewPager.setCurrentItem(position);
		new PreviewPageChangeListener().onPageSelected(viewPager.getCurrentItem());
	}

	private class AlbumSendListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			
			// The chosen images stay in the shared Bimp.tempSelectBitmap; no data intent is
			// attached.
			setResult(Activity.RESULT_OK);
			finish();
		}
		
	}
	
	/**
	 * Returns true only when the item was selected and got removed, also refreshing the count
	 * label. False changes nothing.
	 */
	private boolean removeOneData(ImageItem imageItem)
	{
		boolean flag = false;
		if (Bimp.tempSelectBitmap.contains(imageItem)) {
			Bimp.tempSelectBitmap.remove(imageItem);
			send.setText(Res.getString("finish")+"(" + Bimp.tempSelectBitmap.size()
					+ "/" + PublicWay.num + ")");
			flag = true;
		} 
		return flag;
	}
	
	/**
	 * Maps a 0-based selection index to a badge. Indices 0 to 8 give number1 to number9, and -1 or
	 * anything above 8 gives number0; for example, index 2 yields number3.
	 */
	public int getImageResId(int position)
	{
		int resId = 0;
		switch (position+1)
		{
		case 1:
			resId = R.drawable.number1;
			break;
		case 2:
			resId = R.drawable.number2;
			break;
		case 3:
			resId = R.drawable.number3;
			break;
		case 4:
			resId = R.drawable.number4;
			break;
		case 5:
			resId = R.drawable.number5;
			break;
		case 6:
			resId = R.drawable.number6;
			break;
		case 7:
			resId = R.drawable.number7;
			break;
		case 8:
			resId = R.drawable.number8;
			break;
		case 9:
			resId = R.drawable.number9;
			break;
		default:
			resId = R.drawable.number0;
		}
		return resId;
	}

	/**
	 * generateView builds v and iv up front and sets url to the image path; the adapter fills and
	 * clears bm.
	 */
	public class PreviewItem {
		public Bitmap bm;
		public TouchImageView iv;
		public String url;
		public View v;
		public int tag;
		public PreviewItem(){}
	}
}
