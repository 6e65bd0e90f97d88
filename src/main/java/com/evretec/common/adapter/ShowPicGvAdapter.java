/*
 * Feeds a grid of picture paths, showing each with a delete button and, while fewer than nine are
 * held, one trailing add tile. The count, the cells and the delete clicks all use the caller's
 * list directly. A delete removes from that list and refreshes the grid, so the add tile returns
 * once fewer than nine remain.
 */
package com.evretec.common.adapter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.evretec.common.R;
import com.evretec.common.utils.ScreenUtils;
import com.evretec.common.utils.UiUtils;

import java.util.List;

public class ShowPicGvAdapter extends BaseAdapter {

    private Context context;
    /**
     * Not copied; removals by the delete button change the caller's list.
     */
    private List<String> picPaths;

    public ShowPicGvAdapter(Context context, List<String> picPaths) {
        this.context = context;
        this.picPaths = picPaths;
    }

    @Override
    public int getCount() {
        // Nine paths fill the grid with no add tile; otherwise one extra cell is added, so 3 paths
        // give 4 cells, the last at position 3.
        return picPaths.size() == 9 ? 9 : picPaths.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.base_common_gv_item_dynamic, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Four square cells per row: with a 1080px screen and 56dp equal to 168px, each side is
        // (1080-168)/4 = 228px.
        int imgWidth = (ScreenUtils.getScreenWidth(context) - UiUtils.dp2px(56)) / 4;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(imgWidth, imgWidth);
        holder.lvImg.setLayoutParams(lp);

        if (picPaths.size() == 9) {
            Glide.with(context).load(picPaths.get(position)).into(holder.lvImg);
            holder.lvDelete.setVisibility(View.VISIBLE);
        } else {
            // A position equal to the list size is the extra add cell, which has no path.
            if (position != picPaths.size()) {
                Glide.with(context).load(picPaths.get(position)).into(holder.lvImg);
                holder.lvDelete.setVisibility(View.VISIBLE);
            } else {
                Glide.with(context).load(R.drawable.add_img).into(holder.lvImg);
                holder.lvDelete.setVisibility(View.GONE);
            }
        }

        // Set again on every bind so a recycled view deletes its current position rather than an
        // old one.
        holder.lvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picPaths.remove(position);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    static class ViewHolder {
        ImageView lvImg;
        ImageView lvDelete;
        RelativeLayout rlOut;
        ViewHolder(View view) {
            lvImg = view.findViewById(R.id.lvImg);
            lvDelete = view.findViewById(R.id.lvDelete);
            rlOut = view.findViewById(R.id.rl_out);
            // Stored as the tag so recycled views get their holder back without new lookups.
            view.setTag(this);
        }
    }
}
