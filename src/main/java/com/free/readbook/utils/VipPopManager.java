/*
 * Shows a full-size VIP agreement popup whose confirm button becomes enabled only after the user
 * ticks an accept row. The tick state is kept under "accept" in the default SPUtils store as "1"
 * or "0". Each tap on the row flips that value and updates the check image and the button's look
 * together. Confirming calls the caller's listener, resets the stored flag and the widgets to
 * unticked, and dismisses the popup through PopUpManager.
 */
package com.free.readbook.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.free.readbook.R;
import com.evretec.common.manager.PopUpManager;

public class VipPopManager {
    public static void showVipWindow(Context context, Activity activity, doAcceptListener
            listener) {
        PopUpManager.showPopByMatchParent(context, R.layout.pop_vip_agreement, 0.3f, activity,
                new PopUpManager.onGetViewListener() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        LinearLayout llAccept = (LinearLayout) view.findViewById(R.id.ll_accept);
                        ImageView lvImg = (ImageView) view.findViewById(R.id.lv_img);
                        TextView btCommit = (TextView) view.findViewById(R.id.bt_commit);
                        // The button always starts disabled. The row's toggle reads the stored
                        // flag rather than the widgets, so when "1" is already stored, the first
                        // tap switches to the unticked state.
                        btCommit.setEnabled(false);

                        llAccept.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A missing or empty value counts as not accepted, so with nothing
                                // stored the first tap ticks the row.
                                String accept = SPUtils.getInstance().getString("accept");

                                if (!TextUtils.isEmpty(accept) && accept.equals("1")) {
                                    lvImg.setImageResource(R.drawable.not_choosed);
                                    btCommit.setBackgroundResource(R.drawable.commit_not_accept);
                                    btCommit.setTextColor(context.getResources().getColor(R.color.tv_gray));
                                    btCommit.setEnabled(false);

                                    SPUtils.getInstance().put("accept", "0");
                                } else {
                                    lvImg.setImageResource(R.drawable.has_choosed);
                                    btCommit.setBackgroundResource(R.drawable.commit_accept);
                                    btCommit.setTextColor(context.getResources().getColor(R.color.white));
                                    btCommit.setEnabled(true);

                                    SPUtils.getInstance().put("accept", "1");
                                }
                            }
                        });

                        btCommit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // With a null listener, a confirm tap does nothing: the popup
                                // stays open and the stored flag is unchanged.
                                if (listener != null) {
                                    listener.accept();

                                    lvImg.setImageResource(R.drawable.not_choosed);
                                    btCommit.setBackgroundResource(R.drawable.commit_not_accept);
                                    btCommit.setTextColor(context.getResources().getColor(R.color.tv_gray));
                                    btCommit.setEnabled(false);

                                    // Storing "0" after accepting means the row is read as
                                    // unticked the next time this popup opens.
                                    SPUtils.getInstance().put("accept", "0");

                                    PopUpManager.dismiss();
                                }
                            }
                        });
                    }
                });
    }

    public interface doAcceptListener {
        void accept();
    }

}
