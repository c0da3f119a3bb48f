/* Stand-in for the IndexList library (cn.ittiger.indexlist, not served): long-click callback of
 * an indexed list's rows. */
package cn.ittiger.indexlist.listener;

import android.view.View;

/**
 * Called when an item row of an IndexStickyView is long-clicked.
 *
 * @param <T> the item type
 */
public interface OnItemLongClickListener<T> {

    /**
     * @param childView the long-clicked row
     * @param position  the row's position within its adapter
     * @param item      the row's item
     */
    void onItemLongClick(View childView, int position, T item);
}
