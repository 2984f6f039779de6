/*
 * Measures views that have not been laid out, so a ListView can be given a fixed height. The
 * height can cover every row or only the first one. Each row is built fresh through the adapter's
 * getView with no recycled view, then measured with measureView.
 */
package cn.wd090.wd.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class GSViewUtils {

    /**
     * 测量还没布局的View，之后 getMeasuredHeight() 可用
     */
    public static void measureView(View view) {
        ViewGroup.LayoutParams p = view.getLayoutParams();
        // UNSPECIFIED lets the view take its natural size. Only a positive size in the layout
        // params is forced EXACTLY; MATCH_PARENT (-1) and WRAP_CONTENT (-2) are negative, so they
        // fall back to unspecified.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        if (p != null && p.width > 0) {
            widthSpec = View.MeasureSpec.makeMeasureSpec(p.width, View.MeasureSpec.EXACTLY);
        }
        if (p != null && p.height > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(p.height, View.MeasureSpec.EXACTLY);
        }
        view.measure(widthSpec, heightSpec);
    }

    /**
     * ListView 全部展开时的高度：所有行高 + 分割线 + 上下内边距
     */
    public static int measureListViewHeight(ListView lv) {
        ListAdapter adapter = lv.getAdapter();
        if (adapter == null) {
            return 0;
        }
        int count = adapter.getCount();
        int total = lv.getPaddingTop() + lv.getPaddingBottom();
        for (int i = 0; i < count; i++) {
            // Worked example: 3 rows of 40px, a 1px divider and 5px top and bottom padding give 10
            // + 120 + 2 = 132.
            total += measureItem(adapter, i, lv);
        }
        // Dividers sit only between rows, so n rows have n - 1 of them.
        if (count > 1) {
            total += lv.getDividerHeight() * (count - 1);
        }
        return total;
    }

    /**
     * ListView 收起时的高度：只显示第一行
     */
    public static int measureListViewItem(ListView lv) {
        ListAdapter adapter = lv.getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return 0;
        }
        return lv.getPaddingTop() + lv.getPaddingBottom() + measureItem(adapter, 0, lv);
    }

    private static int measureItem(ListAdapter adapter, int position, ListView lv) {
        // A new row view is inflated for each position, so the cost grows with the adapter's
        // count.
        View item = adapter.getView(position, null, lv);
        measureView(item);
        return item.getMeasuredHeight();
    }
}
