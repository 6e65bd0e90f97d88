/*
 * Binds the profile-style fragment's layout to its fields and routes eighteen clickable views to
 * one onViewClicked handler. The constructor fills seventeen fragment fields. Nine of them are
 * also clickable, and nine further clickable views get no field at all, only a private reference
 * kept here. Every listener forwards the clicked view, so the handler dispatches on the view
 * itself. unbind nulls the seventeen fields and detaches all eighteen listeners through the
 * private references, which makes these references the only handles on the fieldless views. It
 * must follow a completed constructor and runs once.
 */
package com.free.readbook.main.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.readbook.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MeFragment_ViewBinding implements Unbinder {
    private MeFragment target;
    /**
     * One stored view per installed listener, eighteen in all; rlFdsjView through
     * fragmentMeVipRenewView mirror fragment fields, and rlScView through rlLessonView exist only
     * here.
     */
    private View rlFdsjView;
    private View rlZxsjView;
    private View rlFdsView;
    private View lvheadView;
    private View tvNoLoginMsgView;
    private View fragmentMeOutLoginView;
    private View rlVideoView;
    private View fragmentMeToBeVipView;
    private View fragmentMeVipRenewView;
    private View rlScView;
    private View rlYqmView;
    private View rlWdzzView;
    private View rlYqjlView;
    private View rlZzsqView;
    private View rlBzzxView;
    private View rlFdyyView;
    private View rlZxyyView;
    private View rlLessonView;

    @UiThread
    public MeFragment_ViewBinding(final MeFragment target, View view) {
        this.target = target;
        // llContent and rlLoading are plain fields with no click handling.
        target.llContent = Utils.findRequiredViewAsType(view, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.rlLoading = Utils.findRequiredViewAsType(view, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
        // Each clickable view is fetched once and reused for the cast field, the stored reference
        // and the listener, so all three point to the same instance.
        View findRequiredView = Utils.findRequiredView(view, R.id.rl_fdsj, "field 'rlFdsj' and method 'onViewClicked'");
        target.rlFdsj = Utils.castView(findRequiredView, R.id.rl_fdsj, "field 'rlFdsj'", RelativeLayout.class);
        this.rlFdsjView = findRequiredView;
        // Listeners capture the final constructor parameter, not this.target, which is why unbind
        // must remove them explicitly to release the fragment.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() { // from class: com.free.readbook.main.fragment.MeFragment_ViewBinding.1
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                target.onViewClicked(view2);
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.rl_zxsj, "field 'rlZxsj' and method 'onViewClicked'");
        target.rlZxsj = Utils.castView(findRequiredView2, R.id.rl_zxsj, "field 'rlZxsj'", RelativeLayout.class);
        this.rlZxsjView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() { // from class: com.free.readbook.main.fragment.MeFragment_ViewBinding.2
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                target.onViewClicked(view2);
            }
        });
        View findRequiredView3 = Utils.findRequiredView(view, R.id.rl_fds, "field 'rlFds' and method 'onViewClicked'");
        target.rlFds = Utils.castView(findRequiredView3, R.id.rl_fds, "field 'rlFds'", RelativeLayout.class);
        this.rlFdsView = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() { // from class: com.free.readbook.main.fragment.MeFragment_ViewBinding.3
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                target.onViewClicked(view2);
            }
        });
        // The avatar-like view under lvhead must be a RoundedImageView, or the cast throws; it is
        // clickable like the rows around it.
        View findRequiredView4 = Utils.findRequiredView(view, R.id.lvhead, "field 'lvhead' and method 'onViewClicked'");
        target.lvhead = Utils.castView(findRequiredView4, R.id.lvhead, "field 'lvhead'", RoundedImageView.class);
        this.lvheadView = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() { // from class: com.free.readbook.main.fragment.MeFragment_ViewBinding.4
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                target.onViewClicked(view2);
            }
        });
        // tvName is display-only: field assigned, no listener, so unbind only nulls it.
        target.tvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tvName'", TextView.class);
        View findRequiredView5 = Utils.findRequiredView(view, R.id.tv_no_login_msg, "field 'tvNoLoginMsg' and method 'onViewClicked'");
        target.tvNoLoginMsg = Utils.castView(findRequiredView5, R.id.tv_no_login_msg, "field 'tvNoLoginMsg'", TextView.class);
        this.tvNoLoginMsgView = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() { // from class: com.free.readbook.main.fragment.MeFragment_ViewBinding.5
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                target.onViewClicked(view2);
            }
        });
        // tvScore and rlScore carry no listener; rlScore is cast to LinearLayout, so the view
        // under rl_score must be one despite the rl prefix.
        target.tvScore = Utils.findRequiredViewAsType(view, R.id.tv_score, "field 'tvScore'", TextView.class);
        target.rlScore = Utils.findRequiredViewAsType(view, R.id.rl_score, "field 'rlScore'", LinearLayout.class);
        // The out-login view is bound both as a field and as a click source.
        View findRequiredView6 = Utils.findRequiredView(view, R.id.fragment_me_outLogin, "field 'fragmentMeOutLogin' and method 'onViewClicked'");
        target.fragmentMeOutLogin = Utils.castView(findRequiredView6, R.id.fragment_me_outLogin, "field 'fragmentMeOutLogin'", RelativeLayout.class);
        this.fragmentMeOutLoginView = findRequiredView6;
        findRequiredView6.setOnClickListener(new DebouncingOnClickListener() { // from class: com.free.readbook.main.fragment.MeFragment_ViewBinding.6
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                target.onViewClicked(view2);
            }
        });
        View findRequiredView7 = Utils.findRequiredView(view, R.id.rl_video, "field 'rlVideo' and method 'onViewClicked'");
        target.rlVideo = Utils.castView(findRequiredView7, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
        this.rlVideoView = findRequiredView7;
        findRequiredView7.setOnClickListener(new DebouncingOnClickListener() { // from class: com.free.readbook.main.fragment.MeFragment_ViewBinding.7
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                target.onViewClicked(view2);
            }
        });
        // fragmentMeToBeVip and fragmentMeVipRenew are TextViews that take clicks, while the
        // due-time views between them are display-only.
        View findRequiredView8 = Utils.findRequiredView(view, R.id.fragment_me_toBeVip, "field 'fragmentMeToBeVip' and method 'onViewClicked'");
        target.fragmentMeToBeVip = Utils.castView(findRequiredView8, R.id.fragment_me_toBeVip, "field 'fragmentMeToBeVip'", TextView.class);
        this.fragmentMeToBeVipView = findRequiredView8;
        findRequiredView8.setOnClickListener(new DebouncingOnClickListener() { // from class: com.free.readbook.main.fragment.MeFragment_ViewBinding.8
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                target.onViewClicked(view2);
            }
        });
        // The due-time text and its LinearLayout container are separate fields, so the fragment
        // can set the text and toggle the container independently.
        target.fragmentMeVipDueTime = Utils.findRequiredViewAsType(view, R.id.fragment_me_vip_due_time, "field 'fragmentMeVipDueTime'", TextView.class);
        target.fragmentMeVipDueTimeLayout = Utils.findRequiredViewAsType(view, R.id.fragment_me_vip_due_time_layout, "field 'fragmentMeVipDueTimeLayout'", LinearLayout.class);
        View findRequiredView9 = Utils.findRequiredView(view, R.id.fragment_me_vip_renew, "field 'fragmentMeVipRenew' and method 'onViewClicked'");
        target.fragmentMeVipRenew = Utils.castView(findRequiredView9, R.id.fragment_me_vip_renew, "field 'fragmentMeVipRenew'", TextView.class);
        this.fragmentMeVipRenewView = findRequiredView9;
        findRequiredView9.setOnClickListener(new DebouncingOnClickListener() { // from class: com.free.readbook.main.fragment.MeFragment_ViewBinding.9
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                target.onViewClicked(view2);
            }
        });
        // fragmentMeCurrentVersion is the last display-only field; after this point every lookup
        // binds only a click.
        target.fragmentMeCurrentVersion = Utils.findRequiredViewAsType(view, R.id.fragment_me_currentVersion, "field 'fragmentMeCurrentVersion'", TextView.class);
        // From here on the description names only the method, because these nine views have no
        // fragment field; the stored reference is the sole way unbind can reach them.
        View findRequiredView10 = Utils.findRequiredView(view, R.id.rl_sc, "method 'onViewClicked'");
        this.rlScView = findRequiredView10;
        // Same forwarding as every other listener here, so a click on rl_sc reaches onViewClicked
        // indistinguishable except by the view passed in.
        findRequiredView10.setOnClickListener(new DebouncingOnClickListener() { // from class: com.free.readbook.main.fragment.MeFragment_ViewBinding.10
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                target.onViewClicked(view2);
            }
        });
        View findRequiredView11 = Utils.findRequiredView(view, R.id.rl_yqm, "method 'onViewClicked'");
        this.rlYqmView = findRequiredView11;
        findRequiredView11.setOnClickListener(new DebouncingOnClickListener() { // from class: com.free.readbook.main.fragment.MeFragment_ViewBinding.11
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                target.onViewClicked(view2);
            }
        });
        // rl_wdzz, like the other fieldless rows, is looked up as a plain View, so its layout type
        // is not checked.
        View findRequiredView12 = Utils.findRequiredView(view, R.id.rl_wdzz, "method 'onViewClicked'");
        this.rlWdzzView = findRequiredView12;
        findRequiredView12.setOnClickListener(new DebouncingOnClickListener() { // from class: com.free.readbook.main.fragment.MeFragment_ViewBinding.12
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                target.onViewClicked(view2);
            }
        });
        View findRequiredView13 = Utils.findRequiredView(view, R.id.rl_yqjl, "method 'onViewClicked'");
        this.rlYqjlView = findRequiredView13;
        findRequiredView13.setOnClickListener(new DebouncingOnClickListener() { // from class: com.free.readbook.main.fragment.MeFragment_ViewBinding.13
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                target.onViewClicked(view2);
            }
        });
        View findRequiredView14 = Utils.findRequiredView(view, R.id.rl_zzsq, "method 'onViewClicked'");
        this.rlZzsqView = findRequiredView14;
        findRequiredView14.setOnClickListener(new DebouncingOnClickListener() { // from class: com.free.readbook.main.fragment.MeFragment_ViewBinding.14
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                target.onViewClicked(view2);
            }
        });
        // Any view type is accepted under rl_bzzx, since no cast is made for a click-only binding.
        View findRequiredView15 = Utils.findRequiredView(view, R.id.rl_bzzx, "method 'onViewClicked'");
        this.rlBzzxView = findRequiredView15;
        findRequiredView15.setOnClickListener(new DebouncingOnClickListener() { // from class: com.free.readbook.main.fragment.MeFragment_ViewBinding.15
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                target.onViewClicked(view2);
            }
        });
        View findRequiredView16 = Utils.findRequiredView(view, R.id.rl_fdyy, "method 'onViewClicked'");
        this.rlFdyyView = findRequiredView16;
        findRequiredView16.setOnClickListener(new DebouncingOnClickListener() { // from class: com.free.readbook.main.fragment.MeFragment_ViewBinding.16
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                target.onViewClicked(view2);
            }
        });
        View findRequiredView17 = Utils.findRequiredView(view, R.id.rl_zxyy, "method 'onViewClicked'");
        this.rlZxyyView = findRequiredView17;
        findRequiredView17.setOnClickListener(new DebouncingOnClickListener() { // from class: com.free.readbook.main.fragment.MeFragment_ViewBinding.17
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                target.onViewClicked(view2);
            }
        });
        // rl_lesson is the eighteenth and final listener; a new clickable row needs a field here,
        // a stored reference above and a release in unbind.
        View findRequiredView18 = Utils.findRequiredView(view, R.id.rl_lesson, "method 'onViewClicked'");
        this.rlLessonView = findRequiredView18;
        findRequiredView18.setOnClickListener(new DebouncingOnClickListener() { // from class: com.free.readbook.main.fragment.MeFragment_ViewBinding.18
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                target.onViewClicked(view2);
            }
        });
    }

    /**
     * Clears seventeen fragment fields and eighteen listeners; calling it before construction
     * finished would hit null stored references, and calling it twice throws.
     */
    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        MeFragment meFragment = this.target;
        // A null target means bindings were already cleared.
        if (meFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the target first, via the local copy, marks this binding as spent before any
        // field is touched.
        this.target = null;
        // Only fields assigned in the constructor are cleared; the nine fieldless clickable views
        // have nothing to null on the fragment.
        meFragment.llContent = null;
        meFragment.rlLoading = null;
        meFragment.rlFdsj = null;
        meFragment.rlZxsj = null;
        meFragment.rlFds = null;
        meFragment.lvhead = null;
        meFragment.tvName = null;
        meFragment.tvNoLoginMsg = null;
        meFragment.tvScore = null;
        meFragment.rlScore = null;
        meFragment.fragmentMeOutLogin = null;
        meFragment.rlVideo = null;
        meFragment.fragmentMeToBeVip = null;
        meFragment.fragmentMeVipDueTime = null;
        meFragment.fragmentMeVipDueTimeLayout = null;
        meFragment.fragmentMeVipRenew = null;
        meFragment.fragmentMeCurrentVersion = null;
        // Each listener is removed before its reference is dropped, since nulling first would lose
        // the only handle and leave the fragment captured by a live listener.
        this.rlFdsjView.setOnClickListener(null);
        this.rlFdsjView = null;
        this.rlZxsjView.setOnClickListener(null);
        this.rlZxsjView = null;
        this.rlFdsView.setOnClickListener(null);
        this.rlFdsView = null;
        this.lvheadView.setOnClickListener(null);
        this.lvheadView = null;
        this.tvNoLoginMsgView.setOnClickListener(null);
        this.tvNoLoginMsgView = null;
        this.fragmentMeOutLoginView.setOnClickListener(null);
        this.fragmentMeOutLoginView = null;
        this.rlVideoView.setOnClickListener(null);
        this.rlVideoView = null;
        this.fragmentMeToBeVipView.setOnClickListener(null);
        this.fragmentMeToBeVipView = null;
        this.fragmentMeVipRenewView.setOnClickListener(null);
        this.fragmentMeVipRenewView = null;
        // The fieldless views start here and are released the same way, through references held
        // only by this binding.
        this.rlScView.setOnClickListener(null);
        this.rlScView = null;
        this.rlYqmView.setOnClickListener(null);
        this.rlYqmView = null;
        this.rlWdzzView.setOnClickListener(null);
        this.rlWdzzView = null;
        this.rlYqjlView.setOnClickListener(null);
        this.rlYqjlView = null;
        this.rlZzsqView.setOnClickListener(null);
        this.rlZzsqView = null;
        this.rlBzzxView.setOnClickListener(null);
        this.rlBzzxView = null;
        this.rlFdyyView.setOnClickListener(null);
        this.rlFdyyView = null;
        this.rlZxyyView.setOnClickListener(null);
        this.rlZxyyView = null;
        // The last release mirrors the last listener set in the constructor; after it, the binding
        // holds no views and no fragment.
        this.rlLessonView.setOnClickListener(null);
        this.rlLessonView = null;
    }
}
