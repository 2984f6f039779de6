/*
 * Supplies a ScrollView as the pull-to-refresh content and sends the children this view receives
 * into that ScrollView.
 */
package cn.wd090.wd.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 下拉刷新的ScrollView，布局中写在其下的子视图放入ScrollView
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        // The attribute set is not passed on, so layout attributes stay with the outer view.
        return new ScrollView(context);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Layout inflation adds children through this overload, so they land in the ScrollView; a
        // ScrollView takes one direct child.
        getRefreshableView().addView(child, index, params);
    }
}
