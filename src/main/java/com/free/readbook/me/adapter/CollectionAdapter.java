/*
 * Binds a user's saved items. Each row shows the resource's cover, falling back to the book
 * drawable, along with its title, intro text, formatted play count and listing time.
 */
package com.free.readbook.me.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.readbook.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.evretec.common.base.CollectionInfo;
import com.evretec.common.image.ImageUtil;
import com.evretec.common.utils.DateUtils;
import com.evretec.common.utils.MathUtil;

import java.util.List;

public class CollectionAdapter extends BaseQuickAdapter<CollectionInfo.DataBean, BaseViewHolder> {

    private Context context;

    public CollectionAdapter(Context context, int layoutResId, @Nullable List<CollectionInfo.DataBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionInfo.DataBean item) {
        // Rows with no resource return before any view is set.
        if (null == item.resource) {
            return;
        }
        com.evretec.common.bean.DetailsInfo resource = item.resource;

        RoundedImageView lvImg = helper.getView(R.id.lv_img);
        ImageUtil.displayImage(context, lvImg, resource.cover, R.drawable.book);
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(resource.title);
        TextView tvContent = helper.getView(R.id.tv_content);
        tvContent.setText(resource.introbuce);
        TextView tvPlayNum = helper.getView(R.id.tv_play_num);
        tvPlayNum.setText("播放量: " + MathUtil.formatNum(resource.play_counts));
        TextView tvTime = helper.getView(R.id.tv_time);
        // create_time is converted with Long.valueOf and treated as seconds; times 1000L turns 60
        // into 60000 milliseconds, and 上架 is appended after the formatted date.
        long createTime = Long.valueOf(resource.create_time);

        tvTime.setText(DateUtils.parseDateTime(createTime * 1000L, "yyyy-MM-dd HH:mm") + "上架");
    }
}
