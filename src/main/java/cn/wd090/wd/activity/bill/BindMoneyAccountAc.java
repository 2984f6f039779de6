/*
 * Edits the withdrawal account, either a bank card (type "1") or an Alipay account (type "2").
 * accountInfo comes from the "CARDINFO" extra, or is a new one set to type "1". The two rows
 * switch the type through changeUi, which relabels the same two input fields. The bank list
 * requested on start feeds the bank popup, and it fills in the saved bank's name when its id is
 * found. The code button starts a 60-second countdown once the send succeeds. The bind button
 * validates the fields into accountInfo, sends it with the code, and closes the screen on success.
 */
package cn.wd090.wd.activity.bill;

import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.wd090.wd.R;
import cn.wd090.wd.activity.BaseActivity;
import cn.wd090.wd.bean.AccountInfo;
import cn.wd090.wd.bean.BankInfoBean;
import cn.wd090.wd.bean.BaseResult;
import cn.wd090.wd.business.WithdrawalsBusiness;
import cn.wd090.wd.dialog.BankTypePopu;
import cn.wd090.wd.utils.StrUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

@ContentView(R.layout.ac_bind_money_account)
public class BindMoneyAccountAc extends BaseActivity {

	@ViewInject(R.id.iv_cardSelected)
	private ImageView iv_cardSelected;
	@ViewInject(R.id.iv_alipaySelected)
	private ImageView iv_alipaySelected;
	@ViewInject(R.id.tv_accountDes)
	private TextView tv_accountDes;
	@ViewInject(R.id.tv_cardNumLeft)
	private TextView tv_cardNumLeft;
	@ViewInject(R.id.ed_bankCard)
	private EditText ed_bankCard;
	@ViewInject(R.id.tv_cardNameLeft)
	private TextView tv_cardNameLeft;
	@ViewInject(R.id.ed_bankName)
	private EditText ed_bankName;
	@ViewInject(R.id.tv_cardFromLeft)
	private TextView tv_cardFromLeft;
	@ViewInject(R.id.tv_cardFromBank)
	private TextView tv_cardFromBank;
	@ViewInject(R.id.ed_cardCode)
	private EditText ed_cardCode;
	@ViewInject(R.id.tv_getCardCode)
	private TextView tv_getCardCode;
	/**
	 * Created once in initAction and restarted on each successful code send.
	 */
	private TimeCount timeCount;

	private BankTypePopu popu;
	private List<BankInfoBean> bankList;

	private AccountInfo accountInfo;
	/**
	 * Code of the chosen bank, set from the saved account or from the popup; copied into
	 * accountInfo only when binding.
	 */
	private String bank_Id;

	@Override
	protected void initAction() {
		setCommonTitle("绑定提现账户");

		if (timeCount == null) {
			// 60000 ms in 1000 ms steps, so the button counts down whole seconds.
			timeCount = new TimeCount(60000, 1000);
		}

		accountInfo = (AccountInfo) getIntent().getSerializableExtra("CARDINFO");

		if (accountInfo != null) {
			// A type other than "1" or "2" calls neither branch, so the layout's own state stays.
			if (StrUtils.judgeStringEquals(accountInfo.getAccount_type(), "1")) {
				changeUi(1);
			} else if (StrUtils.judgeStringEquals(accountInfo.getAccount_type(), "2")) {
				changeUi(2);
			}
		} else {
			accountInfo = new AccountInfo();
			accountInfo.setAccount_type("1");
			changeUi(1);
		}

		showPd();
		WithdrawalsBusiness.getBankList(BindMoneyAccountAc.this, request_handler);
	}

	@Override
	protected void successCallBack(BaseResult baseResult) {
		if (StrUtils.judgeStringEquals(baseResult.getMethod(), "settle.get_bank_list")) {
			// The reply is read as a map from bank id to the bank name that is shown.
			LinkedTreeMap<String, String> map = (LinkedTreeMap<String, String>) baseResult.getObj();
			bankList = WithdrawalsBusiness.getBankListByMap(map);
			// Only a non-empty name for the saved bank_id presets the bank; otherwise bank_Id
			// stays unset until the user picks one.
			if (!StrUtils.isNull(map.get(accountInfo.getBank_id()))) {
				bank_Id = accountInfo.getBank_id();
				setViewText(tv_cardFromBank, map.get(accountInfo.getBank_id()));
			}
			canclePd();
		} else if (StrUtils.judgeStringEquals(baseResult.getMethod(), "settle.send_verify_code")) {
			// The countdown starts only after the server accepts the send, not on the tap itself.
			timeCount.start();
			canclePd();
		} else if (StrUtils.judgeStringEquals(baseResult.getMethod(), "settle.bank_card_save")) {
			showToast("保存成功");
			canclePd();
			finish();
		}
	}

	@Override
	protected void failCallBack(BaseResult baseResult) {
		canclePd();
		showToast(baseResult.getMessage());
	}

