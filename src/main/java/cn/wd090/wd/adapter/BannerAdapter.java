/*
 * Pages local image resources in a banner and repeats them over a large page count. Each page
 * finds its picture by position modulo the list size.
 */
package cn.wd090.wd.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

public class BannerAdapter extends BaseVPAdapter<Integer> {

	private List<Integer> imgsrc;

	public BannerAdapter(List<Integer> list, Context context) {
		super(list, context);
		this.imgsrc = list;
	}

	public int getCount() {
		if (mList == null || mList.size() == 0)
			return 0;// 无数据
		if (mList.size() == 1) {
			return mList.size();
		} else {
			// Two or more pictures report 10000 pages for a long loop; one picture gets a single
			// page, so it does not scroll.
			return 10000;
		}
	}

	public Object instantiateItem(ViewGroup container, int position) {
		ImageView iv = new ImageView(mContext);
		iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.MATCH_PARENT));
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		// For example, with 3 pictures, page 7 shows picture 7 % 3 = 1.
		iv.setImageResource(imgsrc.get(position % mList.size()));
		container.addView(iv);
		return iv;
	}

}
