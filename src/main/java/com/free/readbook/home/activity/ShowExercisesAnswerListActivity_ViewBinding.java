package com.free.readbook.home.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.readbook.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds ShowExercisesAnswerListActivity's 7 view fields and sends taps on 1 view to clickEvent.
 * Given only the activity, it searches the window's decor view, so the content view must be set
 * first. Every lookup is required: a missing id or a view of another type throws when binding.
 * unbind() nulls the fields and removes the click listeners; a second call throws.
 */
public class ShowExercisesAnswerListActivity_ViewBinding implements Unbinder {
  private ShowExercisesAnswerListActivity target;

  private View rlBackClick;

  @UiThread
  public ShowExercisesAnswerListActivity_ViewBinding(ShowExercisesAnswerListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowExercisesAnswerListActivity_ViewBinding(final ShowExercisesAnswerListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'clickEvent'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvScroe = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScroe'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.srf = Utils.findRequiredViewAsType(source, R.id.srf, "field 'srf'", SmartRefreshLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowExercisesAnswerListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.tvScroe = null;
    target.rv = null;
    target.srf = null;
    target.llContent = null;
    target.rlLoading = null;

    rlBackClick.setOnClickListener(null);
    rlBackClick = null;
  }
}
