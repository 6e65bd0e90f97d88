/*
 * Base fragment that ties a presenter to its view and delays first data loading until the fragment
 * is both created and visible. onCreateView inflates the layout from getLayoutId, attaches the
 * presenter from createPresenter, binds views and registers with EventBus. onViewCreated then
 * calls init, which marks the page created and tries lazyLoad. setUserVisibleHint also tries
 * lazyLoad, so lazyInit runs once, after whichever of the two comes last. onDestroy detaches the
 * presenter and unregisters from the bus.
 */
package com.evretec.common.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.evretec.common.base.BusInfo;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseMvpFragment<V,T extends BasePresenter<V>> extends Fragment {



    /**
     * Null until onCreateView runs, which is why onDestroy checks it before detaching.
     */
    public T presenter;

    //用来判断是否执行过数据加载
    private boolean hasLoaded=false;
    //页面是否创建标志
    private boolean isCreated=false;
    //当前展示给用户的Fragment标志
    private boolean isVisibleToUser=false;

    /**
     * Bundle key for whether the fragment was hidden when its state was saved; onCreate reads it
     * back.
     */
    private static final String STATE_SAVE_IS_HIDDEN="STATE_SAVE_IS_HIDDEN";

    /**
     * 双击屏蔽时间
     */
    public static final long NO_DOUBLE_CLICK_TIME=500;

    protected View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = View.inflate(getContext(),getLayoutId(),null);
        presenter = createPresenter();
        // The unchecked cast relies on each subclass implementing V.
        presenter.attachView((V) this);
        ButterKnife.bind(this, rootView);
        // onCreateView can run again on the same instance, and EventBus rejects a second
        // registration of the same subscriber.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(rootView,savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation, reapplies the hidden or shown state stored by onSaveInstanceState so
        // the fragment comes back as it was.
        if(savedInstanceState!=null){
            boolean isSupportHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if(isSupportHidden){
                ft.hide(BaseMvpFragment.this);
            }
            else{
                ft.show(BaseMvpFragment.this);
            }
            ft.commit();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_SAVE_IS_HIDDEN,isHidden());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void busEvent(BusInfo busInfo){

    }

    protected abstract int getLayoutId();
    protected abstract T createPresenter();

    protected void init(View view,@Nullable Bundle savedInstanceState){
        isCreated=true;
        lazyLoad(view,savedInstanceState);
    }

    //延迟加载，在Fragment完全可见时调用
    public abstract void lazyInit(View parentView,@Nullable Bundle savedInstanceState);
    /**
     * All three flags must hold. For example, a hint arriving before the view exists is ignored,
     * and init later loads; a second visible hint after loading does nothing.
     */
    private void lazyLoad(View view, @Nullable Bundle savedInstanceState){
        if(isVisibleToUser&&!hasLoaded&&isCreated){
            lazyInit(view,savedInstanceState);
            hasLoaded=true;
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser=isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
        // rootView can still be null if the hint arrives before onCreateView, but isCreated is
        // false then, so lazyInit is not reached.
        lazyLoad(rootView,null);
    }



    /**
     * 双击监测
     */

    protected boolean isDoubleClick(View v) {
        // The last click time lives in the view's own tag, keyed by its id. First click: there is
        // no tag, so lastTime is 0 and the result is false. A click 300 ms later returns true
        // because 300 < 500.
        Object tag = v.getTag(v.getId());
        long lastTime = 0;
        if (tag != null) {
            lastTime = (Long) tag;
        }
        long now = Calendar.getInstance().getTimeInMillis();
        v.setTag(v.getId(), now);
        return now - lastTime < NO_DOUBLE_CLICK_TIME;
    }

    /**
     * 切换某一个View为等待View
     * @param waitView
     * @param dataView
     */
    protected void showLoading(View waitView,View dataView){
        // Null views are skipped, and visibility is only set when it would change.
        if(waitView!=null&&waitView.getVisibility()!=View.VISIBLE){
            waitView.setVisibility(View.VISIBLE);
        }
        if(dataView!=null&&dataView.getVisibility()!=View.GONE){
            dataView.setVisibility(View.GONE);
        }
    }

    /**
     * 切换某一个View的FragmentView
     * @param waitView
     * @param dataView
     */
    protected void showContent(View waitView, View dataView){
        if(waitView!=null&&waitView.getVisibility()!=View.GONE){
            waitView.setVisibility(View.GONE);
        }
        if(dataView!=null&&dataView.getVisibility()!=View.VISIBLE){
            dataView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onDestroy() {
        if(presenter!=null){
            presenter.detachView();
        }
        EventBus.getDefault().unregister(this);
        // Clearing the flags means lazyInit cannot run again until init marks the page created
        // once more.
        isCreated=false;
        hasLoaded=false;
        super.onDestroy();
    }
}
