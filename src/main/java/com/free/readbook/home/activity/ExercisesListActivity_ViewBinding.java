/*
 * Binds the exercises-list screen: each view is found by id under a root view and assigned to the
 * matching activity field. Clicks on the back row and the commit button both go to the activity's
 * onViewClicked, which receives the clicked view. unbind undoes this once, nulling the fields and
 * removing both listeners.
 */
package com.free.readbook.home.activity;

import android.view.View;
import android.widget.Button;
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

public class ExercisesListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it first, so a repeated call throws IllegalStateException
   * instead of acting on stale views.
   */
  private ExercisesListActivity target;

  private View rlBackClick;

  private View btCommitClick;

  /**
   * Searches from the activity window's decor view; call it after the content view is set.
   */
  @UiThread
  public ExercisesListActivity_ViewBinding(ExercisesListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExercisesListActivity_ViewBinding(final ExercisesListActivity target, View source) {
    this.target = target;

    View view;
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_Main, "field 'llMain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackClick = view;
    // The listener captures the final target parameter rather than the field, so it keeps calling
    // the activity until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.srf = Utils.findRequiredViewAsType(source, R.id.srf, "field 'srf'", SmartRefreshLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
    // The commit button needs both an activity field and a click listener, so it uses the same
    // find-then-cast steps as the back row.
    view = Utils.findRequiredView(source, R.id.bt_commit, "field 'btCommit' and method 'onViewClicked'");
    target.btCommit = Utils.castView(view, R.id.bt_commit, "field 'btCommit'", Button.class);
    btCommitClick = view;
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
    ExercisesListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMain = null;
    target.rlBack = null;
    target.tvTitle = null;
    target.rv = null;
    target.srf = null;
    target.llContent = null;
    target.rlLoading = null;
    target.btCommit = null;

    // Listeners are removed because each one holds the activity; left in place, they would keep it
    // reachable through its views.
    rlBackClick.setOnClickListener(null);
    rlBackClick = null;
    btCommitClick.setOnClickListener(null);
    btCommitClick = null;
  }
}