	/**
	 * 点击事件
	 * 
	 * @param view
	 */
	@OnClick({ R.id.rl_card, R.id.rl_alipay, R.id.tv_cardFromBank, R.id.tv_getCardCode, R.id.tv_bind })
	private void onClickMain(View view) {
		switch (view.getId()) {
		case R.id.rl_card:
			accountInfo.setAccount_type("1");
			changeUi(1);
			break;
		case R.id.rl_alipay:
			accountInfo.setAccount_type("2");
			changeUi(2);
			break;
		case R.id.tv_cardFromBank:
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			// Until the bank list arrives, the tap only hides the keyboard.
			if (bankList == null)
				break;
			// The popup is built once, from the first bankList received.
			if (popu == null) {
				popu = new BankTypePopu(this, bankList, itemClickListener);
			}
			popu.showAsDropDown(view);
			break;
		case R.id.tv_getCardCode:
			showPd();
			WithdrawalsBusiness.sendWithdrawaSMSCode(BindMoneyAccountAc.this, request_handler);
			break;
		case R.id.tv_bind:
			// Fields are checked in order, and the first empty one shows a toast and returns.
			// Fields checked before it have already been written into accountInfo.
			if (StrUtils.judgeStringEquals("1", accountInfo.getAccount_type())) { // 选择的是银行卡提现，判断银行卡信息
				if (StrUtils.isNull(getViewStr(ed_bankCard))) { // 判断银行卡账号是否正确
					showToast("请输入银行卡号");
					return;
				} else {
					// Spaces, such as those changeUi inserts into a saved card number, are
					// stripped before storing.
					accountInfo.setBank_cardnum(getViewStr(ed_bankCard).replace(" ", ""));
				}
				// Checks the bank name shown on screen, not bank_Id.
				if (StrUtils.isNull(getViewStr(tv_cardFromBank))) { // 判断是否选择了发卡银行
					showToast("请选择发卡银行");
					return;
				} else {
					accountInfo.setBank_id(bank_Id);
				}
				if (StrUtils.isNull(getViewStr(ed_bankName))) { // 判断是否输入了持卡人
					showToast("请输入持卡人");
					return;
				} else {
					accountInfo.setBank_account(getViewStr(ed_bankName));
				}
			} else { // 选择的是支付宝提现
				if (StrUtils.isNull(getViewStr(ed_bankCard))) {
					showToast("请输入支付宝账号");
					return;
				} else {
					accountInfo.setAlipay_account(getViewStr(ed_bankCard));
				}
				if (StrUtils.isNull(getViewStr(ed_bankName))) {
					showToast("请输入支付宝姓名");
					return;
				} else {
					accountInfo.setAlipay_username(getViewStr(ed_bankName));
				}
			}
			// The code is checked last and sent beside accountInfo, not stored in it.
			String SMSCode = getViewStr(ed_cardCode);
			if (StrUtils.isNull(SMSCode)) {
				showToast("请输入验证码");
				return;
			}
			showPd();
			WithdrawalsBusiness.saveAccountInfo(BindMoneyAccountAc.this, request_handler, accountInfo, SMSCode);
			break;
		}

	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The popup was built from bankList, so position indexes it directly.
			bank_Id = bankList.get(position).getBankCode();
			setViewText(tv_cardFromBank, bankList.get(position).getBankName());
			popu.dismiss();
		}
	};

	/**
	 * The same two fields serve both types. A stored value is filled in only when it is non-empty;
	 * otherwise the field keeps whatever text it already has. The code button is made clickable
	 * again with its start label.
	 */
	public void changeUi(int status) {// 1:银行卡 2：支付宝
		tv_getCardCode.setClickable(true);
		tv_getCardCode.setText("获取验证码");

		if (status == 1) {
			iv_cardSelected.setVisibility(View.VISIBLE);
			iv_alipaySelected.setVisibility(View.GONE);

			tv_accountDes.setText("请绑定持卡人的银行卡，以免打款失败");
			tv_cardNumLeft.setText("银行卡号");
			ed_bankCard.setHint("请输入银行卡号");
			if (!StrUtils.isNull(accountInfo.getBank_cardnum())) {
				setViewText(ed_bankCard, StrUtils.insertSpaceToBankCard(accountInfo.getBank_cardnum()));
			}
			tv_cardNameLeft.setText("持卡人");
			ed_bankName.setHint("请输入持卡人姓名");
			if (!StrUtils.isNull(accountInfo.getBank_account())) {
				setViewText(ed_bankName, accountInfo.getBank_account());
			}
			tv_cardFromLeft.setVisibility(View.VISIBLE);
			tv_cardFromBank.setVisibility(View.VISIBLE);
		} else if (status == 2) {
			iv_cardSelected.setVisibility(View.GONE);
			iv_alipaySelected.setVisibility(View.VISIBLE);

			tv_accountDes.setText("请输入完整的支付宝账户，以免打款失败");
			tv_cardNumLeft.setText("支付宝");
			ed_bankCard.setHint("请输入支付宝账户");
			if (!StrUtils.isNull(accountInfo.getAlipay_account())) {
				setViewText(ed_bankCard, accountInfo.getAlipay_account());
			}
			tv_cardNameLeft.setText("账户姓名");
			ed_bankName.setHint("请输入账户姓名");
			if (!StrUtils.isNull(accountInfo.getAlipay_username())) {
				setViewText(ed_bankName, accountInfo.getAlipay_username());
			}
			tv_cardFromLeft.setVisibility(View.GONE);
			tv_cardFromBank.setVisibility(View.GONE);
		}
	}

	/**
	 * 计时内部类
	 */
	private class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {
			tv_getCardCode.setText("重新发送");
			tv_getCardCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Stays unclickable while counting; for example, 59000 ms remaining shows 59.
			tv_getCardCode.setClickable(false);
			tv_getCardCode.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
