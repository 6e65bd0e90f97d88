/*
 * Drives a verification-code button through a countdown. Each tick disables the button and shows
 * the whole seconds left in the timing colour. onFinish re-enables it with its normal text, colour
 * and optional background. Callers begin the countdown with start(), as with any CountDownTimer.
 */
package com.evretec.common.manager;

import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.widget.Button;

import com.evretec.common.R;

/**
 * 验证码倒计时功能类
 */

public class MessageCountTimer extends CountDownTimer {
    //默认总的时间
    public final static int TIME_COUNT = 300000;
    // 验证码按钮
    private Button btn;
    // 正常状态下按钮显示的文字
    private int endStrRid;
    // 正常状态下文字的颜色
    private int normalColor  ;
    // 计时中文字的颜色
    private int timingColor ;
    //正常状态下的背景
    private Drawable endBg;

    /**
     *
     * @param millisInFuture    总的时间
     * @param countDownInterval 计时的时间间隔
     * @param btn
     * @param endStrRid
     * @param normalColor
     * @param timingColor
     */
    public MessageCountTimer(long millisInFuture, long countDownInterval, Button btn, int endStrRid, int normalColor, int timingColor ) {
        super(millisInFuture, countDownInterval);
        this.btn = btn;
        this.endStrRid = endStrRid;
        this.normalColor = normalColor;
        this.timingColor = timingColor;
    }

    /**
     * Constructors without colours keep the button's text colour for both states.
     */
    public MessageCountTimer(Button btn, int endStrRid) {
        // The short constructors count down five minutes (300000 ms) in one-second steps.
        super(TIME_COUNT, 1000);
        this.btn = btn;
        this.endStrRid = endStrRid;
        this.normalColor = this.timingColor = btn.getCurrentTextColor();
    }

    public MessageCountTimer(Button btn) {
        super(TIME_COUNT, 1000);
        this.btn = btn;
        this.endStrRid = R.string.txt_getMsgCode_validate;
        this.normalColor = this.timingColor = btn.getCurrentTextColor();
    }

    public MessageCountTimer(Button btn, int normalColor, int timingColor) {
        // Delegates to the one-argument constructor for the default text, then replaces the
        // colours it copied from the button.
        this(btn);
        this.normalColor = normalColor;
        this.timingColor = timingColor;

    }

    public MessageCountTimer(Button btn, int normalColor, int timingColor, Drawable endBg) {
        this(btn);
        this.normalColor = normalColor;
        this.timingColor = timingColor;
        this.endBg = endBg;
    }


    @Override
    public void onFinish() {// 计时完毕时触发
        // Without endBg the background is left as it was during the countdown.
        btn.setTextColor(normalColor);
        btn.setText(endStrRid);
        btn.setEnabled(true);
        if (endBg != null) {
            btn.setBackground(endBg);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {// 计时过程显示
        btn.setTextColor(timingColor);
        btn.setEnabled(false);
        // Integer division drops the remainder: 59999 ms left shows 59.
        btn.setText(millisUntilFinished / 1000 + "秒后重发");
    }
}
