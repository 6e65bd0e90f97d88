/*
 * Binds the fragment's ten view fields to its layout and sends clicks on six of those views to the
 * fragment's single onViewClicked handler. The constructor looks up each required view and casts
 * it to the field's type. For each clickable view it also keeps a private reference and installs a
 * debouncing listener. unbind reverses this: it nulls the fragment's fields, then detaches each
 * listener through the stored references. It relies on the constructor having finished, and it
 * throws if called twice.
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
import com.evretec.common.view.vp.SuperViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;
    /**
     * These six references survive after unbind nulls the fragment's fields, so unbind can still
     * reach the views whose listeners it must remove.
     */
    private View rlPersonView;
    private View rlHistoryView;
    private View rlSearchView;
    private View tvFdView;
    private View tvZxView;
    private View tvKcView;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View view) {
        this.target = target;
        // Looks the view up once, uncast, so the same instance serves the field, the stored
        // reference and the listener; the description string names both the field and the method
        // in any error message.
        View findRequiredView = Utils.findRequiredView(view, R.id.rl_person, "field 'rlPerson' and method 'onViewClicked'");
        // castView throws IllegalStateException if the view under rl_person is not a
        // RelativeLayout, so the layout and the field type must agree.
        target.rlPerson = Utils.castView(findRequiredView, R.id.rl_person, "field 'rlPerson'", RelativeLayout.class);
        this.rlPersonView = findRequiredView;
        // All six listeners forward the clicked view unchanged, so onViewClicked must tell them
        // apart by the view or its id; DebouncingOnClickListener filters rapid repeat clicks
        // before doClick runs.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() { // from class: com.free.readbook.main.fragment.HomeFragment_ViewBinding.1
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                target.onViewClicked(view2);
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.rl_history, "field 'rlHistory' and method 'onViewClicked'");
        target.rlHistory = Utils.castView(findRequiredView2, R.id.rl_history, "field 'rlHistory'", RelativeLayout.class);
        this.rlHistoryView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() { // from class: com.free.readbook.main.fragment.HomeFragment_ViewBinding.2
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                target.onViewClicked(view2);
            }
        });
        View findRequiredView3 = Utils.findRequiredView(view, R.id.rl_search, "field 'rlSearch' and method 'onViewClicked'");
        target.rlSearch = Utils.castView(findRequiredView3, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
        this.rlSearchView = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() { // from class: com.free.readbook.main.fragment.HomeFragment_ViewBinding.3
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                target.onViewClicked(view2);
            }
        });
        // mag, vp, llContent and rlLoading only get fields and no listener, so unbind just nulls
        // them.
        target.mag = Utils.findRequiredViewAsType(view, R.id.mag, "field 'mag'", MagicIndicator.class);
        View findRequiredView4 = Utils.findRequiredView(view, R.id.tv_fd, "field 'tvFd' and method 'onViewClicked'");
        target.tvFd = Utils.castView(findRequiredView4, R.id.tv_fd, "field 'tvFd'", TextView.class);
        this.tvFdView = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() { // from class: com.free.readbook.main.fragment.HomeFragment_ViewBinding.4
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                target.onViewClicked(view2);
            }
        });
        View findRequiredView5 = Utils.findRequiredView(view, R.id.tv_zx, "field 'tvZx' and method 'onViewClicked'");
        target.tvZx = Utils.castView(findRequiredView5, R.id.tv_zx, "field 'tvZx'", TextView.class);
        this.tvZxView = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() { // from class: com.free.readbook.main.fragment.HomeFragment_ViewBinding.5
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                target.onViewClicked(view2);
            }
        });
        View findRequiredView6 = Utils.findRequiredView(view, R.id.tv_kc, "field 'tvKc' and method 'onViewClicked'");
        target.tvKc = Utils.castView(findRequiredView6, R.id.tv_kc, "field 'tvKc'", TextView.class);
        this.tvKcView = findRequiredView6;
        findRequiredView6.setOnClickListener(new DebouncingOnClickListener() { // from class: com.free.readbook.main.fragment.HomeFragment_ViewBinding.6
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                target.onViewClicked(view2);
            }
        });
        // vp must be a SuperViewPager from the common view package; any other ViewPager under this
        // id fails the cast.
        target.vp = Utils.findRequiredViewAsType(view, R.id.vp, "field 'vp'", SuperViewPager.class);
        target.llContent = Utils.findRequiredViewAsType(view, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.rlLoading = Utils.findRequiredViewAsType(view, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
    }

    /**
     * Call once, after which the fragment's view fields are null and must not be touched until a
     * new binding is created.
     */
    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        HomeFragment homeFragment = this.target;
        // Null here means a previous unbind already cleared the target.
        if (homeFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, through the local copy, so a failure part way
        // through still leaves this binding marked as unbound.
        this.target = null;
        homeFragment.rlPerson = null;
        homeFragment.rlHistory = null;
        homeFragment.rlSearch = null;
        homeFragment.mag = null;
        homeFragment.tvFd = null;
        homeFragment.tvZx = null;
        homeFragment.tvKc = null;
        homeFragment.vp = null;
        homeFragment.llContent = null;
        homeFragment.rlLoading = null;
        // Removing each listener drops the anonymous class's captured fragment, so a view that
        // outlives the fragment no longer keeps it in memory or calls into it; each stored
        // reference is then nulled.
        this.rlPersonView.setOnClickListener(null);
        this.rlPersonView = null;
        this.rlHistoryView.setOnClickListener(null);
        this.rlHistoryView = null;
        this.rlSearchView.setOnClickListener(null);
        this.rlSearchView = null;
        this.tvFdView.setOnClickListener(null);
        this.tvFdView = null;
        this.tvZxView.setOnClickListener(null);
        this.tvZxView = null;
        // tvKc is the last of the six listeners installed by the constructor; any clickable view
        // added there needs a matching pair here.
        this.tvKcView.setOnClickListener(null);
        this.tvKcView = null;
    }
}
