/*
 * Shows BankInfoBean entries by bank name in a list, reusing the bill-type item layout through a
 * view holder. The list is kept as passed, so changes to it appear after notifyDataSetChanged.
 */
package cn.wd090.wd.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.wd090.wd.R;
import cn.wd090.wd.bean.BankInfoBean;

import java.util.List;

public class BankTypeAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<BankInfoBean> bankList;

    public BankTypeAdapter(Context mContext, List<BankInfoBean> bankList) {
    	this.bankList = bankList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as no rows. getItem does not check for null itself.
        return bankList == null ? 0 : bankList.size();
    }

    @Override
    public BankInfoBean getItem(int position) {
        return bankList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is none to reuse, and its holder is saved as the tag,
        // so reused rows skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dialog_bill_type_item, null);
            Holder holder = new Holder();
            holder.bt_billTypeItem = (TextView) convertView.findViewById(R.id.bt_billTypeItem);
            convertView.setTag(holder);
        }

        Holder holder = (Holder) convertView.getTag();
        holder.bt_billTypeItem.setText(getItem(position).getBankName());
        // Gravity and colour are set on every bind, not only when the row is inflated, so every
        // row ends up left-aligned and black.
        holder.bt_billTypeItem.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        holder.bt_billTypeItem.setTextColor(Color.parseColor("#000000"));
        return convertView;
    }

    class Holder {
        TextView bt_billTypeItem;
    }

}
