/*
 * Drives the delivery screen from start to finish. Each test signs in, opens the screen for an
 * order id, acts on its widgets, and reads back a toast, another screen or the seeded server data.
 * Shipping picks a courier from the list or types one, and takes a waybill number that is typed or
 * scanned. On success the screen finishes, and the order detail then shows the new status and a
 * trace line naming the courier and number.
 */
package cn.wd090.wd.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import cn.wd090.wd.AppTestBase;
import cn.wd090.wd.R;
import cn.wd090.wd.activity.MipcaActivityCapture;

public class DeliverGoodsAcTest extends AppTestBase {

	/**
	 * Signs in before opening the screen. The order id goes under the extra key ORDER_ID, the same
	 * key OrderDetialAcTest checks the detail's deliver button to send.
	 */
	private DeliverGoodsAc open(String orderId) throws InterruptedException {
		signIn();
		return open(DeliverGoodsAc.class, new Intent().putExtra("ORDER_ID", orderId));
	}

	/**
	 * Taps the ship button, settles, and returns the latest toast. Every check of a ship outcome
	 * in this class, whether success or refusal, is read through this helper.
	 */
	private String ship(DeliverGoodsAc screen) throws InterruptedException {
		click(screen, R.id.tv_right_btn);
		settle();
		return ShadowToast.getTextOfLatestToast();
	}

	private JsonObject order(int index) {
		return seeded().getAsJsonArray("orders").get(index).getAsJsonObject();
	}

	@Test
	public void shipsWithTheChosenCourierAndTypedNumber() throws Exception {
		DeliverGoodsAc screen = open("2002");
		ListView couriers = screen.findViewById(R.id.lv_expressList);
		// Four couriers are listed, and position 0 is the courier the trace below names as 顺丰速运.
		assertEquals(4, couriers.getAdapter().getCount());
		couriers.performItemClick(null, 0, 0);
		type(screen, R.id.ed_expressCode, "SF888");
		assertEquals("发货成功!", ship(screen));
		assertTrue(screen.isFinishing());
		OrderDetialAc detail = open(OrderDetialAc.class, new Intent().putExtra("order_id", "2002"));
		click(detail, R.id.tv_expressTracking);
		settle();
		assertEquals("已发货", text(detail, R.id.tv_orderStatus));
		assertTrue(text(detail, R.id.tv_expressTracking).endsWith("【顺丰速运】已揽收，运单号SF888"));
	}

	@Test
	public void scanningABarcodeFillsTheWaybillNumber() throws Exception {
		DeliverGoodsAc screen = open("2002");
		click(screen, R.id.tv_scanning);
		Intent scan = shadowOf(screen).getNextStartedActivityForResult().intent;
		Activity capture = Robolectric.buildActivity(MipcaActivityCapture.class, scan).setup().get();
		// Builds an NV21 preview frame for 640x480: 307200 luminance bytes, then 153600 chroma
		// bytes, 460800 in all. Filling it with 255 makes the whole picture white.
		byte[] frame = new byte[640 * 480 * 3 / 2];
		Arrays.fill(frame, (byte) 255);
		BitMatrix code = new MultiFormatWriter().encode("YT20240001", BarcodeFormat.CODE_128, 560, 160);
		// Paints the 560x160 barcode black into the luminance plane at x 40 and y 160. It spans
		// columns 40 to 599 and rows 160 to 319, centred in the frame with 40 columns and 160 rows
		// to spare on each side.
		for (int y = 0; y < code.getHeight(); y++)
			for (int x = 0; x < code.getWidth(); x++)
				if (code.get(x, y))
					frame[(160 + y) * 640 + 40 + x] = 0;
		// Feeds the frame to the capture screen's own camera preview callback, which decodes the
		// code and finishes with a result.
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		shadowOf(camera).invokePreviewCallback(frame);
		assertTrue(capture.isFinishing());
		// Hands the capture screen's result intent back to the delivery screen as the answer to
		// the scan request, and that answer fills the waybill field.
		shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
		assertEquals("YT20240001", text(screen, R.id.ed_expressCode));
	}

	@Test
	public void courierAndNumberAreNeededAndATypedCourierIsKept() throws Exception {
		DeliverGoodsAc screen = open("2003");
		assertEquals("请选择快递公司", ship(screen));
		// Tapping the courier name field switches to a typed courier. From then on a missing
		// number is refused first, and then a missing typed name.
		click(screen, R.id.ed_expressName);
		assertEquals("请输入快递单号", ship(screen));
		type(screen, R.id.ed_expressCode, "DB123");
		assertEquals("请输入快递公司", ship(screen));
		type(screen, R.id.ed_expressName, "德邦物流");
		assertEquals("发货成功!", ship(screen));
		// A typed courier is stored by name with express_id 0. Index 2 of the seeded orders is
		// order 2003's entry.
		assertEquals("德邦物流 DB123 0", order(2).get("express_name").getAsString() + " "
				+ order(2).get("express_no").getAsString() + " " + order(2).get("express_id").getAsString());
	}
}
