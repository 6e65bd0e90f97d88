/*
 * Ties LoginActivity to its login screen. One constructor finds every view by id and stores it in
 * the activity, and eight of those views also get a listener that forwards taps to onViewClicked.
 * Both the llLoginPwd and llLoginYzm containers and all three edit fields are bound at once. The
 * binder keeps the clickable views in its own fields, so unbind() can remove their listeners after
 * nulling the activity's fields.
 */
package com.free.readbook.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.readbook.R;
import com.evretec.common.view.cleanedittext.CommonEditText;

/**
 * Binds LoginActivity's 14 view fields and sends taps on 8 views to onViewClicked. Given only the
 * activity, it searches the window's decor view, so the content view must be set first. Every
 * lookup is required: a missing id or a view of another type throws when binding. unbind() nulls
 * the fields and removes the click listeners; a second call throws.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(); unbind() reads null here as already
   * cleared.
   */
  private LoginActivity target;

  /**
   * One raw View per clickable view, kept so unbind() can clear listeners even though the matching
   * typed fields are nulled first.
   */
  private View rlCloseClick;

  private View tvLoginMsgClick;

  private View btYzmClick;

  private View tvForgetPwdClick;

  private View btLoginClick;

  private View llRegisterClick;

  private View tvLoginAgreementClick;

  /**
   * Holds the tv_login2_agreement view, which the activity knows as tvLoginAgreement2.
   */
  private View tvLogin2AgreementClick;

  /**
   * Lookups then search the whole window hierarchy, not only the content layout.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binding stops at the first missing or mistyped id, leaving the earlier fields and listeners
   * already attached.
   */
  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // rl_close is both a field and a click target, so it is fetched untyped, cast to
    // RelativeLayout for the field, and kept raw in rlCloseClick.
    view = Utils.findRequiredView(source, R.id.rl_close, "field 'rlClose' and method 'onViewClicked'");
    target.rlClose = Utils.castView(view, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
    rlCloseClick = view;
    // The debouncing listener drops a repeat tap that arrives before its main-thread re-enable
    // runs, so a double tap reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight listeners call the same onViewClicked, so the activity must tell the views
        // apart by v's id.
        target.onViewClicked(v);
      }
    });
    // tvLoginType is only a bound field and gets no listener.
    target.tvLoginType = Utils.findRequiredViewAsType(source, R.id.tv_login_type, "field 'tvLoginType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login_msg, "field 'tvLoginMsg' and method 'onViewClicked'");
    target.tvLoginMsg = Utils.castView(view, R.id.tv_login_msg, "field 'tvLoginMsg'", TextView.class);
    tvLoginMsgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These are CommonEditText, so a plain EditText at these ids fails the type check.
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", CommonEditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", CommonEditText.class);
    view = Utils.findRequiredView(source, R.id.bt_yzm, "field 'btYzm' and method 'onViewClicked'");
    target.btYzm = Utils.castView(view, R.id.bt_yzm, "field 'btYzm'", Button.class);
    btYzmClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onViewClicked'");
    target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    tvForgetPwdClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onViewClicked'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
    btLoginClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The register link is a LinearLayout, so a tap anywhere inside it fires the listener unless a
    // child handles it first.
    view = Utils.findRequiredView(source, R.id.ll_register, "field 'llRegister' and method 'onViewClicked'");
    target.llRegister = Utils.castView(view, R.id.ll_register, "field 'llRegister'", LinearLayout.class);
    llRegisterClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound together with both containers regardless of which one is currently visible.
    target.etYzm = Utils.findRequiredViewAsType(source, R.id.et_yzm, "field 'etYzm'", CommonEditText.class);
    target.llLoginPwd = Utils.findRequiredViewAsType(source, R.id.ll_login_pwd, "field 'llLoginPwd'", LinearLayout.class);
    target.llLoginYzm = Utils.findRequiredViewAsType(source, R.id.ll_login_yzm, "field 'llLoginYzm'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_login_agreement, "field 'tvLoginAgreement' and method 'onViewClicked'");
    target.tvLoginAgreement = Utils.castView(view, R.id.tv_login_agreement, "field 'tvLoginAgreement'", TextView.class);
    tvLoginAgreementClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The error text names 'tvLoginAgreement2', matching the activity's field, while the raw
    // holder is tvLogin2AgreementClick.
    view = Utils.findRequiredView(source, R.id.tv_login2_agreement, "field 'tvLoginAgreement2' and method 'onViewClicked'");
    target.tvLoginAgreement2 = Utils.castView(view, R.id.tv_login2_agreement, "field 'tvLoginAgreement2'", TextView.class);
    tvLogin2AgreementClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Also catches a call on a binder whose constructor threw partway.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the resets, so every later call stops at the check above.
    this.target = null;

    // Activity code that reads these fields after unbind() gets a NullPointerException.
    target.rlClose = null;
    target.tvLoginType = null;
    target.tvLoginMsg = null;
    target.etTel = null;
    target.etPwd = null;
    target.btYzm = null;
    target.tvForgetPwd = null;
    target.btLogin = null;
    target.llRegister = null;
    target.etYzm = null;
    target.llLoginPwd = null;
    target.llLoginYzm = null;
    target.tvLoginAgreement = null;
    target.tvLoginAgreement2 = null;

    // Each anonymous listener captures the final target, so removing them keeps the detached views
    // from holding the activity.
    rlCloseClick.setOnClickListener(null);
    rlCloseClick = null;
    tvLoginMsgClick.setOnClickListener(null);
    tvLoginMsgClick = null;
    btYzmClick.setOnClickListener(null);
    btYzmClick = null;
    tvForgetPwdClick.setOnClickListener(null);
    tvForgetPwdClick = null;
    btLoginClick.setOnClickListener(null);
    btLoginClick = null;
    llRegisterClick.setOnClickListener(null);
    llRegisterClick = null;
    tvLoginAgreementClick.setOnClickListener(null);
    tvLoginAgreementClick = null;
    tvLogin2AgreementClick.setOnClickListener(null);
    tvLogin2AgreementClick = null;
  }
}
