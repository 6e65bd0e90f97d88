/*
 * Fetches the user's invite code, draws it as a QR image of a registration link, and lets the user
 * share that link. The screen starts on a loading panel with the share button hidden. When any
 * reply arrives, http swaps in the content, and it shows the share button only when a non-empty
 * code came back. inviteCode is set in onNext and read later by Share to build the same link, so
 * sharing depends on http having succeeded first.
 */
package com.free.readbook.me.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;

import com.free.readbook.R;
import com.free.readbook.utils.OneKeyShareCallback;
import com.free.readbook.utils.ShareManager;
import com.evretec.common.base.BaseActivity;
import com.evretec.common.http.api.DsServiceApi;
import com.evretec.common.http.rxbase.RxUtils;
import com.evretec.common.toast.ToastUtils;
import com.evretec.common.utils.UIHelper;

import java.util.HashMap;

import rx.Subscriber;

public class InvitationCodeActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.tv_code)
    ImageView tvCode;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tv_copy)
    Button tvCopy;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    /**
     * Stays null until a non-empty code arrives; both the QR image and Share build their link from
     * it.
     */
    private String inviteCode;


    @Override
    protected int getContentLayout() {
        return R.layout.activity_invitation_code;
    }

    @Override
    protected void init() {
        initTitle();
        http();
    }
    private void initTitle(){

        tvTitle.setText("邀 请 码");
        // Hidden until a code exists, so the share action is not offered without one.
        rlRight.setVisibility(View.GONE);
        rlContent.setVisibility(View.GONE);
        rlLoading.setVisibility(View.VISIBLE);

    }

    private void http() {
        DsServiceApi.getInstance().getCode().compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                rlContent.setVisibility(View.VISIBLE);
                rlLoading.setVisibility(View.GONE);
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onNext(String  code) {
                rlContent.setVisibility(View.VISIBLE);
                rlLoading.setVisibility(View.GONE);
                // TextUtils.isEmpty is true for both null and "", so either leaves the QR image
                // blank and the share button hidden.
                if (!TextUtils.isEmpty(code)){
                    rlRight.setVisibility(View.VISIBLE);
                    inviteCode=code;
                    // The QR content is the registration link with the code appended as the
                    // inviteCode query parameter.
                    tvCode.setImageBitmap(UIHelper.CreateTwoDCode("https://app.invite-host.example/index/index/register?inviteCode="+inviteCode,850));
                }
            }
        });

    }


    @OnClick({R.id.rl_back, R.id.rl_right, R.id.tv_copy})
    public void onViewClicked(View view) {
        // The top-right button and the copy button both start the same share flow.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                Share();
                break;
            case R.id.tv_copy:
                Share();
                break;
        }
    }
    //调取系统的剪切板：
    public void copyTextToSystem(Context context, String text) {
        //1.获得系统的剪切板
        ClipboardManager systemService = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
        //2.创建ClipData对象
        ClipData clipData = ClipData.newPlainText("Label", text);
        //3.将clipData添加到ClipboardManager中
        systemService.setPrimaryClip(clipData);
    }

    /**
     * Returns the toString of the whole primary ClipData object, which describes the clip rather
     * than giving only its text.
     */
    public static String getSystemCopyText(Context context) {
        ClipboardManager systemService = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
        return systemService.getPrimaryClip().toString();
    }
    /**
     * Shares a titled link with a description and a logo image through ShareManager's one-key
     * share. The callbacks leave completion, error and cancel empty, so this screen shows no
     * feedback for any of them.
     */
    private void Share(){
        String url = "https://app.invite-host.example/index/index/register?inviteCode="+inviteCode;
        ShareManager.newInstance().showOneShare(InvitationCodeActivity.this, "亲子课程邀请您注册",
                url, "『晨星学苑』邀您注册,贴心的、专业的亲子教练，帮助父母及时解决当下的具体问题，建立和谐的亲子关系！", "http://203.0.113.10/image/applogos.png", url, new OneKeyShareCallback() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }

                });

    }
}
