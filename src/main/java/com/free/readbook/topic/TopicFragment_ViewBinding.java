/*
 * Binds the topic list's views from a given root view into the fragment's fields, and wires the
 * publish button to onViewClicked. The button view is kept here so unbind can remove its click
 * listener as well as clearing the fields. Unbind works only once per binding; a second call
 * throws.
 */
package com.free.readbook.topic;

import android.view.View;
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

public class TopicFragment_ViewBinding implements Unbinder {
    private TopicFragment target;
    private View tvPublishView;

    @UiThread
    public TopicFragment_ViewBinding(final TopicFragment target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.srf = Utils.findRequiredViewAsType(source, R.id.srf, "field 'srf'", SmartRefreshLayout.class);
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
        target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
        View view;
        // One required lookup both fills tvPublish and supplies the view that gets the listener,
        // so the button must exist in the layout.
        view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
        target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
        tvPublishView = view;
        // The debouncing listener drops clicks that arrive in quick succession before forwarding
        // to onViewClicked; this comes on top of the fragment's own isDoubleClick check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TopicFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.srf = null;
        target.rlContent = null;
        target.rlLoading = null;
        target.tvPublish = null;

        // Removing the listener also drops the reference to the fragment that the listener holds
        // through target.
        tvPublishView.setOnClickListener(null);
        tvPublishView = null;
    }
}
