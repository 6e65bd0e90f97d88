/*
 * Binds each lesson record to a card with title, lecturer, start and end times, address,
 * introduction, enrolment count, fee and contacts. Tapping the tv_bm view calls doHttp with that
 * lesson's course_id. doHttp shows a progress dialog, sends doApply through the RxUtils
 * transformers, and opens PayDetailsActivity on a non-empty reply.
 */
package com.free.readbook.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.readbook.R;
import com.free.readbook.home.activity.PayDetailsActivity;
import com.evretec.common.bean.LessonInfo;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.manager.CustomDialogManager;
import com.evretec.common.toast.ToastUtils;
import com.evretec.common.utils.DateUtils;

import java.util.List;

import rx.Subscriber;

public class LessonRvAdapter extends BaseQuickAdapter<LessonInfo.DataBean, BaseViewHolder> {

    /**
     * Kept for the progress dialog and the PayDetailsActivity launch in doHttp.
     */
    private Context context;

    public LessonRvAdapter(Context context, int layoutResId, @Nullable List<LessonInfo.DataBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LessonInfo.DataBean item) {
        TextView tv_lesson_name = helper.getView(R.id.tv_lesson_name);
        tv_lesson_name.setText(item.title);
        TextView tv_teacher_name = helper.getView(R.id.tv_teacher_name);
        tv_teacher_name.setText(item.lecturer);
        TextView tv_start_time = helper.getView(R.id.tv_start_time);
        // Times are stored in seconds; multiplying by 1000L gives milliseconds in long arithmetic,
        // so 1700000000 becomes 1700000000000 before it is formatted as year-month-day
        // hour:minute.
        tv_start_time.setText(DateUtils.parseDateTime(item.course_time * 1000L, "yyyy-MM-dd HH:mm"));
        TextView tv_end_time = helper.getView(R.id.tv_end_time);
        tv_end_time.setText(DateUtils.parseDateTime(item.end_time * 1000L, "yyyy-MM-dd HH:mm"));
        TextView tv_lesson_address = helper.getView(R.id.tv_lesson_address);
        tv_lesson_address.setText(item.course_address);
        TextView tv_lesson_content = helper.getView(R.id.tv_lesson_content);
        tv_lesson_content.setText(item.course_introduce);
        TextView tv_people_num = helper.getView(R.id.tv_people_num);
        // Shows joined over capacity, e.g. 12 and 30 give "12/30".
        tv_people_num.setText(item.join_amount + "/" + item.amount);
        TextView tv_lesson_money = helper.getView(R.id.tv_lesson_money);
        // The empty-string prefix makes the fee a CharSequence; a bare int handed to setText would
        // be read as a string resource id.
        tv_lesson_money.setText("" + item.course_fee);
        TextView tv_bm = helper.getView(R.id.tv_bm);
        // The listener is replaced on every bind, so a recycled row always applies for the lesson
        // it now shows.
        tv_bm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doHttp("" + item.course_id);
            }
        });
        TextView tv_contacts = helper.getView(R.id.tv_contacts);
        tv_contacts.setText(item.contacts);
        TextView tv_phone = helper.getView(R.id.tv_phone);
        tv_phone.setText(item.phone);
    }

    private void doHttp(String course_id) {
        // The dialog opens before the request, and both onNext and onError dismiss it.
        CustomDialogManager.show(context, "报名中...");
        DsServiceApi.getInstance().doApply(course_id)
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Subscriber<String>() {
                    // Left empty because the dialog is already closed in onNext or onError.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        CustomDialogManager.dissmiss();
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        CustomDialogManager.dissmiss();
                        // A null or empty reply only closes the dialog and opens nothing.
                        if (!TextUtils.isEmpty(s)) {
                            PayDetailsActivity.goActivity(context, s, "3");
                        }
                    }
                });
    }
}
