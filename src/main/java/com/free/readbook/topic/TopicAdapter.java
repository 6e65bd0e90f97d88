/*
 * Binds each topic row: avatar with a default account drawable, nickname, time, content, comment
 * count and view count, each count appended to a fixed label.
 */
package com.free.readbook.topic;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.readbook.R;
import com.evretec.common.bean.TopicsBean;
import com.evretec.common.image.ImageUtil;

import java.util.List;

public class TopicAdapter extends BaseQuickAdapter<TopicsBean.DataBean,BaseViewHolder> {
    public TopicAdapter( @Nullable List<TopicsBean.DataBean> data) {
        super(R.layout.item_topic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicsBean.DataBean item) {
        ImageView iv_head = helper.getView(R.id.iv_head);
        TextView tv_nickname = helper.getView(R.id.tv_nickname);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_content= helper.getView(R.id.tv_content);
        TextView tv_comment= helper.getView(R.id.tv_comment);
        TextView tv_count= helper.getView(R.id.tv_count);

        ImageUtil.displayImage(mContext,iv_head,item.getUserHeadImg(),R.drawable.img_account);
        tv_nickname.setText(item.getUserNickname());
        // Every text here is set on each bind, so a reused row never keeps values from an earlier
        // item.
        tv_time.setText("发表时间: "+item.getCreateTime());
        tv_content.setText(item.getContent());
        tv_comment.setText("评论数: "+item.getComments());
        tv_count.setText("浏览量: "+item.getViews());
    }
}
