/*
 * Shows help text: on start it requests the help HTML, and the reply's "data" entry is rendered as
 * formatted text in tvContent.
 */
package cn.wd090.wd.activity.bill;

import android.text.Html;
import android.widget.TextView;

import cn.wd090.wd.R;
import cn.wd090.wd.activity.BaseActivity;
import cn.wd090.wd.bean.BaseResult;
import cn.wd090.wd.business.BillBusiness;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Map;

@ContentView(R.layout.ac_wealth_help)
public class WealthHelpAc extends BaseActivity {

	@ViewInject(R.id.tv_content)
	private TextView tvContent;
	
	@Override
	protected void initAction() {
		setCommonTitle("帮助");
		BillBusiness.getBillHelpHtml(this, request_handler);
	}

	/**
	 * If the map has no "data" entry, the appended "" turns the null into the text "null".
	 */
	@Override
	protected void successCallBack(BaseResult baseResult) {
		// The whole reply is read (Object.class): the help's HTML is its "data".
		tvContent.setText(Html.fromHtml(((Map<?, ?>) baseResult.getObj()).get("data") + ""));
	}
}
