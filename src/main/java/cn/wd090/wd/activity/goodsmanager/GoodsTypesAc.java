/*
 * Lists the store's goods categories and switches between a browse mode and an edit mode held in
 * isSave. In browse mode a row opens EditGoodsTypeAc and the plus button adds a category. In edit
 * mode rows are renamed only in memory, delete buttons show, and the right button sends the whole
 * list in one batch save. Every server reply arrives in successCallBack keyed by its method name,
 * and each change ends with a category.index reload that rebuilds the adapter.
 */
package cn.wd090.wd.activity.goodsmanager;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.wd090.wd.R;
import cn.wd090.wd.activity.BaseActivity;
import cn.wd090.wd.adapter.GoodsTypesAdapter;
import cn.wd090.wd.bean.BaseResult;
import cn.wd090.wd.bean.StoreGoodsTypesBean;
import cn.wd090.wd.bean.StoreGoodsTypesList;
import cn.wd090.wd.business.GoodsTypeBusiness;
import cn.wd090.wd.dialog.DialogAddGoodsType;
import cn.wd090.wd.dialog.DialogDeleteGoodsType;
import cn.wd090.wd.listener.DialogBtnClickListener;
import cn.wd090.wd.utils.StrUtils;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

@ContentView(R.layout.ac_goodstypes)
public class GoodsTypesAc extends BaseActivity {
	@ViewInject(R.id.lv_storeGoods)
	private ListView lv_storeGoods;
	private List<StoreGoodsTypesBean> goodsTypeList;
	/**
	 * True while in edit mode; it decides what row clicks and the right button do, and whether a
	 * freshly built adapter starts with delete buttons shown.
	 */
	private boolean isSave = false;
	private GoodsTypesAdapter adapter;
	private DialogDeleteGoodsType deleteRemaindDialog;
	// position of the type whose delete button was clicked last
	private int deletePos;
	/**
	 * Category clicked last; the shared rename dialog's callback writes into whichever bean this
	 * holds when it fires.
	 */
	StoreGoodsTypesBean typeBean;

