/*
 * Turns a list of StatisticsBean into list rows, one per day, each showing the date and that day's
 * total. A null list counts as empty. Rows reuse recycled views: a Holder stored as the view's tag
 * keeps the two TextViews, so findViewById runs only when a row is first inflated.
 */
package cn.wd090.wd.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.wd090.wd.R;

import java.util.List;

/**
 * History rows of one statistics series: the date and that day's total.
 */
public class StatisticsDetialAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<StatisticsBean> dataList;

	public StatisticsDetialAdapter(Context context, List<StatisticsBean> dataList) {
		this.dataList = dataList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so the list never calls getItem on it.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public StatisticsBean getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StatisticsBean bean = getItem(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.statistics_item, null);
			Holder holder = new Holder();
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
			convertView.setTag(holder);
		}

		// The Holder is always present at this point, because each view was tagged when it was
		// inflated.
		Holder holder = (Holder) convertView.getTag();
		holder.tv_date.setText(bean.getDate());
		// total is a double, so the text always has a decimal part: 12 shows as "12.0".
		holder.tv_count.setText(bean.getTotal() + "");
		return convertView;
	}

	class Holder {
		TextView tv_date;
		TextView tv_count;
	}

}
