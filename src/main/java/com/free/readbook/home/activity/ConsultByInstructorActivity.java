/*
 * Shows the signed-in counselor's own profile in a list header, above a list of coach entries.
 * Both come from one getConsultDatas(1) request. init sets the title, makes this activity the pull
 * listener and builds the adapter over oldDatas with the profile header, then starts the first
 * load; onRefresh repeats the same request in pull-refresh mode. The result handler branches on
 * that mode: a first load refills oldDatas and hands the adapter to BqaManager.setRv, while a
 * refresh passes the new coaches to BqaManager.updateRvBySmf. The header fields found by
 * setListHead are written by onNext, so initRv has to run before http, which init's order ensures.
 */
package com.free.readbook.home.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.readbook.R;
import com.free.readbook.home.adapter.ConsulutRvAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.evretec.common.base.BaseActivity;
import com.evretec.common.bean.CoachInfo;
import com.evretec.common.bean.ConsultInstructorInfo;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.image.ImageUtil;
import com.evretec.common.manager.BqaManager;
import com.evretec.common.manager.SrfManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class ConsultByInstructorActivity extends BaseActivity implements SrfManager.OnPullRefreshListener {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srf)
    SmartRefreshLayout srf;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;

    /**
     * Refilled in place with clear and addAll on a first load; this same instance is given to the
     * adapter and to updateRvBySmf.
     */
    private List<ConsultInstructorInfo.CoachesBean> oldDatas;
    private ConsulutRvAdapter adapter;
    /**
     * Empty-state view inflated once and passed to BqaManager.setRv after the first load, whether
     * it succeeds or fails.
     */
    private View emptyView;

    /**
     * Header widgets kept by setListHead so onNext can fill them directly; they stay null until
     * initRv has run.
     */
    private RoundedImageView head;
    private TextView name;
    private TextView sex;
    private TextView age;
    private TextView aptitudes;
    private TextView ability;
    private TextView introduce;
    private TextView consultAction;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_consult_instructor;
    }

    @Override
    protected void init() {
        // Order matters: both result handlers use adapter, oldDatas and the header fields, so
        // initRv must run before http.
        initTitle();
        initView();
        initRv();
        http(BqaManager.NORML);
    }


    private void initTitle() {
        tvTitle.setText("咨询师");

    }

    private void initView() {
        // Makes this activity the pull listener, so a pull gesture ends up in onRefresh.
        SrfManager.setSmartByPullListener(srf, this);
        // Loading stays visible and content stays gone until the first answer swaps the two panels.
        rlLoading.setVisibility(View.VISIBLE);
        rlContent.setVisibility(View.GONE);


    }

    /**
     * Builds the list state and attaches the profile header; rv is not given the adapter here,
     * since rv and adapter only go to BqaManager.setRv once the first load answers.
     */
    private void initRv() {
        oldDatas = new ArrayList<>();
        emptyView = View.inflate(this, R.layout.base_rv_common_empty_view, null);
        adapter = new ConsulutRvAdapter(this, R.layout.item_rv_consult, oldDatas);
        View view = setListHead();
        adapter.addHeaderView(view);

    }

    @NonNull
    private View setListHead() {
        // The returned view becomes the adapter header; each id looked up below has to exist in
        // consultheadlayout, or its field stays null and onNext would fail on it.
        View view = LayoutInflater.from(this).inflate(R.layout.consultheadlayout, null);
        head = view.findViewById(R.id.onlineheadlayout_head);
        name = view.findViewById(R.id.onlineheadlayout_name);
        sex = view.findViewById(R.id.onlineheadlayout_sex);
        age = view.findViewById(R.id.onlineheadlayout_age);
        aptitudes = view.findViewById(R.id.onlineheadlayout_zz);
        ability = view.findViewById(R.id.onlineheadlayout_nl);
        introduce = view.findViewById(R.id.onlineheadlayout_introduce);
        consultAction = view.findViewById(R.id.zxaction);

        return view;
    }

    /**
     * The counselor's own profile and the online bookings (getConsultDatas(1), as in the counselor
     * centre's first tab); 272 first load, 288 pull to refresh.
     */
    private void http(final int method) {
        // Both modes send the same request with the argument 1; only the handling of the answer
        // depends on method.
        DsServiceApi.getInstance().getConsultDatas(1)
                .compose(RxUtils.<ConsultInstructorInfo>handleResult())
                .compose(RxUtils.<ConsultInstructorInfo>rxSchedulerHelper())
                .subscribe(new Subscriber<ConsultInstructorInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a failed first load the content panel is still shown and the list set
                        // up with its empty view, so the screen is not left blank; setErrorNet
                        // then gets the loading panel and the refresh layout for either mode.
                        if (method == BqaManager.NORML) {
                            rlContent.setVisibility(View.VISIBLE);
                            BqaManager.setRv(emptyView, ConsultByInstructorActivity.this, adapter, rv);
                        }
                        BqaManager.setErrorNet(rlLoading, srf, method, adapter);
                    }

                    @Override
                    public void onNext(ConsultInstructorInfo info) {
                        if (method == BqaManager.NORML) {
                            rlLoading.setVisibility(View.GONE);
                            rlContent.setVisibility(View.VISIBLE);
                            // Clearing first keeps a repeated first load from duplicating entries.
                            oldDatas.clear();
                            oldDatas.addAll(info.getCoaches());
                            BqaManager.setRv(emptyView, ConsultByInstructorActivity.this, adapter, rv);
                        } else {
                            // Refresh results are merged by BqaManager, which also receives srf so
                            // it can end the pull.
                            BqaManager.updateRvBySmf(method, srf, rv, oldDatas, info.getCoaches(), adapter);
                        }
                        CoachInfo.IntroduceBean me = info.getIntroduce();
                        // A response without introduce still updates the list above; only the
                        // header keeps its previous values.
                        if (me == null) return;
                        ImageUtil.displayImage(ConsultByInstructorActivity.this, head, me.getHead_img(), R.drawable.img_account);
                        name.setText(me.getRegister_name());
                        // A gender of "0" shows the first label; any other value, null included,
                        // shows the second.
                        sex.setText("0".equals(me.getGender()) ? "男" : "女");
                        age.setText(me.getAge() + "岁");
                        aptitudes.setText(me.getAptitudes());
                        ability.setText(me.getAbility());
                        introduce.setText(me.getIntroduce());
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A pull reuses http in refresh mode, so the loading panel is not shown again and the
        // header is refilled from the new answer.
        http(BqaManager.PULLREFRESH);
    }

    @OnClick({R.id.rl_back})
    public void clickEvent(View view) {
        int id = view.getId();
        if (id == R.id.rl_back) {
            finish();
        }
    }
}
