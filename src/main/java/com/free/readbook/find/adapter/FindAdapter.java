/*
 * List adapter for discovery items that binds each item's image, title and two counters into a row
 * layout supplied by the caller.
 */
package com.free.readbook.find.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.readbook.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.evretec.common.bean.FindInfo;
import com.evretec.common.image.ImageUtil;
import com.evretec.common.utils.MathUtil;

import java.util.List;

public class FindAdapter extends BaseQuickAdapter <FindInfo.ListBean.DataBean,BaseViewHolder> {
    private Context context;
    public FindAdapter(Context context, int layoutResId, @Nullable List<FindInfo.ListBean.DataBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FindInfo.ListBean.DataBean item) {
        RoundedImageView lvImg = helper.getView(R.id.lv_img);
        LogUtils.iTag("test","图片地址是:"+item.image);
        ImageUtil.displayImage(context, lvImg,item.image);
        ((TextView) helper.getView(R.id.tv_name)).setText(item.title);
        ((TextView) helper.getView(R.id.tv_msg_num)).setText(MathUtil.formatNum(item.top));
        ((TextView) helper.getView(R.id.tv_dz_num)).setText(MathUtil.formatNum(item.hits));

    }
}
