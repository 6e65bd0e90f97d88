/*
 * Shows a grid of picked pictures followed by one add cell. The caller owns the PictureBean list.
 * addItem and removeItem change that list and notify RecyclerView. getItemCount and
 * getItemViewType read the list size to put the add cell right after the last picture, and
 * onBindViewHolder loads each picture's local file with Glide. Taps on pictures and on the add
 * cell go to one OnItemClickLitener declared in ConsultationQualificationApplicationAdapter.
 * getAllPhotoAliPaths later collects each picture's network path in list order.
 */
package com.free.readbook.me.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.free.readbook.R;
import com.evretec.common.bean.PictureBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CoachApplicationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = ConsultationQualificationApplicationAdapter.class.getSimpleName();

    /**
     * Cap on the number of picture cells counted by getItemCount; the add cell comes on top of it.
     */
    public static final int MAX = 15;
    private ArrayList<PictureBean> listitemList;
    private Context myContext;
    static final int TYPE_ADD = 1;
    static final int TYPE_PHOTO = 2;


    public CoachApplicationAdapter(Context myContext, ArrayList<PictureBean> listitemList) {
        this.myContext = myContext;
        this.listitemList = listitemList;
    }

    @Override
    public int getItemCount() {
        int photoNum = 0;
        Log.w(TAG, "{getItemCount}listitemList.size()=" + listitemList.size());
        photoNum = listitemList.size();
        if (photoNum > MAX) {
            photoNum = MAX;
        }
        // The extra cell is the add cell: 3 pictures give 4 cells, and 15 or more pictures give
        // 16.
        photoNum = photoNum + 1;
        return photoNum;
    }

    @Override
    public int getItemViewType(int position) {
        Log.w(TAG, "{getItemViewType}position=" + position);
        Log.w(TAG, "{getItemViewType}listitemList.size()=" + listitemList.size());
        // The position equal to the list size is the add cell; with 3 pictures, positions 0 to 2
        // are TYPE_PHOTO and position 3 is TYPE_ADD.
        return position == listitemList.size() ? TYPE_ADD : TYPE_PHOTO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;

        // getItemViewType yields only these two types, so one branch always sets holder. Both
        // holder classes come from ConsultationQualificationApplicationAdapter, and
        // onBindViewHolder tells them apart with instanceof on those same classes.
        if (viewType == TYPE_ADD) {
            view = LayoutInflater.from(myContext).inflate(R.layout.pic_grid_foot_item, parent, false);
            holder = new ConsultationQualificationApplicationAdapter.ItemFootViewHolder(view);
        } else if (viewType == TYPE_PHOTO) {
            view = LayoutInflater.from(myContext).inflate(R.layout.pic_grid_item, parent, false);
            holder = new ConsultationQualificationApplicationAdapter.ItemViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ConsultationQualificationApplicationAdapter.ItemViewHolder) {
            final PictureBean picture = listitemList.get(position);
            final ConsultationQualificationApplicationAdapter.ItemViewHolder itemViewHold = (ConsultationQualificationApplicationAdapter.ItemViewHolder) viewHolder;
            //设置图片
            Uri uri = Uri.fromFile(new File(picture.getPicPath()));
            // picPath is read as a path on the device, turned into a file Uri and handed to Glide,
            // which loads it into the cell's image view.
            Glide.with(myContext).load(uri).into(itemViewHold.grid_img);
            //设置图片点击事件
            if (mOnItemClickLitener != null) {
                //回调点击事件   点击
                itemViewHold.grid_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getLayoutPosition is read at tap time, so after inserts or removals the
                        // callback gets the row's current position, not the one it had when bound.
                        mOnItemClickLitener.onItemClick(v, itemViewHold.getLayoutPosition());
                    }
                });
            }
        } else if (viewHolder instanceof ConsultationQualificationApplicationAdapter.ItemFootViewHolder) {
            final ConsultationQualificationApplicationAdapter.ItemFootViewHolder itemFootViewHolder = (ConsultationQualificationApplicationAdapter.ItemFootViewHolder) viewHolder;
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

    // Insert a new item to the RecyclerView on a predefined position
    public void addItem(int position, PictureBean picture) {
        // position must lie between 0 and the list size, or List.add throws
        // IndexOutOfBoundsException. notifyItemInserted then rebinds only what shifted instead of
        // the whole grid.
        listitemList.add(position, picture);
        notifyItemInserted(position);
    }


    // Remove the RecyclerView item at a given position
    public void removeItem(int position) {
        // position must be an existing index; the int overload removes by index. The notify call
        // keeps RecyclerView's count in step with the list.
        listitemList.remove(position);
        notifyItemRemoved(position);


    }

    private ConsultationQualificationApplicationAdapter.OnItemClickLitener mOnItemClickLitener;

    /**
     * Listeners are attached in onBindViewHolder only when this field is non-null, so rows bound
     * before this call get no click handling until they are bound again.
     */
    public void setOnItemClickLitener(ConsultationQualificationApplicationAdapter.OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * 声明接口回调点击事件
     */
    public interface OnItemClickLitener {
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
        LinearLayout griditemLayout;
        RelativeLayout griditemimgLayout;
        ImageView grid_img;  //照片

        public ItemViewHolder(View itemView) {
            super(itemView);

            griditemLayout = itemView.findViewById(R.id.griditemLayout);
            griditemimgLayout = itemView.findViewById(R.id.griditemimgLayout);
            grid_img = itemView.findViewById(R.id.grid_img);
        }


    }
    public List<String> getAllPhotoAliPaths() {
        // The list is sized to the picture count up front and gets one entry per picture, in list
        // order, whatever getPicNetPath returns.
        List<String> picNetPaths = new ArrayList<>(listitemList.size());
        for (PictureBean picture : listitemList) {
            picNetPaths.add(picture.getPicNetPath());
        }
        return picNetPaths;
    }
}
