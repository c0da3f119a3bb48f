/* Stand-in for the IndexList library (cn.ittiger.indexlist, not served): click callback of an
 * indexed list's rows. */
package cn.ittiger.indexlist.listener;

import android.view.View;

/**
 * Called when an item row of an IndexStickyView is clicked.
 *
 * @param <T> the item type
 */
public interface OnItemClickListener<T> {

    /**
     * @param childView the clicked row
     * @param position  the row's position within its adapter
     * @param item      the row's item
     */
    void onItemClick(View childView, int position, T item);
}
