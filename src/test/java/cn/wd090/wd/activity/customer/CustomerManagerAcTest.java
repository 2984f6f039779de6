/*
 * Tests the customer list screen while signed in. It checks each row's name, deal count and total,
 * that a tap opens the detail with that customer's id, and pull-up paging through a failure up to
 * the last page.
 */
package cn.wd090.wd.activity.customer;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.wd090.wd.AppTestBase;
import cn.wd090.wd.R;

public class CustomerManagerAcTest extends AppTestBase {

	private CustomerManagerAc open() throws InterruptedException {
		signIn();
		CustomerManagerAc screen = start(CustomerManagerAc.class);
		settle();
		return screen;
	}

	@Test
	public void listsCustomersAndATapOpensTheirDetail() throws Exception {
		CustomerManagerAc screen = open();
		assertEquals(Arrays.asList("张三", "李梅", "王强"), rows(list(screen), R.id.tv_customerName));
		assertEquals(Arrays.asList("共4笔交易", "共4笔交易", "共2笔交易"), rows(list(screen), R.id.tv_dealCount));
		assertEquals(Arrays.asList("361.00", "270.90", "344.00"), rows(list(screen), R.id.tv_moneyCount));
		// Position 2 is expected to open the detail with customerId 3002.
		list(screen).performItemClick(null, 2, 2);
		Intent next = nextStarted();
		assertEquals(CustomerDetialAc.class.getName(), next.getComponent().getClassName());
		assertEquals("3002", next.getStringExtra("customerId"));
	}

	@Test
	public void pullUpLoadsTheNextPageUntilTheLastAndAgainAfterAFailure() throws Exception {
		// Thirteen copies of the first customer on top of the three seeded give 16. The first page
		// shows 15, which leaves one row for the second page, after which a further pull-up only
		// toasts that this is the last page.
		addCopies("customers", 0, 13, "customer_id", "39");
		CustomerManagerAc screen = open();
		assertEquals(15, rows(list(screen), R.id.tv_customerName).size());
		offline(true);
		pullUp(screen);
		settle();
		assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
		offline(false);
		pullUp(screen);
		settle();
		assertEquals(16, rows(list(screen), R.id.tv_customerName).size());
		pullUp(screen);
		assertEquals("当前已是最后一页", ShadowToast.getTextOfLatestToast());
	}
}
