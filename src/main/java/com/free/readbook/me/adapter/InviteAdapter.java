/*
 * Fills one row per invite entry from the entry's user: registration name, a phone number with its
 * middle digits masked, and the registration date. BaseQuickAdapter calls convert for each row it
 * binds.
 */
package com.free.readbook.me.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.readbook.R;
import com.evretec.common.bean.InviteInfo;
import com.evretec.common.utils.DateUtils;

import java.util.List;

public class InviteAdapter extends BaseQuickAdapter<InviteInfo.DataBean, BaseViewHolder> {
    private Context context;

    public InviteAdapter(Context context, int layoutResId, @Nullable List<InviteInfo.DataBean> data) {
        super(layoutResId, data);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, InviteInfo.DataBean item) {
        InviteInfo.DataBean.UserBean user = item.user;
        TextView name = helper.getView(R.id.tv_name);
        name.setText("用户名：" + user.register_name);
        TextView tv_tel = helper.getView(R.id.tv_tel);
        // Keeps the first three characters and everything from index 7 on, and puts four stars in
        // place of indexes 3 to 6, so "13812345678" shows as "138****5678". Mobile must have at
        // least 7 characters or substring throws.
        tv_tel.setText(user.mobile.substring(0, 3) + "****" + user.mobile.substring(7, user.mobile.length()));
        TextView tv_time = helper.getView(R.id.tv_time);
        // register_time is in seconds. Multiplying by 1000L gives milliseconds and does the
        // arithmetic in long.
        tv_time.setText("注册时间：" + DateUtils.parseDateTime(user.register_time * 1000L, "yyyy-MM-dd"));

    }
}
