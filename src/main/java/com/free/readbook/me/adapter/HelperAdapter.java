/*
 * Binds help entries, one question and answer per row, each with a label prefix.
 */
package com.free.readbook.me.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.readbook.R;
import com.evretec.common.bean.HelpInfo;

import java.util.List;

public class HelperAdapter extends BaseQuickAdapter<HelpInfo, BaseViewHolder> {
    private Context context;

    public HelperAdapter(Context context, int layoutResId, @Nullable List<HelpInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpInfo item) {
        TextView tvQ = helper.getView(R.id.tv_question);
        // Prefixes mark the two lines as question and answer; a null field would show as the text
        // "null" after the prefix.
        tvQ.setText("Q." + item.help_question);
        TextView tvA = helper.getView(R.id.tv_answer);
        tvA.setText("A." + item.help_answer);

    }
}
