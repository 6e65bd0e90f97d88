package com.free.readbook.home.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.readbook.R;
import com.evretec.common.bean.OrderTimeBean;

import java.util.List;

public class UserSelectTimeAdapter extends BaseQuickAdapter<OrderTimeBean.ListBean, BaseViewHolder> {

    /**
     * Index of the chosen slot in getData(). -1 means nothing is chosen.
     */
    private int sel = -1;

    public UserSelectTimeAdapter(@Nullable List<OrderTimeBean.ListBean> data) {
        super(R.layout.item_settingtime, data);
    }

    @Override
    protected void convert( BaseViewHolder helper, OrderTimeBean.ListBean item) {
        TextView tv = helper.getView(R.id.tv_time);
        if (item.getIs_used() == 0) {
            tv.setText(item.getTime()+"\n可预约");
            tv.setBackgroundResource(R.drawable.time_bg);
            tv.setTextColor(mContext.getResources().getColorStateList(R.color.time_text));
            if (sel != -1) {
                // Matches by time text, not by index, so every free slot with the same time as the
                // chosen one shows as selected.
                if (getData().get(sel).getTime().equals(item.getTime()))
                    tv.setSelected(true);
                else
                    tv.setSelected(false);
            } else
                tv.setSelected(false);
        } else {
            // Booked slots get the localBackground colour and white text, and are never selected;
            // free slots get the layout's background and text colours back.
            tv.setText(item.getTime()+"\n不可预约");
            tv.setSelected(false);
            tv.setBackgroundColor(mContext.getResources().getColor(R.color.localBackground));
            tv.setTextColor(mContext.getResources().getColor(R.color.white));
        }
    }

    /**
     * Only free slots can be chosen. Picking a booked slot keeps the previous choice. position must
     * be a valid index into getData().
     */
    public void setSelect(int position) {
        if (getData().get(position).getIs_used() == 0) {
            sel = position;
            notifyDataSetChanged();
        }
    }

    /**
     * Returns null until a free slot has been chosen.
     */
    public OrderTimeBean.ListBean getSelect() {
        if (sel == -1) {
            return null;
        } else {
            return getData().get(sel);
        }
    }


}
