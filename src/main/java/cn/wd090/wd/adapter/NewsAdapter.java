/*
 * Fills a list with one row per NewsBean. A new row is inflated from news_center_item, and
 * recycled rows are reused through a Holder kept in the view's tag. Each bind sets the title and
 * time text and asks LoadImageUtils to load the picture from the notice's image URL into the row's
 * ImageView.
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
import cn.wd090.wd.bean.NewsBean;
import cn.wd090.wd.net.LoadImageUtils;

import java.util.List;

/**
 * Rows of the message centre: title, date and picture of each notice. Keeps the caller's list, so
 * a notify shows pages appended to it.
 */
public class NewsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<NewsBean> newsList;

	public NewsAdapter(Context context, List<NewsBean> newsList) {
		this.newsList = newsList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list shows as zero rows, so getItem is never reached with it.
		return newsList == null ? 0 : newsList.size();
	}

	@Override
	public NewsBean getItem(int position) {
		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsBean bean = getItem(position);
		if (convertView == null) {
			// Inflated with no parent; the list supplies the row's layout params when it adds the
			// row.
			convertView = inflater.inflate(R.layout.news_center_item, null);
			Holder holder = new Holder();
			holder.tv_newsTitle = (TextView) convertView.findViewById(R.id.tv_newsTitle);
			holder.tv_newsDate = (TextView) convertView.findViewById(R.id.tv_newsDate);
			holder.iv_newsImg = (ImageView) convertView.findViewById(R.id.iv_newsImg);
			convertView.setTag(holder);
		}

		// New and recycled rows both bind through the tag's Holder, so the steps below run the
		// same way for each.
		Holder holder = (Holder) convertView.getTag();
		holder.tv_newsTitle.setText(bean.getNotice_title());
		holder.tv_newsDate.setText(bean.getNotice_time());
		// Called on every bind, so a recycled ImageView is asked to load the current row's URL and
		// not the one it showed before.
		LoadImageUtils.loadNetImage(holder.iv_newsImg, bean.getNotice_image_url());
		return convertView;
	}

	class Holder {
		TextView tv_newsTitle;
		TextView tv_newsDate;
		ImageView iv_newsImg;
	}

}
