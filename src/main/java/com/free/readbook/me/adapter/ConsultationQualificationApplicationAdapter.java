/*
 * Turns a list of PictureBean into grid cells: each picture is loaded by Glide from its local file
 * path, and one extra cell after the last picture is the add cell. Clicks are not handled here;
 * they go to an OnItemClickLitener the caller sets, picture taps with their layout position and
 * add taps with nothing. The adapter uses the caller's list object itself, so the caller changes
 * that list and notifies the adapter, and getAllPhotoAliPaths later reads the uploaded path of
 * each picture from that same list.
 */
package com.free.readbook.me.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.free.readbook.R;
import com.evretec.common.bean.PictureBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the picked qualification pictures in a grid followed by one trailing "add" cell. Its view
 * holders and click interface are shared with CoachApplicationAdapter.
 */
public class ConsultationQualificationApplicationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Upper bound on how many picture cells getItemCount reports.
     */
    public static final int MAX = 15;
    /**
     * The caller's list, stored without copying; changes made to it show up after the adapter is
     * notified.
     */
    private ArrayList<PictureBean> listitemList;
    private Context myContext;
    static final int TYPE_ADD = 1;
    static final int TYPE_PHOTO = 2;


    public ConsultationQualificationApplicationAdapter(Context myContext, ArrayList<PictureBean> listitemList) {
        this.myContext = myContext;
        this.listitemList = listitemList;
    }

    @Override
    public int getItemCount() {
        // min(size, MAX) picture cells plus the add cell.
        int photoNum = listitemList.size();
        // Example: 20 pictures give 15 picture cells and a count of 16.
        if (photoNum > MAX) {
            photoNum = MAX;
        }
        return photoNum + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The add cell sits right after the last picture: with 3 pictures, positions 0 to 2 are
        // photos and position 3 is the add cell.
        return position == listitemList.size() ? TYPE_ADD : TYPE_PHOTO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only TYPE_ADD gets the foot layout; every other type gets the picture layout.
        if (viewType == TYPE_ADD) {
            View view = LayoutInflater.from(myContext).inflate(R.layout.pic_grid_foot_item, parent, false);
            return new ItemFootViewHolder(view);
        }
        View view = LayoutInflater.from(myContext).inflate(R.layout.pic_grid_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ItemViewHolder) {
            // Only photo holders reach here, so position is below the list size.
            final PictureBean picture = listitemList.get(position);
            final ItemViewHolder itemViewHold = (ItemViewHolder) viewHolder;
            //设置图片
            Uri uri = Uri.fromFile(new File(picture.getPicPath()));
            Glide.with(myContext).load(uri).into(itemViewHold.grid_img);
            //设置图片点击事件
            if (mOnItemClickLitener != null) {
                itemViewHold.grid_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time, so it is current even after the holder
                        // was reused or moved.
                        mOnItemClickLitener.onItemClick(v, itemViewHold.getLayoutPosition());
                    }
                });
            }
        } else if (viewHolder instanceof ItemFootViewHolder) {
            ItemFootViewHolder itemFootViewHolder = (ItemFootViewHolder) viewHolder;
            if (mOnItemClickLitener != null) {
                itemFootViewHolder.gridfootitemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickLitener.onItemAddClick();
                    }
                });
            }
        }
    }

    /**
     * Null until setOnItemClickLitener is called; while null, bound cells ignore taps.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * 声明接口回调点击事件
     */
    public interface OnItemClickLitener {
        /**
         * layoutPosition is an index into the picture list.
         */
        void onItemClick(View view, int layoutPosition);

        void onItemAddClick();
    }

    //照片带增加功能的ViewHolder
    static class ItemFootViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout gridfootitemLayout;

        public ItemFootViewHolder(View itemView) {
            super(itemView);
            gridfootitemLayout = itemView.findViewById(R.id.gridfootitemLayout);
        }
    }

    //只有照片的ViewHolder
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView grid_img;  //照片

        public ItemViewHolder(View itemView) {
            super(itemView);
            grid_img = itemView.findViewById(R.id.grid_img);
        }
    }

    /**
     * Returns the uploaded address of every picture, in list order.
     */
    public List<String> getAllPhotoAliPaths() {
        // One entry per picture, including any beyond MAX that the grid does not show.
        List<String> picNetPaths = new ArrayList<>(listitemList.size());
        for (PictureBean picture : listitemList) {
            picNetPaths.add(picture.getPicNetPath());
        }
        return picNetPaths;
    }
}
