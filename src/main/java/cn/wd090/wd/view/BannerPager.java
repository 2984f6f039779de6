/*
 * A ViewPager that can ignore touches, shows a row of dots and flips pages on a timer. The
 * selected dot follows currentItem modulo the dot count, so the adapter may hold more pages than
 * there are dots. Auto-scroll is a Runnable on a main-thread Handler that reposts itself every
 * INTERVAL until the view is detached.
 */
package cn.wd090.wd.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.internal.widget.ViewPager;

/**
 * 轮播图：可禁止手动滑动，带小圆点指示，定时自动翻页
 */
public class BannerPager extends ViewPager {

    private static final int INTERVAL = 3000;//自动翻页间隔（毫秒）

    private boolean canScroll = true;
    private LinearLayout ovalLayout;
    /**
     * Number of dots, which can differ from the adapter's page count; while it is 0, selectDot
     * does nothing.
     */
    private int count;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Non-null while a timer is scheduled; startScroll checks it so only one timer runs.
     */
    private Runnable scrollTask;

    public BannerPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 是否允许用户手动滑动
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When scrolling is off, both methods return false, so drags never move the pager;
        // setCurrentItem still does.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }

    /**
     * 生成count个小圆点，选中的一个随当前页（currentItem % count）变化
     */
    public void setOvalLayout(Context context, LinearLayout ovalLayout, int count, int dotRes) {
        this.ovalLayout = ovalLayout;
        this.count = count;
        ovalLayout.removeAllViews();
        // 8dp dots with half a dot of margin on each side leave an 8dp gap between neighbours.
        int size = (int) (8 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(context);
            dot.setImageResource(dotRes);
            dot.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            ovalLayout.addView(dot, lp);
        }
        // Replaces any listener set earlier through setOnPageChangeListener.
        setOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot();
            }
        });
        // Marks the dot for the current page right away, before any page change.
        selectDot();
    }

    private void selectDot() {
        if (ovalLayout == null || count == 0)
            return;
        // Worked example: with 3 dots and current item 7, dot 1 is selected.
        int selected = getCurrentItem() % count;
        for (int i = 0; i < ovalLayout.getChildCount(); i++) {
            ovalLayout.getChildAt(i).setSelected(i == selected);
        }
    }

    /**
     * 开始自动翻页；重复调用只保留一个定时器，不足两页时不翻页
     */
    public void startScroll(Context context) {
        if (scrollTask != null)
            return;
        scrollTask = new Runnable() {
            @Override
            public void run() {
                // Checked on every tick, so an adapter set later still starts flipping, and the
                // timer keeps running while there are fewer than two pages.
                if (count > 1 && getAdapter() != null && getAdapter().getCount() > 1) {
                    // Wraps from the last page to 0: with 5 pages, item 4 goes to 0 with smooth
                    // scrolling.
                    setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
                }
                // Reposting keeps the loop alive until removeCallbacks takes it out.
                handler.postDelayed(this, INTERVAL);
            }
        };
        // The first flip comes one interval after the start, not at once.
        handler.postDelayed(scrollTask, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(scrollTask);
        // Clearing the task lets startScroll schedule again if the view is attached later.
        scrollTask = null;
        super.onDetachedFromWindow();
    }
}
