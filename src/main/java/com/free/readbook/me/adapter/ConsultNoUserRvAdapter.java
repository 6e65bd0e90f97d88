/*
 * Binds consultation bookings for the instructor side: each row shows the user's avatar, name,
 * gender, booking time, child's gender and age, and the consultation address. It also sets up a
 * text-message action on a contact view that each bind hides.
 */
package com.free.readbook.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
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

public class ConsultNoUserRvAdapter extends BaseQuickAdapter<ConsultInstructorInfo.CoachesBean, BaseViewHolder> {
    private Context context;

    public ConsultNoUserRvAdapter(Context context, int layoutResId, @Nullable List<ConsultInstructorInfo.CoachesBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsultInstructorInfo.CoachesBean item) {

        // item.user must be non-null, since its fields are read directly below and again inside
        // the click listener.
        final ConsultInstructorInfo.CoachesBean.UserBean user = item.user;

        RoundedImageView lvHead = helper.getView(R.id.lv_head);
        ImageUtil.displayImage(context, lvHead, user.head_img, R.drawable.img_account);
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(user.register_name);
        TextView tvSex = helper.getView(R.id.tv_sex);
        if ("0".equals(user.gender)) {
            tvSex.setText("男");
        } else {
            tvSex.setText("女");
        }
        TextView tvTime = helper.getView(R.id.lv_yy_time);
        // Seconds times 1000L gives milliseconds in long arithmetic before formatting.
        tvTime.setText(DateUtils.parseDateTime(item.subscribe_time * 1000L, "yyyy-MM-dd HH:mm"));
        TextView tvBSex = helper.getView(R.id.tv_baby_sex);
        if ("0".equals(user.bb_gender)) {
            tvBSex.setText("男");
        } else {
            tvBSex.setText("女");
        }
        TextView tvBAge = helper.getView(R.id.tv_baby_age);
        tvBAge.setText(user.bb_age + "岁");
        TextView tvAddress = helper.getView(R.id.tv_address);

        ConsultInstructorInfo.CoachesBean.AddressDataBean serveaddress = item.serveaddress;
        // TextUtils.isEmpty covers both null and "", and either one shows the placeholder 暂无.
        // item.serveaddress itself must be non-null.
        if (TextUtils.isEmpty(serveaddress.consult_address)) {
            tvAddress.setText("暂无");
        } else {
            tvAddress.setText(serveaddress.consult_address);
        }
        TextView tvLixi = helper.getView(R.id.tv_lixi);
        // The contact view is set GONE on every bind; the listener below is attached regardless.
        tvLixi.setVisibility(View.GONE);


        tvLixi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //发短信
                Uri uri = Uri.parse("smsto:" + user.mobile);
                // ACTION_SENDTO with a smsto: Uri addresses a message to the user's mobile number,
                // and the empty sms_body extra starts the message text blank.
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                intent.putExtra("sms_body", "");
                context.startActivity(intent);
            }
        });
    }
}
