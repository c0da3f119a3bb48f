/*
 * Callback with two events: a plain trigger and removal by username.
 */
package com.hyphenate.easeui.ui;

public interface AtToListener {

    void onAtTo();


    void onDelete(String username);
}
