/*
 * Chooses when stock is reduced: stock_setting 1 reduces it when the order is placed and 2 when it
 * is paid. The choice comes from an intent extra, and tapping either row changes it. initView is
 * the single place that sets the value and restyles both rows, so the state and the highlight
 * always change together. The right title button saves the value through StoreBusiness.updateSet
 * unless no choice has been made yet. The default back path asks for confirmation in a dialog
 * built once and reused.
 */
package cn.wd090.wd.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.wd090.wd.R;
import cn.wd090.wd.activity.BaseActivity;
import cn.wd090.wd.bean.BaseResult;
import cn.wd090.wd.business.StoreBusiness;
import cn.wd090.wd.dialog.DialogRemind;
import cn.wd090.wd.listener.DialogBtnClickListener;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 库存设置
 * 
 */
@ContentView(R.layout.ac_stock_setting)
public class StockSettingAc extends BaseActivity {

	DialogRemind dialog; // 返回dialog
	@ViewInject(R.id.ll_orderReduction)
	private LinearLayout ll_orderReduction; // 下单减库存
	@ViewInject(R.id.tv_orderReduction)
	private TextView tv_orderReduction;
	@ViewInject(R.id.iv_orderReduction)
	private ImageView iv_orderReduction;
	@ViewInject(R.id.ll_payReduction)
	private LinearLayout ll_payReduction; // 支付减库存
	@ViewInject(R.id.tv_payReduction)
	private TextView tv_payReduction;
	@ViewInject(R.id.iv_payReduction)
	private ImageView iv_payReduction;
	/**
	 * -1 means no choice yet; rightBtnClick refuses to save while it holds this value.
	 */
	private int stock_setting = -1;
	@Override
	protected void initAction() {
		setCommonTitle("库存设置");
		setRightBtnText("保存");
		stock_setting = getIntent().getIntExtra("stock_setting", -1);
		
		// Only 1 and 2 restyle the rows. Any other extra stays in stock_setting unchanged, and
		// only -1 blocks the save, so an extra of 3 would be saved as "3".
		if (stock_setting == 1) {
			// 下单减库存
			initView(1);
		} else if (stock_setting == 2) {
			// 支付减库存
			initView(2);
		}
	}

	@OnClick({ R.id.ll_orderReduction, R.id.ll_payReduction })
	private void onClickMain(View v) {
		switch (v.getId()) {
		// 下单减库存
		case R.id.ll_orderReduction:
			initView(1);
			break;
		// 支付减库存
		case R.id.ll_payReduction:
			initView(2);
			break;
		default:
			break;
		}
	}

	/**
	 * 根据选择的库存设置方式，初始化相应界面
	 * 
	 * @param status
	 */
	private void initView(int status) {
		
		// Any status other than 1 takes the second branch, e.g. initView(0) sets stock_setting to
		// 2 and highlights the pay row.
		if (status == 1) {
			stock_setting = 1;
			// The selected row gets the red background, white text and the filled rectangle, and
			// the other row gets the grey pair and the empty rectangle.
			ll_orderReduction.setBackgroundColor(getResources().getColor(R.color.bac_red));
			tv_orderReduction.setTextColor(getResources().getColor(R.color.white));
			iv_orderReduction.setImageResource(R.drawable.rectangle_selected);

			ll_payReduction.setBackgroundColor(getResources().getColor(R.color.grey_deep));
			tv_payReduction.setTextColor(getResources().getColor(R.color.grey_deep1));
			iv_payReduction.setImageResource(R.drawable.rectangle_unselected);
		} else {
			stock_setting = 2;
			ll_orderReduction.setBackgroundColor(getResources().getColor(R.color.grey_deep));
			tv_orderReduction.setTextColor(getResources().getColor(R.color.grey_deep1));
			iv_orderReduction.setImageResource(R.drawable.rectangle_unselected);

			ll_payReduction.setBackgroundColor(getResources().getColor(R.color.bac_red));
			tv_payReduction.setTextColor(getResources().getColor(R.color.white));
			iv_payReduction.setImageResource(R.drawable.rectangle_selected);
		}
	}

	@Override
	protected boolean isDefaultBack() {
		if (dialog == null) {
			// Created on the first back press only; later presses reuse the same dialog.
			dialog = new DialogRemind(this, new DialogBtnClickListener() {

				@Override
				public void rightOnClick(View v) {
					StockSettingAc.this.finish();
				}

				@Override
				public void leftOnClick(View v) {
				}
			});
			dialog.setContent("是否放弃本次信息编辑？");
			dialog.setRightText("放弃");
			dialog.setLeftBtnText("继续");
		}
		dialog.show();
		return false;
	}

	@Override
	protected void rightBtnClick(View v) {
		// Shows a toast and sends nothing while no option has been chosen, either by the extra or
		// by a tap.
		if(stock_setting==-1){
			showToast("请选择库存设置");
		}else{
			showPd();
			// The progress dialog shown here is dismissed by either callback below.
			StoreBusiness.updateSet("stock_setting",stock_setting+"", request_handler, this);
		}
	}
	
	@Override
	protected void successCallBack(BaseResult baseResult) {
		canclePd();
		showToast("修改成功");
		finish();
	}

	@Override
	protected void failCallBack(BaseResult baseResult) {
		canclePd();
		showToast(baseResult.getMessage());
	}

}
