/*
 * Binds the detail screen's views into the activity's fields by resource id, and clears those
 * fields again on unbind. Each binding serves one activity instance. After unbind the stored
 * target is null, so a second call fails at once instead of clearing twice.
 */
package com.free.readbook.topic;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.readbook.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TopicDetailActivity_ViewBinding implements Unbinder {
    private TopicDetailActivity target;

    @UiThread
    public TopicDetailActivity_ViewBinding(TopicDetailActivity target) {
        // This form searches the whole window's decor view, so it only works once the activity's
        // layout has been set; before that, the required lookups would fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TopicDetailActivity_ViewBinding(TopicDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is of another class. Every field
        // listed must therefore exist in the layout with the given type; a missing one stops the
        // whole binding rather than leaving a null field.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.srf = Utils.findRequiredViewAsType(source, R.id.srf, "field 'srf'", SmartRefreshLayout.class);
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tvDel'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        target.tvViewcount = Utils.findRequiredViewAsType(source, R.id.tv_viewcount, "field 'tvViewcount'", TextView.class);
        target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
        target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TopicDetailActivity target = this.target;
        // The target is checked on entry and cleared straight after, so a repeated call throws
        // here before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to its views, so activity code that
        // reads them after unbind sees null.
        target.rv = null;
        target.srf = null;
        target.rlBack = null;
        target.ivHead = null;
        target.tvNickname = null;
        target.tvDel = null;
        target.tvTime = null;
        target.tvContent = null;
        target.tvComment = null;
        target.tvViewcount = null;
        target.etComment = null;
        target.tvSend = null;
    }
}
