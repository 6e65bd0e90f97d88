/*
 * Shows an account summary (name, avatar and score) from a MeInfo passed in by the caller, with no
 * network request. goActivity packs the MeInfo into the intent extras under "data". init sets the
 * title and shows the content panel at once, then reads the MeInfo back and fills the views.
 */
package com.free.readbook.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.readbook.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.evretec.common.base.BaseActivity;
import com.evretec.common.bean.MeInfo;
import com.evretec.common.image.ImageUtil;

public class MyAccountActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_head)
    RoundedImageView lvHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    private MeInfo passInfo;
    /**
     * The shown way to start this screen with its required extra. info must be non-null, since
     * initIntent reads its fields directly.
     */
    public static void goActivity(Context mContext, MeInfo info){
        Intent intent=new Intent(mContext,MyAccountActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data",info);
        intent.putExtras(bundle);
        mContext.startActivity(intent);

    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_my_aacount;
    }

    @Override
    protected void init() {
        initTitle();
        initIntent();
    }
    private void initIntent(){
        // The key must match the one used in goActivity, and the cast assumes the extra is a
        // MeInfo.
        passInfo =(MeInfo) getIntent().getSerializableExtra("data");
        tvName.setText(passInfo.register_name);
        ImageUtil.displayImage(this,lvHead,passInfo.head_img,R.drawable.img_account);
        tvScore.setText(passInfo.score);
    }

    private void initTitle(){
        tvTitle.setText("我的账户");
        rlContent.setVisibility(View.VISIBLE);
        rlLoading.setVisibility(View.GONE);

    }


    @OnClick({R.id.rl_back, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_pay:
                break;
        }
    }
}
