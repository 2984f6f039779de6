/*
 * Shows a full-screen popup over a coloured backdrop, listing strings through BillTypeAdapter.
 * Item clicks go to the caller's listener, and a tap on the surrounding root view closes the
 * popup. The constructor runs init straight away, so the popup is ready before showAsDropDown is
 * called.
 */
package cn.wd090.wd.dialog;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.wd090.wd.R;
import cn.wd090.wd.activity.BaseActivity;
import cn.wd090.wd.adapter.BillTypeAdapter;
import cn.wd090.wd.utils.StaticValue;

import java.util.List;

public class VerticalPopu {
	private PopupWindow mPopupWindow;
	private BaseActivity context;
	private List<String> listData;
	private AdapterView.OnItemClickListener itemClickListener;

	public VerticalPopu(BaseActivity context, List<String> listData, AdapterView.OnItemClickListener itemClickListener) {
		this.context = context;
		this.listData = listData;
		this.itemClickListener = itemClickListener;
		init();
	}

	public void init() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_bill_type, null);
		// Both dimensions are MATCH_PARENT, so the backdrop covers the whole window below the
		// anchor, not just the list.
		mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(false);
		mPopupWindow.setAnimationStyle(R.style.VerticalDialogAnimation);

		ListView lv = (ListView) view.findViewById(R.id.lv_billType);
		BillTypeAdapter adapter = new BillTypeAdapter(context, listData);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(itemClickListener);
		// The list height is fixed whatever the item count. For example, SCREEN_HEIGHT 1920 always
		// gives 910, even for two items.
		lv.getLayoutParams().height = StaticValue.SCREEN_HEIGHT / 2 - 50;
		mPopupWindow.setContentView(view);
		// This listener sits on the root view, so a click on the backdrop dismisses the popup. A
		// click on a list row goes to itemClickListener instead.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mPopupWindow.dismiss();
			}
		});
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
