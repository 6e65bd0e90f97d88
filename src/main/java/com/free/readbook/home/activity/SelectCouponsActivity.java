/*
 * Lists coupons and returns the one the user taps to the calling screen. init sets up a vertical
 * list and loads the coupons once. When the response carries data, an adapter is built from it,
 * and its item click puts the chosen coupon into the result intent and finishes. Nothing is shown
 * when the request fails or returns no data.
 */
package com.free.readbook.home.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.readbook.R;
import com.free.readbook.me.adapter.CouponsAdapter;
import com.evretec.common.base.BaseActivity;
import com.evretec.common.bean.CouponListBean;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;

import java.io.Serializable;

import rx.Subscriber;

public class SelectCouponsActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView rv;

    @Override
    protected void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        initData();


    }

    private void initData() {
        // Errors and completion are ignored, so on failure the list stays without an adapter.
        DsServiceApi.getInstance().getCouponList(1)
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Subscriber<CouponListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CouponListBean data) {
                        if (data != null) {
                            if (data.getData() != null) {
                                // A new adapter is created per response. The click listener reads
                                // from the same data.getData() list the adapter shows, so a
                                // position maps directly to the tapped coupon.
                                CouponsAdapter adapter = new CouponsAdapter(data.getData());
                                rv.setAdapter(adapter);
                                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        Intent intent = new Intent();
                                        // The cast requires each coupon item to be Serializable,
                                        // otherwise the click throws ClassCastException. The
                                        // coupon goes out under the key "CouponsBean" with result
                                        // code 666, and the caller needs both to read it.
                                        intent.putExtra("CouponsBean", (Serializable) data.getData().get(position));
                                        setResult(666, intent);
                                        finish();
                                    }
                                });
                            }
                        }
                    }
                });
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_select_coupons;
    }
}
