/*
 * Keyword search screen whose results appear as clickable tags. A click on the search text runs
 * http(), which sends the trimmed keyword and shows a progress dialog. A response fills titles
 * from the result list and refreshes the flow layout. A tag click asks RoleUtils for the user role
 * and opens the detail screen for the matching result only through the isVip callback. The screen
 * starts in the empty state and stays there until a non-empty response arrives.
 */
package com.free.readbook.home.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.readbook.R;
import com.free.readbook.utils.RoleUtils;
import com.evretec.common.base.BaseActivity;
import com.evretec.common.bean.DetailsInfo;
import com.evretec.common.bean.SearchInfo;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.manager.CustomDialogManager;
import com.evretec.common.toast.ToastUtils;
import com.evretec.common.view.cleanedittext.CommonEditText;
import com.evretec.common.view.flowlayout.FlowLayout;
import com.evretec.common.view.flowlayout.TagAdapter;
import com.evretec.common.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.et_tel)
    CommonEditText etTel;
    @BindView(R.id.fl_answer)
    TagFlowLayout flAnswer;
    @BindView(R.id.tv_hot)
    TextView tvHot;

    /**
     * titles[i] is always oldDatas.get(i).title. The tag click relies on this to map a tag
     * position back to its result.
     */
    private List<DetailsInfo>oldDatas;
    /**
     * Backing list given to FlowAdapter at construction. It is cleared and refilled in place
     * rather than reassigned, so the list the adapter was built with is the one that changes.
     */
    private List<String> titles;
    private FlowAdapter flowAdapter;

    @Override
    protected void init() {
        initView();
        // Creates titles and flowAdapter. http() uses both, and it only runs from a click after
        // init.
        initFlowLayout();
    }
    /**
     * 搜索
     */
    private void http() {
        // Because of the trim, input of only spaces counts as empty: it shows the prompt toast and
        // sends no request.
        String keyword = etTel.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)){
            ToastUtils.show("请先输入搜索的内容..");
            return;
        }
        // The dialog is dismissed in both onError and onNext. onCompleted does not touch it.
        CustomDialogManager.show(this,"搜索中...");
        DsServiceApi.getInstance()
                .getSearchDatas("1",keyword)
                .compose(RxUtils.handleResult())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Subscriber<SearchInfo>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        CustomDialogManager.dissmiss();
                    }
                    @Override
                    public void onNext(SearchInfo data) {
                        CustomDialogManager.dissmiss();
                        // oldDatas is replaced on every response. A null or empty result switches
                        // to the empty view and leaves the old tags in titles.
                        oldDatas=data.data;
                        if (oldDatas!=null&&oldDatas.size()!=0){
                            rlEmpty.setVisibility(View.GONE);
                            llContent.setVisibility(View.VISIBLE);
                            // Without the clear, tags from an earlier search would stay in front
                            // and shift every position, so a tag click would open the wrong
                            // result.
                            titles.clear();
                            for (int i = 0; i < oldDatas.size(); i++) {
                                titles.add(oldDatas.get(i).title);
                            }
                            // Tells flAnswer that the tag list changed so it rebuilds its tags
                            // from titles.
                            flowAdapter.notifyDataChanged();
                        }else {
                            rlEmpty.setVisibility(View.VISIBLE);
                            llContent.setVisibility(View.GONE);
                        }
                    }
                });
    }
    /**
     * view初始化布局
     */
    private void initView() {
        // Starting state: the empty view is shown and the results and loading views are hidden.
        // Nothing in this class shows rlLoading again.
        rlEmpty.setVisibility(View.VISIBLE);
        llContent.setVisibility(View.GONE);
        rlLoading.setVisibility(View.GONE);
    }

    private void initFlowLayout() {
        titles = new ArrayList<>();
        flowAdapter = new FlowAdapter(this, titles);
        flAnswer.setAdapter(flowAdapter);
        flAnswer.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, final int position, FlowLayout parent) {
                // oldDatas is read when isVip fires, not when the tag is clicked, so it reflects
                // whatever response was stored at that moment.
                RoleUtils.getUserRole(new RoleUtils.OnGetUserRoleListener() {
                    @Override
                    public void isVip() {
                        DetailsMainActivity.goActivty(SearchActivity.this,oldDatas.get(position));
                    }
                });
                return false;
            }
        });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_seacrch;
    }
    /**
     * Turns each title string into a TextView inflated from tv_results. It holds no state beyond
     * the inflater.
     */
    class FlowAdapter extends TagAdapter<String>
    {
        private LayoutInflater mInflater;
        public FlowAdapter(Context context, List<String> datas)
        {
            super(datas);
            mInflater = LayoutInflater.from(context);
        }
        @Override
        public View getView(FlowLayout parent, int position, String title)
        {
            // Inflated against flAnswer with attachToRoot false, so the layout parameters of
            // tv_results are applied but the flow layout adds the view itself.
            TextView tv = (TextView) mInflater.inflate(R.layout.tv_results,
                    flAnswer, false);
            tv.setText(title);
            return tv;
        }
    }

    @OnClick({R.id.rl_back, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_search:
                // The search runs only from this click; typing in etTel does not trigger it.
                http();
                break;
        }
    }
}
