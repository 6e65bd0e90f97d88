/*
 * Shows the outcome of a payment and sends the user on to the next screen. goActivity starts it
 * with a result code string under "restype". initIntent reads that code back to pick the image and
 * button label, and the button click uses the same code to choose which screen opens next. Both
 * buttons pass FINISH to EventUtil.sendCloseEvent before this screen finishes.
 */
package com.free.readbook.home.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.readbook.R;
import com.free.readbook.me.activity.CoachUserActivity;
import com.free.readbook.me.activity.ConsultUserActivity;
import com.free.readbook.me.activity.MyLessonListActivity;
import com.free.readbook.utils.EventUtil;
import com.evretec.common.base.BaseActivity;
import com.evretec.common.toast.ToastUtils;
import com.evretec.common.utils.UiUtils;

public class PayResActivity extends BaseActivity {

    @BindView(R.id.bt_msg)
    Button btMsg;
    @BindView(R.id.lv_img)
    ImageView lvImg;
    private String resType;
    /**
     * Passed to EventUtil.sendCloseEvent on every exit from this screen, whether through bt_msg or
     * bt_back.
     */
    public static final int FINISH=1632;
    /**
     * This is the only place that writes the "restype" extra, and initIntent reads the same key,
     * so the two must change together.
     */
    public static void goActivity(Context context, String res) {
        Intent intent = new Intent(context, PayResActivity.class);
        intent.putExtra("restype", res);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        initIntent();
    }

    private void initIntent() {
        // Codes "1" and "4" show the same success image and label but open different screens on
        // click, and "3" also shows a toast. Any other value, including a missing extra, leaves
        // the image and text as the layout defines them.
        resType = getIntent().getStringExtra("restype");
        if ("1".equals(resType)){
            lvImg.setImageResource(R.drawable.pay_sucess);
            btMsg.setText("查看预约");
        }else if ("2".equals(resType)){//支付失败
            lvImg.setImageResource(R.drawable.pay_fail);
            btMsg.setText("重置支付");
        }else if ("3".equals(resType)){
            ToastUtils.show("您已成功购买该课程");
            lvImg.setImageResource(R.drawable.pay_sucess);
            btMsg.setText("查看课程");
        }else if ("4".equals(resType)){
            lvImg.setImageResource(R.drawable.pay_sucess);
            btMsg.setText("查看预约");
        }
    }


    @OnClick({R.id.bt_msg, R.id.bt_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_msg:
                // Sent before the next screen starts. For "2" or an unknown code nothing is
                // started, so the button only closes this screen.
                EventUtil.sendCloseEvent(FINISH);
                if ("1".equals(resType)){
                    UiUtils.startActivity(this, CoachUserActivity.class);
                }else if ("4".equals(resType)){
                    UiUtils.startActivity(this, ConsultUserActivity.class);
                }else if ("3".equals(resType)){
                    UiUtils.startActivity(this, MyLessonListActivity.class);
                }else if ("2".equals(resType)){
                }
                finish();
                break;
            case R.id.bt_back:
                EventUtil.sendCloseEvent(FINISH);
                finish();
                break;
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_pay_res;
    }
}
