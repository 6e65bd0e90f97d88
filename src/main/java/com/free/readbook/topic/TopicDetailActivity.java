/*
 * Shows one topic with its paged comments and lets the user comment, reply, and delete their own
 * topic or comments. init builds the list, reads the topic id from the intent and calls http in
 * first-load mode. http fetches the topic header and the comments together on first load and
 * refresh, but only the next comment page on load-more. parentId is shared state: tapping another
 * user's comment sets it so the next send becomes a reply, and the keyboard-hidden event clears
 * it. Sending or deleting a comment reloads the whole screen in first-load mode.
 */
package com.free.readbook.topic;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.readbook.R;
import com.free.readbook.utils.ErrorUtils;
import com.free.readbook.utils.KeyboardVisibleEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.evretec.common.base.BaseActivity;
import com.evretec.common.base.OnloadingMoreListener;
import com.evretec.common.bean.CommentsBean;
import com.evretec.common.bean.TopicsBean;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.image.ImageUtil;
import com.evretec.common.manager.BqaManager;
import com.evretec.common.manager.SrfManager;
import com.evretec.common.toast.ToastUtils;
import com.evretec.common.utils.StringUtils;
import com.evretec.common.utils.UiUtils;
import com.evretec.common.view.dialog.DialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class TopicDetailActivity extends BaseActivity implements SrfManager.OnPullRefreshListener, OnloadingMoreListener {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_del)
    TextView tvDel;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_viewcount)
    TextView tvViewcount;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srf)
    SmartRefreshLayout srf;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_send)
    TextView tvSend;
    /**
     * Adapter over oldDatas; both refer to the same list, so oldDatas is changed in place and
     * never reassigned after initRv.
     */
    private CommentAdapter adapter;
    /**
     * Comments currently shown; the click handlers index into it by adapter position.
     */
    private List<CommentsBean.DataBean> oldDatas;
    /**
     * Comment page number, reset to 1 on first load and on refresh; a failed request sets it back
     * to the last page shown.
     */
    private int page;
    /**
     * Topic id from the intent extra "id"; used for the detail, comment list, new comment and
     * topic delete requests.
     */
    private String id;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_topic_detail;
    }

    @Override
    protected void init() {
        // initRv must run before http, because the request callbacks use adapter, oldDatas and
        // srf.
        initRv();

        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is kept in the content field; if it is empty, a toast is shown
                // and nothing is sent.
                content = etComment.getText().toString().trim();
                if (StringUtils.isEmpty(content)){
                    ToastUtils.show("请输入评论内容");
                    return;
                }

                // parentId is null for a top-level comment, or the id of the tapped comment when
                // replying.
                DsServiceApi.getInstance().addComment(id,content,parentId).compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                        .subscribe(new Subscriber<Object>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtils.show(ErrorUtils.getError(e));
                            }

                            @Override
                            public void onNext(Object o) {
                                ToastUtils.show("评论成功");
                                UiUtils.hideKeyboard(TopicDetailActivity.this);
                                // Reloading in first-load mode restarts at page 1 and refetches
                                // the header, so the comment count label updates too.
                                http(BqaManager.NORML);
                                // Only the hint and text are reset here; parentId stays as it was
                                // until onEventMainThread clears it.
                                etComment.setHint("请输入评论内容");
                                etComment.setText("");
                            }
                        });
            }
        });

        // id is read after initRv but before the first http call, which needs it.
        id = getIntent().getStringExtra("id");
        topicId = id;
        http(BqaManager.NORML);
    }



    /**
     * Id of the comment being replied to; null means the next send is a plain comment.
     */
    String parentId = null;
    String topicId = null;
    // 272: first load, 288: pull refresh, anything else: load next page
    private void http(final int mode) {
        // The page before this call, kept so a failed request can roll back. With page 3 shown,
        // load-more raises it to 4; a failure sets it back to 3, so the next load-more asks for 4
        // again.
        final int shownPage = page;
        if (mode==BqaManager.NORML||mode==BqaManager.PULLREFRESH){
            // First load and refresh restart from page 1 and also refetch the topic header. The
            // header and comment requests run separately and may finish in either order.
            page=1;
            DsServiceApi.getInstance().getTopicDetail(id).compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                    .subscribe(new Subscriber<TopicsBean.DataBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.show(ErrorUtils.getError(e));
                        }

                        @Override
                        public void onNext(TopicsBean.DataBean dataBean) {
                            initDetail(dataBean);
                        }
                    });
        }else {
            page++;
        }
        DsServiceApi.getInstance().getCommentList(id,page).compose(RxUtils.rxSchedulerHelper()).compose(RxUtils.handleResult())
                .subscribe(new Subscriber<CommentsBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed first load still sets the list up, so pull-to-refresh can retry;
                        // a failed refresh or load-more ends its state and the comments shown stay.
                        // The page goes back to the last one shown.
                        page = shownPage;
                        if (mode == BqaManager.NORML) {
                            BqaManager.setRv(null, TopicDetailActivity.this, adapter, rv, TopicDetailActivity.this);
                        } else if (mode == BqaManager.PULLREFRESH) {
                            srf.finishRefresh(false);
                        } else {
                            adapter.loadMoreComplete();
                        }
                        ToastUtils.show(ErrorUtils.getError(e));
                    }

                    @Override
                    public void onNext(CommentsBean commentsBean) {
                        // setListData decides by mode whether to replace the list or to apply a
                        // refresh or load-more update.
                        setListData(commentsBean,mode);
                    }
                });
    }

    String content;
    /**
     * Runs on the main thread for each KeyboardVisibleEvent. When the keyboard hides, the input
     * and the reply target are reset, so the next send is a plain comment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(KeyboardVisibleEvent event) {
        if (!event.isVisible){
            etComment.setText("");
            etComment.setHint("请输入评论内容");
            parentId = null;
        }
    }

    private void initDetail(TopicsBean.DataBean dataBean) {
        ImageUtil.displayImage(this,ivHead,dataBean.getUserHeadImg(),R.drawable.img_account);
        tvNickname.setText(dataBean.getUserNickname());
        tvTime.setText("发表时间: "+dataBean.getCreateTime());
        tvContent.setText(dataBean.getContent());
        tvComment.setText("评论数: "+dataBean.getComments());
        tvViewcount.setText("浏览量: "+dataBean.getViews());
        // The delete button shows only for the user's own topic. Its listener is set each time the
        // header loads, replacing the earlier one.
        if (dataBean.isIsSelf()){
            tvDel.setVisibility(View.VISIBLE);
            tvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.show(TopicDetailActivity.this, "确定要删除该问答？", "取消", "确定",
                            new DialogUtil.ClickListener() {
                                @Override
                                public void onRightClicked() {
                                    // The topic is deleted only after the dialog's right-hand
                                    // button is pressed.
                                    DsServiceApi.getInstance().delTopic(id+"").compose(RxUtils.rxSchedulerHelper())
                                            .compose(RxUtils.handleResult()).subscribe(new Subscriber<Object>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            ToastUtils.show(ErrorUtils.getError(e));
                                        }

                                        @Override
                                        public void onNext(Object result) {
                                            ToastUtils.show("删除成功");
                                            // Posts the String "reftopic" on the default EventBus
                                            // before closing, so subscribers to that event type
                                            // receive it.
                                            EventBus.getDefault().post("reftopic");
                                            finish();
                                        }
                                    });
                                }
                            });
                }
            });
        }else {
            tvDel.setVisibility(View.GONE);
        }
    }

    private void initRv() {
        SrfManager.setSmartByPullListener(srf,this);
        oldDatas = new ArrayList<>();
        adapter = new CommentAdapter(oldDatas);
       // Tapping another user's comment opens the keyboard, shows "@nickname" as the hint and
       // makes the next send a reply to that comment. Tapping one's own comment does nothing.
       adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
           @Override
           public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
               if (!oldDatas.get(position).isIsSelf()){
                   showSoftInputFromWindow(etComment);
                   etComment.setHint("@"+oldDatas.get(position).getUserNickname());
                   parentId = oldDatas.get(position).getId()+"";
               }
           }
       });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                // A long press offers deletion only for the user's own comments. position is final
                // so the confirm callback reads the same row of oldDatas when it runs.
                if (oldDatas.get(position).isIsSelf()){
                    DialogUtil.show(TopicDetailActivity.this, "确定要删除该条评论？", "取消", "确定",
                            new DialogUtil.ClickListener() {
                                @Override
                                public void onRightClicked() {
                                    DsServiceApi.getInstance().delComment(oldDatas.get(position).getId()+"").compose(RxUtils.rxSchedulerHelper())
                                            .compose(RxUtils.handleResult()).subscribe(new Subscriber<Object>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            ToastUtils.show(ErrorUtils.getError(e));
                                        }

                                        @Override
                                        public void onNext(Object result) {
                                            ToastUtils.show("删除成功");
                                            http(BqaManager.NORML);
                                        }
                                    });
                                }
                            });
                }
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }

    private void setListData(CommentsBean data, int mode) {
        // A null response is ignored and the current list stays.
        if (data!=null){
            List<CommentsBean.DataBean> datas = data.getData();
            if (mode==BqaManager.NORML){
                // First load replaces the list contents in place, so the existing adapter shows
                // the new rows. Refresh and load-more go through updateRvBySmf together with srf.
                oldDatas.clear();
                oldDatas.addAll(datas);
                BqaManager.setRv(null,this,adapter,rv,this);
            }else {
                BqaManager.updateRvBySmf(mode, srf,rv,oldDatas,datas,adapter);
            }
        }
    }

    /**
     * The load-more and pull-refresh callbacks each map onto one http mode.
     */
    @Override
    public void onLoadMore() {
        http(BqaManager.LOADINDGMORE);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        http(BqaManager.PULLREFRESH);
    }
    /**
     * The focus flags are set before requestFocus so the field can take focus; then
     * UiUtils.showInput opens the keyboard for etComment.
     */
    public void showSoftInputFromWindow(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        UiUtils.showInput(this,etComment);
    }
}
