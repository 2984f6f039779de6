/*
 * Checks the merchant note editor as reached from an order detail. A saved note finishes the
 * editor and shows on the detail, while an empty note is refused with a toast and the editor stays
 * open.
 */
package cn.wd090.wd.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.wd090.wd.AppTestBase;
import cn.wd090.wd.R;

public class MerchantUpdateRemarksAcTest extends AppTestBase {

	/**
	 * Settles the detail's load before tapping its remark row, then builds the editor from the
	 * intent that tap started.
	 */
	private MerchantUpdateRemarksAc fromDetail(ActivityController<OrderDetialAc> detail) throws InterruptedException {
		settle();
		click(detail.get(), R.id.rl_remark);
		return Robolectric.buildActivity(MerchantUpdateRemarksAc.class, nextStarted()).setup().get();
	}

	private void save(MerchantUpdateRemarksAc screen, String note) throws InterruptedException {
		type(screen, R.id.ed_remark, note);
		click(screen, R.id.tv_save);
		settle();
	}

	@Test
	public void savedNoteShowsInTheDetail() throws Exception {
		signIn();
		ActivityController<OrderDetialAc> detail = Robolectric.buildActivity(OrderDetialAc.class,
				new android.content.Intent().putExtra("order_id", "2002")).setup();
		MerchantUpdateRemarksAc screen = fromDetail(detail);
		// Pauses the detail before saving and resumes it afterwards, as on returning to it. The
		// resume and the settle after it are what bring the new note onto the detail.
		detail.pause();
		save(screen, "送货前电话联系");
		assertTrue(screen.isFinishing());
		detail.resume();
		settle();
		assertEquals("送货前电话联系", text(detail.get(), R.id.tv_merchantRemarks));
	}

	@Test
	public void emptyNoteIsRefused() throws Exception {
		signIn();
		MerchantUpdateRemarksAc screen = fromDetail(Robolectric.buildActivity(OrderDetialAc.class,
				new android.content.Intent().putExtra("order_id", "2002")).setup());
		save(screen, "");
		assertEquals("文本不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
	}
}
