package cn.wd090.wd.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.wd090.wd.R;
import cn.wd090.wd.bean.GoodsPicBean;
import cn.wd090.wd.net.LoadImageUtils;

import java.util.List;

public class DragAdapter extends BaseAdapter {
	private List<GoodsPicBean> list;
	private LayoutInflater mInflater;
	private int mHidePosition = -1;
	private View mainView;
	/**
	 * Position of the main image, 0 until setMainIndex is called; a removed picture moves it.
	 */
	private int mainIndex = 0;

	public DragAdapter(Context context, List<GoodsPicBean> list) {
		this.list = list;
		this.mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return (list == null) ? 0 : list.size();
	}

	/**
	 * 设置主图
	 */
	public void setMainIndex(int index, View mainView) {
		// Marks are only redrawn on the next bind, so the caller must refresh the adapter.
		mainIndex = index;
		this.mainView = mainView;
	}

	/**
	 * 获得主图Index
	 */
	public int getMianIndex() {
		return mainIndex;
	}

	/**
	 * 获得主View
	 */
	public View getMainView() {
		return mainView;
	}

	public GoodsPicBean getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		final GoodsPicBean bean = getItem(position);
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.add_new_goods_picitem,
					null);

			holder.mImageView = (ImageView) convertView
					.findViewById(R.id.item_image);
			holder.mCancle = (ImageView) convertView
					.findViewById(R.id.item_cancle);
			holder.item_main = (ImageView) convertView
					.findViewById(R.id.item_main);
			convertView.setTag(holder);

		}
		holder = (Holder) convertView.getTag();

		// The last entry is always drawn as the add tile, whatever that bean holds. It gets no
		// cancel action and no main mark.
		if (position == getCount() - 1) {
			holder.mCancle.setVisibility(View.INVISIBLE);
			holder.item_main.setVisibility(View.GONE);
			holder.mImageView.setImageResource(R.drawable.icon_plus);
		} else {
			// 判断是本地图片还是网络图片
			holder.mCancle.setVisibility(View.VISIBLE);

			// Network images load by URL. Only local images get a delete action, loaded from their
			// file path.
			if (!bean.getIsLocal()) {
				// A recycled row may still hold a local picture's delete action.
				holder.mCancle.setOnClickListener(null);
				LoadImageUtils.loadNetImage(holder.mImageView,
						bean.getImage_url());
			} else {
				// 设置本地图片删除事件
				holder.mCancle.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						// Removes by the position captured at bind time. The refresh rebinds every
						// row, so the captured positions are renewed. The main picture stays the
						// same one; if it is the one removed, the first picture becomes main.
						list.remove(position);
						if (position < mainIndex) {
							mainIndex--;
						} else if (position == mainIndex) {
							mainIndex = 0;
						}

						notifyDataSetChanged();
					}
				});
				BitmapFactory.decodeFile(bean.getImgSrc());

				LoadImageUtils.loadSDImg(holder.mImageView, bean.getImgSrc());
			}
			// 设置主图
			if (mainIndex == position) {
				holder.item_main.setVisibility(View.VISIBLE);
				// Tracks the row view that last drew the main mark. This can be a recycled view.
				mainView = convertView;
			} else {
				holder.item_main.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	class Holder {
		ImageView mImageView;
		ImageView mCancle;
		ImageView item_main;
	}

}
