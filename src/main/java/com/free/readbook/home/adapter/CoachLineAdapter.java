/*
 * Binds booked sessions to list rows. Each row shows the booker's picture, name and sex, the
 * booking time, and the child's sex and age, with video and audio buttons below. The type given at
 * construction decides whether that button bar shows. Each bind replaces the buttons' listeners,
 * so they act on the booking the row now holds. Both buttons open a dialog through the shared
 * MessageUtils instance, then start a call with the booking's user id and room id; only the final
 * mode argument differs.
 */
package com.free.readbook.home.adapter;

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
import com.evretec.common.bean.CoachInfo;
import com.evretec.common.image.ImageUtil;
import com.evretec.common.utils.DateUtils;

import java.util.List;

public class CoachLineAdapter extends BaseQuickAdapter<CoachInfo.CoachesBean, BaseViewHolder> {
    private Context context;
    /**
     * Set once at construction. 1 hides the bottom button bar and 0 shows it; any other value
     * leaves the bar as the layout inflated it.
     */
    private int type;

    public CoachLineAdapter(int type,Context context, int layoutResId, @Nullable List<CoachInfo.CoachesBean> data) {
        super(layoutResId, data);
        this.context = context;
        this.type=type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CoachInfo.CoachesBean info) {
        CoachInfo.CoachesBean.UserBean user=info.getUser();
        // A booking whose user is null is bound with an empty user (no name or picture, the
        // default sex and ages), so a recycled row keeps nothing of the previous booking and its
        // buttons call this booking's user and room.
        if (user==null){
            user = new CoachInfo.CoachesBean.UserBean();
        }

        RoundedImageView imageView = helper.getView(R.id.lv_head);
        ImageUtil.displayImage(context, imageView, user.getHead_img(), R.drawable.img_account);

        ((TextView) helper.getView(R.id.tv_name)).setText(user.getRegister_name());
        TextView sex = helper.getView(R.id.tv_sex);
        if ("0".equals(user.getGender())) {
            sex.setText("男");
        } else {
            sex.setText("女");
        }
        ((TextView) helper.getView(R.id.tv_time)).setText(DateUtils.parseDateTime(Long.valueOf(info.getSubscribe_time()) * 1000L, "yyyy-MM-dd HH:mm"));
        TextView babySex = helper.getView(R.id.tv_baby_sex);
        if (user.getBb_gender() == 0) {
            babySex.setText("男");
        } else {
            babySex.setText("女");
        }
        ((TextView) helper.getView(R.id.tv_baby_age)).setText(user.getBb_age()+"");

        Button bt_video=helper.getView(R.id.bt_video);
        Button bt_audio= helper.getView(R.id.bt_audio);
        LinearLayout ll_bottom=  helper.getView(R.id.ll_bottom);
         if (type==1){
             ll_bottom.setVisibility(View.GONE);
         }else if (type==0){
             ll_bottom.setVisibility(View.VISIBLE);
         }
        bt_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to Activity only when the button is tapped, so the adapter
                // must be built with an Activity or the tap throws ClassCastException.
                MessageUtils.getInstance().showDialog((Activity) context);
                MessageUtils.getInstance().InitiateVideo(info.getUser_id()+"","InitiatorVideo",info.getRoomid().getRoom_id()+"","1");

            }
        });
        bt_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageUtils.getInstance().showDialog((Activity) context);
                // This is the same call the video button makes, with mode "2" in place of "1".
                MessageUtils.getInstance().InitiateVideo(info.getUser_id()+"","InitiatorVideo",info.getRoomid().getRoom_id()+"","2");

            }
        });
    }

}
