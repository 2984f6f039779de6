/*
 * Shows a bank list as a drop-down popup and passes row clicks to the caller's listener. The
 * constructor builds the popup through init(). showAsDropDown then fits it to an anchor view, and
 * dismiss hides it if it is open.
 */
package cn.wd090.wd.dialog;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.wd090.wd.R;
import cn.wd090.wd.activity.BaseActivity;
import cn.wd090.wd.adapter.BankTypeAdapter;
import cn.wd090.wd.bean.BankInfoBean;
import cn.wd090.wd.utils.GSViewUtils;
import cn.wd090.wd.utils.StaticValue;

import java.util.List;

public class BankTypePopu {
	private BaseActivity context;
	private List<BankInfoBean> bankList;
	private AdapterView.OnItemClickListener itemClickListener;
	private PopupWindow mPopupWindow;

	public BankTypePopu(BaseActivity context, List<BankInfoBean> bankList,
			AdapterView.OnItemClickListener itemClickListener) {
		this.context = context;
		this.bankList = bankList;
		this.itemClickListener = itemClickListener;
		init();
	}

	public void init() {
		
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_bill_type, null);
		// This height is only provisional, because init() later replaces it with the height of
		// three measured rows.
		mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, StaticValue.SCREEN_HEIGHT/2 - 50);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(false);
		
		ListView lv = (ListView) view.findViewById(R.id.lv_billType);
		BankTypeAdapter adapter = new BankTypeAdapter(context,bankList);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(itemClickListener);
		int measureHeight = meaureHeight(adapter);
		// The height is always three rows, whatever the list size. A 120 px row gives 360 px, and
		// any further rows scroll inside the ListView.
		mPopupWindow.setHeight(measureHeight * 3);
		mPopupWindow.setContentView(view);
	}
	
	
	/**
	 * Inflates the first row with no recycled view and no parent, measures it through
	 * GSViewUtils.measureView, and returns its height for use as the height of every row.
	 */
	public int meaureHeight(BankTypeAdapter adapter){
			View item = adapter.getView(0, null, null);
			GSViewUtils.measureView(item);
			return item.getMeasuredHeight();
	}

	public void showAsDropDown(View view) {
		  mPopupWindow.setWidth(view.getWidth()-10);
          // The popup is 10 px narrower than the anchor, and its top sits 10 dp below it, which is
          // 30 px at density 3.0.
          mPopupWindow.showAsDropDown(view, 0, (int) (10 * context.getResources().getDisplayMetrics().density));
	}
	
	public void dismiss(){
		//如果popupWindow 正在显示
		if(mPopupWindow!=null&&mPopupWindow.isShowing()){
			mPopupWindow.dismiss();
		}
	}

}
