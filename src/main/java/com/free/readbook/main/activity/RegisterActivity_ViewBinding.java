package com.free.readbook.main.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.readbook.R;
import com.evretec.common.view.cleanedittext.CommonEditText;

/**
 * Binds RegisterActivity's 5 view fields and sends taps on 3 views to onViewClicked. Given only the
 * activity, it searches the window's decor view, so the content view must be set first. Every
 * lookup is required: a missing id or a view of another type throws when binding. unbind() nulls
 * the fields and removes the click listeners; a second call throws.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View btYzmClick;

  private View rlCloseClick;

  private View btLoginClick;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", CommonEditText.class);
    target.etYzm = Utils.findRequiredViewAsType(source, R.id.et_yzm, "field 'etYzm'", CommonEditText.class);
    view = Utils.findRequiredView(source, R.id.bt_yzm, "field 'btYzm' and method 'onViewClicked'");
    target.btYzm = Utils.castView(view, R.id.bt_yzm, "field 'btYzm'", Button.class);
    btYzmClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", CommonEditText.class);
    target.etNewPwdAg = Utils.findRequiredViewAsType(source, R.id.et_new_pwd_ag, "field 'etNewPwdAg'", CommonEditText.class);
    view = Utils.findRequiredView(source, R.id.rl_close, "method 'onViewClicked'");
    rlCloseClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "method 'onViewClicked'");
    btLoginClick = view;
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
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTel = null;
    target.etYzm = null;
    target.btYzm = null;
    target.etNewPwd = null;
    target.etNewPwdAg = null;

    btYzmClick.setOnClickListener(null);
    btYzmClick = null;
    rlCloseClick.setOnClickListener(null);
    rlCloseClick = null;
    btLoginClick.setOnClickListener(null);
    btLoginClick = null;
  }
}
