/*
 * Shows a list of counselors with a profile header above it, fetched through getConsultDatas when
 * the fragment first becomes active and again on each pull-to-refresh. lazyInit registers the pull
 * listener and shows the loading panel, builds the CounselorAdapter over oldDatas with the header
 * view, then runs http with the first-load type. On success the rows come from the response's
 * coaches and the header from its introduce part, read as a CoachInfo.IntroduceBean; on failure
 * the loading panel is hidden and BqaManager gets the error. onDestroyView cancels the last
 * request.
 */
package com.free.readbook.home.framgent;

import android.annotation.SuppressLint;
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

public class ZxOnLineFragment extends BaseLazyFragment implements SrfManager.OnPullRefreshListener {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srf)
    SmartRefreshLayout srf;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    /**
     * Created once in initRv over oldDatas, so what onNext puts into oldDatas is what the list
     * shows.
     */
    private CounselorAdapter adapter;
    /**
     * Shared with the adapter; the first load refills this same object, for example 4 old rows and
     * 2 new ones leave 2.
     */
    private List<ConsultInstructorInfo.CoachesBean> oldDatas;
    private View emptyView;
    /**
     * This and the header fields below are set once by setListHead and rewritten by onNext
     * whenever a response has an introduce part.
     */
    private RoundedImageView head;
    private TextView name;
    private TextView sex;
    private TextView age;
    private TextView aptitudes;
    private TextView ability;
    private TextView introduce;
    private TextView onLine;//线上咨询
    private TextView underLine;//线下辅导
    private TextView recommended;//推荐咨询师
    /**
     * Holds only the latest request; each http call overwrites it.
     */
    private Subscription subscription;

    /**
     * Public and without arguments, so the system can create the fragment again when it restores
     * the screen.
     */
    public ZxOnLineFragment() {
    }

    /**
     * Returns a new fragment for each call, so each screen has its own.
     */
    public static final ZxOnLineFragment getInstance() {
        return new ZxOnLineFragment();
    }

    @Override
    public void lazyInit(View rootView, Bundle savedInstanceState) {
        init();
        initRv();
        // Runs after init and initRv, because both callbacks use srf, the adapter, oldDatas and
        // the header views those two set up.
        http(BqaManager.NORML);

    }

    private void init() {
        SrfManager.setSmartByPullListener(srf, this);
        rlLoading.setVisibility(View.VISIBLE);
        rlContent.setVisibility(View.GONE);
    }

    private void initRv() {
        oldDatas = new ArrayList<>();
        emptyView = View.inflate(getContext(), R.layout.base_rv_common_empty_view, null);
        // Rows use the same item layout as the coach list; the adapter class and its row type,
        // ConsultInstructorInfo.CoachesBean, are what differ.
        adapter = new CounselorAdapter(1, getContext(), R.layout.item_rv_line, oldDatas);
        View view = setListHead();
        // Added before any data arrives, so the header sits above the rows from the first render
        // and stays blank until onNext fills it.
        adapter.addHeaderView(view);
    }

    @NonNull
    private View setListHead() {
        // Inflated with a null parent; the adapter attaches it as its header.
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
        // Each call starts a new request with the int 1; the callbacks read type from the call
        // that created them and update views.
        subscription = DsServiceApi.getInstance().getConsultDatas(1)
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Subscriber<ConsultInstructorInfo>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed first load still shows the (empty) list, so pull-to-refresh
                        // can try again.
                        LogUtils.iTag("test", "走了Error方法");
                        // Hides the loading panel on every error, before the branch, so a failed
                        // first load does not leave it over the content.
                        rlLoading.setVisibility(View.GONE);
                        if (type == BqaManager.NORML) {
                            rlContent.setVisibility(View.VISIBLE);
                            BqaManager.setRv(emptyView, getContext(), adapter, rv);
                        }
                        // Runs for any type, after the first-load branch.
                        BqaManager.setErrorNet(rlLoading, srf, type, adapter);
                    }

                    // Suppresses the lint warning for the age text built by joining a number and 岁
                    // below.
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onNext(ConsultInstructorInfo info) {


                        // Rows come from coaches; the header comes from getIntroduce, which is
                        // typed as CoachInfo.IntroduceBean.
                        List<ConsultInstructorInfo.CoachesBean> datas = info.getCoaches();
                        if (type == BqaManager.NORML) {
                            rlLoading.setVisibility(View.GONE);
                            rlContent.setVisibility(View.VISIBLE);
                            oldDatas.clear();
                            // Clearing and adding in place keeps the adapter's list object.
                            oldDatas.addAll(datas);
                            BqaManager.setRv(emptyView, getContext(), adapter, rv);
                        } else {
                            // On refresh the old list, the new rows, srf and the adapter go to
                            // BqaManager.updateRvBySmf, which does the merge.
                            BqaManager.updateRvBySmf(type, srf, rv, oldDatas, datas, adapter);
                        }
                        CoachInfo.IntroduceBean introduceBean = info.getIntroduce();
                        // Without an introduce part the header keeps its previous contents, though
                        // the rows are already updated.
                        if (introduceBean == null) return;
                        //渲染数据
                        String headImg = introduceBean.getHead_img().replaceAll("\\\\", "");
                        Glide.with(getContext()).load(headImg).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(head);

                        name.setText(introduceBean.getRegister_name());
                        // Integer.valueOf throws NumberFormatException if the gender string is not
                        // a number.
                        sex.setText(Sex.init(Integer.valueOf(introduceBean.getGender())));
                        age.setText(introduceBean.getAge() + "岁");
                        aptitudes.setText(introduceBean.getAptitudes());
                        ability.setText(introduceBean.getAbility());
                        introduce.setText(introduceBean.getIntroduce());

                        // Only 1 shows 是; any other value shows 否, and the two flags below follow
                        // the same rule.
                        int is_consultation_online = introduceBean.getIs_consultation_online();
                        if (is_consultation_online == 1) {//线上咨询
                            onLine.setText("线上咨询: 是");
                        } else {
                            onLine.setText("线上咨询: 否");
                        }

                        // The 线下辅导 line is set from the is_consultation field.
                        int is_consultation = introduceBean.getIs_consultation();
                        if (is_consultation == 1) {//线下辅导
                            underLine.setText("线下辅导: 是");
                        } else {
                            underLine.setText("线下辅导: 否");
                        }


                        // Reads the same is_recommend_tutor field that the coach list header
                        // reads.
                        int is_recommend_tutor = introduceBean.getIs_recommend_tutor();
                        if (is_recommend_tutor == 1) {//推荐咨询师
                            recommended.setText("推荐咨询师: 是");
                        } else {
                            recommended.setText("推荐咨询师: 否");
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
        // Each pull starts a new request with the refresh type, so the callbacks take the refresh
        // and setErrorNet paths.
        http(BqaManager.PULLREFRESH);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the latest request so its callbacks no longer touch views that are gone; null
        // only if http never ran.
        if (subscription != null) subscription.unsubscribe();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_online;
    }
}
