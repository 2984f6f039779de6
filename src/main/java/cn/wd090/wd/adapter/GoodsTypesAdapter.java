/*
 * Lists store goods categories with their names and item counts, and switches every row between a
 * browse mode and a delete mode. setIsDelete picks the mode. getView then shows either a delete
 * icon wired to the caller's click listener plus a prompt, or an arrow with no listener. The
 * delete listener finds which row was tapped from the position stored in the icon's tag.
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
import cn.wd090.wd.bean.StoreGoodsTypesBean;

import java.util.List;

public class GoodsTypesAdapter extends BaseAdapter {
	private List<StoreGoodsTypesBean> goodsTypeList;
	private LayoutInflater inflater;
	/**
	 * Supplied by the caller; it receives the icon view, whose tag is the Integer row position.
	 */
	private View.OnClickListener deleteClickListener;
	private boolean isDelete=false;

	
	public GoodsTypesAdapter(Context context,List<StoreGoodsTypesBean> goodsTypeList,View.OnClickListener deleteClickListener) {
		super();
		this.goodsTypeList = goodsTypeList;
		inflater = LayoutInflater.from(context);
		this.deleteClickListener=deleteClickListener;
		
	}
	
	/**
	 * 商品分类是否可以删除
	 * @param isDelete
	 */
	public void setIsDelete(boolean isDelete){
		this.isDelete=isDelete;
	}

	@Override
	public int getCount() {
		return goodsTypeList == null ? 0 : goodsTypeList.size();
	}

	@Override
	public StoreGoodsTypesBean getItem(int position) {
		return goodsTypeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StoreGoodsTypesBean bean = getItem(position);
		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.goods_types_item, null);
			holder = new Holder();
			holder.tv_goodsTypeName = (TextView) convertView
					.findViewById(R.id.tv_goodsTypeName);
			holder.tv_goodsNum = (TextView) convertView
					.findViewById(R.id.tv_goodsNum);
			holder.iv_rightBtn = (ImageView) convertView
					.findViewById(R.id.iv_rightBtn);
			holder.tv_prompt = (TextView) convertView
					.findViewById(R.id.tv_prompt);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The tag is set on every bind so a recycled icon carries its current position, not an old
		// one.
		holder.iv_rightBtn.setTag(position);
		
		////////////////////////////表明能否进行删除操作/////////////////
		if(isDelete){
			holder.iv_rightBtn.setImageResource(R.drawable.type_delete);
			holder.iv_rightBtn.setOnClickListener(deleteClickListener);
			holder.tv_prompt.setVisibility(View.VISIBLE);
		}else{
			holder.iv_rightBtn.setImageResource(R.drawable.arrow_in);
			// Clearing the listener stops a recycled row from keeping the delete action in browse
			// mode.
			holder.iv_rightBtn.setOnClickListener(null);
			holder.tv_prompt.setVisibility(View.GONE);
		}

		holder.tv_goodsTypeName.setText(bean.getCat_name());
		holder.tv_goodsNum.setText("（"+bean.getItem_count()+"件商品）");

		return convertView;
	}

	class Holder {
		TextView tv_goodsTypeName, tv_goodsNum,tv_prompt;
		ImageView iv_rightBtn;

	}

}
