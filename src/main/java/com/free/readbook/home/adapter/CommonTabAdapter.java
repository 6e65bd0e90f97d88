/*
 * Binds content rows with a cover image (book placeholder), title, introduction text, a formatted
 * play count and the listing date; the rows have no click handling here.
 */
package com.free.readbook.home.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.readbook.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.evretec.common.bean.DetailsInfo;
import com.evretec.common.image.ImageUtil;
import com.evretec.common.utils.DateUtils;
import com.evretec.common.utils.MathUtil;

import java.util.List;

public class CommonTabAdapter extends BaseQuickAdapter<DetailsInfo, BaseViewHolder> {

    public CommonTabAdapter(Context context, int layoutResId, @Nullable List<DetailsInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }

    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, DetailsInfo item) {
        RoundedImageView imageView = helper.getView(R.id.lv_img);
        ImageUtil.displayImage(context, imageView, item.cover, R.drawable.book);
        ((TextView) helper.getView(R.id.tv_name)).setText(item.title);
        ((TextView) helper.getView(R.id.tv_content)).setText(item.introbuce);
        ((TextView) helper.getView(R.id.tv_play_num)).setText("播放量 " + MathUtil.formatNum(item.play_counts));
        ((TextView) helper.getView(R.id.tv_time)).setText(DateUtils.parseDateTime(Long.valueOf(item.create_time) * 1000L, "yyyy.MM.dd") + "上架");


    }
}
