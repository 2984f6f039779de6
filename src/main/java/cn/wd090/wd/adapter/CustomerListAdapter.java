/*
 * Binds CustomerBean records to rows with a round avatar, name, phone, deal count and total
 * amount, reusing rows through a view holder. The list is kept as passed, and null counts as
 * empty. Each bind sets every field, so a reused row keeps nothing from an earlier customer.
 */
package cn.wd090.wd.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.wd090.wd.R;
import cn.wd090.wd.bean.CustomerBean;
import cn.wd090.wd.net.LoadImageUtils;

import java.util.List;

public class CustomerListAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<CustomerBean> customerList;

    public CustomerListAdapter(Context mContext, List<CustomerBean> customerList) {
        inflater = LayoutInflater.from(mContext);
        this.customerList = customerList;
    }

    @Override
    public int getCount() {
        return customerList == null ? 0 : customerList.size();
    }

    @Override
    public CustomerBean getItem(int position) {
        return customerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The record is read before the view is made or reused, so the binding below works the
        // same for both cases.
        CustomerBean bean = getItem(position);

        // Only a new row is inflated and tagged with its holder; reused rows go straight to
        // binding.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.customer_item, null);
            Holder holder = new Holder();
            holder.iv_customerIcom = (ImageView) convertView.findViewById(R.id.iv_customerIcom);
            holder.tv_customerName = (TextView) convertView.findViewById(R.id.tv_customerName);
            holder.tv_customerPhone = (TextView) convertView.findViewById(R.id.tv_customerPhone);
            holder.tv_dealCount = (TextView) convertView.findViewById(R.id.tv_dealCount);
            holder.tv_moneyCount = (TextView) convertView.findViewById(R.id.tv_moneyCount);
            convertView.setTag(holder);
        }

        Holder holder = (Holder) convertView.getTag();

        // The avatar comes from the member image id through the same round loader the bill list
        // uses.
        LoadImageUtils.loadNetImageCircle(holder.iv_customerIcom, bean.getMember_image_id());
        holder.tv_customerName.setText(bean.getRealname());
        holder.tv_customerPhone.setText(bean.getMobile());
        // Html.fromHtml renders the count in colour inside the fixed words; for example, a count
        // of 5 shows "共5笔交易" with the 5 in #E37773.
        holder.tv_dealCount.setText(Html.fromHtml("共<font color=\"#E37773\">" + bean.getTransaction_count() + "</font>笔交易"));
        holder.tv_moneyCount.setText(bean.getTransaction_amount());

        return convertView;
    }

    /**
     * Holds the five row views, found once when the row is inflated.
     */
    class Holder {
        ImageView iv_customerIcom;
        TextView tv_customerName;
        TextView tv_customerPhone;
        TextView tv_dealCount;
        TextView tv_moneyCount;
    }

}
