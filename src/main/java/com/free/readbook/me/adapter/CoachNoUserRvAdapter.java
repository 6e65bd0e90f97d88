/*
 * Binds bookings made with a coach: each row shows the booked user's avatar, name, gender, age,
 * child's gender and age, and the booking time. tutor_type chooses between an address line and a
 * bar with video and audio buttons. Those buttons send a call invitation through the MessageUtils
 * singleton. The context given to the constructor must be an Activity for the buttons to work.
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
import com.evretec.common.bean.CoachNoUser;
import com.evretec.common.image.ImageUtil;
import com.evretec.common.utils.DateUtils;

import java.util.List;

public class CoachNoUserRvAdapter extends BaseQuickAdapter<CoachNoUser.DataBean, BaseViewHolder> {
    private Context context;
    private static final int SMS = 1;

    public CoachNoUserRvAdapter(Context context, int layoutResId, @Nullable List<CoachNoUser.DataBean> data) {
        super(layoutResId, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, final CoachNoUser.DataBean item) {

        final CoachNoUser.DataBean.UserBean user = item.user;
        // A row whose user is null is hidden and returns here without setting any of its views, so
        // a recycled row shows none of the last user's data or call buttons.
        helper.itemView.setVisibility(null == user ? View.GONE : View.VISIBLE);
        if (null == user) return;
        RoundedImageView lvHead = helper.getView(R.id.lv_head);
        ImageUtil.displayImage(context, lvHead, user.head_img);
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(user.register_name);
        TextView tvSex = helper.getView(R.id.tv_sex);
        // Only the string "0" shows 男; any other value, null included, shows 女. The child's gender
        // below follows the same rule.
        if ("0".equals(user.gender)) {
            tvSex.setText("男");
        } else {
            tvSex.setText("女");
        }
        TextView tvAge = helper.getView(R.id.tv_age);
        tvAge.setText(user.age + "岁");
        TextView tvBabySex = helper.getView(R.id.tv_baby_sex);
        if ("0".equals(user.bb_gender)) {
            tvBabySex.setText("男");
        } else {
            tvBabySex.setText("女");
        }
        TextView tvBabyAge = helper.getView(R.id.tv_baby_age);
        // bb_age is turned into text by concatenation with no unit, unlike the 岁 added to age
        // above.
        tvBabyAge.setText(user.bb_age + "");
        TextView tvTime = helper.getView(R.id.tv_time);
        // subscribe_time is in seconds. Multiplying by the long literal 1000L gives the
        // milliseconds DateUtils takes, done in long arithmetic: 90 becomes 90000.
        tvTime.setText(DateUtils.parseDateTime(item.subscribe_time * 1000L, "yyyy-MM-dd HH:mm"));
        final Button btVideo = helper.getView(R.id.bt_video);
        final Button btAudio = helper.getView(R.id.bt_audio);

        final LinearLayout llBottom = helper.getView(R.id.ll_bottom);
        final LinearLayout llAddress = helper.getView(R.id.ll_address);
        final TextView tvAddress = helper.getView(R.id.tv_address);

        // tutor_type 1 shows the address and hides the call bar, and every other value does the
        // reverse. Both views are set on every bind, so a recycled row never keeps the other
        // booking's layout.
        if (1 == item.tutor_type) {//线下
            llBottom.setVisibility(View.GONE);
            llAddress.setVisibility(View.VISIBLE);
            tvAddress.setText(user.address);
        } else {
            llAddress.setVisibility(View.GONE);
            llBottom.setVisibility(View.VISIBLE);
        }
        btVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast throws ClassCastException on tap unless context is an Activity. The
                // dialog is shown first, then the invitation goes out with the user's id as text,
                // a fixed tag, the room id and "1" for video.
                MessageUtils.getInstance().showDialog((Activity) context);
                MessageUtils.getInstance().InitiateVideo("" + item.user.user_id,"InitiatorVideo",""+item.roomid.room_id,"1");
            }
        });
        btAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageUtils.getInstance().showDialog((Activity) context);
                // Same call as the video button except for the last argument, "2", used here for
                // audio.
                MessageUtils.getInstance().InitiateVideo("" + item.user.user_id,"InitiatorVideo",""+item.roomid.room_id,"2");
            }
        });
    }
}
