/*
 * Adds no behaviour of its own; it only passes the constructor through, so it measures exactly
 * like NoSlideGridView.
 */
package cn.wd090.wd.utils;

import android.content.Context;
import android.util.AttributeSet;

import cn.wd090.wd.view.NoSlideGridView;

/**
 * 放在ScrollView中使用的GridView：与NoSlideGridView相同，高度为全部内容的高度，自身不滚动
 */
public class NoScrollGridView extends NoSlideGridView {

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
