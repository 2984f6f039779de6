package cn.wd090.wd.activity.customer;

import static cn.wd090.wd.activity.order.OrderMainAcTest.column;
import static cn.wd090.wd.activity.order.OrderMainAcTest.pullUp;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.wd090.wd.AppTestBase;
import cn.wd090.wd.R;
import cn.wd090.wd.net.NetControl;
import cn.wd090.wd.view.pulltorefresh.PullToRefreshListView;

public class CustomerManagerAcTest extends AppTestBase {

	private CustomerManagerAc open() throws InterruptedException {
		signIn();
		CustomerManagerAc screen = start(CustomerManagerAc.class);
		waitFor(() -> !NetControl.isRequesting);
		return screen;
	}

	@Test
	public void listsCustomersAndATapOpensTheirDetail() throws Exception {
		CustomerManagerAc screen = open();
		assertEquals(Arrays.asList("张三", "李梅", "王强"), column(screen, R.id.tv_customerName));
		assertEquals(Arrays.asList("共4笔交易", "共4笔交易", "共2笔交易"), column(screen, R.id.tv_dealCount));
		assertEquals(Arrays.asList("361.00", "270.90", "344.00"), column(screen, R.id.tv_moneyCount));
		((PullToRefreshListView) screen.findViewById(R.id.mPullRefreshListView)).getRefreshableView().performItemClick(null, 2, 2);
		Intent next = nextStarted();
		assertEquals(CustomerDetialAc.class.getName(), next.getComponent().getClassName());
		assertEquals("3002", next.getStringExtra("customerId"));
	}

	@Test
	public void pullUpLoadsTheNextPageUntilTheLast() throws Exception {
		for (int i = 0; i < 13; i++) {
			JsonObject copy = server.state.getAsJsonArray("customers").get(0).getAsJsonObject().deepCopy();
			copy.addProperty("customer_id", "39" + i);
			server.state.getAsJsonArray("customers").add(copy);
		}
		CustomerManagerAc screen = open();
		assertEquals(15, column(screen, R.id.tv_customerName).size());
		pullUp(screen);
		waitFor(() -> !NetControl.isRequesting);
		assertEquals(16, column(screen, R.id.tv_customerName).size());
		pullUp(screen);
		assertEquals("当前已是最后一页", ShadowToast.getTextOfLatestToast());
	}
}
