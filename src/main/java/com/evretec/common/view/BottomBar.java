/*
 * Builds a horizontal tab bar from three parallel arrays passed to setData. Each tab is inflated
 * from base_tab_bottom and gets an equal share of the width. Index 0 shows the selected icon and
 * color and the other tabs show the normal ones. The constructors also call init, but the arrays
 * are still null then, so no tabs exist until setData runs. Tapping a tab plays a
 * shrink-and-wobble animation, recolors every tab through changeState and then tells the listener
 * the index. showNum and closeNum toggle a number badge on each tab, which starts hidden.
 */
package com.evretec.common.view;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evretec.common.R;

public class BottomBar extends LinearLayout {
    private int[] selectImgs;
    private int[] normalImgs;
    private String[] tabTexts;
    /**
     * Field initializers run after the LinearLayout constructor has set up resources and before
     * init, so both colors are ready when tabs are built and recolored.
     */
    private int selectColor = getResources().getColor(R.color.tab_select_color);
    private int normalColor = getResources().getColor(R.color.tab_normal_color);
    private LinearLayout.LayoutParams lp;
    private LinearLayout.LayoutParams iconParams;
    private View bottomView;
    private onTabSelectedListener listener;
    // 图标宽高，单位 dp
    private int itemSize = 30;

    public BottomBar(Context context) {
        super(context);
        init();
    }

    public BottomBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Any null or empty array leaves the bar with no children. setData removes the old tabs
        // before calling this, so such a call empties the bar.
        if (selectImgs == null || selectImgs.length == 0
                || normalImgs == null || normalImgs.length == 0
                || tabTexts == null || tabTexts.length == 0) {
            return;
        }
        this.setOrientation(HORIZONTAL);
        // Width 0 with weight 1 splits the width evenly, and one params object is shared by all
        // tabs.
        lp = new LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);

        // Icons are square: itemSize dp converted to pixels on each side.
        iconParams = new LayoutParams(dp2px(getContext(), itemSize)
                , dp2px(getContext(), itemSize));
        // The tab count comes from selectImgs. normalImgs and tabTexts need at least as many
        // entries, or indexing them throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < selectImgs.length; i++) {
            bottomView = View.inflate(getContext(), R.layout.base_tab_bottom, null);
            ImageView lv = bottomView.findViewById(R.id.lv);
            lv.setLayoutParams(iconParams);
            TextView tv = bottomView.findViewById(R.id.tv);
            tv.setText(tabTexts[i]);
            LinearLayout ll_out = bottomView.findViewById(R.id.ll_out);
            // Copied into an effectively final local so each click listener keeps its own index.
            int position = i;
            ll_out.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The animation targets the inner ll_out view. The state change and callback
                    // run right after it starts and do not wait for it to finish.
                    startShakeByPropertyAnim(ll_out, 0.5f, 1f, 10, 1000);
                    changeState(position);
                    if (listener != null) {
                        listener.onSelected(position);
                    }
                }
            });
            TextView tv_num = bottomView.findViewById(R.id.tv_num);
            tv_num.setVisibility(GONE);
            // Tab 0 starts selected.
            if (i == 0) {
                lv.setImageResource(selectImgs[0]);
                tv.setTextColor(selectColor);
            } else {
                lv.setImageResource(normalImgs[i]);
                tv.setTextColor(normalColor);
            }
            addView(bottomView, lp);
        }
    }

    private void changeState(int pos) {
        // Resets the look of every tab rather than only the old and new ones, so no previous index
        // has to be stored.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            // The cast requires base_tab_bottom's root to be a RelativeLayout and every child of
            // this bar to be such a tab.
            RelativeLayout view = (RelativeLayout) getChildAt(i);
            TextView tv = view.findViewById(R.id.tv);
            ImageView lv = view.findViewById(R.id.lv);
            if (pos == i) {
                lv.setImageResource(selectImgs[i]);
                tv.setTextColor(selectColor);
            } else {
                lv.setImageResource(normalImgs[i]);
                tv.setTextColor(normalColor);
            }
        }
    }

    //显示数字
    public void showNum(int pos, String num) {
        // pos must be an existing tab index, otherwise getChildAt gives null and this throws.
        // Each call shows the number given, also while the badge is visible.
        RelativeLayout tab = (RelativeLayout) getChildAt(pos);
        TextView tv_num = tab.findViewById(R.id.tv_num);
        if (tv_num.getVisibility() != VISIBLE) {
            tv_num.setVisibility(VISIBLE);
        }
        tv_num.setText(num);
    }

    //关闭数字显示
    public void closeNum(int pos) {
        // Same precondition as showNum: pos must be an existing tab index.
        RelativeLayout tab = (RelativeLayout) getChildAt(pos);
        TextView tv_num = tab.findViewById(R.id.tv_num);
        if (tv_num.getVisibility() != GONE) {
            tv_num.setVisibility(GONE);
        }
    }

    public void setData(int[] selectImgs, int[] normalImgs, String[] tabTexts) {
        this.selectImgs = selectImgs;
        this.normalImgs = normalImgs;
        this.tabTexts = tabTexts;
        // Old tabs are removed first, so repeated calls replace the bar instead of appending to
        // it.
        if (getChildCount() != 0) {
            removeAllViews();
        }
        init();
    }

    public void setOnSelectedListener(onTabSelectedListener listener) {
        this.listener = listener;
    }

    public interface onTabSelectedListener {
        void onSelected(int pos);
    }

    public int dp2px(Context context, int dip) {
        //获取手机的像素密度
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 30 dp at density 2.75 gives 82.5
        // + 0.5 = 83.0, so 83 px.
        return (int) (dip * density + 0.5f);
    }

    /**
     * 通过属性动画实现View的晃动
     *  @param view     需要晃动的View
     * @param duration 执行的时长  毫秒
     */
    private void startShakeByPropertyAnim(View view, float scaleSmall, float scaleMiddle,
                                          float scaleLarge, long duration) {
        if (view == null)
            return;
        // Scale keyframes with the click's values 0.5 and 1 over 1000 ms: full size at 0 ms, half
        // size at 250 ms, back to full at 500 ms, then held to the end.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X, Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.25f, scaleSmall), Keyframe.ofFloat(0.5f, scaleMiddle),
                Keyframe.ofFloat(0.75f, scaleMiddle), Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.25f, scaleSmall), Keyframe.ofFloat(0.5f, scaleMiddle),
                Keyframe.ofFloat(0.75f, scaleMiddle), Keyframe.ofFloat(1f, 1f));
        // scaleLarge is used as an angle in degrees. With 10, the rotation swings between -10 and
        // 10 every 100 ms and returns to 0 at the end, so the view comes to rest unrotated.
        PropertyValuesHolder rotate = PropertyValuesHolder.ofKeyframe(View.ROTATION, Keyframe.ofFloat(0f, 0),
                Keyframe.ofFloat(0.1f, -scaleLarge), Keyframe.ofFloat(0.2f, scaleLarge),
                Keyframe.ofFloat(0.3f, -scaleLarge), Keyframe.ofFloat(0.4f, scaleLarge),
                Keyframe.ofFloat(0.5f, -scaleLarge), Keyframe.ofFloat(0.6f, scaleLarge),
                Keyframe.ofFloat(0.7f, -scaleLarge), Keyframe.ofFloat(0.8f, scaleLarge),
                Keyframe.ofFloat(0.9f, -scaleLarge), Keyframe.ofFloat(1f, 0));

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY, rotate);
        animator.setDuration(duration);
        animator.start();
    }
}
