/*
 * Shows one string as a scrollable page. newInstance stores the string in the arguments bundle
 * under "content". lazyInit reads it back and builds a padded TextView inside a ScrollView in
 * code, then puts that in place of whatever rlContent held.
 */
package com.free.readbook.home.framgent;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.free.readbook.R;
import com.free.readbook.view.MyRelativeLayout;
import com.evretec.common.base.BaseLazyFragment;

/**
 * The text tab of the details screen: shows the words it is given in a scrolling page.
 */
public class NewTextFragment extends BaseLazyFragment {
    /**
     * Container for the text page; lazyInit dereferences it, so it must be bound before lazyInit
     * runs.
     */
    @BindView(R.id.rl_content)
    MyRelativeLayout rlContent;

    /**
     * Going through the arguments bundle keeps the text when the system re-creates the fragment; a
     * null content is stored as null.
     */
    public static NewTextFragment newInstance(String content) {
        Bundle args = new Bundle();
        args.putString("content", content);
        NewTextFragment fragment = new NewTextFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_text;
    }

    @Override
    public void lazyInit(View rootView, Bundle savedInstanceState) {
        // Missing arguments and a null string both end up as empty text below.
        String content = getArguments() == null ? null : getArguments().getString("content");
        // 15 dp converted to pixels for the current screen; at density 2.0 this gives 30 px on
        // each of the four sides.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                getResources().getDisplayMetrics());

        TextView tvText = new TextView(getContext());
        tvText.setPadding(padding, padding, padding, padding);
        tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // No extra spacing and a 1.3 multiplier: a line whose normal height is 20 px takes about
        // 26 px.
        tvText.setLineSpacing(0, 1.3f);
        tvText.setTextColor(getResources().getColor(R.color.tvblack));
        tvText.setText(content == null ? "" : content);

        ScrollView scrollView = new ScrollView(getContext());
        scrollView.addView(tvText, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Emptied first, so a repeat lazyInit replaces the page instead of stacking a second one
        // over it.
        rlContent.removeAllViews();
        rlContent.addView(scrollView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
