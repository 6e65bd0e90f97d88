/*
 * Shows a list of coaches with a profile header above it, loaded from one service call when the
 * fragment first becomes active and again on each pull-to-refresh. lazyInit registers the refresh
 * listener and shows the loading panel, then builds the adapter over the shared oldDatas list with
 * the header view, then calls http with the first-load type. On success http either refills
 * oldDatas and attaches the adapter (first load) or hands the new rows to BqaManager (refresh),
 * and then fills the header from the response's introduce part. The subscription is kept so
 * onDestroyView can cancel a request still in flight.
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
 * Implements OnPullRefreshListener so SrfManager, given this fragment in init, can call onRefresh
 * when the user pulls down.
 */
public class UderLineFragment extends BaseLazyFragment implements SrfManager.OnPullRefreshListener {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srf)
    SmartRefreshLayout srf;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    /**
     * Created once in initRv over oldDatas, so changes made to oldDatas are what the list shows.
     */
    private CoachLineAdapter adapter;
    /**
     * The one list the adapter displays; the first load clears and refills this same object
     * instead of replacing it, so the adapter never loses its reference.
     */
    private List<CoachInfo.CoachesBean> oldDatas;
    /**
     * Inflated without a parent and handed to BqaManager.setRv together with the adapter, both
     * after a first load and after a failed first load.
     */
    private View emptyView;
    /**
     * This and the header fields below are set once by setListHead and written again by onNext
     * whenever a response has an introduce part.
     */
    private RoundedImageView head;
    private TextView name;
    private TextView sex;
    private TextView age;
    private TextView aptitudes;
    private TextView ability;
    private TextView introduce;
    private TextView onLine;//线上辅导
    private TextView underLine;//线下辅导
    private TextView recommended;//推荐辅导师
    /**
     * Holds only the latest request; each http call overwrites it, so onDestroyView cancels that
     * one.
     */
    private Subscription subscription;

    /**
     * Public and without arguments, so the system can create the fragment again when it restores
     * the screen.
     */
    public UderLineFragment() {
    }

    /**
     * Returns a new fragment for each call, so each screen has its own.
     */
    public static final UderLineFragment getInstance() {
        return new UderLineFragment();
    }

    @Override
    public void lazyInit(View rootView, Bundle savedInstanceState) {
        // Order matters: init and initRv must run before http, because its callbacks use srf, the
        // adapter, oldDatas and the header views they set up.
        init();
        initRv();
        http(BqaManager.NORML);
    }

    private void init() {
        SrfManager.setSmartByPullListener(srf, this);
        // The loading panel stays up until the first response arrives; on error rlLoading is
        // passed to BqaManager.setErrorNet instead.
        rlLoading.setVisibility(View.VISIBLE);
        rlContent.setVisibility(View.GONE);
    }

    private void initRv() {
        oldDatas = new ArrayList<>();
        emptyView = View.inflate(getContext(), R.layout.base_rv_common_empty_view, null);
        adapter = new CoachLineAdapter(1, getContext(), R.layout.item_rv_line, oldDatas);
        // The header is added before any data arrives, so it sits above the rows from the first
        // render; its texts stay blank until onNext fills them.
        adapter.addHeaderView(setListHead());
    }

    @NonNull
    private View setListHead() {
        // Inflated with a null parent, so it is not attached here; the adapter places it as its
        // header.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.onlineheadlayout, null);
        head = view.findViewById(R.id.onlineheadlayout_head);
        name = view.findViewById(R.id.onlineheadlayout_name);
        sex = view.findViewById(R.id.onlineheadlayout_sex);
        age = view.findViewById(R.id.onlineheadlayout_age);
        aptitudes = view.findViewById(R.id.onlineheadlayout_zz);
        ability = view.findViewById(R.id.onlineheadlayout_nl);
        introduce = view.findViewById(R.id.onlineheadlayout_introduce);
        onLine = view.findViewById(R.id.online);
        underLine = view.findViewById(R.id.underline);
        recommended = view.findViewById(R.id.tjfds);
        return view;
    }

    /**
     * 272 为首次加载，其他为刷新
     */
    private void http(int type) {
        // Each call starts a new request with the string "1"; the callbacks below update views, so
        // they rely on the threading RxUtils.rxSchedulerHelper sets up.
        subscription = DsServiceApi.getInstance().getCoachData("1")
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Subscriber<CoachInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.iTag("test", "走了Error方法");
                        // A failed first load still shows the (empty) list, so pull-to-refresh
                        // can try again.
                        if (type == BqaManager.NORML) {
                            rlContent.setVisibility(View.VISIBLE);
                            BqaManager.setRv(emptyView, getContext(), adapter, rv);
                        }
                        // Runs for every error, whatever the type, after the first-load branch
                        // above.
                        BqaManager.setErrorNet(rlLoading, srf, type, adapter);
                    }

                    @Override
                    public void onNext(CoachInfo coachInfo) {
                        // The coach list drives the rows; the introduce part read further down
                        // drives only the header.
                        List<CoachInfo.CoachesBean> datas = coachInfo.getCoaches();

                        if (type == BqaManager.NORML) {
                            rlLoading.setVisibility(View.GONE);
                            rlContent.setVisibility(View.VISIBLE);
                            // Clearing and adding in place keeps the adapter's list object; for
                            // example 3 old rows and 5 new ones leave 5 rows, not 8.
                            oldDatas.clear();
                            oldDatas.addAll(datas);
                            BqaManager.setRv(emptyView, getContext(), adapter, rv);
                        } else {
                            // On refresh the old list, the new rows, srf and the adapter all go to
                            // BqaManager.updateRvBySmf, which does the merge.
                            BqaManager.updateRvBySmf(type, srf, rv, oldDatas, datas, adapter);
                        }

                        CoachInfo.IntroduceBean introduceBean = coachInfo.getIntroduce();
                        // Without an introduce part the header keeps whatever it showed before,
                        // while the rows above are already updated.
                        if (introduceBean == null) return;
                        //渲染数据
                        String headImg = introduceBean.getHead_img().replaceAll("\\\\","");
                        // CircleCrop cuts the image to a circle before it is set on head.
                        Glide.with(getContext()).load(headImg).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(head);

                        name.setText(introduceBean.getRegister_name());
                        // The gender string is parsed as an integer for Sex.init; a value that is
                        // not a number makes Integer.valueOf throw NumberFormatException.
                        sex.setText(Sex.init(Integer.valueOf(introduceBean.getGender())));
                        age.setText(introduceBean.getAge() + "岁");
                        aptitudes.setText(introduceBean.getAptitudes());
                        ability.setText(introduceBean.getAbility());
                        introduce.setText(introduceBean.getIntroduce());

                        int is_tutor_online = introduceBean.getIs_tutor_online();
                        // Only the value 1 shows 是; any other value, including 0, shows 否, and the
                        // two flags below follow the same rule.
                        if (is_tutor_online == 1) {//线上辅导
                            onLine.setText("线上辅导: 是");
                        } else {
                            onLine.setText("线上辅导: 否");
                        }

                        int is_tutor_underline = introduceBean.getIs_tutor_underline();
                        if (is_tutor_underline == 1) {//线下辅导
                            underLine.setText("线下辅导: 是");
                        } else {
                            underLine.setText("线下辅导: 否");
                        }


                        int is_recommend_tutor = introduceBean.getIs_recommend_tutor();
                        if (is_recommend_tutor == 1) {//推荐辅导师
                            recommended.setText("推荐辅导师: 是");
                        } else {
                            recommended.setText("推荐辅导师: 否");
                        }

                    }
                });
    }

    /**
     * 下拉刷新监听
     *
     * @param refreshLayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Each pull starts a new request with the refresh type, so the callbacks take the
        // updateRvBySmf and setErrorNet paths rather than the first-load ones.
        http(BqaManager.PULLREFRESH);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the latest request so its callbacks no longer run on views that are gone;
        // subscription is null only if http never ran.
        if (subscription != null) subscription.unsubscribe();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_underline;
    }
}
