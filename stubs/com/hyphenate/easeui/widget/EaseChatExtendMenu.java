/* Stand-in for the EaseUI library's EaseChatExtendMenu (not in the project, not served): the grid
 * of extra actions (camera, picture, location...) under the chat input. */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.easeui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Items are registered with a name, an icon and an id; tapping one calls its listener with the id.
 */
public class EaseChatExtendMenu extends GridView {

    /** Told when an item is tapped. */
    public interface EaseChatExtendMenuItemClickListener {
        void onClick(int itemId, View view);
    }

    private static class Item {
        String name;
        int image;
        int id;
        EaseChatExtendMenuItemClickListener listener;
    }

    private final List<Item> items = new ArrayList<Item>();
    private final ItemAdapter adapter = new ItemAdapter();

    public EaseChatExtendMenu(Context context) {
        this(context, null);
    }

    /**
     * This stub attaches the adapter in the constructor, so each item shows as soon as it is
     * registered; in the library, the grid stays empty until init() is called after registration.
     */
    public EaseChatExtendMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(4);
        setAdapter(adapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Item item = items.get(position);
                if (item.listener != null) {
                    item.listener.onClick(item.id, view);
                }
            }
        });
    }

    public void registerMenuItem(String name, int drawableRes, int itemId,
                                 EaseChatExtendMenuItemClickListener listener) {
        Item item = new Item();
        item.name = name;
        item.image = drawableRes;
        item.id = itemId;
        item.listener = listener;
        items.add(item);
        adapter.notifyDataSetChanged();
    }

    public void registerMenuItem(int nameRes, int drawableRes, int itemId,
                                 EaseChatExtendMenuItemClickListener listener) {
        registerMenuItem(getContext().getString(nameRes), drawableRes, itemId, listener);
    }

    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return items.get(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.ease_chat_menu_item, parent, false);
            }
            Item item = items.get(position);
            ((ImageView) convertView.findViewById(R.id.image)).setImageResource(item.image);
            ((TextView) convertView.findViewById(R.id.text)).setText(item.name);
            return convertView;
        }
    }
}
