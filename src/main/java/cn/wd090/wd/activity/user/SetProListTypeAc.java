/*
 * Chooses how the goods display page is ordered: goods_show_type 1 orders by time and 2 orders by
 * classification. The value arrives as an intent extra, and tapping either row updates it and
 * moves the check mark. The right title button saves it through StoreBusiness.updateSet, and
 * success finishes the screen. The default back path asks for confirmation through a dialog built
 * once, and only its right button finishes.
 */
package cn.wd090.wd.activity.user;

import android.view.View;
import android.widget.ImageView;

import cn.wd090.wd.R;
import cn.wd090.wd.activity.BaseActivity;
import cn.wd090.wd.bean.BaseResult;
import cn.wd090.wd.business.StoreBusiness;
import cn.wd090.wd.dialog.DialogRemind;
import cn.wd090.wd.listener.DialogBtnClickListener;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 商品展示页修改排列顺序
 */
@ContentView(R.layout.ac_set_pro_lits_type)
public class SetProListTypeAc extends BaseActivity {

	
	
	@ViewInject(R.id.iv_timeSelected)
	private ImageView iv_timeSelected;
	@ViewInject(R.id.iv_classifySelected)
	private ImageView iv_classifySelected;
	DialogRemind dialog;	// 返回dialog
	private int goods_show_type;
	
	@Override
	protected void initAction() {
		setCommonTitle("商品展示方式设置");
		setRightBtnText("保存");
		// A missing extra gives -1, and neither branch below changes the icons. Saving before any
		// row is tapped then sends "-1".
		goods_show_type = getIntent().getIntExtra("goods_show_type", -1);
		
		if (1 == goods_show_type) {
			iv_timeSelected.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the hidden mark's space, so the rows do not shift
			// when the choice changes.
			iv_classifySelected.setVisibility(View.INVISIBLE);
		} else if (2 == goods_show_type) {
			iv_timeSelected.setVisibility(View.INVISIBLE);
			iv_classifySelected.setVisibility(View.VISIBLE);
		}
	}

	@OnClick({R.id.ll_classifyChoice, R.id.ll_timeChoice })
	private void onClickMain(View v) {
		switch (v.getId()) {
		case R.id.ll_timeChoice:

			// 按时间排序
			goods_show_type = 1;
			iv_timeSelected.setVisibility(View.VISIBLE);
			iv_classifySelected.setVisibility(View.INVISIBLE);
			break;
		case R.id.ll_classifyChoice:
			goods_show_type = 2;
			iv_timeSelected.setVisibility(View.INVISIBLE);
			iv_classifySelected.setVisibility(View.VISIBLE);
			break;
			
		default:
			break;
		}
	}
	
	@Override
	protected boolean isDefaultBack() {
		if (dialog == null) {
			// Created once on the first back press and shown again on later ones.
			dialog = new DialogRemind(this, new DialogBtnClickListener() {

				@Override
				public void rightOnClick(View v) {
					// Only the right ("放弃") button leaves without saving; the left one does
					// nothing.
					SetProListTypeAc.this.finish();
				}

				@Override
				public void leftOnClick(View v) {
				}
			});
			dialog.setContent("是否放弃本次信息编辑？");
			dialog.setRightText("放弃");
			dialog.setLeftBtnText("继续");
		}
		dialog.show();
		return false;
	}
	
	@Override
	protected void rightBtnClick(View v) {
		
		showPd();
		// Sends the current value as a string whether or not it differs from what was passed in.
		StoreBusiness.updateSet("goods_show_type",goods_show_type+"", request_handler, this);
	}
	
	@Override
	protected void successCallBack(BaseResult baseResult) {
		canclePd();
		showToast("修改成功");
		finish();
	}

	@Override
	protected void failCallBack(BaseResult baseResult) {
		canclePd();
		showToast(baseResult.getMessage());
	}
	
}
