// Stand-in for TDialog (com.timmy.tdialog.listener.OnBindViewListener), which is not served here:
// told once the dialog's views exist, to fill them.
package com.timmy.tdialog.listener;

import com.timmy.tdialog.base.BindViewHolder;

public interface OnBindViewListener {
    void bindView(BindViewHolder viewHolder);
}
