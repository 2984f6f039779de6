/*
 * Binds refund history records to rows, each showing who acted, when, a title, an optional note
 * and a status icon. The icon string of each record selects one of three drawables, and a null
 * list yields an empty list view.
 */
package cn.wd090.wd.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.wd090.wd.R;
import cn.wd090.wd.bean.RefundRecodBean;
import cn.wd090.wd.utils.StrUtils;

import java.util.List;

public class RefundRecordAdapter extends BaseAdapter{
	private List<RefundRecodBean> recodList;
	private LayoutInflater inflater;
	public RefundRecordAdapter(Context context,List<RefundRecodBean> recodList) {
		this.recodList = recodList;
		inflater=LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		// A null record list counts as empty, so no rows are shown.
		return recodList==null?0:recodList.size();
	}

	@Override
	public RefundRecodBean getItem(int position) {
		return recodList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RefundRecodBean bean = getItem(position);
		if(convertView==null){
			convertView = inflater.inflate(R.layout.refund_recod_item, null);
			Holder holder = new Holder();
			holder.tv_identity=(TextView) convertView.findViewById(R.id.tv_identity);
			holder.tv_date=(TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_recodTitle=(TextView) convertView.findViewById(R.id.tv_recodTitle);
			holder.tv_recodeNote=(TextView) convertView.findViewById(R.id.tv_recodeNote);
			holder.iv_icon=(ImageView) convertView.findViewById(R.id.iv_icon);
			convertView.setTag(holder);
		}
		// The holder is always present here, because a newly inflated view gets one in the branch
		// above and recycled views already carry one.
		Holder holder=(Holder) convertView.getTag();
		holder.tv_identity.setText(bean.getService_username());
		holder.tv_date.setText(bean.getService_time());
		holder.tv_recodTitle.setText(bean.getService_title());
		// The note is shown only when it is not blank (StrUtils.isNull); otherwise it is cleared.
		if(!StrUtils.isNull(bean.getService_note())){
			holder.tv_recodeNote.setText(bean.getService_note());
		}else{
			holder.tv_recodeNote.setText("");
		}
		// The icon strings yes, no and info map to their drawables. Any other value sets no image,
		// so a recycled row keeps the icon of the record it showed before.
		if(StrUtils.judgeStringEquals(bean.getIcon(), "yes")){
			holder.iv_icon.setImageResource(R.drawable.yes);
		}else if(StrUtils.judgeStringEquals(bean.getIcon(), "no")){
			holder.iv_icon.setImageResource(R.drawable.no);
		}else if(StrUtils.judgeStringEquals(bean.getIcon(), "info")){
			holder.iv_icon.setImageResource(R.drawable.info);
		}
		return convertView;
	}
	/**
	 * View references are cached in each row's tag for reuse when the row is recycled.
	 */
	class Holder{
		TextView tv_date,tv_identity,tv_recodTitle, tv_recodeNote;
		ImageView iv_icon;
	}
}
