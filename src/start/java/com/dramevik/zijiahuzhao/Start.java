package com.dramevik.zijiahuzhao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramevik.zijiahuzhao.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import backend.Backend;

/**
 * The start (README): the app as its user starts it, on Robolectric, the host here. It starts the
 * backend stand-in, launches SplashActivity, lets its 2 s pass, follows what it opens to the first
 * screen that waits for the user, and prints that screen and saves a picture of it. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		System.out.println("backend stand-in on 127.0.0.1:" + Backend.start());
		// setup() takes the splash through create, start and resume, so its delayed step is posted
		// before the clock is moved.
		Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Moves the main looper's clock past the splash's 2 s. Without it, the splash starts
		// nothing, the loop below never runs, and the splash itself is printed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Each pass takes the next intent the app started. The loop ends on the first screen that
		// starts nothing further when idled.
		for (Intent next = started(); next != null; next = started()) {
			// Only intents with a component can be followed, because the class is read from it.
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			screen = Robolectric.buildActivity(type, next).setup().get();
			// Runs what the new screen posted, so any activity it starts is queued for the next
			// pass.
			shadowOf(Looper.getMainLooper()).idle();
		}
		View root = screen.getWindow().getDecorView();
		System.out.println("screen: " + screen.getClass().getName());
		print(root);
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		// The path is relative to the working directory, and the target directory must already
		// exist.
		try (OutputStream out = new FileOutputStream("target/start-screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("picture of the screen: target/start-screen.png");
		Backend.stop();
	}

	private static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static void print(View view) {
		// Only text views that are shown and hold text are printed, so hidden and empty labels
		// stay out of the listing.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
