/*
 * Follows the app's first screen hand-off under Robolectric: the loading screen is built, its next
 * intent is read, the target activity is built from that intent, the main looper runs a simulated
 * second, and the visible text of the resulting view tree is printed.
 */
package com.wellerel.spades_lib;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellerel.spades_lib.view.LoadingScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts the app as a phone would (README: mvn -q test -Dtest=Start): launches LoadingScreen,
 * opens the screen it starts and prints which screen that is and the text it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Intent next = shadowOf(Robolectric.setupActivity(LoadingScreen.class)).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		Class<? extends Activity> screenClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(screenClass, next).setup().get();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		System.out.println(screen.getClass().getSimpleName() + " shows:" + texts(screen.getWindow().getDecorView()));
	}

	private static String texts(View view) {
		String texts = "";
		// A view adds text only when shown and non-empty; a group adds its children's texts
		// depth-first in child order.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			texts = " [" + ((TextView) view).getText() + "]";
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts += texts(((ViewGroup) view).getChildAt(i));
			}
		}
		return texts;
	}
}
