/*
 * Renders a quiz in which each row shows a numbered question, a single- or multiple-choice label
 * and a nested list of its options. Tapping an option writes isChoosed into the option objects,
 * sets the question's hasFinished flag, and refreshes the nested list. LvQuestionAdapter then
 * shows or hides each option's check image. The nested adapter wraps the item's own options list,
 * so choices are kept in the data and survive rebinding.
 */
package com.free.readbook.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.readbook.R;
import com.evretec.common.base.CommonAdapter;
import com.evretec.common.base.ViewHolder;
import com.evretec.common.bean.QuestionInfo;
import com.evretec.common.view.scroll.MyListView;

import java.util.List;

public class QuestionRvAdapter extends BaseQuickAdapter<QuestionInfo.DataBean, BaseViewHolder> {

    private Context context;

    public QuestionRvAdapter(Context context, int layoutResId, @Nullable List<QuestionInfo.DataBean> data) {
        super(layoutResId, data);
        this.context = context;


    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionInfo.DataBean item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        if (item.subject_type == 0) {
            // The number is the row's layout position, and a subject_type other than 0 or 1 leaves
            // the title text unchanged.
            tv_title.setText(helper.getLayoutPosition() + "、" + item.subject_content + " (单选题)  ");
        } else if (1 == item.subject_type) {
            tv_title.setText(helper.getLayoutPosition() + "、" + item.subject_content + " (多选题)  ");
        }

        List<QuestionInfo.DataBean.OptionsBean> options = item.options;
        MyListView mLv = helper.getView(R.id.mLv);
        // A new nested adapter is built on every bind but shares item.options, so it shows the
        // stored choices.
        LvQuestionAdapter adapter = new LvQuestionAdapter(context, options, R.layout.item_lv_question);
        mLv.setAdapter(adapter);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (item.subject_type == 0) {//单选
                    // Tapping an option that is already chosen changes nothing; otherwise only the
                    // tapped one is chosen, e.g. tapping index 2 of four gives false, false, true,
                    // false.
                    if (!options.get(position).isChoosed) {
                        for (int i = 0; i < options.size(); i++) {
                            if (position == i) {
                                options.get(i).isChoosed = true;
                            } else {
                                options.get(i).isChoosed = false;
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // Set on every single-choice tap, including a repeat tap on the chosen option.
                    item.hasFinished = true;
                } else if (1 == item.subject_type) {//多选
                    // A tap chooses the option or takes it back; the question counts as answered
                    // while any option is chosen.
                    options.get(position).isChoosed = !options.get(position).isChoosed;
                    adapter.notifyDataSetChanged();
                    // Reset before each option is OR-ed in, so taking back the last choice clears
                    // the flag: options true, false with index 0 tapped become false, false, and
                    // hasFinished ends false.
                    item.hasFinished = false;
                    for (QuestionInfo.DataBean.OptionsBean option : options) {
                        item.hasFinished |= option.isChoosed;
                    }
                }
            }
        });
    }

    static class LvQuestionAdapter extends CommonAdapter<QuestionInfo.DataBean.OptionsBean> {

        public LvQuestionAdapter(Context context, List<QuestionInfo.DataBean.OptionsBean> datas, int layoutResId) {
            super(context, datas, layoutResId);
        }

        @Override
        public void convert(ViewHolder helper, QuestionInfo.DataBean.OptionsBean item) {
            TextView tv_question = helper.getView(R.id.tv_question);
            tv_question.setText(item.option_content);
            ImageView lv_flag = helper.getView(R.id.lv_flag);
            // GONE rather than INVISIBLE, so an unchosen option's check image takes no space in
            // the row.
            if (item.isChoosed) {
                lv_flag.setVisibility(View.VISIBLE);
            } else {
                lv_flag.setVisibility(View.GONE);
            }
        }
    }
}
