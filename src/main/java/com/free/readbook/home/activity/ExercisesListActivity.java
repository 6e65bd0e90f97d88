/*
 * Shows a list of self-test questions for one resource and submits the user's answers. goActivity
 * passes a resource id and a heading through the Intent. init reads them, switches to the loading
 * view, builds the adapter over the shared oldDatas list and fetches the questions. Fetched items
 * are added to oldDatas, which the adapter displays; this class only reads their isChoosed and
 * hasFinished fields. On commit, every item must be finished. The list is then turned into one
 * JSON string and posted, and a successful result opens the answer screen and closes this one.
 */
package com.free.readbook.home.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.free.readbook.R;
import com.free.readbook.home.adapter.QuestionRvAdapter;
import com.free.readbook.utils.ErrorUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.evretec.common.base.BaseActivity;
import com.evretec.common.bean.CommitQuestionInfo;
import com.evretec.common.bean.CommitRes;
import com.evretec.common.bean.QuestionInfo;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.manager.BqaManager;
import com.evretec.common.manager.CustomDialogManager;
import com.evretec.common.toast.ToastUtils;
import com.evretec.common.utils.GsonUtil;
import com.evretec.common.utils.SnackbarUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class ExercisesListActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.ll_Main)
    LinearLayout llMain;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;

    @BindView(R.id.ll_content)
    LinearLayout llContent;

    @BindView(R.id.srf)
    SmartRefreshLayout srf;

    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.bt_commit)
    Button btCommit;

    /**
     * Set from the "rid" extra. It is used as the key of the question request and is sent again as
     * resource_id in the commit body.
     */
    private String resource_id;
    /**
     * Set from the "question" extra. It is shown in the list header only when questions arrive,
     * and is forwarded to the answer screen.
     */
    private String questionTitle;
    private View headView;
    private TextView tvQuestionTitle;
    private QuestionRvAdapter adapter;
    private View emptyView;
    /**
     * This is the list the adapter was built on. It is filled in onNext and read back when
     * building the commit body, so it must be changed in place and never reassigned.
     */
    private List<QuestionInfo.DataBean> oldDatas;

    /**
     * The extra keys "rid" and "question" must match the keys read in initIntent.
     */
    public static void goActivity(Context context, String rid, String questionTitle){
        Intent intent = new Intent(context, ExercisesListActivity.class);
        intent.putExtra("rid", rid);
        intent.putExtra("question", questionTitle);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        // Order matters here. The views and the adapter must exist before http(), because its
        // callbacks touch llContent, rlLoading, adapter, headView and tvQuestionTitle.
        initIntent();
        initView();
        initRv();
        http();
    }

    private void initIntent() {
        Intent intent = getIntent();
        resource_id = intent.getStringExtra("rid");
        questionTitle = intent.getStringExtra("question");
    }

    private void initRv() {
        emptyView = View.inflate(this, R.layout.base_rv_common_empty_view, null);
        headView = View.inflate(this, R.layout.head_rv_exercises, null);
        // This tv_title is looked up inside the header view, so it is a different view from the
        // toolbar's tvTitle bound in the activity layout.
        tvQuestionTitle = headView.findViewById(R.id.tv_title);

        oldDatas = new ArrayList<>();
        adapter = new QuestionRvAdapter(this, R.layout.item_rv_question, oldDatas);
        adapter.addHeaderView(headView);
        BqaManager.setRv(emptyView, this, adapter, rv);

    }

    private void http() {
        // Fetches the question list once, with no paging. The two RxUtils compose steps shape the
        // response into List<QuestionInfo.DataBean> before the subscriber sees it.
        DsServiceApi.getInstance()
                .getQuestions(resource_id)
                .compose(RxUtils.<List<QuestionInfo.DataBean>>handleResult())
                .compose(RxUtils.<List<QuestionInfo.DataBean>>rxSchedulerHelper())
                .subscribe(new Subscriber<List<QuestionInfo.DataBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the loading view still gives way to the content. The header
                        // is removed and commit is hidden, so nothing can be submitted.
                        llContent.setVisibility(View.VISIBLE);
                        rlLoading.setVisibility(View.GONE);
                        adapter.removeHeaderView(headView);
                        btCommit.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(List<QuestionInfo.DataBean> questionInfo) {
                        llContent.setVisibility(View.VISIBLE);
                        rlLoading.setVisibility(View.GONE);

                        // A null or empty list leaves the header title unset and hides commit, and
                        // oldDatas stays empty.
                        if (questionInfo == null || questionInfo.size() == 0){
                            btCommit.setVisibility(View.GONE);
                            return;
                        }
                        tvQuestionTitle.setText(questionTitle);
                        // Appending to the shared list and notifying is enough to show the items,
                        // because the adapter was built on oldDatas.
                        oldDatas.addAll(questionInfo);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void initView() {
        tvTitle.setText("自测题");
        srf.setEnableRefresh(false);

        llContent.setVisibility(View.GONE);
        rlLoading.setVisibility(View.VISIBLE);
    }


    @OnClick({R.id.rl_back, R.id.bt_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.bt_commit:
                doCommitAction();
                break;
        }
    }

    private void doCommitAction() {
        // A request is sent only when every item reports hasFinished. Otherwise a short snackbar
        // appears on llMain and nothing else happens. The progress dialog opens only after the
        // JSON is built.
        if (!hasFinished()){
            SnackbarUtil.ShortSnackbar(llMain, "还未作答完毕,不能提交", 0).show();
            return;
        }
        String jsonStr = appendCommitJson();
        CustomDialogManager.show(this, "提交中...");

        DsServiceApi.getInstance()
                .commitQuestions(jsonStr)
                .compose(RxUtils.<CommitRes.DataBean>handleResult())
                .compose(RxUtils.<CommitRes.DataBean>rxSchedulerHelper())
                .subscribe(new Subscriber<CommitRes.DataBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.iTag("test", "走了错误方法");
                        CustomDialogManager.dissmiss();
                        ToastUtils.show(ErrorUtils.getError(e));
                    }

                    @Override
                    public void onNext(CommitRes.DataBean dataBean) {
                        // On success the server result goes on as the "data" extra and this screen
                        // finishes, so going back skips it.
                        Intent intent = new Intent(ExercisesListActivity.this, ShowExercisesAnswerListActivity.class);
                        intent.putExtra("questionTitle", questionTitle);
                        intent.putExtra("data", dataBean);
                        startActivity(intent);
                        finish();
                    }
                });
    }

    /**
     * 追加Json
     */
    private String appendCommitJson() {
        // Builds one TopicBean per item, in list order; numeric subject_id and score become
        // strings through + "". Example: an item with options A "x" and B "y", with only A chosen,
        // gives options "A,B", useranswers "A" and options_content "A|x#B|y".
        List<CommitQuestionInfo.TopicBean> topic = new ArrayList<>();
        for (int i = 0; i < oldDatas.size(); i++) {
            CommitQuestionInfo.TopicBean topicBean = new CommitQuestionInfo.TopicBean();
            topicBean.subject_id = oldDatas.get(i).subject_id + "";
            topicBean.subject_content =  oldDatas.get(i).subject_content;
            topicBean.answers =  oldDatas.get(i).answers;
            topicBean.options = getOptions(oldDatas.get(i));
            topicBean.useranswers = getUserAnswers(oldDatas.get(i));
            topicBean.options_content = getOptionsContent(oldDatas.get(i));
            topicBean.score = oldDatas.get(i).score + "";
            topic.add(topicBean);
        }
        // The body wraps the topic list together with resource_id, and GsonUtil serializes it.
        CommitQuestionInfo commitQuestionInfo = new CommitQuestionInfo();
        commitQuestionInfo.topic = topic;
        commitQuestionInfo.resource_id = resource_id;
        return GsonUtil.objectToJson(commitQuestionInfo);
    }


    /**
     * Joins each option as id|content followed by #, then cuts the last character. Example: A "x"
     * and B "y" build "A|x#B|y#", which is returned as "A|x#B|y". The item needs at least one
     * option, because the cut is made without a check.
     */
    private String getOptionsContent(QuestionInfo.DataBean dataBean) {
        List<QuestionInfo.DataBean.OptionsBean> options = dataBean.options;
        String optionsContent = "";
        for (int i = 0; i < options.size(); i++) {
            optionsContent = optionsContent + options.get(i).option_id + "|" + options.get(i).option_content + "#";
        }
        return optionsContent.substring(0, optionsContent.length() - 1) ;
    }

    /**
     * Collects the ids of options with isChoosed set, each followed by a comma, then drops the
     * final character. Example: choosing A and C builds "A,C,", which is returned as "A,C". At
     * least one option must be chosen, since the last character is removed unconditionally.
     */
    private String getUserAnswers(QuestionInfo.DataBean info) {
        List<QuestionInfo.DataBean.OptionsBean> options = info.options;
        String userAnswers = "";
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).isChoosed) {
                userAnswers = userAnswers + options.get(i).option_id + ",";
            }
        }
        return userAnswers.substring(0, userAnswers.length() - 1);
    }

    /**
     * Lists every option id, chosen or not, separated by commas. Only the first id is added
     * without a leading comma, so three options A, B and C give "A,B,C", and no options give an
     * empty string.
     */
    private String getOptions(QuestionInfo.DataBean info) {
        List<QuestionInfo.DataBean.OptionsBean> options = info.options;
        String optionsStr = "";
        for (int i = 0; i < options.size(); i++) {
            if (i == 0){
                optionsStr = optionsStr + options.get(i).option_id;
            } else {
                optionsStr = optionsStr + "," + options.get(i).option_id;
            }
        }
        return optionsStr;
    }

    private boolean hasFinished() {
        boolean hasFinished = false;
        // Returns false at the first item whose hasFinished is false. An empty list falls through
        // and returns true.
        for (int i = 0; i < oldDatas.size(); i++) {
            if (oldDatas.get(i).hasFinished == false){
                return hasFinished;
            }
        }
        hasFinished = true;
        return hasFinished;
    }


    @Override
    protected int getContentLayout() {
        return R.layout.activity_exercises;
    }
}
