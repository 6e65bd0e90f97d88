/*
 * Shows the bookable time slots for one id, grouped into tabs. init reads "type" and "id" from the
 * intent, and initData() picks the request according to type. Each non-empty response goes to
 * initData(list), which builds one tab title and one SelectTimeFragment per group and connects
 * them to the MagicIndicator and the ViewPager. An empty or null response hides llData and shows
 * tvEmpty instead.
 */
package com.free.readbook.home.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.free.readbook.R;
import com.free.readbook.home.framgent.SelectTimeFragment;
import com.evretec.common.adapter.VpCommonAdapter;
import com.evretec.common.base.BaseActivity;
import com.evretec.common.bean.OrderTimeBean;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.manager.IndicatorManager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import rx.Subscriber;

public class SelectTimeActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.mag)
    MagicIndicator mag;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    /**
     * Both default to 0 when the extra is missing, so a missing type takes the getOrderList branch
     * with id 0.
     */
    private int type,id;

    @Override
    protected void init() {
        rlBack.setOnClickListener(view -> finish());
        type=getIntent().getIntExtra("type",0);
        id=getIntent().getIntExtra("id",0);
        initData();
    }
    /**
     * 获取时间段
     */
    private void initData() {
        // Types 0 and 1 call getOrderList and pass type through. Types 2 and 3 call getOrderZxList
        // with a second argument of 0 and 1. Any other type sends no request and leaves the layout
        // in its initial state.
        switch (type){
            case 0:
            case 1:
                // id is sent as a string, so for example 12 becomes "12".
                DsServiceApi.getInstance()
                        .getOrderList(id+"",type)
                        .compose(RxUtils.handleResult())
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribe(new Subscriber<List<OrderTimeBean>>() {
                            @Override
                            public void onCompleted() {

                            }

                            // Failures are ignored in every branch, so neither llData nor tvEmpty
                            // changes on error.
                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(List<OrderTimeBean> data) {
                                if (data!=null&&data.size()>0){
                                    llData.setVisibility(View.VISIBLE);
                                    tvEmpty.setVisibility(View.GONE);
                                    initData(data);
                                }else {
                                    // For types 0 and 1, tvEmpty keeps its text from the layout.
                                    // Only branches 2 and 3 set a message before showing it.
                                    llData.setVisibility(View.GONE);
                                    tvEmpty.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                break;

            case 2:
                DsServiceApi.getInstance()
                        .getOrderZxList(""+id,0)
                        .compose(RxUtils.handleResult())
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribe(new Subscriber<List<OrderTimeBean>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(List<OrderTimeBean> data) {
                                if (data!=null&&data.size()>0){
                                    llData.setVisibility(View.VISIBLE);
                                    tvEmpty.setVisibility(View.GONE);
                                    initData(data);
                                }else {
                                    llData.setVisibility(View.GONE);
                                    tvEmpty.setText("该咨询师未设置咨询时间段");
                                    tvEmpty.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                break;
            case 3:
                DsServiceApi.getInstance()
                        .getOrderZxList(""+id,1)
                        .compose(RxUtils.handleResult())
                        .compose(RxUtils.rxSchedulerHelper())
                        .subscribe(new Subscriber<List<OrderTimeBean>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(List<OrderTimeBean> data) {
                                if (data!=null&&data.size()>0){
                                    llData.setVisibility(View.VISIBLE);
                                    tvEmpty.setVisibility(View.GONE);
                                    initData(data);
                                }else {
                                    llData.setVisibility(View.GONE);
                                    tvEmpty.setText("该咨询师未设置咨询时间段");
                                    tvEmpty.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                break;
        }

    }

    /**
     * Overload of initData that takes the response. Titles are built in the same order as the
     * pages in initVp, so tab i always labels the page built from data.get(i).
     */
    private void initData(List<OrderTimeBean> data) {
        List<String>titles=new ArrayList<>();
        for (int i=0;i<data.size();i++){
            titles.add(data.get(i).getType());
        }
        initMag(titles);
        initVp(data);
    }

    private void initVp(List<OrderTimeBean> data) {
        ArrayList<Fragment>fragments=new ArrayList<>();
        for (int i=0;i<data.size();i++){
            // Each page receives the screen's type and id plus its own slot list and group label.
            // For example, a response with 3 groups yields 3 fragments and 3 tabs.
            fragments.add(SelectTimeFragment.newInstance(type,id,data.get(i).getList(),data.get(i).getType()));
        }
        vp.setAdapter(new VpCommonAdapter(getSupportFragmentManager(), fragments));
    }

    private void initMag(List<String> titles) {
        // The indicator is given vp and the titles list, so its tab count follows the number of
        // groups. tv_gray and tab_select supply the two tab text colors.
        IndicatorManager.setIndicator(true,this,mag,vp,titles,getResources().getColor(R.color.tv_gray),getResources().getColor(R.color.tab_select),null);

    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_select_time;
    }
}
