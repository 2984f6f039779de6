/*
 * Records the shipment of one order. It loads the courier list and lets the user pick a listed
 * company, type a custom company name, or scan a tracking number, then sends the delivery request.
 * express_id holds the choice: "-2" means nothing chosen, "0" means a typed company, and any other
 * value comes from the picked list entry, with "-1" meaning no courier. successCallBack tells the
 * list reply from the delivery reply by method name.
 */
package cn.wd090.wd.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import cn.wd090.wd.R;
import cn.wd090.wd.activity.BaseActivity;
import cn.wd090.wd.activity.MipcaActivityCapture;
import cn.wd090.wd.adapter.ExpressAdapter;
import cn.wd090.wd.bean.BaseResult;
import cn.wd090.wd.bean.ExpressCompanyBean;
import cn.wd090.wd.bean.ExpressCompanyLsit;
import cn.wd090.wd.business.OrderBusiness;
import cn.wd090.wd.utils.StrUtils;
import cn.wd090.wd.view.NoSlideListView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

@ContentView(R.layout.ac_deliver_goods)
public class DeliverGoodsAc extends BaseActivity {

	@ViewInject(R.id.sl_send)
	private ScrollView sl_send;
	@ViewInject(R.id.lv_expressList)
	private NoSlideListView lv_expressList;

	@ViewInject(R.id.iv_checked)
	private ImageView iv_checked;
	@ViewInject(R.id.rl_userEdit)
	private RelativeLayout rl_userEdit;

	@ViewInject(R.id.ed_expressCode)
	private EditText ed_expressCode;
	@ViewInject(R.id.ed_expressName)
	private EditText ed_expressName;

	// "-2" until a company is chosen
	private String express_id = "-2";// 快递id
	private String express_name;
	
	List<ExpressCompanyBean> expressList;
	private ExpressAdapter adapter;
	
	private String order_id;

	private final int SCANNIN_GREQUEST_CODE = 1;

	@Override
	protected void initAction() {
		setCommonTitle("发货");
		setRightBtnText("发货");
		lv_expressList.setOnItemClickListener(itemClickListener);

		// Order to ship, passed by the caller under "ORDER_ID" and sent unchanged in every
		// delivery request.
		order_id = getIntent().getStringExtra("ORDER_ID");

		// Focusing or clicking the company-name field switches to a typed company. The list
		// selection is cleared, iv_checked is shown, express_id becomes "0" and the stored name is
		// emptied.
		ed_expressName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean isFocus) {
				if (isFocus) {
					iv_checked.setVisibility(View.VISIBLE);
					adapter.setSelection(-1);
					adapter.notifyDataSetChanged();
					express_id = "0";
					express_name = "";
				}
			}
		});
		
		ed_expressName.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				iv_checked.setVisibility(View.VISIBLE);
				adapter.setSelection(-1);
				adapter.notifyDataSetChanged();
				express_id = "0";
				express_name = "";
			}
		});
		
		showPd();
		OrderBusiness.getExpressList(request_handler, this);
	}

	@Override
	protected void successCallBack(BaseResult baseResult) {
		if (StrUtils.judgeStringEquals(baseResult.getMethod(), "order.get_express")) {
			// 快递公司列表
			canclePd();
			ExpressCompanyLsit list = (ExpressCompanyLsit) baseResult.getObj();
			expressList = list.getData();
			// A new adapter is built on each list reply. rl_userEdit, the custom-company area,
			// appears only once the list has arrived.
			adapter = new ExpressAdapter(this, expressList);
			lv_expressList.setAdapter(adapter);
			
			rl_userEdit.setVisibility(View.VISIBLE);
		}else if(StrUtils.judgeStringEquals(baseResult.getMethod(), "order.delivery")){
			// 发货成功
			canclePd();
			showToast("发货成功!");
			finish();
		}
	}

	@Override
	protected void failCallBack(BaseResult baseResult) {
		canclePd();
		showToast(baseResult.getMessage());
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position,
				long id) {
			// Picking a listed company hides iv_checked and copies that entry's id and name,
			// replacing an earlier "0" set from the name field.
			adapter.setSelection(position);
			adapter.notifyDataSetChanged();
			iv_checked.setVisibility(View.GONE);
			ExpressCompanyBean bean = expressList.get(position);
			express_id = bean.getExpress_id();
			express_name = bean.getExpress_name();
		}
	};

	// 发货
	protected void rightBtnClick(View v) {
		// Checks run in this order. First, no choice is rejected. Next, "-1" ships with an empty
		// name and code. Then an empty tracking number is rejected, which blocks both typed and
		// listed companies. A typed company must also have a name. Otherwise the listed company is
		// sent with its stored name.
		if (StrUtils.judgeStringEquals("-2", express_id)) {
			showToast("请选择快递公司");
		} else if(StrUtils.judgeStringEquals("-1", express_id)){
			// 无快递
			showPd();
			OrderBusiness.delivery(request_handler, this, order_id, express_id, "", "");
		}else if(StrUtils.judgeStringEquals("", getViewStr(ed_expressCode))){
			showToast("请输入快递单号");
		}else if(StrUtils.judgeStringEquals("0", express_id)){
			// 非平台物流公司
			if(StrUtils.judgeStringEquals("", getViewStr(ed_expressName))){
				showToast("请输入快递公司");
			}else{
				showPd();
				OrderBusiness.delivery(request_handler, this, order_id, express_id, getViewStr(ed_expressName), getViewStr(ed_expressCode));
			}
		}else{
			showPd();
			OrderBusiness.delivery(request_handler, this, order_id, express_id, express_name, getViewStr(ed_expressCode));
		}
	}

	// 点击事件
	@OnClick({ R.id.tv_scanning })
	private void onClickMain(View v) {
		switch (v.getId()) {
		case R.id.tv_scanning:
			// 扫描二维码
			Intent intent = new Intent();
			intent.setClass(this, MipcaActivityCapture.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The scanner returns its text in the "result" extra, and onActivityResult writes that
			// text into the tracking-number field.
			startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
			break;

		default:
			break;
		}
	}

	/**
	 * 处理二维码扫描结果
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SCANNIN_GREQUEST_CODE:
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				// 处理扫描结果（在界面上显示）
				ed_expressCode.setText(bundle.getString("result"));
			}
			break;
		}
	}
}
