/*
 * Shows the correct answers after an exercise is submitted. initIntent reads the submitted result
 * and the question title from the intent. initView sets the fixed texts and shows a toast when the
 * result flag is 1. initRv places the answer list under a header that carries the question title.
 * initIntent must run first because both later steps read data.
 */
package com.free.readbook.home.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.readbook.R;
import com.free.readbook.home.adapter.ShowAnserRvAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.evretec.common.base.BaseActivity;
import com.evretec.common.bean.CommitRes;
import com.evretec.common.manager.BqaManager;
import com.evretec.common.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ShowExercisesAnswerListActivity extends BaseActivity {


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_score)
    TextView tvScroe;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srf)
    SmartRefreshLayout srf;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;


    private View emptyView;
    private View headView;
    private TextView tvQuestionTitle;
    private String questionTitle;
    /**
     * This comes from the required "data" extra: without it, initView throws on its first read of
     * data.goal.
     */
    private CommitRes.DataBean data;
    private List<CommitRes.DataBean.BackdataBean> oldDatas;
    private ShowAnserRvAdapter adapter;

    @Override
    protected void init() {
        initIntent();
        initView();
        initRv();
    }

    private void initIntent() {
        data= (CommitRes.DataBean) getIntent().getSerializableExtra("data");
        questionTitle= getIntent().getStringExtra("questionTitle");
    }

    private void initView() {
        tvTitle.setText("正确答案");
        // Pull-to-refresh is turned off because the list comes entirely from the intent and is
        // never reloaded.
        srf.setEnableRefresh(false);
        llContent.setVisibility(View.VISIBLE);
        rlLoading.setVisibility(View.GONE);
        // The score text is filled in and then hidden, so it is not visible on this screen.
        tvScroe.setText("得 分 "+data.goal);
        tvScroe.setVisibility(View.GONE);
        if (data.flag == 1) {
            ToastUtils.show("恭喜您，答对了所有题目！系统赠送的积分已入您的帐号上。");
        }
    }

    private void initRv() {
        emptyView = View.inflate(this, R.layout.base_rv_common_empty_view, null);
        headView=View.inflate(this, R.layout.head_rv_exercises, null);
        tvQuestionTitle = headView.findViewById(R.id.tv_title);
        tvQuestionTitle.setText(questionTitle);
        // Copies backdata into a new list that the adapter uses. backdata must be non-null, or
        // addAll throws.
        oldDatas = new ArrayList<>();
        oldDatas.addAll(data.backdata);
        adapter = new ShowAnserRvAdapter(this,R.layout.item_rv_question, oldDatas);
        // The header sits above the answer items. BqaManager then attaches the adapter and the
        // empty view to rv.
        adapter.addHeaderView(headView);
        BqaManager.setRv(emptyView,this, adapter, rv);
    }

    @OnClick(R.id.rl_back)
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_show_exercises_anser;
    }

}
