/*
 * Displays submitted answers read-only. Each row shows the question content numbered by layout
 * position, followed by a nested list of its options. Each option is marked with a wrong or right
 * image according to is_correct. No click handling is registered, so the display cannot change the
 * answers.
 */
package com.free.readbook.home.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.readbook.R;
import com.evretec.common.base.CommonAdapter;
import com.evretec.common.base.ViewHolder;
import com.evretec.common.bean.CommitRes;
import com.evretec.common.view.scroll.MyListView;

import java.util.List;

public class ShowAnserRvAdapter extends BaseQuickAdapter<CommitRes.DataBean.BackdataBean, BaseViewHolder> {

    private Context context;

    public ShowAnserRvAdapter(Context context, int layoutResId, @Nullable List<CommitRes.DataBean.BackdataBean> data) {
        super(layoutResId, data);
        this.context = context;


    }

    @Override
    protected void convert(BaseViewHolder helper, CommitRes.DataBean.BackdataBean item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        // Numbered by layout position, with no question-type label appended.
        tv_title.setText(helper.getLayoutPosition() + "、" + item.subject_content);
        List<CommitRes.DataBean.BackdataBean.OptionsBean> options = item.options;
        MyListView mLv = helper.getView(R.id.mLv);
        // A new nested adapter is built on each bind over the item's options list.
        mLv.setAdapter(new LvQuestionAdapter(context, options, R.layout.item_lv_question));
    }

    static class LvQuestionAdapter extends CommonAdapter<CommitRes.DataBean.BackdataBean.OptionsBean> {

        public LvQuestionAdapter(Context context, List<CommitRes.DataBean.BackdataBean.OptionsBean> datas, int layoutResId) {
            super(context, datas, layoutResId);
        }

        @Override
        public void convert(ViewHolder helper, CommitRes.DataBean.BackdataBean.OptionsBean item) {
            TextView tv_question = helper.getView(R.id.tv_question);
            tv_question.setText(item.content);
            ImageView lv_flag = helper.getView(R.id.lv_flag);
            // A value of 0 shows error_answer and 1 shows right_answer; any other value leaves
            // whatever image the layout or a previous bind set.
            if (item.is_correct == 0) {//错误
                lv_flag.setImageResource(R.drawable.error_answer);
            } else if (1 == item.is_correct) {//正确
                lv_flag.setImageResource(R.drawable.right_answer);
            }
        }
    }
}
