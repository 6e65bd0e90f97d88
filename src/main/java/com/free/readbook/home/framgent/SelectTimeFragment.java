/*
 * Lets the user pick a time slot from a three-column grid and book it. newInstance packs type, id,
 * the slot list and a date string into the arguments, and lazyInit reads them back. Tapping order
 * joins the date with the start of the chosen slot, turns it into epoch seconds and sends a
 * request chosen by type: an appointment for types 0 and 1, a consultation for types 2 and 3. A
 * non-empty order id from either request opens PayDetailsActivity, marked "1" for an appointment
 * or "2" for a consultation. A busy dialog covers each request and is dismissed on success or
 * error.
 */
package com.free.readbook.home.framgent;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.readbook.R;
import com.free.readbook.home.activity.PayDetailsActivity;
import com.free.readbook.home.adapter.UserSelectTimeAdapter;
import com.evretec.common.base.BaseLazyFragment;
import com.evretec.common.bean.OrderTimeBean;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.manager.CustomDialogManager;
import com.evretec.common.toast.ToastUtils;
import com.evretec.common.utils.DateUtils;

import java.util.ArrayList;

import rx.Subscriber;

/**
 * 选择时间
 */
public class SelectTimeFragment extends BaseLazyFragment {

    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.rv)
    RecyclerView rv;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_time;
    }
    @Override
    public void lazyInit(View rootView, Bundle savedInstanceState) {
        // The arguments must come from newInstance; if getArguments() returns null, this line
        // throws.
        int type = getArguments().getInt("type");
        final int id=getArguments().getInt("id");
        // Must be a yyyy-MM-dd date, because it is later joined with HH:mm and parsed with the
        // pattern yyyy-MM-dd HH:mm.
        final String date = getArguments().getString("key");
        LogUtils.e(date+"时间");
        ArrayList<OrderTimeBean.ListBean> list = (ArrayList<OrderTimeBean.ListBean>) getArguments().getSerializable("list");
        UserSelectTimeAdapter adapter=new UserSelectTimeAdapter(list);
        rv.setLayoutManager(getGridManager(3));
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                adapter.setSelect(position);
            }
        });
        tvOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderTimeBean.ListBean select = adapter.getSelect();
                if (select==null){
                    ToastUtils.show("请先选择预约时间");
                }else {
                    // The slot text before its first '-' is the start time, so 09:00-10:00 gives
                    // 09:00. A slot with no '-' makes indexOf return -1, and substring then
                    // throws.
                    long startTime = DateUtils.getTime(date+" "+select.getTime().substring(0,select.getTime().indexOf("-")), "yyyy-MM-dd HH:mm");
                    LogUtils.i("时间戳:"+startTime);
                    // Types 0 and 1 pass tutor as text to doHttp, and types 2 and 3 pass it as an
                    // int to doHttpConsult; any other type sends nothing.
                    switch (type){
                        case 0:
                            // startTime is in milliseconds; the server gets whole seconds as text,
                            // e.g. 90000 becomes "90".
                            doHttp(id,"0",startTime/1000+"");
                            break;
                        case 1:
                            doHttp(id,"1",startTime/1000+"");
                            break;
                        case 2:
                           doHttpConsult(id,0,startTime/1000+"");
                            break;
                        case 3:
                            doHttpConsult(id,1,startTime/1000+"");
                            break;
                    }

                }
            }
        });
    }

    /**
     * Books an appointment for id at planning_time, given in epoch seconds as text; an empty order
     * id only closes the dialog.
     */
    private void doHttp(int id, String tutor, String planning_time) {
        CustomDialogManager.show(getActivity(),"预约中...");
        DsServiceApi.getInstance().addAppointmentInfo(id+"", planning_time, tutor)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        CustomDialogManager.dissmiss();
                        // A failure shows the exception's message as a toast after the dialog
                        // closes.
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onNext(String orderId) {
                        CustomDialogManager.dissmiss();

                        if(!TextUtils.isEmpty(orderId)){
                            PayDetailsActivity.goActivity(getActivity(),orderId,"1");
                        }
                    }
                });


    }

    /**
     * Same flow as doHttp but calls addConsult with tutor as an int, and marks the payment page
     * with "2".
     */
    private void doHttpConsult(int id,int tutor, String planning_time) {
        CustomDialogManager.show(getActivity(),"预约中...");
        DsServiceApi.getInstance().addConsult(id+"", tutor, planning_time)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        CustomDialogManager.dissmiss();
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onNext(String orderId) {
                        CustomDialogManager.dissmiss();

                        if(!TextUtils.isEmpty(orderId)){
                            PayDetailsActivity.goActivity(getActivity(),orderId,"2");
                        }
                    }
                });

    }

    /**
     * list must be an ArrayList so it can go into the Bundle as a Serializable; key is the date
     * text later joined with the slot start.
     */
    public static SelectTimeFragment newInstance(int type,int id,ArrayList<OrderTimeBean.ListBean> list,String key) {
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        bundle.putInt("id",id);
        bundle.putString("key",key);
        bundle.putSerializable("list", list);
        SelectTimeFragment fragment = new SelectTimeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Grid with size columns; lazyInit uses 3.
     */
    public GridLayoutManager getGridManager(int size) {
        return new GridLayoutManager(getActivity(), size);
    }
}
