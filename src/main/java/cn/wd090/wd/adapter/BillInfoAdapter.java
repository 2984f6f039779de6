/*
 * Binds BillDetialInfo records to rows with an icon, description, amount, time and status, reusing
 * rows through a view holder. The list is kept as passed, and a null list counts as no rows.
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
import cn.wd090.wd.bean.BillDetialInfo;
import cn.wd090.wd.net.LoadImageUtils;

import java.util.List;

public class BillInfoAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<BillDetialInfo> billData;

    public BillInfoAdapter(Context mContext, List<BillDetialInfo> billList) {
        billData = billList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return billData == null ? 0 : billData.size();
    }

    @Override
    public BillDetialInfo getItem(int position) {
        return billData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The record is read first, so both new and reused rows are filled from it below.
        BillDetialInfo detialInfo = getItem(position);

        // Only a new row is inflated and given a Holder tag; a reused row already carries its
        // holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bill_data_listitem, null);
            Holder holder = new Holder();
            holder.iv_billIcon = (ImageView) convertView.findViewById(R.id.iv_billIcon);
            holder.tv_billDes = (TextView) convertView.findViewById(R.id.tv_billDes);
            holder.tv_billAmount = (TextView) convertView.findViewById(R.id.tv_billAmount);
            holder.tv_billDate = (TextView) convertView.findViewById(R.id.tv_billDate);
            holder.tv_billStatus = (TextView) convertView.findViewById(R.id.tv_billStatus);
            convertView.setTag(holder);
        }

        Holder holder = (Holder) convertView.getTag();
        // Every field is set on each bind, so a reused row shows no text from an earlier bill.
        LoadImageUtils.loadNetImageCircle(holder.iv_billIcon, detialInfo.getBill_image_id());
        // The real name and the note are joined with no separator; for example, name X and note Y
        // show "XY".
        holder.tv_billDes.setText(detialInfo.getBill_realname() + detialInfo.getBill_note());
        // Adding "" turns the amount into text, so setText gets a string and a numeric amount is
        // never read as a resource id.
        holder.tv_billAmount.setText(detialInfo.getMoney() + "");
        holder.tv_billDate.setText(detialInfo.getBill_time());
        holder.tv_billStatus.setText(detialInfo.getBill_status());

        return convertView;
    }

    /**
     * Holds the five views looked up once per inflated row.
     */
    class Holder {
        ImageView iv_billIcon;
        TextView tv_billDes;
        TextView tv_billAmount;
        TextView tv_billDate;
        TextView tv_billStatus;
    }

}
