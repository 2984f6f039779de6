/*
 * Shows a bottom sheet with a grid of five share targets for a store and routes the tapped
 * position to the matching SharedUtils call. Each tap builds the title, link and share text from
 * the store bean and points at a fixed image file in external storage. The fifth target opens a
 * separate editing dialog instead of sharing directly. That dialog is built once and keeps the
 * values from the tap that created it. Tapping an item leaves the sheet open; only the cancel text
 * closes it, apart from tapping outside or pressing back.
 */
package cn.wd090.wd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.wd090.wd.R;
import cn.wd090.wd.activity.BaseActivity;
import cn.wd090.wd.bean.StoreDetialBean;
import cn.wd090.wd.utils.SharedUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 从底部弹出的分享界面
 */
public class DialogShardGrid implements View.OnClickListener {
	/**
	 * The order of this list fixes the grid positions that the switch in onItemClick relies on.
	 * Positions 0 and 1 go to sharedToWechat with two platform strings, 2 and 3 go to the QQ
	 * calls, and 4 goes to the detail dialog.
	 */
	private List<SharedIconBean> iconBeans;
	private Context context;
	private Dialog dialog;
	private GridView gridView;
	private TextView tv_cancle;
	BaseActivity.ShareCallbackImpl callbackImpl;
	StoreDetialBean bean;
	DialogSineShardDetial shardDetial;

	public DialogShardGrid(Context context, StoreDetialBean bean,
			BaseActivity.ShareCallbackImpl call) {
		this.context = context;
		callbackImpl = call;
		this.bean = bean;
		// initData must run before init, because the adapter set in init reads iconBeans, which
		// stays null until initData fills it.
		initData();
		init();
	}

	// 初始化数据
	private void initData() {
		iconBeans = new ArrayList<SharedIconBean>();
		SharedIconBean ic1 = new SharedIconBean();
		ic1.shareIcon = R.drawable.wechat;
		ic1.shareText = "微信好友";
		iconBeans.add(ic1);
		SharedIconBean ic2 = new SharedIconBean();
		ic2.shareIcon = R.drawable.friends_circle;
		ic2.shareText = "朋友圈";
		iconBeans.add(ic2);
		SharedIconBean ic3 = new SharedIconBean();
		ic3.shareIcon = R.drawable.qq;
		ic3.shareText = "QQ";
		iconBeans.add(ic3);
		SharedIconBean ic4 = new SharedIconBean();
		ic4.shareIcon = R.drawable.qzon;
		ic4.shareText = "QQ空间";
		iconBeans.add(ic4);
		SharedIconBean ic5 = new SharedIconBean();
		ic5.shareIcon = R.drawable.sine;
		ic5.shareText = "新浪微博";
		iconBeans.add(ic5);
	}

	// 初始化界面
	public void init() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_shard_grid, null);
		gridView = (GridView) view.findViewById(R.id.gridView);
		tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
		tv_cancle.setOnClickListener(this);
		gridView.setAdapter(new SharedGridAdapter());
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Read on every tap, so changes to the bean after construction show up here. The
				// exception is position 4 once its dialog exists.
				String title = bean.getShop_name();
				String url = bean.getUrl();
				String shareText = "欢迎光临我的聚店：" + bean.getShop_name();
				// The same path and file name that the QR dialog reports in its success message.
				String localPath = Environment.getExternalStorageDirectory()
						+ File.separator + "聚店二维码.png";
				switch (position) {
				// Positions 0 and 1 differ only in the platform string passed as the sixth
				// argument.
				case 0:// 微信好友
					SharedUtils.sharedToWechat(callbackImpl, title, url, null,
							shareText, "Wechat", localPath);
					break;
				case 1:// 朋友圈
					SharedUtils.sharedToWechat(callbackImpl, title, url, null,
							shareText, "WechatMoments", localPath);
					break;
				case 2:// QQ
					SharedUtils.sharedToQQ(callbackImpl, title, url, shareText,
							null, localPath);
					break;
				case 3:// QQ空间
					SharedUtils.shardToQzone(callbackImpl, title, url,
							shareText, null, localPath);
					break;
				case 4:// 新浪微博
					// Created lazily. Later taps reuse it with the title, link and text from the
					// first tap, even if the bean has changed since.
					if (shardDetial == null) {
						shardDetial = new DialogSineShardDetial(context,
								callbackImpl, title, url, shareText, null,
								localPath);
					}
					shardDetial.show();
					break;
				}
			}
		});
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		// Gravity at bottom-left, full width and zero offsets make the sheet span the bottom edge
		// of the screen.
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
	}

	class SharedGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return iconBeans.size();
		}

		@Override
		public SharedIconBean getItem(int position) {
			return iconBeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// On a fresh row, the child views are looked up once and cached in a Holder stored as
			// the tag. A recycled row reuses the cached Holder, so only the icon and text are
			// rebound below.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.shared_grid_item, null);
				Holder holder = new Holder();
				holder.iv_icon = (ImageView) convertView
						.findViewById(R.id.iv_shareIcon);
				holder.tv_text = (TextView) convertView
						.findViewById(R.id.tv_shareText);
				convertView.setTag(holder);
			}
			Holder holder = (Holder) convertView.getTag();
			SharedIconBean bean = getItem(position);
			holder.iv_icon.setImageResource(bean.shareIcon);
			holder.tv_text.setText(bean.shareText);
			return convertView;
		}
	}

	class Holder {
		ImageView iv_icon;
		TextView tv_text;
	}

	/**
	 * Pairs a drawable resource id with the label shown under it in the grid.
	 */
	class SharedIconBean {
		int shareIcon;
		String shareText;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the cancel text uses this listener. Grid item taps go through the item listener set
		// in init.
		case R.id.tv_cancle:
			dialog.dismiss();
			break;
		}
	}

	public void show() {
		dialog.show();
	}
}
