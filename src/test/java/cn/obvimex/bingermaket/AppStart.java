package cn.obvimex.bingermaket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, its host here, as a launcher would: the manifest's launcher
 * activity, then the activity it jumps to. Not one of the tests: README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The launch intent resolves to the manifest's launcher activity, the splash.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity splash = start(launch);
		System.out.println("Started " + launch.getComponent().getShortClassName());
		// Waits in real time for the splash to start its next screen.
		Intent next = Screens.nextStarted(splash);
		Activity screen = start(next);
		System.out.println("Shows " + next.getComponent().getShortClassName()
				+ (splash.isFinishing() ? ", the splash has finished" : "")
				+ "; points: " + Screens.text(screen, R.id.tv_godel));
	}

	private static Activity start(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup takes the activity through create, start and resume, as a launcher would.
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
