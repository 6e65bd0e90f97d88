/*
 * Fills one list row per DetailsInfo item in a layout chosen by the caller, showing a rounded
 * cover image, the title, the intro text and a play count label. CommonAdapter supplies the
 * ViewHolder and calls convert for each row.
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

public class ItemLvAdapter extends CommonAdapter<DetailsInfo> {

    private Context context;
    public ItemLvAdapter(Context context, List<DetailsInfo> data, int layoutId) {
        super(context, data, layoutId);
        this.context = context;
    }

    /**
     * Each view is looked up by id in the row's ViewHolder and filled from the item's public
     * fields. The cover load uses the context kept by the constructor.
     */
    @Override
    public void convert(ViewHolder holder, DetailsInfo item) {
            RoundedImageView roundedImageView = holder.getView(R.id.lv_img);
        ImageUtil.displayImage(context, roundedImageView, item.cover, R.drawable.book);

        TextView tv_name = holder.getView(R.id.tv_name);
        tv_name.setText(item.title);

        TextView tv_content = holder.getView(R.id.tv_content);
        tv_content.setText(item.introbuce);

        TextView tv_play_num = holder.getView(R.id.tv_play_num);
        // The raw play_counts value goes through MathUtil.formatNum before the fixed prefix is
        // added, so the label shows the formatted number rather than the plain count.
        tv_play_num.setText("播放量: " + MathUtil.formatNum(item.play_counts));
    }
}
