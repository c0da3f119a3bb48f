/* Stand-in for the IndexList library (cn.ittiger.indexlist, not served): the adapter of a block
 * of rows (a menu, for example) shown above the letters of an IndexStickyView. */
package cn.ittiger.indexlist.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import cn.ittiger.indexlist.listener.OnItemClickListener;

/**
 * Rows placed before the indexed items. The block has an entry of its own in the side index
 * bar, and an index row on top when it is given an index title. Positions are positions in the
 * list given here.
 *
 * @param <T> the item type
 */
public abstract class IndexHeaderFooterAdapter<T> {

    private final String mIndexName;
    private final String mIndexValue;
    private final List<T> mData;
    private OnItemClickListener<T> mOnItemClickListener;

    /**
     * @param indexName  the block's entry in the side index bar (e.g. "↑")
     * @param indexValue the title of an index row over the block, or null for none
     * @param data       the block's items
     */
    public IndexHeaderFooterAdapter(String indexName, String indexValue, List<T> data) {
        mIndexName = indexName;
        mIndexValue = indexValue;
        mData = data == null ? new ArrayList<T>() : data;
    }

    /** Makes the holder of one row. */
    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    /** Binds a row to its item. */
    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position, T itemData);

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    public OnItemClickListener<T> getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public String getIndexName() {
        return mIndexName;
    }

    /** Title of the index row over the block, or null. */
    public String getIndexValue() {
        return mIndexValue;
    }

    public int getItemCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }
}
