/*
 * Binds a user's consultation bookings: each row shows the consultant's avatar, name, gender, age,
 * aptitudes, ability, booking time and address. consult_type chooses between showing a call bar
 * and showing the address. Video and audio taps send a MessageUtils invitation, so the
 * constructor's context must be an Activity.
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
import com.evretec.common.bean.UserConsult;
import com.evretec.common.image.ImageUtil;
import com.evretec.common.utils.DateUtils;

import java.util.List;

public class ConsultUserRvAdapter extends BaseQuickAdapter<UserConsult.DataBean, BaseViewHolder> {
    private Context context;

    public ConsultUserRvAdapter(Context context, int layoutResId, @Nullable List<UserConsult.DataBean> data) {
        super(layoutResId, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, final UserConsult.DataBean item) {
        final UserConsult.DataBean.ServeBean serve = item.serve;

        RoundedImageView lvHead = helper.getView(R.id.lv_head);
        ImageUtil.displayImage(context, lvHead, serve.head_img);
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
        lvYyTime.setText(DateUtils.parseDateTime(item.subscribe_time * 1000L, "yyyy-MM-dd HH:mm"));
        TextView tvAddress = helper.getView(R.id.tv_address);
        // The address text is filled for every row but stays visible only when consult_type hides
        // the call bar.
        tvAddress.setText(serve.address);

        final Button btVideo = helper.getView(R.id.bt_video);
        final Button btAudio = helper.getView(R.id.bt_audio);
        final LinearLayout llBottom = helper.getView(R.id.ll_bottom);
        final LinearLayout llAddress = helper.getView(R.id.ll_address);

        // consult_type is tested here, not tutor_type as in the coach adapters, and the value 1
        // shows the call bar; any other value shows the address.
        if (1 == item.consult_type) {//线上
            llBottom.setVisibility(View.VISIBLE);
            llAddress.setVisibility(View.GONE);
        } else {
            llBottom.setVisibility(View.GONE);
            llAddress.setVisibility(View.VISIBLE);
        }

        btVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               //发起视频邀请
                MessageUtils.getInstance().showDialog((Activity) context);
                // The invitation goes to item.consulter_id rather than serve.user_id, with the
                // room id read through its getter and "1" for video.
                MessageUtils.getInstance().InitiateVideo("" + item.consulter_id,"InitiatorVideo",""+item.roomid.getRoom_id(),"1");
            }
        });
        btAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //发起语音邀请
                MessageUtils.getInstance().showDialog((Activity) context);
                // Same as the video call except for "2", used here for audio.
                MessageUtils.getInstance().InitiateVideo("" + item.consulter_id,"InitiatorVideo",""+item.roomid.getRoom_id(),"2");

            }
        });
    }
}
