/*
 * Binds each entry of the user's lesson list to an item_my_lesson row, showing title, start and
 * end time, place, lecturer and fee. Every value comes from the entry's info object.
 */
package com.free.readbook.me.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.readbook.R;
import com.evretec.common.bean.MyLessonListInfo;
import com.evretec.common.utils.DateUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class MyLessonListAdapter extends BaseQuickAdapter<MyLessonListInfo.DataBean, BaseViewHolder> {

    public MyLessonListAdapter(@Nullable List<MyLessonListInfo.DataBean> data) {
        super(R.layout.item_my_lesson, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyLessonListInfo.DataBean item) {
        // Every field is read from info, so an entry without it sets none of the row's texts.
        if (item.getInfo() != null) {
            helper.setText(R.id.activity_myLessson_tittle,item.getInfo().getTitle());
            // Course and end times are seconds, so they are scaled to milliseconds before
            // formatting to minute precision.
            helper.setText(R.id.activity_myLessson_start_time, DateUtils.parseDateTime(item.getInfo().getCourse_time() * 1000L, "yyyy-MM-dd HH:mm"));
            helper.setText(R.id.activity_myLessson_end_time, DateUtils.parseDateTime(item.getInfo().getEnd_time() * 1000L, "yyyy-MM-dd HH:mm"));
            helper.setText(R.id.activity_myLessson_place, item.getInfo().getCourse_address());
            helper.setText(R.id.activity_myLessson_teacher, item.getInfo().getLecturer());
            // The fee is scaled to two decimals, so 12.5 shows as "￥12.50". HALF_DOWN rounds an
            // exact half toward zero.
            helper.setText(R.id.activity_myLessson_money, "￥"+new BigDecimal(item.getInfo().getCourse_fee()).setScale(2, RoundingMode.HALF_DOWN));
        }

    }
}