	@Override
	protected void initAction() {
		setCommonTitle("分类管理");
		enableRightImg(R.drawable.plus, true);
		enableRightImgSecond(R.drawable.type_edit, true);
		lv_storeGoods.setOnItemClickListener(itemClickListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		showPd();
		// Reloads each time the screen comes back to the front, so the list is refreshed after
		// returning from other screens.
		GoodsTypeBusiness.getStoreGoodsTypes(this, request_handler);
	}

	@Override
	protected void successCallBack(BaseResult baseResult) {
		// After a batch save the screen leaves edit mode and restores its buttons; the progress
		// dialog stays up until the reload's category.index reply hides it.
		if (StrUtils.judgeStringEquals(baseResult.getMethod(), "category.batch_save")) {
			isSave = false;
			enableRightImg(R.drawable.plus, true);
			enableRightImgSecond(R.drawable.type_edit, true);
			enableRightTextBtn(false);
			adapter.setIsDelete(false);
			adapter.notifyDataSetChanged();
			GoodsTypeBusiness.getStoreGoodsTypes(this, request_handler);
		} else if (StrUtils.judgeStringEquals(baseResult.getMethod(), "category.index")) {
			canclePd();
			StoreGoodsTypesList bean = (StoreGoodsTypesList) baseResult.getObj();
			goodsTypeList = bean.getData();
			// A new adapter is built on every load, so the edit flag is reapplied; a delete made
			// in edit mode reloads with isSave still true and the delete buttons stay visible.
			adapter = new GoodsTypesAdapter(GoodsTypesAc.this, goodsTypeList, deleteClickListener);
			if (isSave) {
				adapter.setIsDelete(true);
			}
			lv_storeGoods.setAdapter(adapter);
		} else if (StrUtils.judgeStringEquals("category.delete", baseResult.getMethod())) {
			GoodsTypeBusiness.getStoreGoodsTypes(this, request_handler);
		} else if (StrUtils.judgeStringEquals("category.save", baseResult.getMethod())) {
			GoodsTypeBusiness.getStoreGoodsTypes(this, request_handler);
		}
	}

	DialogAddGoodsType updateTypeDialog;
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			typeBean = goodsTypeList.get(position);
			if (isSave) {

				// The rename dialog is built and titled once, then reused, with the current name
				// filled in before each show.
				if (updateTypeDialog == null) {
					updateTypeDialog = new DialogAddGoodsType(GoodsTypesAc.this, new DialogBtnClickListener() {

						@Override
						public void rightOnClick(View view) {
							String typeStr = (String) view.getTag();
							// The rename only changes the bean in memory; nothing is sent until
							// the batch save.
							typeBean.setCat_name(typeStr);
							adapter.notifyDataSetChanged();
						}

						@Override
						public void leftOnClick(View view) {
						}
					});
					updateTypeDialog.setTitle("分类修改");
				}
				updateTypeDialog.setTypeName(typeBean.getCat_name());
				updateTypeDialog.show();
			} else {
				Intent intent = new Intent(GoodsTypesAc.this, EditGoodsTypeAc.class);
				intent.putExtra("item_cat_id", typeBean.getItem_cat_id());
				intent.putExtra("cat_name", typeBean.getCat_name());
				startAc(intent);
			}
		}

	};
	private android.view.View.OnClickListener deleteClickListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// The button's tag holds the row position; because the dialog is built once, its
			// callback reads deletePos at confirm time instead of capturing a position.
			deletePos = (Integer) view.getTag();
			if (deleteRemaindDialog == null) {
				deleteRemaindDialog = new DialogDeleteGoodsType(GoodsTypesAc.this, new DialogBtnClickListener() {

					@Override
					public void rightOnClick(View view) {

					}

					@Override
					public void leftOnClick(View view) {
						// In this dialog the left button is the confirming action.
						showPd();
						GoodsTypeBusiness.deleteGoodsType(GoodsTypesAc.this, request_handler,
								goodsTypeList.get(deletePos).getItem_cat_id(), "2");
					}
				});
			}
			deleteRemaindDialog.show();

		}
	};

	@Override
	protected void failCallBack(BaseResult baseResult) {
		// On failure only the progress dialog is hidden and the message shown; the current mode is
		// kept.
		canclePd();
		showToast(baseResult.getMessage());
	}

	@Override
	protected void rightBtnClickSecond(View rightView) {
		// Nothing to edit until the categories have arrived.
		if (adapter == null) {
			return;
		}
		isSave = true;
		// The edit button hides itself; a successful batch save shows it again through
		// enableRightImgSecond.
		rightView.setVisibility(View.GONE);
		enableRightImg(R.drawable.plus, false);
		setRightBtnText("保存");
		adapter.setIsDelete(true);
		adapter.notifyDataSetChanged();

	}

	DialogAddGoodsType addGoodsDialog;

	@Override
	protected void rightBtnClick(View rightView) {
		if (isSave) {
			showPd();
			// Sends the whole in-memory list, local renames included.
			GoodsTypeBusiness.updateGoodsType(this, request_handler, goodsTypeList);
		} else {
			if (addGoodsDialog == null) {
				addGoodsDialog = new DialogAddGoodsType(GoodsTypesAc.this, new DialogBtnClickListener() {

					@Override
					public void rightOnClick(View view) {
						String tagStr = (String) view.getTag();
						showPd();
						// The typed name comes back in the view's tag and is the only value given
						// for the new category.
						GoodsTypeBusiness.saveGoodsType(GoodsTypesAc.this, request_handler, tagStr, null, null);
					}

					@Override
					public void leftOnClick(View view) {
					}
				});
			}
			addGoodsDialog.show();
		}

	}

}
