/*
 * Binds grid-style book cards with cover, title and play count, forcing every card to a third of
 * the screen width.
 */
package com.free.readbook.home.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.readbook.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.evretec.common.bean.DetailsInfo;
import com.evretec.common.image.ImageUtil;
import com.evretec.common.utils.MathUtil;
import com.evretec.common.utils.ScreenUtils;
import com.evretec.common.utils.UiUtils;

import java.util.List;

public class FreeRvAdapter extends BaseQuickAdapter<DetailsInfo,BaseViewHolder> {
    private Context context;
    /**
     * One LayoutParams instance, built once in the constructor and shared by every card.
     */
    private LinearLayout.LayoutParams lp;



    public FreeRvAdapter(Context context, int layoutResId, @Nullable List<DetailsInfo> list) {
        super(layoutResId, list);
        this.context=context;

        // Width is the screen width minus 32dp, split in three with integer division. On a 1080px
        // screen where 32dp is 96px, each card is (1080-96)/3 = 328px wide; height wraps content.
        int padding=UiUtils.dp2px(32);
        int width=(ScreenUtils.getScreenWidth(context)-padding)/3;
        lp=new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void convert(BaseViewHolder holder, DetailsInfo item) {
        LinearLayout linearLayout=holder.getView(R.id.ll_out);
        // Applied on every bind so reused views keep the fixed width.
        linearLayout.setLayoutParams(lp);
        TextView textView=holder.getView(R.id.tv_play_num);
        textView.setText("播放量: "+MathUtil.formatNum(item.play_counts));

        RoundedImageView imageView=holder.getView(R.id.lv_img);
        ImageUtil.displayImage(context,imageView,item.cover,R.drawable.book);
        ((TextView)holder.getView(R.id.tv_name)).setText(item.title);
    }
}
