/*
 * Lists express companies by name and shows a check mark on at most one row, the one whose
 * position equals selection.
 */
package cn.wd090.wd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.wd090.wd.R;
import cn.wd090.wd.bean.ExpressCompanyBean;

import java.util.List;

public class ExpressAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ExpressCompanyBean> expressList;
	/**
	 * -1 marks no row, and so does any index outside the list.
	 */
	private int selection = -1;

	public ExpressAdapter(Context context, List<ExpressCompanyBean> expressList) {
		this.expressList = expressList;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Only stores the index; views change only once the caller makes the list redraw, e.g. with
	 * notifyDataSetChanged.
	 */
	public void setSelection(int postion) {
		this.selection = postion;
	}

	@Override
	public int getCount() {
		return expressList == null ? 0 : expressList.size();
	}

	@Override
	public ExpressCompanyBean getItem(int position) {
		return expressList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ExpressCompanyBean companyBean = getItem(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.express_item, null);
			Holder holder = new Holder();
			holder.iv_checked = (ImageView) convertView.findViewById(R.id.iv_checked);
			holder.tv_expressName = (TextView) convertView.findViewById(R.id.tv_expressName);
			convertView.setTag(holder);
		}

		Holder holder = (Holder) convertView.getTag();
		// The mark is set in both directions on every bind, since a recycled row may still carry
		// the previous row's mark.
		if (position == selection) {
			holder.iv_checked.setVisibility(View.VISIBLE);
		} else {
			holder.iv_checked.setVisibility(View.GONE);
		}
		holder.tv_expressName.setText(companyBean.getExpress_name());

		return convertView;
	}

	class Holder {
		ImageView iv_checked;
		TextView tv_expressName;
	}

}
