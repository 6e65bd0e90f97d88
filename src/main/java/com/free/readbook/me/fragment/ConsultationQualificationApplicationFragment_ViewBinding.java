/*
 * Binds the consultation fragment's views from its layout and connects the commit button to
 * onViewClicked. The constructor looks up each required view by id and assigns it to the
 * fragment's fields. unbind clears those fields and the click listener so the views can be
 * released; calling it twice throws IllegalStateException.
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

public class ConsultationQualificationApplicationFragment_ViewBinding implements Unbinder {
  private ConsultationQualificationApplicationFragment target;

  /**
   * Kept so unbind can detach the click listener from the commit view.
   */
  private View fragmentCommitView;

  @UiThread
  public ConsultationQualificationApplicationFragment_ViewBinding(
      final ConsultationQualificationApplicationFragment target, View source) {
    this.target = target;

    target.fragmentConsultationqualificationapplicationEdi = Utils.findRequiredViewAsType(source, R.id.fragment_consultationqualificationapplication_edi, "field 'fragmentConsultationqualificationapplicationEdi'", EditText.class);
    target.fragmentConsultationqualificationapplicationImgRecyc = Utils.findRequiredViewAsType(source, R.id.fragment_consultationqualificationapplication_img_recyc, "field 'fragmentConsultationqualificationapplicationImgRecyc'", RecyclerView.class);
    View view;
    // The commit view is looked up once and used both for the field and for the click handler.
    view = Utils.findRequiredView(source, R.id.fragment_consultationqualificationapplication_commit, "field 'fragmentConsultationqualificationapplicationCommit' and method 'onViewClicked'");
    target.fragmentConsultationqualificationapplicationCommit = Utils.castView(view, R.id.fragment_consultationqualificationapplication_commit, "field 'fragmentConsultationqualificationapplicationCommit'", TextView.class);
    fragmentCommitView = view;
    // Clicks go through DebouncingOnClickListener, which drops repeated taps arriving in quick
    // succession, so one burst of taps submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.consultTxt = Utils.findRequiredViewAsType(source, R.id.consultTxt, "field 'consultTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultationQualificationApplicationFragment target = this.target;
    // target is checked and nulled first, which makes a second unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentConsultationqualificationapplicationEdi = null;
    target.fragmentConsultationqualificationapplicationImgRecyc = null;
    target.fragmentConsultationqualificationapplicationCommit = null;
    target.tvState = null;
    target.consultTxt = null;

    fragmentCommitView.setOnClickListener(null);
    fragmentCommitView = null;
  }
}
