/*
 * Edits the merchant note on one order. order_id and the current note come from the intent, and
 * the note prefills ed_remark. Saving posts both as body fields to "order.note_save", with uid and
 * token appended to the URL. Success closes the screen; failure keeps it open and shows the server
 * message.
 */
package cn.wd090.wd.activity.order;

import android.view.View;
import android.widget.EditText;

import cn.wd090.wd.R;
import cn.wd090.wd.activity.BaseActivity;
import cn.wd090.wd.bean.BaseResult;
import cn.wd090.wd.net.NetControl;
import cn.wd090.wd.utils.SPFUtils;
import cn.wd090.wd.utils.StrUtils;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.ac_update_remarks)
public class MerchantUpdateRemarksAc extends BaseActivity{

	@ViewInject(R.id.ed_remark)
	private EditText ed_remark;
	
	private String order_id;
	private String order_note;
	
	@Override
	protected void initAction() {
		setCommonTitle("商家备注");
		
		order_id = getIntent().getStringExtra("order_id");
		order_note = getIntent().getStringExtra("order_note");
		ed_remark.setText(order_note);
	}
	
	@Override
	protected void successCallBack(BaseResult baseResult) {
		canclePd();
		finish();
	}

	@Override
	protected void failCallBack(BaseResult baseResult) {
		canclePd();
		showToast(baseResult.getMessage());
	}

	@OnClick({R.id.tv_save})
	private void onClickMain(View v){
		switch (v.getId()) {
		case R.id.tv_save:
			order_note = getViewStr(ed_remark);
			// An empty note is rejected here and no request is sent.
			if(StrUtils.isNull(order_note)){
				showToast("文本不能为空");
			}else{
				showPd();
				RequestParams params = new RequestParams();
				params.addBodyParameter("order_id", order_id);
				params.addBodyParameter("order_note", order_note);
				// The saved uid and token go in the query string rather than in the body fields.
				String appendUrl = "&uid=" + SPFUtils.getUID(this) + "&token="
						+ SPFUtils.getToken(this);
				NetControl.appendUrlRequest(params,
						"order.note_save", request_handler, Object.class,
						appendUrl);
			}
			break;

		default:
			break;
		}
	}
}
