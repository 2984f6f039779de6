/*
 * Shows each string of the given list as one text row of a drop-down. A held view lookup means
 * recycled rows only get their text replaced. A null list gives no rows, and positions map
 * straight to list indexes through getItem and getItemId.
 */
package cn.wd090.wd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.wd090.wd.R;

import java.util.List;

/**
 * 下拉框
 */
public class DropDownPopuAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<String> selectiontList;

	public DropDownPopuAdapter(Context context, List<String> selectiontList) {
		this.selectiontList = selectiontList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return selectiontList == null ? 0 : selectiontList.size();
	}

	@Override
	public String getItem(int position) {
		return selectiontList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dialog_bill_type_item, null);
			Holder holder = new Holder();
			holder.bt_billTypeItem = (TextView) convertView.findViewById(R.id.bt_billTypeItem);
			convertView.setTag(holder);
		}
		Holder holder = (Holder) convertView.getTag();
		// The row text is the list entry itself, with no formatting.
		holder.bt_billTypeItem.setText(getItem(position));

		return convertView;
	}

	class Holder {
		TextView bt_billTypeItem;
	}
}
