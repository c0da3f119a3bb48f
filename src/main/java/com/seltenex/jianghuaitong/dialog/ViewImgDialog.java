/*
 * Full-screen gallery dialog: a pager of zoomable image pages, plus a save button for the page
 * being shown. Each public show method first shows the dialog and clears the previous image
 * source. It then rebuilds the pages from a string array of remote or local paths, or from a list
 * of image items, and jumps to the requested index. The page views live in one list shared with
 * the pager adapter, so changes to it are followed by notifyDataSetChanged. Tapping a loaded image
 * closes the dialog.
 */
package com.seltenex.jianghuaitong.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.adapter.DiscoverPagerAdapter;
import com.seltenex.jianghuaitong.bean.ImageItem;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.utils.FileUtils;
import com.seltenex.jianghuaitong.utils.ImageLoader;
import com.seltenex.jianghuaitong.view.ExtendedViewPager;
import com.seltenex.jianghuaitong.view.views.TouchImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 大图展示dialog
 */
public class ViewImgDialog extends Dialog implements ShowImgDialog,View.OnClickListener{

    private Context context;
    private ArrayList<View> viewContainter;
    private ExtendedViewPager viewPager;
    private List<ImageItem> items;// 带本地地址的图片
    private String[] imgs; // 普通路径
    private ImageView save;
    private DiscoverPagerAdapter adapter;
    /**
     * Set by generateView and passed to the save helper so it knows whether the path names a local
     * file.
     */
    private boolean isLocal;   // 是否是本地图片

    public ViewImgDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 为dialog去掉标题栏
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_img_dialog);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // init runs from onCreate, so viewPager and adapter exist only once the dialog has been
        // shown.
        init();
    }

    private void init(){
        viewPager = (ExtendedViewPager) findViewById(R.id.view_img_dlg_viewpager);
        save = (ImageView) findViewById(R.id.view_img_dlg_save);
        viewContainter = new ArrayList<>();
        adapter = new DiscoverPagerAdapter(viewContainter);
        viewPager.setAdapter(adapter);
        save.setOnClickListener(this);
    }

    /**
     * 生成view
     * @param items
     */
    private void generateView(List<ImageItem> items){
        // A null or empty list rebuilds nothing: the pager keeps its earlier pages and items stays
        // null, so saving does nothing.
        if (items == null || items.size() == 0) return;

        isLocal = true; // 是本地图片

        ViewImgDialog.this.items = items;//图片加载时最好能带地址
        viewContainter.clear();
        // First pass adds one placeholder page per item, so the pager already has the full page
        // count.
        for (ImageItem ignored : items){
            View view = LayoutInflater.from(context).inflate(R.layout.discover_img_tab,null);
            TouchImageView iv = (TouchImageView) view.findViewById(R.id.discover_img_tab_iv);
            iv.setImageResource(R.drawable.default_icon_load);
            viewContainter.add(view);
        }
        adapter.notifyDataSetChanged();

        // Second pass replaces each page whose item has a path with a new view that loads the
        // local file at 480x800 and closes on tap. Items without a path keep their placeholder
        // page.
        for(int i = 0;i < items.size();i++){
            View view = LayoutInflater.from(context).inflate(R.layout.discover_img_tab,null);
            TouchImageView iv = (TouchImageView) view.findViewById(R.id.discover_img_tab_iv);
            iv.setTag(i);
            if(items.get(i).imagePath != null){
                ImageLoader.getInstance().displayLocalImage(iv,items.get(i).imagePath, 480, 800);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewImgDialog.this.dismiss();
                    }
                });
                viewContainter.set(i,view);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 生成view
     * @param imgItems
     * 普通路径
     */
    private void generateView(String[] imgItems, boolean isLocal) {
        // As with the item list, null or empty input leaves the old pages and a null imgs.
        if (imgItems == null || imgItems.length == 0) return;
        ViewImgDialog.this.isLocal = isLocal; // 是否是本地图片
        ViewImgDialog.this.imgs = imgItems;//图片加载时最好能带地址
        viewContainter.clear();
        for(String imgPath : imgItems){
            View view = LayoutInflater.from(context).inflate(R.layout.discover_img_tab, null);
            TouchImageView iv = (TouchImageView) view.findViewById(R.id.discover_img_tab_iv);
            // Local paths load straight from the file system; other paths go through the URL
            // building below.
            if (isLocal){
                Glide.with(context)
                        .load(new File(imgPath))
                        .placeholder(R.drawable.default_icon_load)
                        .error(R.drawable.default_icon)
                        .into(iv);
            }else {
                // Full URLs are used as given. Otherwise underscores become slashes and the result
                // is appended to the image host, so "a_b.jpg" becomes HOST_IMAGE_URL + "a/b.jpg".
                String url = imgPath.startsWith("http") ? imgPath : IParams.URL.HOST_IMAGE_URL + imgPath.replaceAll("_", "/");
                Glide.with(context)
                        .load(url)
                        .placeholder(R.drawable.default_icon_load)
                        .error(R.drawable.default_icon)
                        .into(iv);
            }
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            viewContainter.add(view);
            adapter.notifyDataSetChanged();
        }
    }

    private void showThis(){
        show();

        Window win = getWindow();
        // Removes the decor padding so the pager can reach the screen edges.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);

        // Drops the previous source; the generateView call that follows sets the new one.
        items = null;
        imgs = null;
    }

    @Override
    public void showImg(String[] imgs, int position) {
        // showThis runs first because, on the first call, show triggers onCreate, which creates
        // the pager and adapter that generateView fills.
        showThis();
        generateView(imgs, false);
        viewPager.setCurrentItem(position);
    }

    @Override
    public void showLocalImg(String[] paths, int position) {
        showThis();
        generateView(paths, true);
        viewPager.setCurrentItem(position);
    }

    @Override
    public void showImg(List<ImageItem> items, int position) {
        showThis();
        generateView(items);
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.view_img_dlg_save:
                // Saves only when the last show call left a source to save from.
                if (items != null || imgs != null){
                    int pos = viewPager.getCurrentItem();
                    savePic(pos);
                }

                break;

            default:
                break;
        }
    }

    /**
     * Items win over imgs. For items, the path must be non-null and the file must exist on disk.
     * For imgs, the index must be inside the array and the entry non-empty.
     */
    private void savePic(int pos){
        if (items != null && items.size() > 0){
            String path = items.get(pos).getImagePath();
            File file = path == null ? null : new File(path);
            if (file != null && file.exists()){
                FileUtils.savePicToDCIM(context,path,isLocal);
            }
        }else if (imgs != null && imgs.length > 0){
            // This test means pos < length: with 3 paths, pos 0 to 2 pass and pos 3 is skipped.
            if (imgs.length - 1 >= pos && !TextUtils.isEmpty(imgs[pos])){
                String fileName = imgs[pos];
                FileUtils.savePicToDCIM(context,fileName,isLocal);
            }
        }
    }
}
