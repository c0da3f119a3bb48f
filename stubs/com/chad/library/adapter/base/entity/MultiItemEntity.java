/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library, not served for the support
 * library): the interface of list items that carry their own view type. */
package com.chad.library.adapter.base.entity;

/**
 * A list item that tells a multi-type adapter which row layout it needs.
 */
public interface MultiItemEntity {

    /** The view type of this item. */
    int getItemType();
}
