package cn.wd090.wd.activity.goodsmanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.wd090.wd.AppTestBase;
import cn.wd090.wd.R;
import cn.wd090.wd.net.NetControl;
import cn.wd090.wd.view.pulltorefresh.PullToRefreshListView;

/** Shared by the goods screens' tests: signed in, a screen opened with extras, replies settled, rows read. */
abstract class GoodsTestBase extends AppTestBase {

	@Before
	public void signInMerchant() {
		signIn();
	}

	protected <T extends Activity> T open(Class<T> screen, Intent intent) throws InterruptedException {
		T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen))
				.setup().get();
		settle();
		return activity;
	}

	/** Until every request the screen chained has been answered and handled. */
	protected void settle() throws InterruptedException {
		waitFor(() -> !NetControl.isRequesting);
	}

	/** The item in the server's state. */
	protected JsonObject item(String id) {
		for (JsonElement e : server.state.getAsJsonArray("goods"))
			if (e.getAsJsonObject().get("item_id").getAsString().equals(id))
				return e.getAsJsonObject();
		return null;
	}

	protected static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	protected static ListView list(Activity screen) {
		return ((PullToRefreshListView) screen.findViewById(R.id.mPullRefreshListView)).getRefreshableView();
	}

	/** The text of one view in each row the list shows (the header row left out). */
	protected static List<String> rows(ListView list, int id) {
		List<String> texts = new ArrayList<>();
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++)
			texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
		return texts;
	}

	protected static List<String> names(Activity screen) {
		return rows(list(screen), R.id.tv_goodsDes);
	}

	/** Ticks the checkbox of the list row at index (header left out). */
	protected static void tick(Activity screen, int index) {
		ListView list = list(screen);
		View row = list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
		row.findViewById(R.id.cb_select).performClick();
	}

	/** A finger drag upwards on the pull-to-refresh view, with its list scrolled to the end. */
	protected void pullUp(Activity screen) throws InterruptedException {
		View pull = screen.findViewById(R.id.mPullRefreshListView);
		list(screen).setSelection(list(screen).getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		float from = 400, to = from - 100 * screen.getResources().getDisplayMetrics().density;
		long t = SystemClock.uptimeMillis();
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, from, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, to, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, to, 0));
		settle();
	}

	/** Adds copies of an item to the shop (new ids, the given name and status), to fill more than a page. */
	protected void addCopies(String fromId, int count, String name, String status) {
		for (int i = 0; i < count; i++) {
			JsonObject copy = item(fromId).deepCopy();
			copy.addProperty("item_id", String.valueOf(2100 + i));
			copy.addProperty("goods_name", name + i);
			copy.addProperty("status", status);
			server.state.getAsJsonArray("goods").add(copy);
		}
	}
}
