/*
 * Lists consultant appointment entries that can be filtered by name, gender and region; all three
 * filters are sent together as getConsultUserData arguments. The choose fields are the shared
 * filter state: the gender popup, the address picker and the search box write them, tv_clear
 * resets them, and each http call reads their values at that moment. init wires pull-to-refresh,
 * builds the adapter with a header and a row-action listener that opens SelectTimeActivity, then
 * does the first load. Search and pull both call http in refresh mode, which merges results
 * through BqaManager.updateRvBySmf. A progress dialog shown by doSearchAction or doHttp is
 * dismissed in the matching result handler.
 */
package com.free.readbook.home.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.free.readbook.R;
import com.free.readbook.home.adapter.ConsultUserRvAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.evretec.common.base.BaseActivity;
import com.evretec.common.bean.ConsultUserInfo;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.manager.AddressPickerManager;
import com.evretec.common.manager.BqaManager;
import com.evretec.common.manager.CustomDialogManager;
import com.evretec.common.manager.PickerManager;
import com.evretec.common.manager.PopUpManager;
import com.evretec.common.manager.SrfManager;
import com.evretec.common.view.cleanedittext.CommonEditText;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscriber;

public class ConsultByUserActivity extends BaseActivity implements SrfManager.OnPullRefreshListener {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.ll_choose_sex)
    LinearLayout llChooseSex;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.et_tel)
    CommonEditText etTel;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srf)
    SmartRefreshLayout srf;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.ll_Main)
    LinearLayout llMain;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    /**
     * Backing list given to the adapter; a first load clears and refills it in place, and
     * refreshes pass it to updateRvBySmf.
     */
    private List<ConsultUserInfo.AppointmentBean> oldDatas;
    private ConsultUserRvAdapter adapter;
    private View headView;
    private View emptyView;
    private List<String> contents;
    /**
     * The three filters start empty, and tv_clear sets them back to empty.
     */
    private String chooseName = "";
    private String chooseSex = "";
    private String chooseAddress = "";

    @Override
    protected int getContentLayout() {
        return R.layout.activity_consult_user;
    }

    @Override
    protected void init() {
        // initRv must come before http, because both result handlers use adapter, oldDatas and
        // emptyView.
        initTitle();
        initView();
        initRv();
        // 272: initial load
        http(BqaManager.NORML);
    }


    private void initTitle() {
        tvTitle.setText("咨询师");

    }

    private void initView() {
        SrfManager.setSmartByPullListener(srf, this);


        contents = new ArrayList<>();
        contents.add("线 上");//0
        contents.add("线 下");//1
    }

    private void initRv() {
        oldDatas = new ArrayList<>();
        headView = View.inflate(this, R.layout.head_user_consult, null);
        emptyView = View.inflate(this, R.layout.base_rv_common_empty_view, null);
        adapter = new ConsultUserRvAdapter(this, R.layout.item_rv_user_consult, oldDatas);
        adapter.addHeaderView(headView);
        // Both row actions open SelectTimeActivity with the row's user_id; only the "type" extra
        // differs, 2 for choosing a time and 3 for booking.
        adapter.setOnActionListener(new ConsultUserRvAdapter.OnActionListener() {
            @Override
            public void chooseTimeAction(final ConsultUserInfo.AppointmentBean.UserBean user, final int pos) {
                Intent intent = new Intent(ConsultByUserActivity.this, SelectTimeActivity.class);
                intent.putExtra("type",2);
                intent.putExtra("id",user.user_id);
                startActivity(intent);
            }

            @Override
            public void yuYueAction(ConsultUserInfo.AppointmentBean.UserBean user) {
                Intent intent = new Intent(ConsultByUserActivity.this, SelectTimeActivity.class);
                intent.putExtra("type",3);
                intent.putExtra("id",user.user_id);
                startActivity(intent);
            }
        });


    }

    /**
     * Loads the consultant list; 272 fills the list initially, any other value
     * (288 for refresh/search) updates it through the refresh layout.
     */
    private void http(final int method) {
        // Logs the gender and address filters before each request.
        LogUtils.iTag("test","参数是:"+chooseSex+"---"+chooseAddress);
        // Filters are read when the request is built, so a gender or address change made after a
        // search only applies on the next search or pull.
        DsServiceApi.getInstance().getConsultUserData(chooseName, chooseSex, chooseAddress).compose(RxUtils.handleResult()).compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Subscriber<ConsultUserInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the search and the list stay (a failed first load shows the
                        // empty list, so a search or pull can retry) and the refresh ends. The
                        // search dialog is dismissed here so it cannot stay open.
                        CustomDialogManager.dissmiss();
                        rlLoading.setVisibility(View.GONE);
                        llContent.setVisibility(View.VISIBLE);
                        if (method == BqaManager.NORML) {
                            BqaManager.setRv(emptyView, ConsultByUserActivity.this, adapter, rv);
                        }
                        // finishRefresh(false) marks the pull as failed; it also runs after a
                        // failed first load, when no pull is in progress.
                        srf.finishRefresh(false);
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onNext(ConsultUserInfo consultUserInfo) {
                        rlLoading.setVisibility(View.GONE);
                        llContent.setVisibility(View.VISIBLE);
                        List<ConsultUserInfo.AppointmentBean> appointment = consultUserInfo.appointment;
                        // Only doSearchAction shows a dialog before calling http, and it uses
                        // refresh mode, so only the else branch needs to dismiss it.
                        if (method == BqaManager.NORML) {
                            oldDatas.clear();
                            oldDatas.addAll(appointment);

                            BqaManager.setRv(emptyView, ConsultByUserActivity.this, adapter, rv);
                        } else {
                            CustomDialogManager.dissmiss();
                            BqaManager.updateRvBySmf(method, srf, rv, oldDatas, appointment, adapter);
                        }
                    }
                });

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        http(BqaManager.PULLREFRESH);
    }

    private void doSearchAction() {
        // The name filter is read from the text box only here, so text typed without pressing
        // search is not sent by a pull.
        chooseName = etTel.getText().toString().trim();
        CustomDialogManager.show(this, "搜索中...");
        http(BqaManager.PULLREFRESH);
    }

    private void showChooseSexPop() {
        // Each option sets chooseSex ("0", "1" or "") together with its label and closes the
        // popup; no request is made until search or pull.
        PopUpManager.showPopsort(this, R.layout.pop_chooose_sex, 1f, llChooseSex, new PopUpManager.onGetViewListener() {
            @Override
            public void getChildView(View view, int layoutResId) {
                TextView tvBoby = view.findViewById(R.id.tv_boby);
                TextView tv_girl = view.findViewById(R.id.tv_girl);
                TextView tvAll = view.findViewById(R.id.tv_all);
                tvBoby.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chooseSex = "0";
                        tvSex.setText("男");
                        PopUpManager.dismiss();
                    }
                });
                tv_girl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chooseSex = "1";
                        tvSex.setText("女");
                        PopUpManager.dismiss();
                    }
                });
                tvAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chooseSex = "";
                        tvSex.setText("全部");
                        PopUpManager.dismiss();
                    }
                });

            }
        });
    }

    /**
     * Converts the picked date to whole seconds for judgeTime, e.g. 1700000000500 ms becomes
     * "1700000000". Only a nonzero answer stores the millisecond time on the user and redraws row
     * pos, so a zero answer keeps the earlier choice.
     */
    private void showChooseTimePop(final ConsultUserInfo.AppointmentBean.UserBean user, final int pos) {
        PickerManager.showPickerByLimit(this, new PickerManager.onSelectedListener() {
            @Override
            public void onTimeSelect(final Date date, View v) {
                DsServiceApi.getInstance().judgeTime(user.user_id + "", (date.getTime() / 1000) + "")
                        .compose(RxUtils.handleResult()).compose(RxUtils.rxSchedulerHelper())
                        .subscribe(new Subscriber<Integer>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                                com.evretec.common.toast.ToastUtils.show(e.getMessage());

                            }

                            @Override
                            public void onNext(Integer integer) {
                                if (integer != 0) {
                                    user.chooseTime = date.getTime();
                                    adapter.notifyItemChanged(pos);
                                }

                            }
                        });

            }
        });
    }

    private void showChooseAddressPop() {

        AddressPickerManager.showAddressPicker(this, new AddressPickerManager.onAddressSelectedListener() {
            @Override
            public void onChooseAddress(String addressCode) {
                // An empty result keeps the previous address. Otherwise the code splits on "-" and
                // keeps the second segment as the filter, so "A-B-C" gives "B", while the label
                // shows the full string.
                if (!TextUtils.isEmpty(addressCode)) {
                    String[] chooses = addressCode.split("-");
                    chooseAddress = chooses[1];
                    tvAddress.setText(addressCode);

                }
            }
        });

    }

    /**
     * Books the user with type 1 and chooseTime in seconds; the dialog is dismissed on both
     * outcomes, and a non-empty answer opens PayDetailsActivity with that string and "2".
     */
    private void doHttp(final ConsultUserInfo.AppointmentBean.UserBean user) {
        CustomDialogManager.show(this, "预约中...");
        DsServiceApi.getInstance().addConsult(user.user_id + "", 1, (user.chooseTime / 1000 + ""))
                .compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        CustomDialogManager.dissmiss();
                        com.evretec.common.toast.ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        CustomDialogManager.dissmiss();
                        if (!TextUtils.isEmpty(s))
                            PayDetailsActivity.goActivity(ConsultByUserActivity.this, s, "2");

                    }
                });
    }

    @OnClick({R.id.rl_back, R.id.tv_address, R.id.ll_choose_sex, R.id.tv_search, R.id.tv_clear})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.tv_address) {
            showChooseAddressPop();
        } else if (id == R.id.tv_search) {
            doSearchAction();
        } else if (id == R.id.tv_clear) {
            // Resets all three filters and their labels but makes no request; the list keeps the
            // last results until the next search or pull.
            chooseAddress = "";
            tvAddress.setText("点击选择");
            chooseName = "";
            etTel.setText("");
            chooseSex = "";
            tvSex.setText("全部");
        }else if(id == R.id.ll_choose_sex){
            showChooseSexPop();
        }
    }
}
