/*
 * Exercises the draw screen while feeding it simulated accelerometer events, microphone samples
 * and media lengths. Before each test, type 2 is chosen and an accelerometer is added; the screen
 * is then opened from the main screen and given window focus. After each test it is run through
 * its full teardown. A draw is checked through YaoYaoActivity.curImg, which holds the drawn type
 * and index, and through the drawable resource behind the image view.
 */
package cn.obvimex.bingermaket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.obvimex.utils.ContantDate;
import cn.obvimex.view.RecordThread;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** Jobs 10-14: the draw screen, with the host's accelerometer, microphone and media player. */
@RunWith(RobolectricTestRunner.class)
public class YaoYaoActivityTest {
	/**
	 * The shortage warning exactly as the toast shows it after a failed points fetch.
	 */
	private static final String SHORT = "你的积分不足5,或网络无法读取积分;\n请获取积分重试或开启神秘通道";

	private ActivityController<YaoYaoActivity> controller;
	private YaoYaoActivity screen;

	@Before
	public void openDrawScreen() throws Exception {
		// curType is static, so it is set before the screen starts to fix the type that gets
		// drawn.
		YaoYaoActivity.curType = 2;
		// Any sound the screen loads gets a 100 ms length and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		// The simulated host has no accelerometer until one is added, and the screen looks for one
		// when it registers.
		shadowOf(sensors(RuntimeEnvironment.getApplication()))
				.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		controller = Screens.open(Screens.main(), R.id.yaoyaoBtn, YaoYaoActivity.class)
				.windowFocusChanged(true);
		screen = controller.get();
	}

	@After
	public void leave() {
		controller.pause().stop().destroy();
	}

	@Test
	public void shakeDrawsAnImageOfTheTypeAndSpends() {
		// 20 points: each draw costs spendPoint_yy = 5, so the first draw leaves 15 and the second
		// leaves 10.
		Screens.award(screen, 20);
		shake();
		// curImg[0] is the drawn type, which matches the curType 2 set before the test.
		assertEquals(2, YaoYaoActivity.curImg[0]);
		assertEquals(ContantDate.array_imglist[2][YaoYaoActivity.curImg[1]], shownImage());
		assertEquals("积分15", Screens.text(screen, R.id.tv_godel1));
		// A draw also vibrates the phone for 300 ms.
		assertEquals(300, shadowOf((Vibrator) screen.getSystemService(Context.VIBRATOR_SERVICE))
				.getMilliseconds());

		// ShakeSensor ignores shakes for one second after a shake, so the clock moves two seconds
		// ahead before the second shake.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		shake();
		// A repeat draw shows a different caption.
		assertEquals("再试一个，看人品爆发了..", Screens.text(screen, R.id.tv_yy));
		assertEquals("积分10", Screens.text(screen, R.id.tv_godel1));
	}

	@Test
	public void shakeWithTooFewPointsSpendsNothingAndAFailedFetchWarnsOnce() {
		// 3 points are below the 5-point price: no image appears, a dialog is shown instead of a
		// toast, and nothing is spent.
		Screens.award(screen, 3);
		shake();
		assertNull(((ImageView) screen.findViewById(R.id.img_yy)).getDrawable());
		assertTrue(Screens.message().startsWith("你的积分不足5"));
		assertEquals(0, ShadowToast.shownToastCount());
		assertEquals("积分3", Screens.text(screen, R.id.tv_godel1));

		Screens.award(screen, 17);
		// A failed points fetch shows the shortage warning once, as a toast.
		screen.getUpdatePointsFailed("network");
		Screens.idle();
		assertEquals(SHORT, ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowToast.shownToastCount());
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		// After the failed fetch a shake still draws nothing, even though 3 + 17 = 20 points were
		// awarded.
		shake();
		assertNull(((ImageView) screen.findViewById(R.id.img_yy)).getDrawable());
	}

