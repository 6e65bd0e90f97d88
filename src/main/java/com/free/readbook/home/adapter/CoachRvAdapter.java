/*
 * Binds tutor cards: picture, name, sex, age, qualification and ability texts, address, and two
 * status dots, each driven by one tutor flag. The same two flags enable or grey out the
 * choose-time and commit buttons, which report taps to an optional OnActionListener. Tapping the
 * card's top opens UserDetailActivity for that tutor. Every listener is attached again on each
 * bind and closes over the row's current user, so a recycled row acts for the item it now shows.
 */
package com.free.readbook.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.readbook.R;
import com.free.readbook.home.activity.UserDetailActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.evretec.common.bean.CoachUserInfo;
import com.evretec.common.image.ImageUtil;

import java.util.List;

public class CoachRvAdapter extends BaseQuickAdapter<CoachUserInfo.AppointmentBean, BaseViewHolder> {
    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    /**
     * Public and also settable through the setter; while it is null, taps on both buttons are
     * ignored.
     */
    public OnActionListener onActionListener;

    public CoachRvAdapter(Context context, int layoutResId, @Nullable List<CoachUserInfo.AppointmentBean> data) {
        super(layoutResId, data);
        this.context = context;
    }


    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, CoachUserInfo.AppointmentBean item) {
        final CoachUserInfo.AppointmentBean.UserBean user = item.user;
        RoundedImageView imageView = helper.getView(R.id.lv_head);
        ImageUtil.displayImage(context, imageView, user.head_img);
        ((TextView) helper.getView(R.id.tv_name)).setText(user.register_name);
        TextView sex = helper.getView(R.id.tv_sex);
        if ("0".equals(user.gender)) {
            sex.setText("男");
        } else {
            sex.setText("女");
        }
        ((TextView) helper.getView(R.id.tv_age)).setText(user.age + "岁");
        ((TextView) helper.getView(R.id.tv_zz)).setText(user.aptitudes);
        ((TextView) helper.getView(R.id.tv_nl)).setText(user.ability);
        ((TextView) helper.getView(R.id.tv_address)).setText(user.address);
        ImageView lv_yy_online = helper.getView(R.id.lv_yy_online);
        // A flag of 0 shows the plain dot; any non-zero value shows the selected one.
        if (user.is_tutor_online == 0) {
            lv_yy_online.setImageResource(R.drawable.point_normal);
        } else {
            lv_yy_online.setImageResource(R.drawable.point_select);
        }
        ImageView lv_yy_underline = helper.getView(R.id.lv_yy_underline);
        if (user.is_tutor_underline == 0) {
            lv_yy_underline.setImageResource(R.drawable.point_normal);
        } else {
            lv_yy_underline.setImageResource(R.drawable.point_select);
        }
        TextView tv_choose_time = helper.getView(R.id.tv_choose_time);
        tv_choose_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onActionListener != null) {
                    // The position is read at tap time, not at bind time, so it stays correct if
                    // rows have moved since binding.
                    onActionListener.chooseTimeAction(user, helper.getLayoutPosition());
                }
            }
        });
        TextView tv_commit = helper.getView(R.id.tv_commit);
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onActionListener != null) {
                    onActionListener.yuYueAction(user);
                }
            }
        });
        // This runs after the listeners are attached, because setOnClickListener marks a view
        // clickable and would undo an earlier setClickable(false).
        if (user.is_tutor_online == 0) {
            tv_choose_time.setBackgroundResource(R.drawable.gray_bg);
            tv_choose_time.setClickable(false);
            tv_choose_time.setEnabled(false);
        } else {
            tv_choose_time.setBackgroundResource(R.drawable.blue_bg);
            tv_choose_time.setClickable(true);
            tv_choose_time.setEnabled(true);

        }
        // The commit button follows the second flag on its own, so a tutor can have one button
        // enabled and the other greyed out.
        if (user.is_tutor_underline == 0) {
            tv_commit.setBackgroundResource(R.drawable.gray_bg);
            tv_commit.setClickable(false);
            tv_commit.setEnabled(false);
        } else {
            tv_commit.setBackgroundResource(R.drawable.blue_bg);
            tv_commit.setClickable(true);
            tv_commit.setEnabled(true);

        }

        ((LinearLayout)helper.getView(R.id.ll_top)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserDetailActivity.class);
                // Type 1 is sent from these tutor cards; the consultation cards send 2.
                intent.putExtra("type",1);
                // Flags become booleans by a non-zero test, e.g. a flag of 2 is sent as true and 0
                // as false.
                intent.putExtra("isOnline", user.is_tutor_online != 0);
                intent.putExtra("isOffline", user.is_tutor_underline != 0);
                intent.putExtra("id", user.user_id);
                context.startActivity(intent);
            }
        });

    }


    /**
     * position receives the adapter layout position of the clicked row.
     */
    public interface OnActionListener {
        /**
         * Invoked from the choose-time button, which is enabled only when is_tutor_online is
         * non-zero.
         */
        void chooseTimeAction(CoachUserInfo.AppointmentBean.UserBean user, int position);

        /**
         * Invoked from the commit button, which is enabled only when is_tutor_underline is
         * non-zero.
         */
        void yuYueAction(CoachUserInfo.AppointmentBean.UserBean user);

    }
}
