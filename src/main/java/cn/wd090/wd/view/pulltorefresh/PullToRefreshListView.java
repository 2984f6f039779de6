/*
 * Supplies a ListView as the pull-to-refresh content and places the refresh hint inside that list
 * as a header row that cannot be selected.
 */
package cn.wd090.wd.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新的ListView。头部提示作为列表的一个头部行（因此条目位置从1开始）
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The layout attributes are passed to the list itself, so list settings written on this
        // element apply to the ListView.
        ListView lv = new ListView(context, attrs);//分割线等属性写在布局中
        lv.setId(android.R.id.list);
        return lv;
    }

    @Override
    protected void addHeader(TextView header) {
        // The hint is wrapped in a FrameLayout row; addHeaderView with null data and false keeps
        // that row from being selected or clicked.
        FrameLayout row = new FrameLayout(getContext());
        row.addView(header);
        getRefreshableView().addHeaderView(row, null, false);
    }
}
