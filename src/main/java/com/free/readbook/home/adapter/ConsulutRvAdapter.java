/*
 * Binds read-only booking rows: the booker's picture, name and sex, the booking time, the child's
 * sex and age, and the consultation address, with no click handling.
 */
package com.free.readbook.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.readbook.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.evretec.common.bean.ConsultInstructorInfo;
import com.evretec.common.image.ImageUtil;
import com.evretec.common.utils.DateUtils;

import java.util.List;

public class ConsulutRvAdapter extends BaseQuickAdapter<ConsultInstructorInfo.CoachesBean, BaseViewHolder> {


    private Context context;

    public ConsulutRvAdapter(Context context, int layoutResId, @Nullable List<ConsultInstructorInfo.CoachesBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsultInstructorInfo.CoachesBean item) {
        ConsultInstructorInfo.CoachesBean.UserBean user=item.user;
        RoundedImageView imageView = helper.getView(R.id.lv_head);
        ImageUtil.displayImage(context, imageView, user.head_img, R.drawable.img_account);
        ((TextView) helper.getView(R.id.tv_name)).setText(user.register_name);
        TextView sex = helper.getView(R.id.tv_sex);
        if ("0".equals(user.gender)) {
            sex.setText("男");
        } else {
            sex.setText("女");

        }
        ((TextView)helper.getView(R.id.tv_time)).setText(DateUtils.parseDateTime(item.subscribe_time*1000L, "yyyy-MM-dd HH:mm"));
        TextView babySex = helper.getView(R.id.tv_baby_sex);
        // Here the child's sex is compared as text, so null or any value other than "0" shows 女.
        if ("0".equals(user.bb_gender)) {
            babySex.setText("男");
        } else {
            babySex.setText("女");
        }
        ((TextView)helper.getView(R.id.tv_baby_age)).setText(user.bb_age + "岁");
        TextView tv_address = helper.getView(R.id.tv_address);
        // TextUtils.isEmpty covers both null and empty text, so either one shows the 暂无
        // placeholder.
        if (TextUtils.isEmpty(user.consult_address)) {
            tv_address.setText("暂无");
        } else {
            tv_address.setText(user.consult_address);
        }


    }
}