	@Test
	public void unlockedShowsSoAndDrawsForFree() {
		ContantDate.smtdkey = true;
		// The flag is set while the screen is running, so the screen is restarted for it to read
		// the flag again.
		controller.pause().stop().restart().resume();
		Screens.idle();
		assertEquals("全线开放", Screens.text(screen, R.id.tv_godel1));
		shake();
		assertEquals(ContantDate.array_imglist[2][YaoYaoActivity.curImg[1]], shownImage());
		// A free draw shows no toast.
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void blowExplainsFirstThenLoudInputFillsTheBarAndDraws() throws Exception {
		// 100 points; the draw at the end spends 5, which leaves 95.
		Screens.award(screen, 100);
		click(R.id.chuichuiBtn1);
		assertEquals("积分吹吹", Screens.text(screen, R.id.tv_title1));
		// The first press only explains how to blow. Recording has not begun yet, so isblow stays
		// false.
		click(R.id.anchuiBtn1);
		assertTrue(Screens.message().startsWith("尽快对着话筒持续吹气"));
		assertFalse(ContantDate.isblow);

		// The second press starts recording, and the button then reads 关闭.
		click(R.id.anchuiBtn1);
		assertEquals("关闭", Screens.text(screen, R.id.anchuiBtn1));
		ProgressBar bar = (ProgressBar) screen.findViewById(R.id.progress);
		// Before any audio source is set, 200 ms of recording leaves the bar empty.
		Thread.sleep(200);
		assertEquals(0, bar.getProgress());

		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
				// Every sample is 10000, so the mean is well above LOUD = 2000. Each read adds
				// STEP = 2 until the bar is full and the handler gets its one message.
				Arrays.fill(buffer, offset, offset + size, (short) 10000);
				return size;
			}
		});
		// Polls for up to about five seconds while the recording thread fills the bar.
		for (int i = 0; i < 500 && bar.getProgress() < bar.getMax(); i++) {
			Thread.sleep(10);
		}
		// The third press clears isblow, which ends the thread's loop. Joining the thread then
		// waits until its recorder is released.
		click(R.id.anchuiBtn1);
		assertEquals("启 动", Screens.text(screen, R.id.anchuiBtn1));
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof RecordThread) {
				thread.join();
			}
		}
		// The full-bar message runs on the main looper. It gives the success toast and the drawn
		// image, and it empties the bar.
		Screens.idle();
		assertEquals("成功，请欣赏您的奖品", ShadowToast.getTextOfLatestToast());
		assertEquals(ContantDate.array_imglist[2][YaoYaoActivity.curImg[1]], shownImage());
		assertEquals(0, bar.getProgress());
		assertEquals("积分95", Screens.text(screen, R.id.tv_godel1));
	}

	@Test
	public void typePanelTogglesAndTheChosenTypeFeedsLaterDraws() {
		View panel = screen.findViewById(R.id.linear_type);
		// Tapping linear_yy toggles the type panel.
		click(R.id.linear_yy);
		assertEquals(View.VISIBLE, panel.getVisibility());
		click(R.id.linear_yy);
		assertEquals(View.GONE, panel.getVisibility());

		click(R.id.linear_yy);
		// Choosing gxBtn turns its text yellow and the others' white, and type 1 is used for the
		// next draw.
		click(R.id.gxBtn);
		assertEquals(0xffffff00, ((Button) screen.findViewById(R.id.gxBtn)).getCurrentTextColor());
		assertEquals(0xffffffff, ((Button) screen.findViewById(R.id.qcBtn)).getCurrentTextColor());
		Screens.award(screen, 5);
		shake();
		assertEquals(1, YaoYaoActivity.curImg[0]);
		assertEquals(ContantDate.array_imglist[1][YaoYaoActivity.curImg[1]], shownImage());
		// A draw also hides the panel.
		assertEquals(View.GONE, panel.getVisibility());
	}

	@Test
	public void collectPrependsTheDrawnImageAndSpends() {
		Screens.award(screen, 20);
		click(R.id.nahanBtn1);
		// Before any draw there is nothing to collect, and nothing is spent.
		assertEquals("没有要收藏的图片资源了,\n请继续摇摇吹吹更新", ShadowToast.getTextOfLatestToast());

		shake();
		int index = YaoYaoActivity.curImg[1];
		click(R.id.nahanBtn1);
		// The drawn image is put in front of the existing "3@0" as "2@index&".
		assertEquals("2@" + index + "&3@0", ContantDate.collString);
		// 20 - 5 for the draw - 10 for collecting = 5.
		assertEquals("积分5", Screens.text(screen, R.id.tv_godel1));

		click(R.id.nahanBtn1);
		// 5 points are short of the 10 that a collection costs.
		assertTrue(Screens.message().startsWith("你的积分不足10"));
		click(R.id.backBtn);
		assertTrue(screen.isFinishing());
	}

	private static SensorManager sensors(Context context) {
		return (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	private void shake() {
		SensorManager sensors = sensors(screen);
		Sensor sensor = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Two readings 20 m/s² apart in x, which is over ShakeSensor's threshold of 12; gravity
		// sits in z in both.
		for (float x : new float[] { 0, 20 }) {
			shadowOf(sensors).sendSensorEventToListeners(
					SensorEventBuilder.newBuilder(sensor, new float[] { x, 0, 9.8f }).build());
		}
		Screens.idle();
	}

	private void click(int id) {
		screen.findViewById(id).performClick();
		Screens.idle();
	}

	private int shownImage() {
		// The resource id the image view's drawable was made from, to compare with array_imglist.
		return shadowOf(((ImageView) screen.findViewById(R.id.img_yy)).getDrawable())
				.getCreatedFromResId();
	}
}
