/*
 * Shows coupons of one kind in a vertical list. newInstance stores the kind in the arguments,
 * lazyInit sets the layout manager, and initData requests the coupon list for that kind, creating
 * a new CouponsAdapter from each response.
 */
package com.free.readbook.me.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.free.readbook.R;
import com.free.readbook.me.adapter.CouponsAdapter;
import com.evretec.common.base.BaseLazyFragment;
import com.evretec.common.bean.CouponListBean;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;

import rx.Subscriber;

public class CouponsFragment extends BaseLazyFragment {


    @BindView(R.id.rv)
    RecyclerView rv;

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        initData();
    }

    private void initData() {
        // Reads the kind stored by newInstance; Bundle.getInt returns 0 if the key is absent.
        int type = getArguments().getInt("type");
        DsServiceApi.getInstance().getCouponList(type).compose(RxUtils.handleResult()).compose(RxUtils.rxSchedulerHelper()).subscribe(new Subscriber<CouponListBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(CouponListBean couponListBean) {
                // A null response or null data leaves the list as it was.
                if (null == couponListBean || null == couponListBean.getData()) {

                    return;
                }
                rv.setAdapter(new CouponsAdapter(couponListBean.getData()));
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupons;
    }

    /**
     * Use this factory so the "type" argument initData reads is present.
     */
    public static CouponsFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        CouponsFragment couponsFragment = new CouponsFragment();
        couponsFragment.setArguments(bundle);
        return couponsFragment;
    }
}
