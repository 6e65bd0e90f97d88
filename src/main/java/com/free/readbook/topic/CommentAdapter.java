/*
 * Binds each comment to an item_comment row: avatar, nickname, time and text, plus, for replies, a
 * second line quoting the parent comment's author and content. The quote line is built as HTML, so
 * user text is entity-encoded before Html.fromHtml renders it, and only the blue name span is
 * parsed as markup.
 */
package com.free.readbook.topic;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.readbook.R;
import com.evretec.common.bean.CommentsBean;
import com.evretec.common.image.ImageUtil;
import com.evretec.common.utils.StringUtils;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentsBean.DataBean,BaseViewHolder> {
    public CommentAdapter(@Nullable List<CommentsBean.DataBean> data) {
        super(R.layout.item_comment, data);
    }

    /**
     * Encodes user text for embedding in HTML; a null value becomes the literal text "null", as
     * plain string concatenation would give.
     */
    private static String htmlText(String text) {
        return text == null ? "null" : TextUtils.htmlEncode(text);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentsBean.DataBean item) {
        ImageView iv_head = helper.getView(R.id.iv_head);
        TextView tv_nickname = helper.getView(R.id.tv_nickname);
        TextView tv_content = helper.getView(R.id.tv_content);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_content_other = helper.getView(R.id.tv_content_other);
        ImageUtil.displayImage(mContext,iv_head,item.getUserHeadImg(),R.drawable.img_account);
        tv_nickname.setText(item.getUserNickname());
        tv_time.setText("发表时间: "+item.getCreateTime());
        tv_content.setText(item.getContent());
        // An empty parent nickname marks a top-level comment, so the quote line is hidden. Both
        // branches set visibility because rows are reused for other items.
        if (StringUtils.isEmpty(item.getParentUserNickname())){
            tv_content_other.setVisibility(View.GONE);
        }else {
            tv_content_other.setVisibility(View.VISIBLE);
            // Example: parent nickname "a<b" with content "hi" is encoded to a&lt;b and hi, so the
            // row reads "a<b:hi" with the name in blue and no tag taken from user text.
            tv_content_other.setText(Html.fromHtml("<font color = '#01AAEF'> "+TextUtils.htmlEncode(item.getParentUserNickname())+":</font>"+htmlText(item.getParentContent())));
        }
    }
}
