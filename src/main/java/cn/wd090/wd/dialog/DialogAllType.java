/*
 * Shows the store's goods types as a bottom sheet with a selectable list and new-type, confirm and
 * cancel controls. One listener from the caller receives all three control clicks, so the caller
 * tells them apart by view id and closes the sheet with dismiss(), because the dialog never closes
 * itself on these clicks. Selections live in the list adapter and are read through
 * getSelections().
 */
package cn.wd090.wd.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import cn.wd090.wd.R;
import cn.wd090.wd.activity.BaseActivity;
import cn.wd090.wd.adapter.DialogGoodsTypesAdapter;
import cn.wd090.wd.bean.StoreGoodsTypesBean;

import java.util.List;

public class DialogAllType {
	private BaseActivity context;
	private Dialog dialog;
	DialogGoodsTypesAdapter adapter;
	private List<StoreGoodsTypesBean> goodsTypeList;
	private View.OnClickListener clickListener;
	private ListView lv_goodsTypes;
	private Button btn_sure;
	private Button btn_cancel;
	private View v_newType;

	public DialogAllType(BaseActivity context,
			List<StoreGoodsTypesBean> goodsTypeList, View.OnClickListener clickListener) {
		this.context = context;
		this.goodsTypeList = goodsTypeList;
		this.clickListener = clickListener;
		init();
	}

	public void init() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_all_type, null);
		lv_goodsTypes = (ListView) view.findViewById(R.id.lv_goodsTypes);
		v_newType = view.findViewById(R.id.v_newType);
		btn_sure = (Button) view.findViewById(R.id.btn_sure);
		btn_cancel = (Button) view.findViewById(R.id.btn_cancel);

		v_newType.setOnClickListener(clickListener);
		btn_sure.setOnClickListener(clickListener);
		btn_cancel.setOnClickListener(clickListener);

		adapter = new DialogGoodsTypesAdapter(context, goodsTypeList);
		lv_goodsTypes.setAdapter(adapter);
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		// Bottom gravity, full width and zero offsets pin the sheet to the bottom edge of the
		// screen across its full width.
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = LayoutParams.MATCH_PARENT;
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		// A back press or a touch outside also closes the sheet.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
	}

	public void show() {
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public void dismiss() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public List<String> getSelections() {
		return adapter.getSelections();
	}

	/**
	 * Swaps in a fresh adapter for the new list, so any selections held by the previous adapter
	 * are no longer returned by getSelections().
	 */
	public void notifyDataSetChanged(List<StoreGoodsTypesBean> goodsTypeList) {
		this.goodsTypeList = goodsTypeList;
		adapter = new DialogGoodsTypesAdapter(context, goodsTypeList);
		lv_goodsTypes.setAdapter(adapter);
	}
}
