/*
 * Binds comment rows in a BaseQuickAdapter list: author avatar, name, time, like count and like
 * icon, the comment text, and an optional quoted reply. convert shows a section label only where
 * an item's type differs from the previous item's, so the list must be ordered by type. Tapping
 * the like area calls doDzAction, which sends the request. On a matching server reply it changes
 * isLike and like_count on the item in place and asks the adapter to rebind that row.
 */
package com.free.readbook.home.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.readbook.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.evretec.common.bean.EvaluateInfo;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.image.ImageUtil;
import com.evretec.common.toast.ToastUtils;
import com.evretec.common.utils.DateUtils;
import com.evretec.common.utils.MathUtil;

import java.util.List;

import rx.Subscriber;

public class EvaluateRvAdapter extends BaseQuickAdapter<EvaluateInfo, BaseViewHolder> {
    private Context context;
    /**
     * Same list handed to the superclass; convert reads neighbouring entries from it to compare
     * their types.
     */
    private List<EvaluateInfo> data;

    public EvaluateRvAdapter(Context context, int layoutResId, @Nullable List<EvaluateInfo> data) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, final EvaluateInfo item) {
        TextView view=helper.getView(R.id.tv_type);
        // The label heads each run of equal types: for types [1,1,2] it shows at positions 0 and 2
        // and is hidden at 1. Type 1 reads as hot comments and type 2 as latest; any other type
        // leaves the text as the reused view had it.
        if(helper.getLayoutPosition()==0){
            view.setVisibility(View.VISIBLE);
        }else{
            if(data.get(helper.getLayoutPosition()).type==data.get(helper.getLayoutPosition()-1).type){
                view.setVisibility(View.GONE);
            }else{
                view.setVisibility(View.VISIBLE);
            }
        }
        if(item.type==1){
            view.setText("热评");
        }else if(item.type==2){
            view.setText("最新");
        }

        RoundedImageView headView=helper.getView(R.id.lv_head);
        ImageUtil.displayImage(context,headView,item.userinfo.head_img,R.drawable.img_account);
        ((TextView)helper.getView(R.id.tv_name)).setText(item.userinfo.register_name);
        ((TextView)helper.getView(R.id.tv_time)).setText(DateUtils.parseDateTime(item.discuss_time,"MM.dd HH:mm"));
        ((TextView)helper.getView(R.id.tv_num)).setText(MathUtil.formatNum(item.like_count));

        ImageView imageView=helper.getView(R.id.lv_dz);
        if(item.isLike==0){
            imageView.setImageResource(R.drawable.dz_normal);
        }else if(1==item.isLike){
            imageView.setImageResource(R.drawable.dz_select);
        }
        // The listener is set again on every bind and reads the layout position at tap time, not
        // bind time, so the position it passes is the row's current one.
        helper.getView(R.id.ll_dz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doDzAction(item,helper.getLayoutPosition());
            }
        });


        TextView contentView=helper.getView(R.id.tv_content);
        TextView commentView=helper.getView(R.id.tv_comment);
        EvaluateInfo.CommonBean common=item.common;
        // With no quoted comment, or one without a name, only the plain text shows and the quote
        // line is hidden. Otherwise the text is prefixed with the relation, and the quote line
        // shows the name in dark gray and its text in light gray, both bold.
        if(common==null|| TextUtils.isEmpty(common.name)){
            contentView.setText(item.discuss_content);
            commentView.setVisibility(View.GONE);
        }else{
            contentView.setText(common.relation+":"+item.discuss_content);
            commentView.setVisibility(View.VISIBLE);
            commentView.setText(Html.fromHtml("<strong><font color=#4B4B4B>"+common.name+"：</font></strong><strong><font color=#8F8F8F>"+common.discuss_content+"</font></strong>"));
        }
    }

    //    向服务器汇报点赞动作
    private void doDzAction(final EvaluateInfo item, final int pos) {
        // The id is turned into a string for the request; any error only shows a server-access
        // toast and leaves the item unchanged.
        DsServiceApi.getInstance().doEvaluateDz(""+item.discuss_id)
                .compose(RxUtils.<String>handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show("访问服务器异常");
                    }

                    @Override
                    public void onNext(String reply) {
                        // A reply of "1" counts only when the item was not liked, and "-1" only
                        // when it was; any other pairing leaves the item as is. On a match the row
                        // at pos is rebound so the icon and count refresh.
                        if(item.isLike==0){
                            if("1".equals(reply)){
                                item.isLike=1;
                                item.like_count++;
                                notifyItemChanged(pos);
                            }
                        }else if(1==item.isLike){
                            if("-1".equals(reply)) {
                                item.isLike=0;
                                item.like_count--;
                                notifyItemChanged(pos);
                            }
                        }
                    }
                });
    }
}
