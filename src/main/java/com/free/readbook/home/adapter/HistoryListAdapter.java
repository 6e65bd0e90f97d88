/*
 * Binds history rows, each wrapping a book record in its resource field, showing cover, title,
 * introduction, play count and listing time.
 */
package com.free.readbook.home.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.readbook.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.evretec.common.base.HistroyListInfo;
import com.evretec.common.bean.DetailsInfo;
import com.evretec.common.image.ImageUtil;
import com.evretec.common.utils.DateUtils;
import com.evretec.common.utils.MathUtil;

import java.util.List;

public class HistoryListAdapter extends BaseQuickAdapter<HistroyListInfo.DataBean,BaseViewHolder> {
    private Context context;

    public HistoryListAdapter(Context context, int layoutResId, @Nullable List<HistroyListInfo.DataBean> list) {
        super(layoutResId, list);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder holder, HistroyListInfo.DataBean item) {
        // Every shown field comes from the wrapped record, so a row needs resource to be set.
        DetailsInfo info=item.resource;

        RoundedImageView imageView=holder.getView(R.id.lv_img);
        ImageUtil.displayImage(context,imageView,info.cover,R.drawable.book);
        ((TextView)holder.getView(R.id.tv_name)).setText(info.title);
        ((TextView)holder.getView(R.id.tv_content)).setText(info.introbuce);

        ((TextView)holder.getView(R.id.tv_play_num)).setText("播放量: "+MathUtil.formatNum(info.play_counts));
        ((TextView)holder.getView(R.id.tv_time)).setText(DateUtils.parseDateTime((Long.valueOf(info.create_time)*1000),"yyyy-MM-dd HH:mm")+"上架");
    }
}
