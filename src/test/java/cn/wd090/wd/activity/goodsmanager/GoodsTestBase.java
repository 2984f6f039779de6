package cn.wd090.wd.activity.goodsmanager;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;

import java.util.List;

import cn.wd090.wd.AppTestBase;
import cn.wd090.wd.R;

/** Shared by the goods screens' tests: signed in, the item in the server's state, the goods rows read and ticked. */
abstract class GoodsTestBase extends AppTestBase {

	@Before
	public void signInMerchant() {
		signIn();
	}

	/** The item in the server's state. */
	protected JsonObject item(String id) {
		for (JsonElement e : seeded().getAsJsonArray("goods"))
			if (e.getAsJsonObject().get("item_id").getAsString().equals(id))
				return e.getAsJsonObject();
		return null;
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
}
