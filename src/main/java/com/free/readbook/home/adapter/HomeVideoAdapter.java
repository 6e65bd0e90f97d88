/*
 * Binds recommended video cards with a fixed layout, showing the author's avatar and name, a
 * cover, a title and a like count.
 */
package com.free.readbook.home.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.readbook.R;
import com.evretec.common.bean.HomeVideoBean;
import com.evretec.common.image.ImageUtil;

import java.util.List;

public class HomeVideoAdapter  extends BaseQuickAdapter<HomeVideoBean,BaseViewHolder> {

    private Context context;

    /**
     * Unlike the other adapters here, the layout is fixed and the list comes before the context.
     */
    public HomeVideoAdapter(@Nullable List<HomeVideoBean> data, Context context) {
        super(R.layout.item_newrecommend, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeVideoBean item) {

        // The avatar gets the account image as its default drawable and the cover gets the no-data
        // image; the like count is concatenated into a string so setText receives text.
        ImageUtil.displayImage(context,((ImageView)helper.getView(R.id.iv_head)),item.getHead_img(),R.drawable.img_account);
        ImageUtil.displayImage(context,((ImageView)helper.getView(R.id.lv_img)),item.getCover(),R.drawable.base_view_icon_no_data_img);
        ((TextView)helper.getView(R.id.tv_title)).setText(item.getTitle());
        ((TextView)helper.getView(R.id.tv_name)).setText(item.getRegister_name());
        ((TextView)helper.getView(R.id.tv_like)).setText(item.getGood_counts()+"");
    }
}
