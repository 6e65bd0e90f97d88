/*
 * Shows a grid of time strings, each labelled bookable (可预约, selected state) or not (不可预约), based
 * on whether the value is in a separate selection list. addSel seeds that list and setSelect
 * toggles one entry. Both redraw every row.
 */
package com.free.readbook.me.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.readbook.R;

import java.util.ArrayList;
import java.util.List;

public class SelectTimeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Selection is kept by value, not by position. Equal strings in the data share one state.
     */
    private List<String> selList = new ArrayList<>();

    public SelectTimeAdapter(@Nullable List<String> data) {
        super(R.layout.item_settingtime, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tv_time = helper.getView(R.id.tv_time);
        // Membership uses equals, so the row's text and selected state follow the value, not the
        // row's position.
        if (selList.contains(item)) {
            tv_time.setSelected(true);
            tv_time.setText(item + "\n" + "可预约");
        } else {
            tv_time.setSelected(false);
            tv_time.setText(item + "\n" + "不可预约");
        }
    }

    /**
     * Toggles the value at position, which must be a valid index into getData(). The whole list
     * is redrawn because selection is tied to values.
     */
    public void setSelect(int position) {
        if (selList.contains(getData().get(position))) {
            selList.remove(getData().get(position));
        } else {
            selList.add(getData().get(position));
        }
        notifyDataSetChanged();
    }


    /**
     * Marks the given values as bookable without checking that they appear in the data. A null
     * list is ignored and triggers no redraw.
     */
    public void addSel(List<String> times) {
        if (times != null) {
            selList.addAll(times);
            notifyDataSetChanged();
        }
    }
}
