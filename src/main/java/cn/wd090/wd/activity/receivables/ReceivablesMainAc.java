/*
 * Creates new receivables and lists earlier ones. Each onResume shows progress and sends both the
 * history request and the index request. All responses arrive in successCallBack, which branches
 * on the method name. "receivable.get_list" fills the list, "receivable.save" opens the detail
 * screen for the new id, and "receivable.index" fills the warning text. The commit button checks
 * both inputs before it sends the save request, and tapping a row opens the detail screen for that
 * row's id.
 */
package cn.wd090.wd.activity.receivables;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.wd090.wd.R;
import cn.wd090.wd.activity.BaseActivity;
import cn.wd090.wd.adapter.ReceivablesAdapter;
import cn.wd090.wd.bean.BaseResult;
import cn.wd090.wd.bean.ReceivableIndexBean;
import cn.wd090.wd.bean.ReceivablesBean;
import cn.wd090.wd.bean.ReceivablesList;
import cn.wd090.wd.business.ReceivableBusiness;
import cn.wd090.wd.utils.StrUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

/**
 * 
 * 包名:cn.wd090.wd.activity.receivables
 * 文件名:ReceivablesMainAc.java
 *类说明:我要收款
 */
@ContentView(R.layout.ac_receivables_main)
public class ReceivablesMainAc extends BaseActivity{
	@ViewInject(R.id.ed_receivablesName)
	private EditText ed_receivablesName;
	@ViewInject(R.id.ed_receivablesAmount)
	private EditText ed_receivablesAmount;
	@ViewInject(R.id.lv_receivables)
	private ListView lv_receivables;
	@ViewInject(R.id.tv_commit)
	private TextView tv_commit;
	@ViewInject(R.id.warning)
	private TextView warning;
	private ReceivablesAdapter adapter;
	/**
	 * Set only by the get_list response. The item click listener indexes into it, so taps depend
	 * on that response having arrived.
	 */
	private List<ReceivablesBean> receivablesList;
	@Override
	protected void initAction() {
		setCommonTitle("我要收款");
		lv_receivables.setOnItemClickListener(itemClickListener);
	}
	@Override
	protected void successCallBack(BaseResult baseResult) {
		// One handler gets every request's result, so the method string is the only way to tell
		// which request finished.
		if (StrUtils.judgeStringEquals(baseResult.getMethod(), "receivable.get_list")) {
			canclePd();
			ReceivablesList rList = (ReceivablesList) baseResult.getObj();
			receivablesList = rList.getData();
			adapter = new ReceivablesAdapter(this, receivablesList);
			lv_receivables.setAdapter(adapter);
		}else if (StrUtils.judgeStringEquals(baseResult.getMethod(), "receivable.save")) {
			canclePd();
			// The save response arrives as an untyped Gson map, and Gson stores JSON numbers in
			// such maps as Double. That is why the value is cast to Double, then turned into a
			// string for the intent.
			double receivable_id =(Double) ((LinkedTreeMap) baseResult.getObj()).get("receivable_id");
			Intent intent = new Intent(this,ReceivablesDetialAc.class);
			intent.putExtra("receivable_id", receivable_id+"");
			startAc(intent);
		}else if (StrUtils.judgeStringEquals(baseResult.getMethod(), "receivable.index")) {
			// Only the get_list and save branches dismiss the progress dialog. This branch leaves
			// it to the list response, which was sent at the same time in onResume.
			ReceivableIndexBean bean = (ReceivableIndexBean) baseResult.getObj();
			// The warning changes only when the response carries non-empty text. Otherwise the
			// text shown from the layout or a previous response stays.
			if (bean != null && !TextUtils.isEmpty(bean.getWarning())) {
				warning.setText(bean.getWarning());
			}
		}

	}
	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every return to the screen, including back from the detail screen, so the
		// list is fetched again and the adapter is rebuilt.
		showPd();
		ReceivableBusiness.receivableHistory(request_handler, this);
		ReceivableBusiness.receivableIndex(request_handler, this);
	}
	@Override
	protected void failCallBack(BaseResult baseResult) {
		showToast(baseResult.getMessage());
		canclePd();
	}
	@OnClick({R.id.tv_commit})
	private void onClickMain(View v){
		switch (v.getId()) {
		case R.id.tv_commit://提交
			// The name is checked first, so its toast is the one shown when both fields are empty.
			// Values go to createReceivable as the raw field strings.
			if (StrUtils.isNull(getViewStr(ed_receivablesName))) {
				showToast("请输入收款名称");
				return;
			}
			if (StrUtils.isNull(getViewStr(ed_receivablesAmount))) {
				showToast("请输入收款金额");
				return;
			}
			showPd();
			ReceivableBusiness.createReceivable(request_handler, this, getViewStr(ed_receivablesName), getViewStr(ed_receivablesAmount));
			break;
		default:
			break;
		}
	}
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {
			// The position can index receivablesList directly because the adapter was built from
			// that same list.
			ReceivablesBean bean = receivablesList.get(position);
			Intent intent = new Intent(ReceivablesMainAc.this,ReceivablesDetialAc.class);
			intent.putExtra("receivable_id", bean.getReceivable_id());
			startAc(intent);
		}
	};
	
}
