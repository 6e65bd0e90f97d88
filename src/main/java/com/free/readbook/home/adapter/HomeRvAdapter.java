/*
 * Binds home floors: each row shows a category title and intro, a link to the full category list,
 * and an inner list of its books drawn by ItemLvAdapter. Both the link and a tap on a book go
 * through RoleUtils.getUserRole. The target screen opens only from the listener's isVip callback.
 */
package com.free.readbook.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.readbook.R;
import com.free.readbook.home.activity.DetailsMainActivity;
import com.free.readbook.home.activity.TabTypeListActivity;
import com.free.readbook.utils.RoleUtils;
import com.evretec.common.bean.CommonInfo;
import com.evretec.common.bean.DetailsInfo;
import com.evretec.common.view.scroll.MyListView;

import java.util.List;

public class HomeRvAdapter extends BaseQuickAdapter<CommonInfo.Data.FloorBean,BaseViewHolder> {
    private Context context;

    public HomeRvAdapter(Context context, int layoutResId, @Nullable List<CommonInfo.Data.FloorBean> list) {
        super(layoutResId, list);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder holder, CommonInfo.Data.FloorBean item) {
        final CommonInfo.Data.FloorBean.CategoryBean category=item.category;//分类标题
        ((TextView)holder.getView(R.id.tv_title_name)).setText(category.category_name);
        // Opens the category list with the category name and the id turned into a string, using
        // the final category captured at bind time.
        holder.getView(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoleUtils.getUserRole(new RoleUtils.OnGetUserRoleListener() {
                    @Override
                    public void isVip() {
                        TabTypeListActivity.goActivity(context,category.category_name,category.category_id+"");
                    }
                });
            }
        });
        ((TextView)holder.getView(R.id.tv_intro)).setText(category.intro);//描述

        //列表
        MyListView mlv=holder.getView(R.id.mlv);
        // A new inner adapter is created on every bind, so a reused row shows only this floor's
        // books.
        final List<DetailsInfo> data=item.data;//内容
        mlv.setAdapter(new ItemLvAdapter(context,data,R.layout.item_lv_details));
        // The inner list's position indexes the same data list given to its adapter, so the opened
        // detail matches the tapped book.
        mlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                RoleUtils.getUserRole(new RoleUtils.OnGetUserRoleListener() {
                    @Override
                    public void isVip() {
                        DetailsMainActivity.goActivty(context,data.get(position));
                    }
                });
            }
        });
    }
}
