/*
 * Shows one resource's detail screen. The title comes from the DetailsInfo passed in the launching
 * intent. A details request then fills the comment, collect and like counters and builds three
 * tabbed pages for video, audio and text. init must read the intent before sending the request,
 * because the request needs resource_id. The loaded detailsInfo is shared state: the click
 * handlers read it, and the like and collect toggles change its flags and counts in place, redraw
 * their icons and post a BusInfo event so other listeners can resync.
 */
package com.free.readbook.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.free.readbook.R;
import com.free.readbook.home.framgent.AudioFragment;
import com.free.readbook.home.framgent.NewTextFragment;
import com.free.readbook.home.framgent.VideoFragment;
import com.free.readbook.utils.ErrorUtils;
import com.free.readbook.utils.OneKeyShareCallback;
import com.free.readbook.utils.ShareManager;
import com.evretec.common.adapter.VpCommonAdapter;
import com.evretec.common.base.BaseActivity;
import com.evretec.common.base.BusInfo;
import com.evretec.common.bean.DetailsInfo;
import com.evretec.common.bean.ShowDetailInfo;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.manager.CustomDialogManager;
import com.evretec.common.manager.IndicatorManager;
import com.evretec.common.toast.ToastUtils;
import com.evretec.common.utils.MathUtil;
import com.evretec.common.view.vp.SuperViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

//详情
public class DetailsMainActivity extends BaseActivity {

    private static final String TAG = DetailsMainActivity.class.getName();

