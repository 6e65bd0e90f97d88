/*
 * Fragment base that delays the subclass's lazyInit until two things hold: the view has been
 * created through init, and setUserVisibleHint has reported the fragment visible. Whichever of the
 * two arrives second triggers it, and hasLoaded keeps it to once per view. onDestroyView clears
 * the flags so a recreated view loads again. The fragment registers with the default EventBus when
 * its view is created and unregisters in onDestroy. It also restores its saved hidden state on
 * recreation and offers click-debounce, loading/content visibility and letter-index helpers.
 */
package com.evretec.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment加载
 */
public abstract class BaseLazyFragment extends Fragment {  //懒加载Fragment

    /**
     * Null until onCreateView runs; a visibility hint arriving earlier passes null, but isCreated
     * is still false then, so nothing loads.
     */
    protected View rootView;
    private boolean hasLoaded = false;    //是否加载过
    private boolean isCreated = false;    //是否创建
    private boolean isVisibleToUser = false;
    /**
     * Lookup table for getIndex, indexes 0 to 5.
     */
    protected String[] letters = new String[]{"A", "B", "C", "D", "E", "F"};

    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = View.inflate(getContext(),getLayoutId(),null);
        // Views are bound before init runs, so lazyInit sees them already bound.
        ButterKnife.bind(this,rootView);

        // onCreateView runs again for each recreated view while onDestroy has not unregistered, so
        // the check avoids registering twice.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(rootView, savedInstanceState);
    }

    /*重建时按保存的状态恢复Fragment的显示或隐藏*/
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Reapplies the hidden flag written in onSaveInstanceState, so a fragment hidden
            // before recreation comes back hidden.
            boolean isSupportHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }
    /**
     * @param rootView       根view
     * @param savedInstance 重建的时候，该Bundle对象有使用
     */
    protected void init(View rootView, Bundle savedInstance) {
        // Set before lazyLoad so the check passes when the fragment is already visible.
        isCreated = true;
        lazyLoad(rootView, savedInstance);
    }

    protected abstract int getLayoutId();

    /**
     * @param rootView
     * @param savedInstance 该Bundle对象有使用
     */
    public abstract void lazyInit(View rootView, Bundle savedInstance);

    /**
     * @param rootView       根view
     * @param savedInstance 该Bundle对象有使用
     */
    private void lazyLoad(View rootView, Bundle savedInstance) {
        // Example: a visible hint that arrives before the view exists returns here because
        // isCreated is false; init later calls lazyLoad, and the load runs then.
        if (!isVisibleToUser || hasLoaded || !isCreated) {
            return;
        }
        lazyInit(rootView, savedInstance);
        // Set only after lazyInit returns.
        hasLoaded = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Stored before lazyLoad reads it; a visibility change passes a null bundle because it is
        // not a restore.
        this.isVisibleToUser = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad(rootView, null);
    }

    public static final long NO_DOUBLE_CLICK_TIME = 500L;

    /**
     * 是否是快速点击
     */
    protected boolean isDoubleClick(View view) {
        // The last click time is kept in the view's own tag, keyed by its id. The first click
        // compares against 0 and returns false. For clicks at 1000 and 1300 ms the gap is 300 <
        // 500, so the result is true. The time is updated on every call, including rejected
        // clicks.
        long lastTime;
        if (view.getTag(view.getId()) != null) {
            lastTime = (long) view.getTag(view.getId());
        } else {
            lastTime = 0L;
        }
        long currTime = Calendar.getInstance().getTimeInMillis();
        view.setTag(view.getId(), currTime);

        return currTime - lastTime < NO_DOUBLE_CLICK_TIME;
    }
    /**
     * 显示加载中和内容隐藏
     * {@link View#INVISIBLE}
     * {@link View#GONE}
     * {@link View#VISIBLE}
     */
    protected void showLoading(View v, View contentView) {
        // Null views are tolerated, and visibility is written only when it differs.
        if (v != null && v.getVisibility() != View.VISIBLE) {
            v.setVisibility(View.VISIBLE);
        }
        if (contentView != null && contentView.getVisibility() != View.GONE) {
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载完成，正常显示内容
     */
    protected void showContent(View v, View contentView) {
        if (v != null && v.getVisibility() != View.GONE) {
            v.setVisibility(View.GONE);
        }
        if (contentView != null && contentView.getVisibility() != View.VISIBLE) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    /*视图销毁后，重建的视图要重新加载*/
    @Override
    public void onDestroyView() {
        // Reset so a recreated view runs lazyInit again.
        isCreated = false;
        hasLoaded = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register in onCreateView.
        EventBus.getDefault().unregister(this);
        isCreated = false;
        hasLoaded = false;
        super.onDestroy();
    }

    /**
     * Subscriber method delivered on the main thread; empty here so that subclasses can override
     * it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)

    public void busEvent(BusInfo info){ }

    /**
     * classid must not be null; for example "C" gives 2, and anything outside A–F gives -1.
     */
    protected int getIndex(String classid) {
        for (int i = 0; i < letters.length; i++) {
            if (classid.equals(letters[i])) {
                return i;
            }
        }
        return -1;
    }
}
