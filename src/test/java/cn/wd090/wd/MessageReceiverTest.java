/*
 * Checks push handling. After sign-in, the home screen registers the merchant's uid as the push
 * account, and the registration result is logged under the tag JJY. A simulated notification click
 * opens the screen that matches its push_type.
 */
package cn.wd090.wd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.android.tpush.XGPushManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import cn.wd090.wd.activity.main.MainAc;
import cn.wd090.wd.activity.newscenter.NewsCenterAc;
import cn.wd090.wd.activity.order.OrderDroitMainAc;
import cn.wd090.wd.activity.order.OrderMainAc;

public class MessageReceiverTest extends AppTestBase {

	@Test
	public void homeRegistersTheSignedInUidAndTheResultReachesTheReceiver() {
		signIn();
		start(MainAc.class);
		// Idling the main looper runs the work the screen queued, so the account and the log exist
		// before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1001", XGPushManager.getAccount());
		assertTrue(ShadowLog.getLogsForTag("JJY").stream()
				.anyMatch(log -> log.msg.contains("account=1001") && log.msg.endsWith("注册成功")));
	}

	@Test
	public void notificationClickOpensTheScreenOfItsPushType() {
		// Each pair holds a push_type value and the class name of the screen its click must start;
		// for example, "order" opens OrderMainAc.
		String[][] pushes = { { "order", OrderMainAc.class.getName() },
				{ "order_refund", OrderDroitMainAc.class.getName() }, { "notice", NewsCenterAc.class.getName() } };
		for (String[] push : pushes) {
			// The payload is JSON with only push_type, e.g. {"push_type":"notice"}.
			XGPushManager.simulateClick(RuntimeEnvironment.getApplication(), "{\"push_type\":\"" + push[0] + "\"}");
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(push[1], nextStarted().getComponent().getClassName());
		}
	}
}
