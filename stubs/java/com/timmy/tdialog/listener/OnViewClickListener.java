// Stand-in for TDialog (com.timmy.tdialog.listener.OnViewClickListener), which is not served here:
// told when one of the views named with addOnClickListener is tapped.
package com.timmy.tdialog.listener;

import android.view.View;

import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;

public interface OnViewClickListener {
    void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog);
}
