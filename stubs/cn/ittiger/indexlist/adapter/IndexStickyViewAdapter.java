/* Stand-in for the IndexList library (cn.ittiger.indexlist, not served): the adapter of an
 * IndexStickyView's main list. It sorts the items by the first letter of their index field and
 * puts an index row before each letter's items. */
package cn.ittiger.indexlist.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import cn.ittiger.indexlist.entity.BaseEntity;
import cn.ittiger.indexlist.listener.OnItemClickListener;
import cn.ittiger.indexlist.listener.OnItemLongClickListener;

/**
 * Rows of the main list: for each index letter (A to Z, then "#"), one index row with the letter
 * and then the items filed under it. Chinese characters are filed under the first letter of their
 * pinyin. A position is a row of this adapter, index rows included.
 *
 * @param <T> the item type
 */
public abstract class IndexStickyViewAdapter<T extends BaseEntity> {

    /** Section of items whose index field does not start with a letter. */
    public static final String INDEX_OTHER = "#";

    private static Object sTransliterator;
    private static boolean sTransliteratorTried;

    private final List<T> mData;
    /** Index letter of each row. */
    private final List<String> mRowIndexes = new ArrayList<>();
    /** Item of each row; null for an index row. */
    private final List<T> mRowItems = new ArrayList<>();

    private OnItemClickListener<T> mOnItemClickListener;
    private OnItemLongClickListener<T> mOnItemLongClickListener;
    private RecyclerView.AdapterDataObserver mObserver;

    /** The list is kept (not copied); remove() takes items out of it. */
    public IndexStickyViewAdapter(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        buildRows();
    }

    /** Makes the holder of an index row (also used for the sticky index at the top). */
    public abstract RecyclerView.ViewHolder onCreateIndexViewHolder(ViewGroup parent);

    /** Makes the holder of an item row. */
    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    /** Binds an index row to its letter. */
    public abstract void onBindIndexViewHolder(RecyclerView.ViewHolder holder, int position, String indexName);

    /** Binds an item row to its item. */
    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, T itemData);

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        mOnItemLongClickListener = listener;
    }

    public OnItemClickListener<T> getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public OnItemLongClickListener<T> getOnItemLongClickListener() {
        return mOnItemLongClickListener;
    }

    /** Sorts the items again and redraws every row. */
    public void notifyDataSetChanged() {
        buildRows();
        if (mObserver != null) {
            mObserver.onChanged();
        }
    }

    /** Redraws the row at the given position. */
    public void notifyItemChanged(int position) {
        if (mObserver != null) {
            mObserver.onItemRangeChanged(position, 1);
        }
    }

    /** Takes the item out of the list and redraws the list. */
    public void remove(T item) {
        mData.remove(item);
        notifyDataSetChanged();
    }

    /** Number of rows, index rows included. */
    public int getItemCount() {
        return mRowItems.size();
    }

    /** The index letter of the section the row belongs to. */
    public String getIndexName(int position) {
        return mRowIndexes.get(position);
    }

    /** The item of the row, or null for an index row. */
    public T getItem(int position) {
        return mRowItems.get(position);
    }

    /** Lets the IndexStickyView showing this adapter hear of changes. */
    public void setDataObserver(RecyclerView.AdapterDataObserver observer) {
        mObserver = observer;
    }

    private void buildRows() {
        mRowIndexes.clear();
        mRowItems.clear();
        final List<String[]> keys = new ArrayList<>(mData.size());
        List<Integer> order = new ArrayList<>(mData.size());
        for (int i = 0; i < mData.size(); i++) {
            String field = mData.get(i).getIndexField();
            String latin = toLatin(field == null ? "" : field).toUpperCase(Locale.US);
            String letter = latin.isEmpty() || latin.charAt(0) < 'A' || latin.charAt(0) > 'Z'
                    ? INDEX_OTHER : latin.substring(0, 1);
            keys.add(new String[]{letter, latin});
            order.add(i);
        }
        Collections.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                String[] ka = keys.get(a);
                String[] kb = keys.get(b);
                boolean otherA = INDEX_OTHER.equals(ka[0]);
                boolean otherB = INDEX_OTHER.equals(kb[0]);
                if (otherA != otherB) {
                    return otherA ? 1 : -1;
                }
                return ka[1].compareTo(kb[1]);
            }
        });
        String section = null;
        for (int i : order) {
            String letter = keys.get(i)[0];
            if (!letter.equals(section)) {
                section = letter;
                mRowIndexes.add(letter);
                mRowItems.add(null);
            }
            mRowIndexes.add(letter);
            mRowItems.add(mData.get(i));
        }
    }

    /** Latin spelling of the text (pinyin for Chinese characters) where the platform can give it. */
    private static String toLatin(String text) {
        if (!sTransliteratorTried) {
            sTransliteratorTried = true;
            try {
                sTransliterator = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII");
            } catch (Throwable e) {
                // No ICU transliteration on this platform: sort by the text itself.
                sTransliterator = null;
            }
        }
        if (sTransliterator == null) {
            return text.trim();
        }
        return ((android.icu.text.Transliterator) sTransliterator).transliterate(text).trim();
    }
}
