/*
 * Edits the refund_type store setting, where 1 means the switch is on and 2 means it is off. The
 * value arrives as an intent extra and is saved through StoreBusiness.updateSet when the right
 * title button is pressed. The default back path asks for confirmation in a dialog built once and
 * reused, and only its right button closes the screen. A successful save shows a toast and
 * finishes, while a failure shows the server's message.
 */
package cn.wd090.wd.activity.user;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import cn.wd090.wd.R;
import cn.wd090.wd.activity.BaseActivity;
import cn.wd090.wd.bean.BaseResult;
import cn.wd090.wd.business.StoreBusiness;
import cn.wd090.wd.dialog.DialogRemind;
import cn.wd090.wd.listener.DialogBtnClickListener;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 7 days goods return.
 * 
 */

@ContentView(R.layout.ac_goods_return)
public class GoodsReturnAc extends BaseActivity {
	
	DialogRemind				dialog;				// 返回dialog
	@ViewInject(R.id.tb_switch)
	private ToggleButton			tb_switch;
	private int refund_type;
	@Override
	protected void initAction() {
		setCommonTitle("7天退货设置");
		setRightBtnText("保存");
		// A missing extra gives -1, so neither branch below runs and refund_type stays -1 until
		// the switch is toggled; saving right away sends "-1".
		refund_type = getIntent().getIntExtra("refund_type", -1);
		showToast(refund_type+"");
		if(refund_type == 1){
			tb_switch.setChecked(true);
		}else if(refund_type == 2){
			tb_switch.setChecked(false);
		}
		// The listener is attached after the initial setChecked, so it only records user toggles
		// and keeps refund_type in step with the switch.
		tb_switch
		.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if(isChecked){
					refund_type = 1;
				}else{
					refund_type = 2;
				}

			}
		});
	}

	@Override
	protected boolean isDefaultBack() {
		// The dialog is built on the first back press and reused afterwards.
		if (dialog == null) {
			dialog = new DialogRemind(this,
					new DialogBtnClickListener() {

						@Override
						public void leftOnClick(View v) {

						}

						@Override
						public void rightOnClick(View v) {
							GoodsReturnAc.this.finish();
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
		// The integer is sent as its decimal string, e.g. "1" or "2".
		StoreBusiness.updateSet("refund_type",refund_type+"", request_handler, this);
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
