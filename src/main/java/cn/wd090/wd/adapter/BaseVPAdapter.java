package cn.wd090.wd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.internal.widget.PagerAdapter;

import java.util.List;

/**
 * Base of the banner pagers: holds the data and the context. Subclasses give getCount and
 * instantiateItem, which adds a view to the container and returns it as the page's key.
 */
public abstract class BaseVPAdapter<T> extends PagerAdapter {

	protected List<T> mList;
	protected Context mContext;

	public BaseVPAdapter(List<T> list, Context context) {
		this.mList = list;
		this.mContext = context;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

}
