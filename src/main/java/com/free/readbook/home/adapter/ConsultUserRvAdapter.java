/*
 * Binds consultant cards with picture, name, sex, age, qualification, ability, address and two
 * consultation status dots. When a time has been picked, the card also shows it. The two
 * consultation flags enable or grey out the choose-time and commit buttons, and taps on those
 * buttons go to an optional OnActionListener. Tapping the card's top opens UserDetailActivity and
 * passes the same flags as booleans. Listeners are attached again on every bind, so each acts for
 * the row's current user.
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
import com.evretec.common.bean.ConsultUserInfo;
import com.evretec.common.image.ImageUtil;
import com.evretec.common.utils.DateUtils;

import java.util.List;

public class ConsultUserRvAdapter extends BaseQuickAdapter<ConsultUserInfo.AppointmentBean, BaseViewHolder> {
    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    /**
     * Public and also settable via the setter; while it is null, button taps do nothing.
     */
    public OnActionListener onActionListener;

    public ConsultUserRvAdapter(Context context, int layoutResId, @Nullable List<ConsultUserInfo.AppointmentBean> data) {
        super(layoutResId, data);
        this.context = context;
    }


    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, ConsultUserInfo.AppointmentBean item) {
        final ConsultUserInfo.AppointmentBean.UserBean user = item.user;
        RoundedImageView imageView = helper.getView(R.id.lv_head);
        ImageUtil.displayImage(context, imageView, user.head_img, R.drawable.img_account);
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
        // The dots show the consultation flags, as the buttons below and the detail screen do.
        if (user.is_consultation_online == 0) {
            lv_yy_online.setImageResource(R.drawable.point_normal);
        } else {
            lv_yy_online.setImageResource(R.drawable.point_select);
        }
        ImageView lv_yy_underline = helper.getView(R.id.lv_yy_underline);
        if (user.is_consultation == 0) {
            lv_yy_underline.setImageResource(R.drawable.point_normal);
        } else {
            lv_yy_underline.setImageResource(R.drawable.point_select);

        }
        ((TextView) helper.getView(R.id.lv_yy_time)).setVisibility(View.GONE);
        TextView tv_user_choose_time = helper.getView(R.id.tv_user_choose_time);
        TextView tv_choose_time = helper.getView(R.id.tv_choose_time);
        LinearLayout ll_choose_time=helper.getView(R.id.ll_choose_time);

        // A chooseTime above 0 is passed to the formatter unscaled, so it is read as milliseconds.
        // A value of 0 or less hides the whole chosen-time line, which also clears it on recycled
        // rows.
        if (user.chooseTime>0){
            ll_choose_time.setVisibility(View.VISIBLE);
            tv_user_choose_time.setText(DateUtils.parseDateTime(user.chooseTime,"yyyy-MM-dd HH:mm"));
        }else {
            ll_choose_time.setVisibility(View.GONE);
        }
        tv_choose_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onActionListener != null) {
                    // Position is read when tapped, so it matches the row even if items have
                    // shifted since binding.
                    onActionListener.chooseTimeAction(user, helper.getLayoutPosition());
                }
            }
        });
        // Set after the listener is attached, since attaching one makes the view clickable again.
        if (user.is_consultation_online == 0) {
            tv_choose_time.setBackgroundResource(R.drawable.gray_bg);
            tv_choose_time.setClickable(false);
            tv_choose_time.setEnabled(false);
        } else {
            tv_choose_time.setBackgroundResource(R.drawable.blue_bg);
            tv_choose_time.setClickable(true);
            tv_choose_time.setEnabled(true);

        }
        TextView tv_commit = helper.getView(R.id.tv_commit);
        // This disabled state is set before the listener below, and attaching that listener marks
        // the view clickable again; setEnabled(false) is what keeps taps from reaching it.
        if (user.is_consultation == 0) {
            tv_commit.setBackgroundResource(R.drawable.gray_bg);
            tv_commit.setClickable(false);
            tv_commit.setEnabled(false);
        } else {
            tv_commit.setBackgroundResource(R.drawable.blue_bg);
            tv_commit.setClickable(true);
            tv_commit.setEnabled(true);
        }
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onActionListener != null) {
                    onActionListener.yuYueAction(user);
                }
            }
        });

        ((LinearLayout)helper.getView(R.id.ll_top)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserDetailActivity.class);
                // Non-zero flags are sent as true, e.g. is_consultation of 1 gives isOffline true.
                // Type 2 tells this list apart from the tutor cards, which send 1.
                intent.putExtra("isOnline", user.is_consultation_online != 0);
                intent.putExtra("isOffline", user.is_consultation != 0);
                intent.putExtra("type",2);
                intent.putExtra("id", user.user_id);
                context.startActivity(intent);
            }
        });
    }


    public interface OnActionListener {
        /**
         * Invoked from the choose-time button, which is enabled only when is_consultation_online
         * is non-zero; position is the row's layout position at tap time.
         */
        void chooseTimeAction(ConsultUserInfo.AppointmentBean.UserBean user, int position);

        /**
         * Invoked from the commit button, which is enabled only when is_consultation is non-zero.
         */
        void yuYueAction(ConsultUserInfo.AppointmentBean.UserBean user);
    }

}
