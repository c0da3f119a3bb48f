/*
 * Contract for cancelling a pending request identified by an integer request code.
 */
package com.seltenex.jianghuaitong.utils.volley;

public interface BaseRequestDao {
    public void cancelRequestCode(final int requestCode);
}
