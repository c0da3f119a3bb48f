/* Stand-in for the red-packet SDK (not served): the common part of its presenters. */
package com.easemob.redpacketsdk.presenter.impl;

/**
 * Holds the attached view; results arrive only while one is attached.
 */
public abstract class BasePresenter<V> {

    protected V mView;

    public void attach(V view) {
        mView = view;
    }

    /** Drops the view; later results are not delivered. */
    public void detach(boolean clearView) {
        mView = null;
    }
}
