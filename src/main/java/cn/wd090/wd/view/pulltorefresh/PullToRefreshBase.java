/*
 * Stacks a header tip, the subclass's view and a footer tip vertically. Touch handling runs
 * through track, which both touch methods share. A drag starts only at an edge the Mode allows; if
 * it ends past the threshold, refresh shows the matching tip and calls the one active listener
 * synchronously. While refreshing, touches are swallowed unless scrolling-while-refreshing is
 * enabled.
 */
package cn.wd090.wd.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新/上拉加载的容器：头部提示、可刷新的视图、底部提示上下排列。
 * 在可刷新视图顶部下拉（或底部上拉）超过一定距离后松手即开始刷新并通知监听器，
 * 数据加载完后由调用者执行onRefreshComplete()。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Selects which edges may start a pull; DISABLED matches neither test in canPull, so no drag
     * ever begins.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Separate callbacks tell a pull from the top apart from a pull from the bottom.
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final TextView mHeader, mFooter;
    /**
     * mTouchSlop is the system slop that starts a drag; mThreshold is the 50dp release distance
     * that triggers a refresh.
     */
    private final int mTouchSlop, mThreshold;
    private Mode mMode = Mode.PULL_FROM_START;
    /**
     * mRefreshing runs from refresh until onRefreshComplete. mDragging is set once a move passes
     * the slop at an allowed edge. mPullStart records the drag's direction, true when pulling down
     * from the top.
     */
    private boolean mRefreshing, mScrollingWhileRefreshing, mDragging, mPullStart;
    /**
     * Y position of the last ACTION_DOWN; both the slop and the release distance are measured from
     * it.
     */
    private float mStartY;
    private OnRefreshListener<T> mListener;
    private OnRefreshListener2<T> mListener2;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Worked example: at density 3, the threshold is 150px.
        mThreshold = (int) (50 * getResources().getDisplayMetrics().density);
        mHeader = createTip(context);
        mFooter = createTip(context);
        // This runs inside the base constructor, before the subclass's fields are set.
        // createRefreshableView must therefore rely only on its arguments.
        mRefreshableView = createRefreshableView(context, attrs);
        // Subclasses may override addHeader to put the header somewhere else.
        addHeader(mHeader);
        // Zero height with weight 1 makes the refreshable view fill whatever space the tips leave.
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooter, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 放置头部提示，默认放在可刷新视图上方
     */
    protected void addHeader(TextView header) {
        super.addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView createTip(Context context) {
        TextView tv = new TextView(context);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xFF666666);
        // Both tips start hidden; showTip shows one at a time.
        tv.setVisibility(GONE);
        return tv;
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public Mode getMode() {
        return mMode;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void setScrollingWhileRefreshingEnabled(boolean enabled) {
        mScrollingWhileRefreshing = enabled;
    }

    public boolean isScrollingWhileRefreshingEnabled() {
        return mScrollingWhileRefreshing;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mListener = listener;
        // Setting one kind of listener clears the other, so refresh calls at most one of them.
        mListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener2 = listener;
        mListener = null;
    }

    /**
     * 如同下拉一样开始刷新并通知监听器
     */
    public void setRefreshing() {
        // Always counts as a pull from the top: the header tip shows and OnRefreshListener2 gets
        // onPullDownToRefresh.
        if (!mRefreshing)
            refresh(true);
    }

    /**
     * 刷新结束，隐藏提示
     */
    public void onRefreshComplete() {
        // Notifies no one; it is also used to hide the tip after a drag that ends short of the
        // threshold.
        mRefreshing = false;
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
    }

    private void refresh(boolean fromStart) {
        // The flag is set before the listener runs, so a listener that calls onRefreshComplete at
        // once ends the refresh right there.
        mRefreshing = true;
        showTip(fromStart, fromStart ? "正在刷新..." : "正在加载...");
        // With no listener set, the tip just stays up until onRefreshComplete.
        if (mListener != null) {
            mListener.onRefresh(this);
        } else if (mListener2 != null) {
            if (fromStart)
                mListener2.onPullDownToRefresh(this);
            else
                mListener2.onPullUpToRefresh(this);
        }
    }

    private void showTip(boolean header, String text) {
        (header ? mHeader : mFooter).setText(text);
        mHeader.setVisibility(header ? VISIBLE : GONE);
        mFooter.setVisibility(header ? GONE : VISIBLE);
    }

    /**
     * 可刷新视图已在顶部（或底部）且模式允许时才可拉动
     */
    private boolean canPull(boolean fromStart) {
        if (fromStart)
            return (mMode == Mode.PULL_FROM_START || mMode == Mode.BOTH) && !mRefreshableView.canScrollVertically(-1);
        return (mMode == Mode.PULL_FROM_END || mMode == Mode.BOTH) && !mRefreshableView.canScrollVertically(1);
    }

    /**
     * 记录按下位置，移动超过touchSlop时判断是否开始拉动
     */
    private boolean track(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mStartY = ev.getY();
            // Each new gesture starts undragged from its own down position.
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mDragging && !mRefreshing) {
            float dy = ev.getY() - mStartY;
            if (Math.abs(dy) > mTouchSlop) {
                // A positive dy means the finger moved down, which is a pull from the start.
                mPullStart = dy > 0;
                mDragging = canPull(mPullStart);
                if (mDragging)
                    showTip(mPullStart, mPullStart ? "下拉刷新" : "上拉加载更多");
            }
        }
        // Returning true from interception takes the remaining events away from the child once a
        // drag has begun.
        return mDragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a refresh runs and scrolling is off, every event is consumed here, so the child
        // never sees it.
        if (mRefreshing && !mScrollingWhileRefreshing)
            return true;
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mRefreshing && !mScrollingWhileRefreshing)
            return true;
        // track runs here too, because events reach this method directly when no child took the
        // ACTION_DOWN.
        track(ev);
        int action = ev.getActionMasked();
        if (mDragging && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            mDragging = false;
            // Worked example at density 3: releasing 200px from the down point refreshes, while
            // 100px only hides the tip. A cancel never refreshes.
            if (action == MotionEvent.ACTION_UP && Math.abs(ev.getY() - mStartY) > mThreshold)
                refresh(mPullStart);
            else
                onRefreshComplete();
        }
        // Always true, so the rest of the gesture keeps coming to this container.
        return true;
    }
}
