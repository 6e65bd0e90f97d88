/*
 * Fills list rows for recommended items with a cover image, title, introduction and play count;
 * CommonAdapter calls convert with each row's holder and DetailsInfo item.
 */
package com.free.readbook.home.adapter;

import android.content.Context;
import android.widget.TextView;

import com.free.readbook.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.evretec.common.base.CommonAdapter;
import com.evretec.common.base.ViewHolder;
import com.evretec.common.bean.DetailsInfo;
import com.evretec.common.image.ImageUtil;
import com.evretec.common.utils.MathUtil;

import java.util.List;

public class RecommendLvAdapter extends CommonAdapter<DetailsInfo> {

    /**
     * Held for the ImageUtil.displayImage calls in convert.
     */
    private Context context;


    public RecommendLvAdapter(Context context, List<DetailsInfo> datas, int layoutResId) {
        super(context, datas, layoutResId);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder helper, DetailsInfo item) {
        RoundedImageView lv_img = helper.getView(R.id.lv_img);
        // R.drawable.book is handed to ImageUtil together with the item's cover value.
        ImageUtil.displayImage(context, lv_img, item.cover, R.drawable.book);

        TextView tv_name = helper.getView(R.id.tv_name);
        tv_name.setText(item.title);

        TextView tv_content = helper.getView(R.id.tv_content);
        tv_content.setText(item.introbuce);

        TextView tv_play_num = helper.getView(R.id.tv_play_num);
        // The count goes through MathUtil.formatNum before the label prefix is added.
        tv_play_num.setText("播放量: " + MathUtil.formatNum(item.play_counts));

    }
}
