/*
 * Binds coupon rows to the fixed item_coupons layout, showing each coupon's title, issue and
 * expiry times with text prefixes, and a status label.
 */
package com.free.readbook.me.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.readbook.R;
import com.evretec.common.bean.CouponsBean;

import java.util.List;

public class CouponsAdapter extends BaseQuickAdapter<CouponsBean, BaseViewHolder> {

    public CouponsAdapter( @Nullable List<CouponsBean> data) {
        super(R.layout.item_coupons, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponsBean item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvType = helper.getView(R.id.tv_type);
        TextView tvCreate = helper.getView(R.id.tv_create);
        TextView tvEnd = helper.getView(R.id.tv_end);
        tvTitle.setText(item.getCoupon_title());
        tvCreate.setText("发放时间:"+item.getCreate_time());
        tvEnd.setText("到期时间:"+item.getAvailable_time());
        // A status of 1 shows 可使用; any other value shows 已失效.
        int status = item.getStatus();
        if(status==1){//使用
            tvType.setText("可使用");
        }else {
            tvType.setText("已失效");
        }

    }
}
