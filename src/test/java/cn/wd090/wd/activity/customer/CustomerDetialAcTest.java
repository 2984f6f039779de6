/*
 * Tests the customer detail screen, opened signed in for customerId 3001: its header fields, its
 * order rows, and paging of the order list through a network failure. It also covers the phone and
 * WeChat actions behind their confirmation dialogs. Outcomes are read from view texts, the latest
 * toast, the clipboard and the next intent the screen started.
 */
package cn.wd090.wd.activity.customer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.wd090.wd.AppTestBase;
import cn.wd090.wd.R;
import cn.wd090.wd.activity.order.OrderDetialAc;

public class CustomerDetialAcTest extends AppTestBase {

	private CustomerDetialAc open() throws InterruptedException {
		signIn();
		return open(CustomerDetialAc.class, new Intent().putExtra("customerId", "3001"));
	}

	@Test
	public void showsTheCustomerAndTheirOrders() throws Exception {
		CustomerDetialAc screen = open();
		// The four header labels are joined with spaces so that a single comparison covers them
		// all.
		assertEquals("张三 手机：13511112222 成交订单：4笔，共361.00元 微信号：zhangsan88", text(screen, R.id.tv_customerName) + " "
				+ text(screen, R.id.tv_customerPhone) + " " + text(screen, R.id.tv_aggregate) + " "
				+ text(screen, R.id.tv_customerWechat));
		assertEquals(Arrays.asList("待发货", "等待付款", "已发货", "已发货", "已发货"), rows(list(screen), R.id.tv_orderStatus));
		// Row 0, the 待发货 order, must open the order detail with its order_id, 2002.
		rows(list(screen)).get(0).performClick();
		Intent next = nextStarted();
		assertEquals(OrderDetialAc.class.getName() + " 2002", next.getComponent().getClassName() + " " + next.getStringExtra("order_id"));
	}

	@Test
	@Config(qualifiers = "h1000dp") // the last order fits under the customer
	public void aFailedPageOfOrdersLoadsOnTheNextPullUp() throws Exception {
		addCopies("orders", 0, 11, "order_id", "9"); // 张三: 16 orders
		CustomerDetialAc screen = open();
		// Going offline before the pull-up makes the next page fail. The pull-up after coming back
		// online must fetch that same page, and 16 rows at the end shows that no order was lost or
		// doubled.
		offline(true);
		pullUp(screen);
		settle();
		assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
		offline(false);
		pullUp(screen);
		settle();
		assertEquals(16, rows(list(screen)).size());
	}

	@Test
	public void callDialsTheCustomer() throws Exception {
		CustomerDetialAc screen = open();
		click(screen, R.id.tv_customerPhone);
		// Pressing btn_left of the dialog raised by the phone tap is what must start the call, as
		// ACTION_CALL to the customer's tel: number.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL + " tel:13511112222", call.getAction() + " " + call.getDataString());
	}

	@Test
	public void wechatCopiesTheIdAndOpensWechat() throws Exception {
		CustomerDetialAc screen = open();
		click(screen, R.id.tv_customerWechat);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
		// With no WeChat package installed, the first attempt only toasts. Installing
		// com.tencent.mm through the package manager shadow lets the second attempt copy the id
		// and launch WeChat's LauncherUI.
		assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
		click(screen, R.id.tv_customerWechat);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
		// The id must be the first item of the primary clip.
		ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("zhangsan88", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("com.tencent.mm.ui.LauncherUI", nextStarted().getComponent().getClassName());
	}
}
