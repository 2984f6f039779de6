/*
 * Fills a list with one row per ReceivablesBean, in list order. New rows are inflated from
 * receivables_list_item, and recycled rows are reused through a Holder kept in the view's tag. The
 * caller's list is held, not copied, so appending to it and calling notifyDataSetChanged shows the
 * new rows.
 */
package cn.wd090.wd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.wd090.wd.R;
import cn.wd090.wd.bean.ReceivablesBean;

import java.util.List;

/**
 * History of payment links: name and amount, one row per bean in list order.
 */
public class ReceivablesAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ReceivablesBean> receivablesList;

	public ReceivablesAdapter(Context context, List<ReceivablesBean> receivablesList) {
		this.receivablesList = receivablesList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getItem is never called on it.
		return receivablesList == null ? 0 : receivablesList.size();
	}

	@Override
	public ReceivablesBean getItem(int position) {
		return receivablesList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReceivablesBean bean = getItem(position);
		if (convertView == null) {
			// Inflated with no parent; the list sets the row's layout params.
			convertView = inflater.inflate(R.layout.receivables_list_item, null);
			Holder holder = new Holder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
			convertView.setTag(holder);
		}

		Holder holder = (Holder) convertView.getTag();
		holder.tv_name.setText(bean.getReceivable_name());
		// The amount is shown as the bean gives it, with only the yen sign in front: "12.50" shows
		// as "￥12.50".
		holder.tv_amount.setText("￥" + bean.getReceivable_money());
		return convertView;
	}

	class Holder {
		TextView tv_name;
		TextView tv_amount;
	}

}
