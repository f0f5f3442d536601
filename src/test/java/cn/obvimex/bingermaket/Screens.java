package cn.obvimex.bingermaket;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.waps.AppConnect;
import cn.waps.UpdatePointsNotifier;

import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Moves through the app's screens under Robolectric, as a user would. */
class Screens {
	static void idle() {
		// Runs the tasks queued on the main looper, including those posted from worker threads.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The first answer of found that is not null, waiting in real time for a worker thread. */
	static <T> T await(Supplier<T> found, String missing) throws InterruptedException {
		// Tries up to 500 times, 10 ms apart (about 5 s), running the looper each time so posted
		// results land.
		for (int i = 0; i < 500; i++) {
			idle();
			T answer = found.get();
			if (answer != null) {
				return answer;
			}
			Thread.sleep(10);
		}
		throw new AssertionError(missing);
	}

	static Intent nextStarted(Activity from) throws InterruptedException {
		return await(() -> shadowOf(from).getNextStartedActivity(), "no activity started");
	}

	static BingerActivity main() {
		BingerActivity main = Robolectric.buildActivity(BingerActivity.class).setup().get();
		idle();
		return main;
	}

	/** Clicks button on from and starts the activity it asked for. */
	static <T extends Activity> ActivityController<T> open(Activity from, int button, Class<T> type)
			throws InterruptedException {
		from.findViewById(button).performClick();
		// Builds the activity from the started intent, so its extras reach the new screen.
		ActivityController<T> controller = Robolectric.buildActivity(type, nextStarted(from)).setup();
		idle();
		return controller;
	}

	static AlertDialog dialog() {
		// The most recently shown dialog. The test fails if none was shown.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		return dialog;
	}

	static String message() {
		return shadowOf(dialog()).getMessage().toString();
	}

	static String text(Activity screen, int id) {
		// Runs the looper first so text posted by callbacks is current.
		idle();
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The test's own call to the points SDK's stand-in. */
	static <T extends Activity & UpdatePointsNotifier> void award(T screen, int points) {
		// The screen is also the notifier, so the points callback updates its own label before
		// idle returns.
		AppConnect.getInstance(screen).awardPoints(points, screen);
		idle();
	}

	static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		idle();
	}
}
