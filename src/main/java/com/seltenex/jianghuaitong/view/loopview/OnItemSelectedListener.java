/*
 * Callback that receives the index of the item that became selected.
 */
package com.seltenex.jianghuaitong.view.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
