/*
 * Shows a list of plain strings, one per row, in the bill-type item layout, reusing rows through a
 * view holder. The list is kept as passed, and a null list counts as empty.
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

public class BillTypeAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<String> billList;

    public BillTypeAdapter(Context mContext, List<String> billList) {
        this.billList = billList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return billList == null ? 0 : billList.size();
    }

    @Override
    public String getItem(int position) {
        return billList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when convertView is null, and the holder tag lets reused rows
        // skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dialog_bill_type_item, null);
            Holder holder = new Holder();
            holder.bt_billTypeItem = (TextView) convertView.findViewById(R.id.bt_billTypeItem);
            convertView.setTag(holder);
        }

        Holder holder = (Holder) convertView.getTag();
        // Only the text is set here, so gravity and colour come from the layout. BankTypeAdapter
        // uses the same layout but sets its own gravity and colour.
        holder.bt_billTypeItem.setText(getItem(position));
        return convertView;
    }

    class Holder {
        TextView bt_billTypeItem;
    }

}