    /**
     * Puts the DetailsInfo under the key "data", which initIntent reads back three times, so the
     * two must stay in step; Bundle.putSerializable needs the object to be Serializable.
     */
    public static void goActivty(Context c, DetailsInfo data) {
        Intent intent = new Intent(c, DetailsMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data",data);
        intent.putExtras(bundle);
        c.startActivity(intent);
    }

    @BindView(R.id.mag)
    MagicIndicator mag;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_cst)
    LinearLayout llCst;
    @BindView(R.id.svp)
    SuperViewPager svp;
    @BindView(R.id.ll_sc)
    LinearLayout llSc;
    @BindView(R.id.lv_sc)
    ImageView lvSc;
    @BindView(R.id.tv_num_cst)
    TextView tvNumCst;
    @BindView(R.id.ll_msg)
    LinearLayout llMsg;
    @BindView(R.id.tv_num_sc)
    TextView tvNumSc;
    @BindView(R.id.ll_dz)
    LinearLayout llDz;
    @BindView(R.id.tv_num_msg)
    TextView tvNumMsg;
    @BindView(R.id.tv_num_dz)
    TextView tvNumDz;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.lv_dz)
    ImageView lvDz;

    /**
     * Tab labels in the order video, audio, text; initVp adds its fragments in this same order, so
     * indicator entry N and page N match.
     */
    private String[] tabNames = {"视频", "音频", "文字"};

    @Override
    protected void init() {
        // Runs before http because the details request is built from resource_id, which stays null
        // until the intent has been read.
        initIntent();
        http();
    }

    /**
     * Held as text, made by appending an empty string to the id from the intent, because the API
     * calls and the exercise screen take a string id.
     */
    private String resource_id;
    private int isVip;
    /**
     * Set only in the details onNext; the comment, collect and like click paths read its fields,
     * so they rely on that request having succeeded first.
     */
    private DetailsInfo detailsInfo;
    private List<Fragment> fragments;
    private String questionTitle;
    /**
     * Text body taken from the intent's words field and handed to the third tab; the details
     * response does not replace it.
     */
    private String content;//文字格式的内容

    private void http() {
        // Loads details for resource_id. The content layout stays hidden behind the loading view
        // until onNext; onError hides the loading view and says why, the content stays hidden.
        DsServiceApi.getInstance().getDetails(resource_id).compose(RxUtils.<ShowDetailInfo>handleResult())
                .compose(RxUtils.<ShowDetailInfo>rxSchedulerHelper()).subscribe(new Subscriber<ShowDetailInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                rlLoading.setVisibility(View.GONE);
                ToastUtils.show(ErrorUtils.getError(e));
            }

            @Override
            public void onNext(ShowDetailInfo showDetailsInfo) {
                rlLoading.setVisibility(View.GONE);
                llContent.setVisibility(View.VISIBLE);
                // Every step below reads detailsInfo, so it is assigned before sysState, initTab
                // and initVp run.
                isVip = showDetailsInfo.isvip;
                detailsInfo = showDetailsInfo.datas;
                questionTitle = detailsInfo.title;
                sysState();
                initTab();
                initVp();
            }
        });
    }

    /**
     * 同步显示状态
     */
    private void sysState() {
        // Each flag maps 0 to the normal icon and any other value to the selected icon.
        if (detailsInfo != null){
            if (detailsInfo.iscollect == 0){//未收藏
                lvSc.setImageResource(R.drawable.sc_normal);
            }else {
                lvSc.setImageResource(R.drawable.sc_select);
            }

            if (detailsInfo.resourceLike == 0){//未点赞
                lvDz.setImageResource(R.drawable.dz_normal);
            }else {
                lvDz.setImageResource(R.drawable.dz_select);
            }

            // comment_count arrives as text and is parsed here, so a non-numeric value makes
            // Integer.parseInt throw NumberFormatException inside onNext; the other two counts are
            // used as numbers directly.
            tvNumMsg.setText(MathUtil.formatNum(Integer.parseInt(detailsInfo.comment_count)));
            tvNumSc.setText(MathUtil.formatNum(detailsInfo.collect_count));
            tvNumDz.setText(MathUtil.formatNum(detailsInfo.good_counts));
        }
    }

    private void initIntent() {
        // A missing "data" extra makes the cast yield null and the field access throw, so this
        // screen must be opened through goActivty.
        resource_id = ((DetailsInfo)getIntent().getSerializableExtra("data")).resource_id + "";
        content = ((DetailsInfo)getIntent().getSerializableExtra("data")).words;//传递的是words的字段
        LogUtils.iTag("test","resource_id是:"+resource_id);

        tvName.setText(((DetailsInfo)getIntent().getSerializableExtra("data")).title);
    }


    private void initTab() {
        // Hands the indicator, the pager and the tab labels to IndicatorManager, starting at index
        // 0, with tv_gray and tab_select as the two label colours.
        IndicatorManager.setIndicator(this, 0, mag, svp, Arrays.asList(tabNames),
                getResources().getColor(R.color.tv_gray),
                getResources().getColor(R.color.tab_select), null);

    }

    private void initVp() {
        fragments = new ArrayList<>();
        fragments.add(VideoFragment.getInstance(detailsInfo));
        fragments.add(AudioFragment.getInstance(detailsInfo));
        // Only the text page is built from the intent's content; the video and audio pages take
        // the loaded detailsInfo.
        fragments.add(NewTextFragment.newInstance(content));
        svp.setAdapter(new VpCommonAdapter(getSupportFragmentManager(),fragments));
    }


    @Override
    protected int getContentLayout() {
        return R.layout.activity_details_main;
    }


    @OnClick({R.id.rl_back, R.id.ll_cst, R.id.ll_msg, R.id.ll_sc, R.id.ll_dz})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_cst:
                // Passes resource_id from the intent and questionTitle from the response;
                // questionTitle is still null until the details request succeeds.
                ExercisesListActivity.goActivity(this,resource_id,questionTitle);
                break;

            case R.id.ll_msg:
                EvaluateListActivity.goActivity(this,detailsInfo.resource_id+"",detailsInfo.title);
                break;

            case R.id.ll_sc:
                doCollectionAction();
                break;

            case R.id.ll_dz:
                doDzAction();
                break;
        }
    }

    /**
     * Type value put on the BusInfo that is posted after every like or collect reply, so receivers
     * can match on it.
     */
    public static final int SYSDATASTATE = 2448;
    private  void doDzAction(){
        //点赞状态更新后，会更新上面的显示UI
        CustomDialogManager.show(this,"操作中...");
        // One request toggles the like, and the reply string says what the server did; the
        // progress dialog is dismissed on both success and error.
        DsServiceApi.getInstance().doDzActiion(detailsInfo.resource_id+"")
                .compose(RxUtils.<String>handleResult())
                .compose(RxUtils.<String>rxSchedulerHelper()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                CustomDialogManager.dissmiss();
                ToastUtils.show("访问服务器异常");
            }

            @Override
            public void onNext(String reply) {
                CustomDialogManager.dissmiss();
                // State changes only when the reply confirms the expected transition: from 0 the
                // reply must be "1", from 1 it must be "-1". Example: not liked with good_counts 9
                // and reply "1" gives resourceLike 1 and 10 shown. Any other reply leaves the icon
                // and count as they were.
                if (detailsInfo.resourceLike == 0){//之前是未点赞，现在要点赞
                    if ("1".equals(reply)){
                        detailsInfo.resourceLike = 1;
                        detailsInfo.good_counts = detailsInfo.good_counts+1;//点赞数也要更新
                        lvDz.setImageResource(R.drawable.dz_select);
                        tvNumDz.setText(MathUtil.formatNum(detailsInfo.good_counts));

                    }
                }else {
                    if (1 == detailsInfo.resourceLike){//之前是点赞，现在要取消
                        if ("-1".equals(reply)){
                            detailsInfo.resourceLike = 0;
                            detailsInfo.good_counts = detailsInfo.good_counts-1;//点赞数也要更新
                            lvDz.setImageResource(R.drawable.dz_normal);
                            tvNumDz.setText(MathUtil.formatNum(detailsInfo.good_counts));
                        }
                    }
                }
                // Posted for every reply that reaches onNext, including one that changed nothing,
                // so listeners resync either way.
                BusInfo busInfo = new BusInfo();
                busInfo.type = SYSDATASTATE;
                EventBus.getDefault().post(busInfo);
            }
        });
    }


    private  void doCollectionAction(){
        CustomDialogManager.show(this,"操作中...");
        DsServiceApi.getInstance().doCollectionActiion(detailsInfo.resource_id+"")
                .compose(RxUtils.<String>handleResult())
                .compose(RxUtils.<String>rxSchedulerHelper()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                CustomDialogManager.dissmiss();
                ToastUtils.show("访问服务器异常");
            }

            @Override
            public void onNext(String reply) {
                CustomDialogManager.dissmiss();
                // Same rule as the like toggle, applied to iscollect and collect_count: "1"
                // confirms collecting from 0 and "-1" confirms removing from 1. Example: collected
                // with a count of 5 and reply "-1" gives 0 and 4.
                if (detailsInfo.iscollect == 0){//之前是未收藏，现在要收藏
                    if ("1".equals(reply)){
                        detailsInfo.iscollect = 1;
                        detailsInfo.collect_count = detailsInfo.collect_count+1;
                        lvSc.setImageResource(R.drawable.sc_select);
                        tvNumSc.setText(MathUtil.formatNum(detailsInfo.collect_count));

                    }
                }else {
                    if (1 == detailsInfo.iscollect){//要取消收藏
                        if ("-1".equals(reply)){
                            detailsInfo.iscollect = 0;
                            detailsInfo.collect_count = detailsInfo.collect_count-1;
                            lvSc.setImageResource(R.drawable.sc_normal);
                            tvNumSc.setText(MathUtil.formatNum(detailsInfo.collect_count));
                        }
                    }
                }
                // Sent whatever the reply was, with the same type value as the like event.
                BusInfo busInfo = new BusInfo();
                busInfo.type = SYSDATASTATE;
                EventBus.getDefault().post(busInfo);
            }
        });
    }


    private void initShare(){
        // Builds the share link from resource_id and the value stored under "Token" in SPUtils;
        // the same link is passed as both the share link and the site link arguments.
        String shareUrl = "http://app.readbook.example/index/index/details?cid="+resource_id+"&token="+ SPUtils.getInstance().getString("Token");//分享的跳转路径
        ShareManager.newInstance().showOneShare(this,
                questionTitle,
                shareUrl,
                questionTitle+",文章内容精彩,值得您的期待~~",
                "http://203.0.113.10/image/applogos.png",
                shareUrl, new OneKeyShareCallback() {
                    @Override
                    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {

                    }

                    @Override
                    public void onError(Platform platform, int action, Throwable throwable) {
                        // Only share failures are logged, with the action code and message;
                        // completion and cancel do nothing.
                        Log.d(TAG, "onError"+action);
                        Log.d(TAG, "throwable"+throwable.getMessage());
                    }

                    @Override
                    public void onCancel(Platform platform, int action) {

                    }
                });
    }


}
