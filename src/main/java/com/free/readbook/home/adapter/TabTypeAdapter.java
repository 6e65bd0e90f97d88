/*
 * Binds each DetailsInfo to a row with a cover image, title, introduction, formatted play count
 * and the date it was listed.
 */
package com.free.readbook.home.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.readbook.R;
import com.evretec.common.bean.DetailsInfo;
import com.evretec.common.image.ImageUtil;
import com.evretec.common.utils.DateUtils;
import com.evretec.common.utils.MathUtil;

import java.util.List;

public class TabTypeAdapter extends BaseQuickAdapter<DetailsInfo, BaseViewHolder> {

    private Context context;

    public TabTypeAdapter(Context context, int layoutResId, @Nullable List<DetailsInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DetailsInfo item) {
        ImageView lv_img = helper.getView(R.id.lv_img);
        // R.drawable.book is passed to ImageUtil along with the cover value.
        ImageUtil.displayImage(context,lv_img,item.cover,R.drawable.book);
        TextView tv_name = helper.getView(R.id.tv_name);
        tv_name.setText(item.title);
        TextView tv_content = helper.getView(R.id.tv_content);
        tv_content.setText(item.introbuce);
        TextView tv_play_num = helper.getView(R.id.tv_play_num);
        tv_play_num.setText("播放量 " + MathUtil.formatNum(item.play_counts));
        TextView tv_time = helper.getView(R.id.tv_time);
        // Long.valueOf turns create_time into a Long, so the seconds are multiplied by 1000 in
        // long arithmetic. For example, 1500000000 gives 1500000000000 ms, which is shown as
        // year.month.day followed by a fixed suffix.
        tv_time.setText(DateUtils.parseDateTime((Long.valueOf(item.create_time) * 1000), "yyyy.MM.dd") + "上架");
    }
}
