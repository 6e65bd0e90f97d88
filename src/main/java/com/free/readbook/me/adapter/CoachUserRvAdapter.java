/*
 * Binds a user's coach bookings: each row shows the coach's avatar, name, gender, age, aptitudes,
 * ability and booking time. tutor_type chooses between a call bar and the coach's address. Video
 * and audio taps send a MessageUtils invitation to the coach's user id in the booking's room, so
 * the constructor's context must be an Activity. item.serve is read without a null check, so every
 * row needs one.
 */
package com.free.readbook.me.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.readbook.R;
import com.free.readbook.agora.rtm.MessageUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.evretec.common.bean.UserCoach;
import com.evretec.common.image.ImageUtil;
import com.evretec.common.utils.DateUtils;

import java.util.List;

public class CoachUserRvAdapter extends BaseQuickAdapter<UserCoach.DataBean, BaseViewHolder> {
    private Context context;

    public CoachUserRvAdapter(Context context, int layoutResId, @Nullable List<UserCoach.DataBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserCoach.DataBean item) {

        final UserCoach.DataBean.ServeBean serve = item.serve;

        RoundedImageView lvHead = helper.getView(R.id.lv_head);
        // img_account is passed as the default drawable when the coach has no usable head image.
        ImageUtil.displayImage(context, lvHead, serve.head_img, R.drawable.img_account);
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(serve.register_name);
        TextView tvSex = helper.getView(R.id.tv_sex);
        if ("0".equals(serve.gender)) {
            tvSex.setText("男");
        } else {
            tvSex.setText("女");
        }

        TextView tvAge = helper.getView(R.id.tv_age);
        tvAge.setText(serve.age + "岁");
        TextView tvZz = helper.getView(R.id.tv_zz);
        tvZz.setText(serve.aptitudes);
        TextView tvNl = helper.getView(R.id.tv_nl);
        tvNl.setText(serve.ability);
        TextView lvYyTime = helper.getView(R.id.lv_yy_time);
        final TextView tvAddress = helper.getView(R.id.tv_address);
        // Seconds times 1000L gives milliseconds in long arithmetic, e.g. 120 becomes 120000,
        // before formatting.
        lvYyTime.setText(DateUtils.parseDateTime(item.subscribe_time * 1000L, "yyyy-MM-dd HH:mm"));
        final Button btVideo = helper.getView(R.id.bt_video);
        final Button btAudio = helper.getView(R.id.bt_audio);
        final LinearLayout llBottom = helper.getView(R.id.ll_bottom);
        final LinearLayout llAddress = helper.getView(R.id.ll_address);

        // tutor_type 0 shows the call bar and hides the address. Any other value shows the address
        // and fills it from serve.address.
        if (0 == item.tutor_type) {//线上
            llBottom.setVisibility(View.VISIBLE);
            llAddress.setVisibility(View.GONE);
        } else {
            llBottom.setVisibility(View.GONE);
            llAddress.setVisibility(View.VISIBLE);
            tvAddress.setText(serve.address);
        }
        btVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The video tap does something only when tutor_type is 0, the same case that shows
                // the call bar. The audio listener below has no such check and always sends the
                // "2" invitation.
                if (0 == item.tutor_type) {//线上
                    MessageUtils.getInstance().showDialog((Activity) context);
                    MessageUtils.getInstance().InitiateVideo("" + item.serve.user_id,"InitiatorVideo",""+item.roomid.room_id,"1");
                }
            }
        });
        btAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageUtils.getInstance().showDialog((Activity) context);
                MessageUtils.getInstance().InitiateVideo("" + item.serve.user_id,"InitiatorVideo",""+item.roomid.room_id,"2");

            }
        });

    }
}
