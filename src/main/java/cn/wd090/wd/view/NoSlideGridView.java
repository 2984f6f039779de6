/*
 * A GridView that asks for the height of all its rows, so an outer ScrollView does the scrolling.
 */
package cn.wd090.wd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在ScrollView中使用的GridView：高度为全部内容的高度，自身不滚动
 */
public class NoSlideGridView extends GridView {

    public NoSlideGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge size lets the grid measure every row at full height. The size is
        // MAX_VALUE >> 2 because a MeasureSpec keeps its mode in the top two bits, and a larger
        // size would overwrite them.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
