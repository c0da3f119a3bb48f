/* Stand-in for the EaseUI library's EaseEmojiconMenu (not in the project, not served): the
 * expression panel of the chat input, one tab per expression group. */
package com.hyphenate.easeui.widget.emojicon;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of the selected group's expressions above a bar of group tabs and a "manage" button
 * (for the collected expressions). Tapping an expression or the button tells the listener.
 * Pictures given as paths/URLs are loaded only when the grid is shown.
 */
public class EaseEmojiconMenu extends LinearLayout {

    /** Told when an expression or the "manage" button is tapped. */
    public interface EaseEmojiconMenuListener {
        void onExpressionClicked(EaseEmojicon emojicon);

        /** The user wants to manage the collected expressions. */
        void onManageClicked();
    }

    private final List<EaseEmojiconGroupEntity> groups = new ArrayList<EaseEmojiconGroupEntity>();
    private final GridView gridView;
    private final LinearLayout tabBar;
    private final IconAdapter adapter = new IconAdapter();
    private int selected;
    private EaseEmojiconMenuListener listener;

    public EaseEmojiconMenu(Context context) {
        this(context, null);
    }

    public EaseEmojiconMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.ease_widget_emojicon_menu, this);
        gridView = (GridView) findViewById(R.id.emojicon_grid);
        tabBar = (LinearLayout) findViewById(R.id.emojicon_tab_bar);
        gridView.setAdapter(adapter);
        findViewById(R.id.emojicon_manage).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onManageClicked();
                }
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onExpressionClicked(adapter.getItem(position));
                }
            }
        });
    }

    public void setEmojiconMenuListener(EaseEmojiconMenuListener listener) {
        this.listener = listener;
    }

    /** Adds a tab for the group (again if it is already there) and redraws. */
    public void addEmojiconGroup(EaseEmojiconGroupEntity group) {
        if (group == null) {
            return;
        }
        groups.add(group);
        rebuildTabs();
    }

    /** Removes the group's tab (the same object as added); nothing when it is not there. */
    public void removeEmojiconGroup(EaseEmojiconGroupEntity group) {
        if (groups.remove(group)) {
            selected = Math.min(selected, Math.max(0, groups.size() - 1));
            rebuildTabs();
        }
    }

    /** Shows the group at index in the grid. */
    public void selectGroup(int index) {
        if (index >= 0 && index < groups.size()) {
            selected = index;
            adapter.notifyDataSetChanged();
            for (int i = 0; i < tabBar.getChildCount(); i++) {
                tabBar.getChildAt(i).setSelected(i == selected);
            }
        }
    }

    private void rebuildTabs() {
        tabBar.removeAllViews();
        int size = Math.round(40 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < groups.size(); i++) {
            final int index = i;
            ImageView tab = new ImageView(getContext());
            tab.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            if (groups.get(i).getIcon() != 0) {
                tab.setImageResource(groups.get(i).getIcon());
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectGroup(index);
                }
            });
            tabBar.addView(tab, new LinearLayout.LayoutParams(size, size));
        }
        selectGroup(selected);
        adapter.notifyDataSetChanged();
    }

    private class IconAdapter extends BaseAdapter {
        private List<EaseEmojicon> icons() {
            return selected < groups.size() ? groups.get(selected).getEmojiconList()
                    : new ArrayList<EaseEmojicon>();
        }

        @Override
        public int getCount() {
            return icons().size();
        }

        @Override
        public EaseEmojicon getItem(int position) {
            return icons().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
            int size = Math.round(56 * getResources().getDisplayMetrics().density);
            view.setLayoutParams(new AbsListView.LayoutParams(size, size));
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            EaseEmojicon icon = getItem(position);
            if (icon.getIcon() != 0) {
                view.setImageResource(icon.getIcon());
            } else if (!TextUtils.isEmpty(icon.getIconPath())) {
                Glide.with(getContext()).load(icon.getIconPath()).into(view);
            } else {
                view.setImageDrawable(null);
            }
            return view;
        }
    }
}
