/*
 * Shows the user's wealth statistics from one request made on start. The reply fills eight text
 * views and is kept in bean, which the help button later uses. The bill label and the arrow open
 * the bill list, and the withdrawals link opens the withdrawals screen.
 */
package cn.wd090.wd.activity.bill;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.wd090.wd.R;
import cn.wd090.wd.activity.BaseActivity;
import cn.wd090.wd.activity.GoodsCloudAc;
import cn.wd090.wd.bean.BaseResult;
import cn.wd090.wd.bean.BillStatisticsBean;
import cn.wd090.wd.business.BillBusiness;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.ac_wealth)
public class WealthAc extends BaseActivity {

	@ViewInject(R.id.tv_accountBalance)
	private TextView tv_accountBalance;
	@ViewInject(R.id.tv_accIncome)
	private TextView tv_accIncome;
	@ViewInject(R.id.tv_waitConfirmed)
	private TextView tv_waitConfirmed;
	@ViewInject(R.id.tv_withdrawals)
	private TextView tv_withdrawals;
	@ViewInject(R.id.tv_withdrawalsComplete)
	private TextView tv_withdrawalsComplete;
	@ViewInject(R.id.tv_selfIncome)
	private TextView tv_selfIncome;
	@ViewInject(R.id.tv_consignmentIncome)
	private TextView tv_consignmentIncome;
	@ViewInject(R.id.tv_directCollection)
	private TextView tv_directCollection;
	
	/**
	 * Null until the statistics request succeeds.
	 */
	BillStatisticsBean bean;
	
	@Override
	protected void initAction() {
		setCommonTitle("财富");
		setRightBtnText("帮助");
		showPd();
		BillBusiness.getBillStatistics(this, request_handler);
	}

	@Override
	protected void successCallBack(BaseResult baseResult) {
		canclePd();
		bean = (BillStatisticsBean)baseResult.getObj();
		// Appending "" turns each value into text, whatever its type.
		setViewText(tv_accountBalance, bean.getCurrent_money() + "");
		setViewText(tv_accIncome, bean.getHistory_money() + "");
		setViewText(tv_waitConfirmed, bean.getWaiting_confirm() + "");
		setViewText(tv_withdrawals, bean.getExpense_withdrawals_ing() + "");
		setViewText(tv_withdrawalsComplete, bean.getExpense_withdrawals_success() + "");
		setViewText(tv_selfIncome, bean.getIncome_business() + "");
		setViewText(tv_consignmentIncome, bean.getIncome_wholesale() + "");
		setViewText(tv_directCollection, bean.getIncome_receivable() + "");
	}

	@Override
	protected void failCallBack(BaseResult baseResult) {
		canclePd();
		showToast(baseResult.getMessage());
	}

	@OnClick({ R.id.tv_bill, R.id.tv_goToWithdrawals, R.id.iv_rightArrow })
	private void onClickMain(View view) {
		switch (view.getId()) {
		case R.id.tv_goToWithdrawals:
			startAc(WithdrawalsAc.class);
			break;
		case R.id.tv_bill:
		// The arrow and the bill label lead to the same list.
		case R.id.iv_rightArrow:
			startAc(BillAc.class);
			break;
		}
	}
	
	/**
	 * Uses bean, which is set only after the statistics request succeeds. Tapping help before then
	 * has no help URL to open, so it does nothing.
	 */
	@Override
	protected void rightBtnClick(View v) {
		if (bean == null)
			return;
		// Opens the help page with the "TITLE" and "URL" extras, the URL taken from the last
		// statistics reply.
		Intent intent = new Intent(this,GoodsCloudAc.class);
		intent.putExtra("TITLE", "帮助");
		intent.putExtra("URL", bean.getHelp_url());
		startAc(intent);
	}
}
