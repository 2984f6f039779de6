/*
 * Shows a dialog listing the first three market entries from the application-wide cloud data.
 * Tapping one opens GoodsCloudAc with that entry's name and URL as the "TITLE" and "URL" extras.
 * The constructor reads the list once and builds the view right away, so the labels reflect the
 * data as it was when the dialog was created. Each tap dismisses the dialog first. If the host
 * activity is itself a GoodsCloudAc, it is finished after the new one starts.
 */
package cn.wd090.wd.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.wd090.wd.MyApplication;
import cn.wd090.wd.R;
import cn.wd090.wd.activity.BaseActivity;
import cn.wd090.wd.activity.GoodsCloudAc;
import cn.wd090.wd.bean.CloudBean;
import cn.wd090.wd.utils.StaticValue;
import cn.wd090.wd.utils.StrUtils;

import java.util.List;

/**
 * 商城选择的弹框
 */
public class DialogGoodsCloud implements View.OnClickListener {
	private Dialog dialog;
	private BaseActivity context;
	private TextView tv1;
	private TextView tv2;
	private TextView tv3;
	ImageView iv_close;
	/**
	 * Captured once in the constructor. Indices 0 to 2 are read both when building the labels and
	 * in onClick, so the list must hold at least three entries or get throws.
	 */
	private List<CloudBean> dataList;

	public DialogGoodsCloud(BaseActivity context) {
		dialog = new Dialog(context, R.style.MyDialog);
		this.context = context;
		dataList = MyApplication.getInstance().getCloudDataBean().getMarket();
		initDialog();
	}

	public void initDialog() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_goods_cloud_type, null);

		// The width is 85% of the stored screen width, truncated to int. For example, 1080 gives
		// 918 pixels.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(int) (StaticValue.SCREEN_WIDHT * 0.85),
				LinearLayout.LayoutParams.WRAP_CONTENT);

		tv1 = (TextView) view.findViewById(R.id.tv1);
		tv1.setOnClickListener(this);
		tv1.setText(dataList.get(0).getName());
		tv2 = (TextView) view.findViewById(R.id.tv2);
		tv2.setOnClickListener(this);
		tv2.setText(dataList.get(1).getName());
		tv3 = (TextView) view.findViewById(R.id.tv3);
		tv3.setOnClickListener(this);
		tv3.setText(dataList.get(2).getName());
		
		iv_close=(ImageView)view.findViewById(R.id.iv_close);
		iv_close.setOnClickListener(this);
		dialog.setContentView(view, params);
		dialog.getWindow().setWindowAnimations(
				R.style.VerticalDialogAnimation);
	}

	public void show() {
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent=new Intent(context, GoodsCloudAc.class);
		switch (v.getId()) {
		case R.id.iv_close:
			dialog.dismiss();
			break;
		case R.id.tv1:
			dialog.dismiss();
			intent.putExtra("TITLE", dataList.get(0).getName());
			intent.putExtra("URL", dataList.get(0).getUrl());
			context.startActivity(intent);
			// Compares simple class names, so the old page is finished only when the dialog was
			// opened from a GoodsCloudAc. The new page is started before the old one finishes.
			if(StrUtils.judgeStringEquals(context.getClass().getSimpleName(), GoodsCloudAc.class.getSimpleName()))
			context.finish();
			break;
		case R.id.tv2:
			dialog.dismiss();
			intent.putExtra("TITLE", dataList.get(1).getName());
			intent.putExtra("URL", dataList.get(1).getUrl());
			context.startActivity(intent);
			if(StrUtils.judgeStringEquals(context.getClass().getSimpleName(), GoodsCloudAc.class.getSimpleName()))
			context.finish();
			break;
		case R.id.tv3:
			dialog.dismiss();
			intent.putExtra("TITLE", dataList.get(2).getName());
			intent.putExtra("URL", dataList.get(2).getUrl());
			context.startActivity(intent);
			if(StrUtils.judgeStringEquals(context.getClass().getSimpleName(), GoodsCloudAc.class.getSimpleName()))
				context.finish();
			break;
		}
	}
}
