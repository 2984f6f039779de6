package cn.wd090.wd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import cn.wd090.wd.activity.login.StartAc;

/**
 * The start command (README): starts the server replacement, launches the manifest's launcher activity under
 * Robolectric, follows the screens it opens and prints the screen it reaches. Not part of the test run.
 */
public class StartApp extends AppTestBase {

	@Test
	public void run() throws Exception {
		Activity screen = start(StartAc.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		for (Intent next = nextStarted(); next != null; next = nextStarted()) {
			screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
			waitFor(() -> false);
		}
		StringBuilder texts = new StringBuilder();
		collectTexts(screen.getWindow().getDecorView(), texts);
		System.out.println("Screen: " + screen.getClass().getSimpleName() + "\nTexts:" + texts);
	}

	private void collectTexts(View view, StringBuilder into) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			into.append(" [").append(((TextView) view).getText()).append(']');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collectTexts(((ViewGroup) view).getChildAt(i), into);
	}
}
