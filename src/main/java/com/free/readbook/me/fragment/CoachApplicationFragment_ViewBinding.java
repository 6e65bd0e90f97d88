/*
 * Connects a CoachApplicationFragment to its layout. The constructor finds each required view in
 * source by id, casts it to the field's type and stores it on the fragment, and hooks the commit
 * view's clicks to the fragment's onViewClicked. unbind() undoes this by nulling those fields and
 * detaching the click listener. It may run only once, because the target reference doubles as the
 * bound/cleared flag and a second call throws.
 */
package com.free.readbook.me.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.readbook.R;

public class CoachApplicationFragment_ViewBinding implements Unbinder {
  private CoachApplicationFragment target;

  /**
   * Kept only so unbind can remove the click listener that the constructor set on the commit view.
   */
  private View commitView;

  @UiThread
  public CoachApplicationFragment_ViewBinding(final CoachApplicationFragment target, View source) {
    this.target = target;

    View view;
    target.fragmentConsultationqualificationapplicationEdi = Utils.findRequiredViewAsType(source, R.id.fragment_consultationqualificationapplication_edi, "field 'fragmentConsultationqualificationapplicationEdi'", EditText.class);
    target.fragmentConsultationqualificationapplicationImgRecyc = Utils.findRequiredViewAsType(source, R.id.fragment_consultationqualificationapplication_img_recyc, "field 'fragmentConsultationqualificationapplicationImgRecyc'", RecyclerView.class);
    // Looked up as a plain View first because the same view is both cast into a field and given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.fragment_consultationqualificationapplication_commit, "field 'fragmentConsultationqualificationapplicationCommit' and method 'onViewClicked'");
    target.fragmentConsultationqualificationapplicationCommit = Utils.castView(view, R.id.fragment_consultationqualificationapplication_commit, "field 'fragmentConsultationqualificationapplicationCommit'", TextView.class);
    commitView = view;
    // ButterKnife's debouncing listener drops extra clicks that arrive in quick succession, so one
    // tap triggers a single onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.consultTxt = Utils.findRequiredViewAsType(source, R.id.consultTxt, "field 'consultTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoachApplicationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentConsultationqualificationapplicationEdi = null;
    target.fragmentConsultationqualificationapplicationImgRecyc = null;
    target.fragmentConsultationqualificationapplicationCommit = null;
    target.tvState = null;
    target.consultTxt = null;

    commitView.setOnClickListener(null);
    commitView = null;
  }
}
