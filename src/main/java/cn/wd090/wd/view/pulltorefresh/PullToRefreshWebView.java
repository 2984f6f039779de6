/*
 * Supplies a WebView, built from the context alone, as the pull-to-refresh content.
 */
package cn.wd090.wd.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 下拉刷新的WebView
 */
public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected WebView createRefreshableView(Context context, AttributeSet attrs) {
        // No attribute set is passed, so layout attributes stay with the outer view.
        return new WebView(context);
    }
}
