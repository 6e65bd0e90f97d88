/*
 * Shows each pending consultation booking as a row: the user's avatar, name, gender, age, baby
 * details and booked time. The consult type chooses between call buttons and the user's address.
 * For a type-1 booking the video and audio buttons show a dialog through MessageUtils and start a
 * call to the user in the booking's room.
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

/**
 * @Description: 普通会诊准备适配器
 */
public class NewConsultNoUserRvAdapter extends BaseQuickAdapter<CoachNoUser.DataBean, BaseViewHolder> {
    /**
     * Used to load the avatar, and cast to Activity when a call button is tapped. A call button
     * therefore needs an Activity here.
     */
    private Context context;
    private static final int SMS = 1;

    public NewConsultNoUserRvAdapter(Context context, int layoutResId, @Nullable List<CoachNoUser.DataBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CoachNoUser.DataBean item) {
        CoachNoUser.DataBean.UserBean user = item.user;
        // Entries without a user are skipped entirely, because every field shown comes from it.
        if (user == null) {
            return;
        }
        RoundedImageView lv_head = helper.getView(R.id.lv_head);
        ImageUtil.displayImage(context, lv_head, user.head_img);
        TextView name = helper.getView(R.id.tv_name);
        name.setText(user.register_name);
        TextView sex = helper.getView(R.id.tv_sex);
        // Only "0" gives 男; any other value, null included, gives 女. The baby's gender below
        // follows the same rule.
        if ("0".equals(user.gender)) {
            sex.setText("男");
        } else {
            sex.setText("女");
        }
        TextView age = helper.getView(R.id.tv_age);
        age.setText(user.age + "岁");
        TextView babySex = helper.getView(R.id.tv_baby_sex);
        if ("0".equals(user.bb_gender)) {
            babySex.setText("男");
        } else {
            babySex.setText("女");
        }
        LinearLayout address = helper.getView(R.id.ll_address);
        TextView tv_address = helper.getView(R.id.tv_address);
        TextView babyAge = helper.getView(R.id.tv_baby_age);
        babyAge.setText("" + user.bb_age);
        TextView time = helper.getView(R.id.tv_time);
        // subscribe_time is in seconds and is scaled to milliseconds for formatting.
        time.setText(DateUtils.parseDateTime(item.subscribe_time * 1000L, "yyyy-MM-dd HH:mm"));
        Button bt_video = helper.getView(R.id.bt_video);
        Button bt_audio = helper.getView(R.id.bt_audio);
        LinearLayout ll_bottom = helper.getView(R.id.ll_bottom);
        // consult_type 1 shows the video and audio buttons and hides the address. Any other type
        // hides the buttons and shows the user's address instead.
        if (item.consult_type == 1) {
            ll_bottom.setVisibility(View.VISIBLE);
            address.setVisibility(View.GONE);
        } else {
            ll_bottom.setVisibility(View.GONE);
            address.setVisibility(View.VISIBLE);
            tv_address.setText(user.address);
        }
        // Both listeners capture this row's item and are replaced on every bind. They differ only
        // in the last argument: "1" for video, "2" for audio. item.roomid must be non-null when
        // the button is tapped.
        bt_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageUtils.getInstance().showDialog((Activity) context);
                MessageUtils.getInstance().InitiateVideo(item.user.user_id + "",
                        "InitiatorVideo",
                        item.roomid.room_id + "",
                        "1");
            }
        });
        bt_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageUtils.getInstance().showDialog((Activity) context);
                MessageUtils.getInstance().InitiateVideo(item.user.user_id + "",
                        "InitiatorVideo",
                        item.roomid.room_id + "",
                        "2");
            }
        });
    }
}
