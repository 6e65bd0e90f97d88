/*
 * Feeds a list of strings to CommonAdapter, and for each row convert writes that row's string into
 * its tv_content TextView.
 */
package com.free.readbook.home.adapter;

import android.content.Context;
import android.widget.TextView;

import com.free.readbook.R;
import com.evretec.common.base.CommonAdapter;
import com.evretec.common.base.ViewHolder;

import java.util.List;

/**
 * Rows of a choice popup: one text per row.
 */
public class PopLvAdapter extends CommonAdapter<String> {

    public PopLvAdapter(Context context, List<String> datas, int layoutResId) {
        super(context, datas, layoutResId);
    }

    @Override
    public void convert(ViewHolder helper, String item) {
        // The row layout passed as layoutResId must contain a TextView with id tv_content.
        TextView tvContent = helper.getView(R.id.tv_content);
        tvContent.setText(item);
    }
}
