package com.evretec.common.mvp;

/**
 * Presenter base: holds the view between attachView (BaseMvpFragment.onCreateView) and
 * detachView (onDestroy).
 */
public class BasePresenter<V> implements IPresenter {

    protected V mView;

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
    }
}
