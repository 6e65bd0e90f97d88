/*
 * Shows a list of consultants with a header card for one introduced consultant, loaded once when
 * the fragment is first lazily shown and again on each pull-to-refresh. lazyInit prepares the
 * views in order (refresh listener and loading state, then the adapter with its header) and then
 * fires http in the initial mode, while onRefresh fires it in the pull-refresh mode. Both paths
 * share oldDatas, the list the adapter holds, so items are refilled in place rather than swapped.
 * The header's text views are filled from the same response, and the latest request is
 * unsubscribed when the view is destroyed.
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
import com.free.readbook.home.adapter.CounselorAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.evretec.common.base.BaseLazyFragment;
import com.evretec.common.bean.CoachInfo;
import com.evretec.common.bean.ConsultInstructorInfo;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.manager.BqaManager;
import com.evretec.common.manager.SrfManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class ZxUderLineFragment extends BaseLazyFragment implements SrfManager.OnPullRefreshListener{
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srf)
    SmartRefreshLayout srf;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    /**
     * Created in initRv, so it stays null until lazyInit has run.
     */
    private CounselorAdapter adapter;
    /**
     * Backing list handed to the adapter; on first load it is cleared and refilled in place so the
     * adapter keeps pointing at the same list object.
     */
    private List<ConsultInstructorInfo.CoachesBean> oldDatas;
    /**
     * These header views are looked up in setListHead and written only in onNext, and only when
     * the response carries an introduce section.
     */
    private RoundedImageView head;
    private TextView name;
    private TextView sex;
    private TextView age;
    private TextView aptitudes;
    private TextView ability;
    private TextView introduce;
    /**
     * Placeholder layout passed to BqaManager.setRv together with the adapter and the
     * RecyclerView.
     */
    private View emptyView;
    private TextView onLine;
    private TextView underLine;
    private TextView recommended;
    /**
     * Holds only the most recent request; each call to http overwrites it, and onDestroyView
     * unsubscribes whatever it holds.
     */
    private Subscription subscription;

    public ZxUderLineFragment() {
    }

    public static final ZxUderLineFragment getInstance() {
        return new ZxUderLineFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_underline;
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
        // Order matters: initRv must create the adapter, oldDatas and emptyView before http's
        // callbacks can use them.
        init();
        initRv();
        // First load uses NORML, which both onNext and onError treat as the initial-load branch.
        http(BqaManager.NORML);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh repeats the same request; the mode makes onNext hand the new items to
        // BqaManager.updateRvBySmf instead of resetting the list.
        http(BqaManager.PULLREFRESH);
    }

    private void init() {
        //初始化上拉刷新
        SrfManager.setSmartByPullListener(this.srf, this);
        //初始化布局
        this.rlLoading.setVisibility(View.VISIBLE);
        // Content stays hidden behind the loading layout until the first response or error
        // arrives.
        this.rlContent.setVisibility(View.GONE);
    }

    private void initRv() {
        //设置数据
        oldDatas = new ArrayList<>();
        //设置无数据的布局
        this.emptyView = View.inflate(getContext(), R.layout.base_rv_common_empty_view, null);
        //设置适配器
        this.adapter = new CounselorAdapter(2, getContext(), R.layout.item_rv_line, oldDatas);
        //设置头布局
        this.adapter.addHeaderView(setListHead());
    }

    /**
     * Inflates the header with no parent and caches its child views in fields so onNext can fill
     * them later; the returned view is added once as the adapter header.
     */
    @NonNull
    private View setListHead() {
        //设置列表头布局
        View listHead = LayoutInflater.from(getContext()).inflate(R.layout.onlineheadlayout, null);
        //绑定头布局
        this.head = listHead.findViewById(R.id.onlineheadlayout_head);
        this.name = listHead.findViewById(R.id.onlineheadlayout_name);
        this.sex = listHead.findViewById(R.id.onlineheadlayout_sex);
        this.age = listHead.findViewById(R.id.onlineheadlayout_age);
        this.aptitudes = listHead.findViewById(R.id.onlineheadlayout_zz);
        this.ability = listHead.findViewById(R.id.onlineheadlayout_nl);
        this.introduce = listHead.findViewById(R.id.onlineheadlayout_introduce);
        this.onLine = listHead.findViewById(R.id.online);
        this.underLine = listHead.findViewById(R.id.underline);
        this.recommended = listHead.findViewById(R.id.tjfds);

        return listHead;
    }

    /**
     * Routes the result by method: NORML replaces the list, and any other mode is merged by
     * BqaManager; in both cases the header is then refreshed from the same response.
     */
    private void http(final int method) {
        subscription = DsServiceApi.getInstance().getConsultDatas(2)
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Subscriber<ConsultInstructorInfo>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.iTag("test", "走了Error方法");
                        // Loading is hidden for every mode, so an error never leaves the loading
                        // layout showing.
                        rlLoading.setVisibility(View.GONE);
                        //首次加载失败也显示（空）列表，可下拉重试
                        if (method == BqaManager.NORML) {
                            rlContent.setVisibility(View.VISIBLE);
                            BqaManager.setRv(emptyView, getContext(), adapter, rv);
                        }
                        // Runs for every mode, after the NORML branch has already put the (empty)
                        // list on screen.
                        BqaManager.setErrorNet(rlLoading, srf, method, adapter);
                    }

                    @Override
                    public void onNext(ConsultInstructorInfo consultInstructorInfo) {
                        List<ConsultInstructorInfo.CoachesBean> coaches = consultInstructorInfo.getCoaches();
                        // First load swaps the loading layout for the content and replaces
                        // oldDatas with the new items.
                        if (method == BqaManager.NORML) {
                            //设置布局
                            rlLoading.setVisibility(View.GONE);
                            rlContent.setVisibility(View.VISIBLE);
                            //设置数据更新
                            oldDatas.clear();
                            oldDatas.addAll(coaches);
                            //设置rv
                            BqaManager.setRv(emptyView, getContext(), adapter, rv);
                        } else {
                            // Refresh path: BqaManager merges coaches into oldDatas and settles
                            // the refresh layout according to method.
                            BqaManager.updateRvBySmf(method, srf, rv, oldDatas, coaches, adapter);
                        }
                        //设置头布局
                        CoachInfo.IntroduceBean introduceBean = consultInstructorInfo.getIntroduce();
                        // Without an introduce section the header keeps whatever it showed before;
                        // the list above has already been updated.
                        if (introduceBean == null) {
                            return;
                        }
                        //去掉头像图片地址中的反斜杠
                        String headImg = introduceBean.getHead_img().replaceAll("\\\\", "");
                        Glide.with(getContext()).load(headImg)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(head);
                        name.setText(introduceBean.getRegister_name());
                        // Integer.valueOf turns the gender value into an Integer for Sex.init,
                        // which supplies the label text.
                        sex.setText(Sex.init(Integer.valueOf(introduceBean.getGender())));
                        age.setText(introduceBean.getAge() + "岁");
                        aptitudes.setText(introduceBean.getAptitudes());
                        ability.setText(introduceBean.getAbility());
                        introduce.setText(introduceBean.getIntroduce());
                        // Each flag shows 是 only when it equals 1; any other value, including 0,
                        // shows 否.
                        if (introduceBean.getIs_consultation_online() == 1) {
                            onLine.setText("线上咨询: 是");
                        } else {
                            onLine.setText("线上咨询: 否");
                        }
                        if (introduceBean.getIs_consultation() == 1) {
                            underLine.setText("线下辅导: 是");
                        } else {
                            underLine.setText("线下辅导: 否");
                        }
                        if (introduceBean.getIs_recommend_tutor() == 1) {
                            recommended.setText("推荐咨询师: 是");
                        } else {
                            recommended.setText("推荐咨询师: 否");
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null until http has run; unsubscribing stops a late response from writing into list and
        // header views after they are gone.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
