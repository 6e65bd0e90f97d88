/*
 * Lists coaching appointment entries from the server in a RecyclerView with a header view and
 * pull-to-refresh, and hides a loading layout when the first request completes. http fetches the
 * data: the normal command refills the shared oldDatas list in place and sets up the RecyclerView,
 * while any other command hands the new data to BqaManager along with the refresh layout. Row
 * actions open SelectTimeActivity with a type flag and the user id. The booking helpers pick a
 * slot time, check it with the server, create an appointment and open the payment screen. A finish
 * event from the payment result closes this screen.
 */
package com.free.readbook.home.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.free.readbook.R;
import com.free.readbook.home.adapter.CoachRvAdapter;
import com.free.readbook.home.adapter.PopLvAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.evretec.common.base.BaseActivity;
import com.evretec.common.base.BusInfo;
import com.evretec.common.bean.CoachUserInfo;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.manager.BqaManager;
import com.evretec.common.manager.CustomDialogManager;
import com.evretec.common.manager.PickerManager;
import com.evretec.common.manager.PopUpManager;
import com.evretec.common.manager.SrfManager;
import com.evretec.common.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscriber;

public class CoachByUserActivity extends BaseActivity implements SrfManager.OnPullRefreshListener {


    @OnClick(value = {R.id.rl_back})
    public void clickEvent(View view) {
        if (view.getId() == R.id.rl_back) {
            finish();
        }

    }

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.srf)
    SmartRefreshLayout srf;

    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;

    @BindView(R.id.rl_content)
    RelativeLayout rlContent;

    private CoachRvAdapter adapter;

    /**
     * The adapter holds this same list instance, so http clears and refills it instead of
     * assigning a new list.
     */
    private List<CoachUserInfo.AppointmentBean> oldDatas;

    private View headView;

    private View emptyView;

    private PopLvAdapter popLvAdapter;

    @Override
    protected void init() {
        initTitle();
        initView();
        initRv();
        // The first load uses the normal command, which replaces the rows and hands the empty view
        // to BqaManager.setRv.
        http(BqaManager.NORML);
    }

    private void initTitle() {
        tvTitle.setText("辅导师");

    }

    private void initView() {
        SrfManager.setSmartByPullListener(srf, this);
        // These are the two labels in the type popup; their positions 0 and 1 become the tutor
        // type strings "0" and "1".
        contents = new ArrayList<>();;
        contents.add("线 上");
        contents.add("线 下");
    }

    private void initRv() {
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        oldDatas = new ArrayList<>();
        headView = View.inflate(this, R.layout.head_user_coach, null);
        emptyView = View.inflate(this, R.layout.base_rv_common_empty_view, null);
        adapter = new CoachRvAdapter(this, R.layout.item_rv_user_coach, oldDatas);
        adapter.addHeaderView(headView);
        adapter.setOnActionListener(new CoachRvAdapter.OnActionListener() {
            @Override
            public void chooseTimeAction(CoachUserInfo.AppointmentBean.UserBean user, int pos) {
                Intent intent = new Intent(CoachByUserActivity.this,SelectTimeActivity.class);
                // Type 0 marks the time-picking action; yuYueAction sends 1 with the same id
                // extra.
                intent.putExtra("type",0);
                intent.putExtra("id",user.user_id);
                startActivity(intent);
            }

            @Override
            public void yuYueAction(CoachUserInfo.AppointmentBean.UserBean user) {
                Intent intent = new Intent(CoachByUserActivity.this,SelectTimeActivity.class);
                intent.putExtra("type",1);
                intent.putExtra("id",user.user_id);
                startActivity(intent);
            }
        });







    }

    // 272 replaces the list, other values go through the pull-refresh update
    private void http(int cmd) {
        DsServiceApi.getInstance().getUserCoachDatas().compose(RxUtils.handleResult()).compose(RxUtils.rxSchedulerHelper()).subscribe(new Subscriber<CoachUserInfo>() {
            @Override
            public void onCompleted() {
                // The loading layout is swapped for the content only on completion, and RxJava
                // does not call onCompleted after onError, so a failed first load leaves the
                // loading layout showing.
                rlLoading.setVisibility(View.GONE);
                rlContent.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onNext(CoachUserInfo coachUserInfo) {
                List<CoachUserInfo.AppointmentBean> newDatas = coachUserInfo.appointment;
                // cmd is captured from the enclosing call, so each response is handled with the
                // command of the request that produced it.
                if (cmd == BqaManager.NORML) {
                    oldDatas.clear();
                    // Because the list is cleared first, a normal load never duplicates rows
                    // already shown.
                    oldDatas.addAll(newDatas);
                    BqaManager.setRv(emptyView, CoachByUserActivity.this, adapter, rv);
                } else {
                    BqaManager.updateRvBySmf(cmd, srf, rv, oldDatas, newDatas, adapter);
                }
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout smartRefreshLayout) {
        // Pull-to-refresh reuses http with the refresh command, so its result goes through
        // updateRvBySmf, which also gets the refresh layout.
        http(BqaManager.PULLREFRESH);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_coach;
    }

    private List<String> contents;

    /**
     * Stays empty until a popup row is picked, and keeps the last choice between popups.
     */
    String tutor_type = "";

    private void showChooseTypePop(CoachUserInfo.AppointmentBean.UserBean user) {
        // PopUpManager inflates the layout and returns its view here; the rows come from contents,
        // and picking a row closes the popup before the booking request is sent.
        PopUpManager.showPop(this, R.layout.pop_choose_type, 0.3f, new PopUpManager.onGetViewListener() {
            @Override
            public void getChildView(View view, int layoutResId) {
                final ListView lvPop = view.findViewById(R.id.lv_pop);
                TextView tvCancel = view.findViewById(R.id.tv_cancel);
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PopUpManager.dismiss();
                    }
                });
                popLvAdapter = new PopLvAdapter(CoachByUserActivity.this, contents, R.layout.lv_item_pop);
                lvPop.setAdapter(popLvAdapter);
                lvPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (position == 0) {
                            tutor_type = "0";
                        } else if (position == 1) {
                            tutor_type = "1";
                        }
                        PopUpManager.dismiss();
                        // The booking sends the user's chooseTime, so that time should already
                        // have been set through showChooseTimePop; otherwise the field's current
                        // value goes out.
                        doHttp(user, tutor_type);
                    }
                });
            }
        });

    }

    private void showChooseTimePop(final CoachUserInfo.AppointmentBean.UserBean user, final int pos) {
        PickerManager.showPickerByLimit(this, new PickerManager.onSelectedListener() {
            @Override
            public void onTimeSelect(final Date date, View v) {
                LogUtils.iTag("test", "时间是:" + (date.getTime() / 1000));
                // Times go to the server in whole seconds: for example, 90,500 ms is sent as "90".
                DsServiceApi.getInstance().judgeChooseTime(user.user_id + "", date.getTime() / 1000 + "").compose(RxUtils.handleResult()).compose(RxUtils.rxSchedulerHelper())
                        .subscribe(new Subscriber<Integer>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtils.show(e.getMessage());
                            }

                            @Override
                            public void onNext(Integer integer) {
                                // Any non-zero result accepts the slot: the time is stored on the
                                // user in milliseconds and only that row is redrawn.
                                if (integer != 0) {
                                    user.chooseTime = date.getTime();
                                    adapter.notifyItemChanged(pos);
                                }
                            }
                        });
            }
        });

    }

    private void doHttp(CoachUserInfo.AppointmentBean.UserBean user,String type) {
        CustomDialogManager.show(this,"预约中...");
        // chooseTime is held in milliseconds and divided by 1000 here, matching the seconds sent
        // by the time check.
        DsServiceApi.getInstance().addAppointmentInfo(user.user_id+"",user.chooseTime/1000+"",type)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The progress dialog is closed in both onError and onNext, since onCompleted does
                // nothing.
                CustomDialogManager.dissmiss();
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onNext(String id) {
                CustomDialogManager.dissmiss();
                // An empty id skips the payment step; otherwise the returned id opens
                // PayDetailsActivity, with the string 1 as its second argument.
                if (!TextUtils.isEmpty(id)){
                    PayDetailsActivity.goActivity(CoachByUserActivity.this,id,"1");
                }
            }
        });
    }

    @Override
    public void busEvent(BusInfo info) {
        super.busEvent(info);
        // A FINISH event from PayResActivity closes this screen as well; other events are left to
        // the base class call above.
        if (info != null && info.type == PayResActivity.FINISH){
            finish();
        }
    }
}
