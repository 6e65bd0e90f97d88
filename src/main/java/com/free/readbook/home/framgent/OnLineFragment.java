/*
 * Shows a list of coaches under a header card that describes one introduced coach. lazyInit wires
 * pull-to-refresh, builds the adapter over oldDatas with the header view, and then makes one
 * request in first-load mode; onRefresh requests again in refresh mode. A first-load response
 * refills oldDatas and swaps the loading view for the content. A refresh response instead hands
 * the old and new lists to BqaManager. Either way the header card is then filled from the
 * introduce part if one is present. The latest subscription is kept and unsubscribed when the view
 * is destroyed.
 */
package com.free.readbook.home.framgent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.free.readbook.R;
import com.free.readbook.constant.Sex;
import com.free.readbook.home.adapter.CoachLineAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.evretec.common.base.BaseLazyFragment;
import com.evretec.common.bean.CoachInfo;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.manager.BqaManager;
import com.evretec.common.manager.SrfManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * 首页 -线上辅导
 */
public class OnLineFragment extends BaseLazyFragment implements SrfManager.OnPullRefreshListener {

    private CoachLineAdapter adapter;
    /**
     * Backing list given to the adapter when it is built; first loads clear and refill it in
     * place, so the adapter keeps the same list object.
     */
    private List<CoachInfo.CoachesBean> oldDatas;
    private RoundedImageView head;
    private TextView name;
    private TextView sex;
    private TextView age;
    private TextView aptitudes;
    private TextView ability;
    private TextView introduce;
    /**
     * Inflated once in initRv and passed to BqaManager.setRv on the first load, both on success
     * and on failure.
     */
    private View emptyView;
    private TextView onLine;
    private TextView underLine;
    private TextView recommended;

    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.srf)
    SmartRefreshLayout srf;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Holds the most recent request, which onDestroyView unsubscribes so no callback runs against
     * the destroyed views.
     */
    private Subscription subscription;

    /**
     * Returns a new fragment for each call, so each screen has its own.
     * @return
     */
    public static final OnLineFragment getInstance(){
        return new OnLineFragment();
    }

    /**
     * Public and without arguments, so the system can create the fragment again when it restores
     * the screen.
     */
    public OnLineFragment(){

    }

    /**
     * The order matters: init and initRv must run before http, because the callbacks use srf,
     * adapter, oldDatas and the header views they set up.
     */
    @Override
    public void lazyInit(View rootView, Bundle savedInstanceState) {
        init();
        initRv();
        http(BqaManager.NORML);
    }

    private void init() {
        // Registers this fragment as the pull listener of srf, so a pull gives onRefresh.
        SrfManager.setSmartByPullListener(srf,this);
        //默认加载动画和内容加载
        rlLoading.setVisibility(View.VISIBLE);
        // The loading view stays up and the content stays hidden until the first load's onNext or
        // onError swaps them.
        rlContent.setVisibility(View.GONE);
    }

    /**
     * rv gets no adapter here; the first response's call to BqaManager.setRv receives both the
     * adapter and rv.
     */
    private void initRv() {
        oldDatas = new ArrayList<>();
        emptyView = View.inflate(getContext(), R.layout.base_rv_common_empty_view, null);
        adapter = new CoachLineAdapter(0, getContext(), R.layout.item_rv_line, oldDatas);
        View view = setListHead();
        adapter.addHeaderView(view);
    }

    /**
     * Inflates the header card with no parent and keeps its views in fields, which onNext later
     * fills.
     */
    @NonNull
    private View setListHead() {
        //加载Item头布局
        View view = LayoutInflater.from(getContext()).inflate(R.layout.onlineheadlayout, null);
        head = view.findViewById(R.id.onlineheadlayout_head);//头
        name = view.findViewById(R.id.onlineheadlayout_name);//姓名
        sex = view.findViewById(R.id.onlineheadlayout_sex);//性别
        age = view.findViewById(R.id.onlineheadlayout_age);//年龄
        aptitudes = view.findViewById(R.id.onlineheadlayout_zz);//资质
        ability = view.findViewById(R.id.onlineheadlayout_nl);//能力
        introduce = view.findViewById(R.id.onlineheadlayout_introduce);//简介
        onLine = view.findViewById(R.id.online);
        underLine = view.findViewById(R.id.underline);
        recommended = view.findViewById(R.id.tjfds);
        return view;
    }

    /**
     * 获取辅导员数据
     * @param method
     */
    private void http(final int method) {
        // "0" is sent for both first load and refresh; method only decides how the result is applied.
        subscription = DsServiceApi.getInstance().getCoachData("0")
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Subscriber<CoachInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.iTag("test","走了Error方法");
                        // A failed first load still shows the (empty) list, so pull-to-refresh
                        // can try again.
                        if(method == BqaManager.NORML){
                            rlContent.setVisibility(View.VISIBLE);
                            BqaManager.setRv(emptyView,getContext(),adapter,rv);
                        }
                        // Runs on every failure, first load or refresh, and passes the method so
                        // BqaManager can handle the loading view and srf for it.
                        BqaManager.setErrorNet(rlLoading,srf,method,adapter);
                    }

                    @Override
                    public void onNext(CoachInfo coachInfo) {
                        List<CoachInfo.CoachesBean> coaches = coachInfo.getCoaches();
                        if(method == BqaManager.NORML){
                            //GONE加载动画显示内容
                            rlLoading.setVisibility(View.GONE);
                            rlContent.setVisibility(View.VISIBLE);
                            //初始化数据加载
                            oldDatas.clear();
                            // Clearing and refilling in place keeps the list the adapter was built
                            // with, instead of swapping in a new one.
                            oldDatas.addAll(coaches);
                            BqaManager.setRv(emptyView,getContext(),adapter,rv);
                        }else {//上拉下拉加载
                            // Refreshes pass the current list, the new coaches and the adapter to
                            // BqaManager.updateRvBySmf, instead of replacing oldDatas here.
                            BqaManager.updateRvBySmf(method,srf,rv,oldDatas,coaches,adapter);
                        }

                        CoachInfo.IntroduceBean introduceBean = coachInfo.getIntroduce();
                        // Without an introduce part, the header card keeps whatever it showed
                        // before.
                        if(introduceBean==null)return;
                        // The regex matches single backslashes and removes them, so a URL written
                        // as a\/b.png becomes a/b.png.
                        String headImg = introduceBean.getHead_img().replaceAll("\\\\","");

                        //请求图片
                        Glide.with(getContext()).load(headImg)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(head);
                        name.setText(introduceBean.getRegister_name());
                        sex.setText(Sex.init(Integer.valueOf(introduceBean.getGender())));
                        // Appends 岁 (years), so an age of 25 shows as 25岁.
                        age.setText(introduceBean.getAge()+"岁");
                        aptitudes.setText(introduceBean.getAptitudes());
                        ability.setText(introduceBean.getAbility());
                        introduce.setText(introduceBean.getIntroduce());
                        // Each of the three flags shows 是 (yes) only when it equals 1; any other
                        // value shows 否 (no).
                        if((introduceBean.getIs_tutor_online())==1){
                            onLine.setText("线上辅导: 是");
                        }else {
                            onLine.setText("线上辅导: 否");
                        }
                        if((introduceBean.getIs_tutor_underline())==1){
                            underLine.setText("线下辅导: 是");
                        }else {
                            underLine.setText("线下辅导: 否");
                        }
                        if((introduceBean.getIs_recommend_tutor())==1){
                            recommended.setText("推荐辅导师: 是");
                        }else {
                            recommended.setText("推荐辅导师: 否");
                        }


                    }
                });
    }

    /**
     * 下拉刷新
     * @param srl
     */
    @Override
    public void onRefresh(RefreshLayout srl) {
        // Every pull requests in refresh mode, even after a failed first load; in that case
        // onError has already shown the empty list.
        http(BqaManager.PULLREFRESH);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed before lazyInit made any request.
        if(subscription!=null) subscription.unsubscribe();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_online;
    }
}
