/*
 * Binds book rows showing cover, title, introduction, formatted play count and listing date,
 * loading the cover with the book drawable as its default.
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

public class FreeItemAdapter extends BaseQuickAdapter<DetailsInfo,BaseViewHolder> {
    private Context context;



    public FreeItemAdapter(Context context, int layoutResId, @Nullable List<DetailsInfo> list) {
        super(layoutResId, list);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder holder, DetailsInfo item) {
        ImageView imageView=holder.getView(R.id.lv_img);
        ImageUtil.displayImage(context,imageView,item.cover,R.drawable.book);
        ((TextView)holder.getView(R.id.tv_name)).setText(item.title);
        ((TextView)holder.getView(R.id.tv_content)).setText(item.introbuce);

        ((TextView)holder.getView(R.id.tv_play_num)).setText("播放量 "+MathUtil.formatNum(item.play_counts));
        ((TextView)holder.getView(R.id.tv_time)).setText(DateUtils.parseDateTime((Long.valueOf(item.create_time)*1000),"yyyy.MM.dd")+"上架");
    }
}
