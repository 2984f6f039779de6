/*
 * Builds a full-width drop-down popup that lists strings in a ListView and hands item clicks to
 * the caller's listener. The constructor stores the context, list and listener and then calls
 * init. init inflates the layout, sizes the list against StaticValue.SCREEN_HEIGHT and sets the
 * content view. showAsDropDown and dismiss act only on the popup that init builds.
 */
package cn.wd090.wd.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.wd090.wd.R;
import cn.wd090.wd.adapter.DropDownPopuAdapter;
import cn.wd090.wd.utils.GSViewUtils;
import cn.wd090.wd.utils.StaticValue;

import java.util.List;

//下拉选择框
public class DropDownPopu {
	private PopupWindow mPopupWindow;
	private Context context;
	private List<String> selectiontList;
	private AdapterView.OnItemClickListener itemClickListener;

	public DropDownPopu(Context context, List<String> selectiontList, AdapterView.OnItemClickListener itemClickListener) {
		this.context = context;
		this.selectiontList = selectiontList;
		this.itemClickListener = itemClickListener;
		init();
	}

	public void init() {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_bill_type, null);
		// The width fills the screen and the height wraps, so the real height comes from the
		// sizing branch below.
		mPopupWindow = new PopupWindow(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(false);
		mPopupWindow.setAnimationStyle(R.style.VerticalDialogAnimation);

		ListView lv = (ListView) view.findViewById(R.id.lv_billType);
		DropDownPopuAdapter adapter = new DropDownPopuAdapter(context, selectiontList);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(itemClickListener);
		// Tall lists are capped and short lists fit their content. With SCREEN_HEIGHT 1920, the
		// threshold is 860, so a list that measures taller is set to 910. A shorter list, say one
		// measuring 400, instead gives the root view a height of exactly 400.
		if(GSViewUtils.measureListViewHeight(lv)>StaticValue.SCREEN_HEIGHT/2-100) {
			lv.getLayoutParams().height = StaticValue.SCREEN_HEIGHT/2-50;
		}else {
			 LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					 LayoutParams.MATCH_PARENT,
					 GSViewUtils.measureListViewHeight(lv));
			 view.setLayoutParams(params);
		}
		// The content view is set only after sizing, so the popup measures the adjusted layout.
		mPopupWindow.setContentView(view);
	}

	public void showAsDropDown(View anchor) {
		mPopupWindow.showAsDropDown(anchor);
	}

	public void dismiss() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

}
