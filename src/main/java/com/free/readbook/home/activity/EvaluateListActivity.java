/*
 * Lists the comments on one resource, with pull to refresh and paged loading. A bottom popup lets
 * the user post a new comment or reply to a listed one. http is the single loader: its state
 * argument decides whether page resets or advances, whether hot comments are included, and whether
 * results replace or are merged into oldDatas, the list the adapter shows. A successful post or
 * reply closes the popup and reloads the list as a refresh. A layout listener on the root closes
 * the popup when the root grows by more than a third of the screen height.
 */
package com.free.readbook.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.readbook.R;
import com.free.readbook.home.adapter.EvaluateRvAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.evretec.common.base.BaseActivity;
import com.evretec.common.base.OnloadingMoreListener;
import com.evretec.common.bean.EvaluateInfo;
import com.evretec.common.bean.ServerEvaluateInfo;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.manager.BqaManager;
import com.evretec.common.manager.CustomDialogManager;
import com.evretec.common.manager.SrfManager;
import com.evretec.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

//评论列表
public class EvaluateListActivity extends BaseActivity implements SrfManager.OnPullRefreshListener, OnloadingMoreListener {

    /**
     * The extras "cid" and "title" are the keys initIntent reads back.
     */
    public static void goActivity(Context c,String resource_id,String title){
        Intent intent = new Intent(c,EvaluateListActivity.class);
        intent.putExtra("cid",resource_id);
        intent.putExtra("title",title);
        c.startActivity(intent);
    }

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.srf)
    SmartRefreshLayout srf;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_input)
    TextView tvInput;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.ll_Main)
    LinearLayout llMain;

    private String resource_id;
    private String bookName;

    /**
     * 1-based page of the latest request; http resets or increments it before each call and
     * restores the previous value on error.
     */
    private int page = 1;
    /**
     * The list instance given to the adapter; on a first load http clears and refills this same
     * instance rather than replacing it.
     */
    private List<EvaluateInfo> oldDatas;
    private View emptyView;
    private EvaluateRvAdapter adapter;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_evaluate;
    }

    @Override
    protected void init() {
        initIntent();
        initTitle();
        initView();
        initRv();
        // Runs only after initRv, because both the success and the error path of a first load hand
        // the adapter to BqaManager.setRv.
        http(BqaManager.NORML);
    }

    private void initIntent(){
        resource_id = getIntent().getStringExtra("cid");
        bookName = getIntent().getStringExtra("title");

    }

    private void initTitle(){
        tvTitle.setText(bookName);
    }

    private void initView(){
        // A third of the screen height is the threshold the onResume layout listener uses to tell
        // the keyboard opening or closing apart from smaller layout changes.
        keyHeight  = ScreenUtils.getScreenHeight(this)/3;
        SrfManager.setSmartByPullListener(srf,this);
    }

    private void initRv(){
        ((SimpleItemAnimator)rv.getItemAnimator()).setSupportsChangeAnimations(false);
        oldDatas = new ArrayList<>();
        emptyView = View.inflate(this, R.layout.base_rv_common_empty_view,null);
        adapter = new EvaluateRvAdapter(this,R.layout.item_rv_evaluate,oldDatas);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row opens the popup in reply mode, type 2, for the comment at that
                // position in oldDatas.
                showReplayPop(2,oldDatas.get(position));
            }
        });
    }

    /**
     * @param state 272 初始化, 288 刷新, 其他(304) 加载更多
     */
    private void http(final int state) {
        // Kept so a failed request can put page back. Example: at page 3 a load more asks for 4;
        // on error page returns to 3, so the next load more asks for 4 again.
        final int shownPage = page;
        // Initial load and refresh both restart at page 1; every other state is handled as load
        // more.
        if (state == BqaManager.NORML || state == BqaManager.PULLREFRESH) {
            page = 1;
        } else {
            page++;
        }
        DsServiceApi.getInstance().getEvaluateDatas(resource_id,page+"").compose(RxUtils.<ServerEvaluateInfo>handleResult())
                .compose(RxUtils.<ServerEvaluateInfo>rxSchedulerHelper()).subscribe(new Subscriber<ServerEvaluateInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                page = shownPage;
                LogUtils.iTag("test","错误信息是:"+e.toString());
                rlLoading.setVisibility(View.GONE);
                // A failed first load shows the (empty) list so a pull can retry; a failed
                // refresh or load more ends it, and load more asks for the same page next time.
                if (state == BqaManager.NORML) {
                    llContent.setVisibility(View.VISIBLE);
                    BqaManager.setRv(emptyView, EvaluateListActivity.this, adapter, rv, EvaluateListActivity.this);
                } else if (state == BqaManager.PULLREFRESH) {
                    srf.finishRefresh(false);
                } else {
                    adapter.loadMoreComplete();
                }
                ToastUtils.showShort("访问服务器异常");
            }

            @Override
            public void onNext(ServerEvaluateInfo info) {
                // Tags each row with where it came from: 1 for the hot list, 2 for the paged list.
                // Both lists must be non-null or the loops throw.
                List<EvaluateInfo> hot = info.hot;
                for (int x = 0;x<hot.size();x++){
                    hot.get(x).type = 1;
                }
                List<EvaluateInfo> data = info.List.data;
                for (int i = 0;i<data.size();i++){
                    data.get(i).type = 2;
                }
                List<EvaluateInfo> newDatas = new ArrayList<>();
                // Hot comments are placed only at the top of page 1; a load more appends just the
                // paged data, so hot entries are not repeated further down.
                if (state == BqaManager.NORML || state == BqaManager.PULLREFRESH) {//状态是初始化或者刷新
                    newDatas.addAll(hot);
                    newDatas.addAll(data);
                } else {
                    newDatas.addAll(data);
                }
                // A first load swaps the loading view for the content and refills oldDatas
                // directly; refresh and load more go through updateRvBySmf, which also receives
                // the refresh layout.
                if (state == BqaManager.NORML) {//初始化的话
                    rlLoading.setVisibility(View.GONE);
                    llContent.setVisibility(View.VISIBLE);
                    oldDatas.clear();
                    oldDatas.addAll(newDatas);
                    BqaManager.setRv(emptyView, EvaluateListActivity.this, adapter, rv,
                            EvaluateListActivity.this);
                } else {
                    BqaManager.updateRvBySmf(state, srf, rv, oldDatas, newDatas, adapter);
                }
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        http(BqaManager.PULLREFRESH);
    }

    @Override
    public void onLoadMore() {
        http(BqaManager.LOADINDGMORE);
    }

    @OnClick({R.id.rl_back, R.id.tv_input})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;

            case R.id.tv_input:
                //留下自己的观点
                showReplayPop(1,null);
                break;
        }
    }


    private  EditText etInput;
    private PopupWindow popupWindow;
    private View view;
    /**
     * 显示回复弹窗
     */
    private void showReplayPop(final int type,final EvaluateInfo info){
        // Each call builds a fresh view and popup; the earlier references are dropped, not
        // dismissed.
        if (popupWindow!= null){
            popupWindow = null;
        }
        if (view!= null){
            view = null;
        }
        view = View.inflate(getApplicationContext(), R.layout.pop_input_content,null);
        etInput = view.findViewById(R.id.et_input);
        // Type 1 is a new comment on the resource and type 2 a reply to info, whose userinfo must
        // be non-null to build the hint.
        if (1 == type){
            LogUtils.iTag("test","走了这里了");
            etInput.setHint("留下自己的观点");
        }else if (2 == type){
            etInput.setHint("回复@" + info.userinfo.register_name);
        }
        TextView tvSend = view.findViewById(R.id.tv_send);
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = etInput.getText().toString().trim();
                // Text that is empty after trimming is rejected with a toast before any request is
                // sent.
                if (TextUtils.isEmpty(text)){
                    ToastUtils.showShort("未输入内容");
                    return;
                }
                if (1 == type){
                    doSendEvaluateAction(text);

                }else if (2 == type){
                    doApplyEvaluateAction(text,info);
                }
            }
        });
        // Full width and content height, shown at the bottom of llMain. Being focusable lets
        // etInput take typing, and ADJUST_RESIZE keeps the input above the keyboard.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        final InputMethodManager imm= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the keyboard open together with the popup; onDismiss toggles it once more so that
        // it closes.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,1000);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //隐藏键盘
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);

            }
        });
        popupWindow.showAtLocation(llMain, Gravity.BOTTOM,0,0);
    }

    /**
     *  监听键盘收起事件
      */
    private int keyHeight = 0;
    @Override
    public void onResume() {
        super.onResume();
        // Compares the old and new bottom edge of llMain. A shrink larger than keyHeight counts as
        // the keyboard opening, and a growth larger than keyHeight counts as it closing, which
        // closes the popup. Example: with a 1920 px screen keyHeight is 640, so a bottom moving
        // from 1100 to 1900 (800) counts as closing. A zero bottom, as on a first layout, is
        // ignored.
        llMain.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
                    //软键盘弹起
                } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
                    //软键盘关闭
                    if (popupWindow!= null && popupWindow.isShowing()){
                        popupWindow.dismiss();
                    }
                }
            }
        });
    }





    /**
     * 发布评论
     */
    private  void doSendEvaluateAction(String text) {
        CustomDialogManager.show(this,"发布中...");
        // A reply of 1 means the comment was posted. The popup closes on any reply, but only a
        // reply of 1 reloads the list as a refresh, so the new comment shows from page 1.
        DsServiceApi.getInstance().doApplyEvaluate(resource_id,text).compose(RxUtils.<Integer>rxSchedulerHelper())
                .compose(RxUtils.<Integer>handleResult())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        CustomDialogManager.dissmiss();
                        ToastUtils.showShort("访问服务器异常");
                    }

                    @Override
                    public void onNext(Integer integer) {
                        CustomDialogManager.dissmiss();
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                        if (1 == integer){//发布成功，刷新列表
                            http(BqaManager.PULLREFRESH);
                        }
                    }
                });
    }

    /**
     *  回复评论
     */
    private void doApplyEvaluateAction(String text,EvaluateInfo info) {
        CustomDialogManager.show(this,"回复中...");
        // Sends the reply with the tapped comment's resource and discuss ids; the reply value is
        // handled the same way as when posting.
        DsServiceApi.getInstance().doReplayEvaluate(info.resource_id+"",info.discuss_id+"",text).compose(RxUtils.<Integer>rxSchedulerHelper())
                .compose(RxUtils.<Integer>handleResult())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        CustomDialogManager.dissmiss();
                        ToastUtils.showShort("访问服务器异常");
                    }

                    @Override
                    public void onNext(Integer integer) {
                        CustomDialogManager.dissmiss();
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                        if (1 == integer){//回复成功，刷新列表
                            http(BqaManager.PULLREFRESH);
                        }
                    }
                });
    }




}
