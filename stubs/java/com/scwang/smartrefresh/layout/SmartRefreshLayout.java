// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), which is
// not served here: a layout around one content view. Pulling the content down past the header's
// height (or autoRefresh()) shows the header in its refreshing state and calls the OnRefreshListener
// until finishRefresh(); pulling up at the content's end does the same with the footer and the
// OnLoadMoreListener until finishLoadMore(). Only the members the app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;
    private static final int STATE_PULL_UP = 4;
    private static final int STATE_RELEASE_TO_LOAD = 5;
    private static final int STATE_LOADING = 6;

    /** Finger movement is halved, so the content follows the finger with resistance. */
    private static final float DRAG_RATE = 0.5f;

    private View mContent;
    private final LinearLayout mHeader;
    private final TextView mHeaderText;
    private final ProgressBar mHeaderProgress;
    private final LinearLayout mFooter;
    private final TextView mFooterText;
    private final ProgressBar mFooterProgress;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private int mState = STATE_NONE;
    /** How far the content is moved: down (> 0) for the header, up (< 0) for the footer. */
    private int mSpinner;
    private final int mTouchSlop;
    private float mTouchY;
    private boolean mDragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mHeaderText = new TextView(context);
        mHeader = makeBar(context, mHeaderProgress, mHeaderText);
        mFooterProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mFooterText = new TextView(context);
        mFooter = makeBar(context, mFooterProgress, mFooterText);
        addView(mHeader);
        addView(mFooter);
        showState(STATE_NONE);
    }

    private LinearLayout makeBar(Context context, ProgressBar progress, TextView text) {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER);
        int height = (int) (60 * context.getResources().getDisplayMetrics().density);
        bar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
        int gap = (int) (8 * context.getResources().getDisplayMetrics().density);
        text.setPadding(gap, 0, 0, 0);
        text.setTextSize(14);
        text.setTextColor(0xff666666);
        bar.addView(progress, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        bar.addView(text, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return bar;
    }

    // ---- settings ----

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    /** With auto load more, a scroll that ends at the content's end loads more without pulling. */
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** Setting a load-more listener turns load more on. */
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || listener != null;
        return this;
    }

    // ---- refresh and load more ----

    /** Starts a refresh as if the user had pulled: returns false when refresh is off or busy. */
    public boolean autoRefresh() {
        if (!mEnableRefresh || mState == STATE_REFRESHING || mState == STATE_LOADING) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    /**
     * The success flag is ignored in this stub: the header and content snap back at once and the
     * header never learns how the refresh ended, unlike SmartRefreshLayout, which passes the flag
     * to its header when the refresh finishes.
     */
    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        if (mState == STATE_REFRESHING) {
            moveSpinner(0);
            showState(STATE_NONE);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (mState == STATE_LOADING) {
            moveSpinner(0);
            showState(STATE_NONE);
        }
        return this;
    }

    private void startRefresh() {
        moveSpinner(mHeader.getMeasuredHeight() > 0 ? mHeader.getMeasuredHeight() : mHeader.getLayoutParams().height);
        showState(STATE_REFRESHING);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        moveSpinner(-(mFooter.getMeasuredHeight() > 0 ? mFooter.getMeasuredHeight() : mFooter.getLayoutParams().height));
        showState(STATE_LOADING);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    private void showState(int state) {
        mState = state;
        switch (state) {
            case STATE_PULL_DOWN:
                mHeaderText.setText("下拉可以刷新");
                break;
            case STATE_RELEASE_TO_REFRESH:
                mHeaderText.setText("释放立即刷新");
                break;
            case STATE_REFRESHING:
                mHeaderText.setText("正在刷新...");
                break;
            case STATE_PULL_UP:
                mFooterText.setText("上拉加载更多");
                break;
            case STATE_RELEASE_TO_LOAD:
                mFooterText.setText("释放立即加载");
                break;
            case STATE_LOADING:
                mFooterText.setText("正在加载...");
                break;
            default:
                break;
        }
        mHeaderProgress.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        mFooterProgress.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
    }

    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        if (mContent != null) {
            mContent.setTranslationY(spinner);
        }
        mHeader.setTranslationY(spinner);
        mFooter.setTranslationY(spinner);
    }

    // ---- touch ----

    private boolean canLoadMore() {
        return mEnableLoadMore && mLoadMoreListener != null;
    }

    private boolean isBusy() {
        return mState == STATE_REFRESHING || mState == STATE_LOADING;
    }

    /** Starts a drag once the finger has moved past the slop in a direction the content can't scroll. */
    private boolean checkDragStart(float y) {
        if (mDragging || isBusy() || mContent == null) {
            return mDragging;
        }
        float dy = y - mTouchY;
        if (dy > mTouchSlop && mEnableRefresh && !canScroll(mContent, -1)) {
            mDragging = true;
            mTouchY = y;
        } else if (dy < -mTouchSlop && canLoadMore() && !canScroll(mContent, 1)) {
            mDragging = true;
            mTouchY = y;
        }
        return mDragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                mDragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return checkDragStart(ev.getY());
            default:
                return mDragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (checkDragStart(ev.getY())) {
                    float dy = (ev.getY() - mTouchY) * DRAG_RATE;
                    if (dy >= 0 && mEnableRefresh) {
                        moveSpinner((int) dy);
                        showState(dy >= mHeader.getHeight() ? STATE_RELEASE_TO_REFRESH : STATE_PULL_DOWN);
                    } else if (dy < 0 && canLoadMore()) {
                        moveSpinner((int) dy);
                        showState(-dy >= mFooter.getHeight() ? STATE_RELEASE_TO_LOAD : STATE_PULL_UP);
                    } else {
                        moveSpinner(0);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mState == STATE_RELEASE_TO_REFRESH) {
                        startRefresh();
                    } else if (mState == STATE_RELEASE_TO_LOAD || (mState == STATE_PULL_UP && mEnableAutoLoadMore)) {
                        startLoadMore();
                    } else {
                        moveSpinner(0);
                        showState(STATE_NONE);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        // Auto load more: a scroll of the content that ends at its end loads the next part.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && !mDragging && mEnableAutoLoadMore
                && canLoadMore() && !isBusy() && mContent != null
                && canScroll(mContent, -1) && !canScroll(mContent, 1)) {
            startLoadMore();
        }
        return handled;
    }

    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---- layout ----

    private View findContent() {
        if (mContent == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != mHeader && child != mFooter) {
                    mContent = child;
                    mContent.setTranslationY(mSpinner);
                    break;
                }
            }
        }
        return mContent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = findContent();
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int contentHeight = 0;
        if (content != null && content.getVisibility() != GONE) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            contentHeight = content.getMeasuredHeight();
        }
        int barWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY);
        mHeader.measure(barWidthSpec, MeasureSpec.makeMeasureSpec(mHeader.getLayoutParams().height, MeasureSpec.EXACTLY));
        mFooter.measure(barWidthSpec, MeasureSpec.makeMeasureSpec(mFooter.getLayoutParams().height, MeasureSpec.EXACTLY));
        int measuredWidth = resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int measuredHeight = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int contentBottom = top;
        if (mContent != null && mContent.getVisibility() != GONE) {
            contentBottom = top + mContent.getMeasuredHeight();
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), contentBottom);
        }
        // The header waits above the content and the footer below it; both move with the spinner.
        mHeader.layout(left, top - mHeader.getMeasuredHeight(), left + mHeader.getMeasuredWidth(), top);
        mFooter.layout(left, contentBottom, left + mFooter.getMeasuredWidth(), contentBottom + mFooter.getMeasuredHeight());
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
