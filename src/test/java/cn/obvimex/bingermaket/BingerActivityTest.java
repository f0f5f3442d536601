/*
 * Drives the splash and the main screen under Robolectric, using Screens to build activities,
 * press dialog buttons and award points. Each test reads its outcomes from the shared ContantDate
 * fields, the "bingerName" preferences, toasts and the latest alert dialog.
 */
package cn.obvimex.bingermaket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import cn.obvimex.utils.ContantDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1-9: the splash and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class BingerActivityTest {
	@Test
	public void launchJumpsToMainScreenAfterTheSplashSwallowingKeys() throws Exception {
		LoadActivity splash = Robolectric.buildActivity(LoadActivity.class).setup().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The splash consumes Back: onKeyDown returns true and the activity stays open.
		assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertFalse(splash.isFinishing());

		// nextStarted polls in real time, so the splash's delayed jump has time to fire before the
		// check.
		Intent next = Screens.nextStarted(splash);
		assertEquals(BingerActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void mainScreenReadsSettingsAndShowsPoints() {
		// These are written before the screen is built, because the main screen reads them when it
		// starts. "collpath" is the key the favourites string is loaded from.
		settings().edit().putBoolean("smtdkey", true).putString("collpath", "1@2&3@0").commit();
		BingerActivity main = Screens.main();
		assertTrue(ContantDate.smtdkey);
		assertEquals("1@2&3@0", ContantDate.collString);
		assertEquals("积分0", Screens.text(main, R.id.tv_godel));
	}

	@Test
	public void morePanelOpensAndEveryOtherButtonClosesIt() {
		BingerActivity main = Screens.main();
		View panel = main.findViewById(R.id.linear_share);
		int[] buttons = { R.id.bingerBtn, R.id.groupBtn, R.id.yingyongBtn, R.id.gameBtn,
				R.id.resultBtn, R.id.checkBtn };
		// Each pass reopens the panel first, so every button is checked on its own against an open
		// panel.
		for (int button : buttons) {
			main.findViewById(R.id.img_more).performClick();
			assertEquals(View.VISIBLE, panel.getVisibility());
			main.findViewById(button).performClick();
			assertEquals(View.GONE, panel.getVisibility());
		}
		// Two clicks on the more button toggle the panel open and then hidden again.
		main.findViewById(R.id.img_more).performClick();
		main.findViewById(R.id.img_more).performClick();
		assertEquals(View.GONE, panel.getVisibility());
		// While the panel is open, these buttons only hide it and start no screen.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void buttonsOpenFavouritesAndDrawScreen() {
		BingerActivity main = Screens.main();
		assertOpens(main, R.id.nahanBtn, CollectActivity.class);
		assertOpens(main, R.id.yaoyaoBtn, YaoYaoActivity.class);
		// Two different buttons open the same draw screen.
		assertOpens(main, R.id.yyBtn, YaoYaoActivity.class);
	}

	@Test
	public void unlockAllSpendsWithEnoughPointsElseOffersThem() {
		BingerActivity main = Screens.main();
		main.findViewById(R.id.allopenBtn).performClick();
		// With zero points the positive button refuses: the unlock stays off and a dialog names
		// the 500-point price.
		Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
		assertFalse(ContantDate.smtdkey);
		assertTrue(Screens.message().startsWith("你的积分不足500"));

		// 520 points cover the 500-point price (spendPoint_bc), leaving 520 - 500 = 20.
		Screens.award(main, 520);
		main.findViewById(R.id.allopenBtn).performClick();
		Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(ContantDate.smtdkey);
		assertEquals("积分20", Screens.text(main, R.id.tv_godel));
	}

	@Test
	public void passwordChannelAwardsOrUnlocksOrRefuses() {
		BingerActivity main = Screens.main();
		// "520" awards 50 points. "icecity" adds 200 more, for 250. "icecity_ccs" turns on the
		// unlock and leaves the points as they are.
		enterPassword(main, "520");
		assertEquals("积分50", Screens.text(main, R.id.tv_godel));
		enterPassword(main, "icecity");
		assertEquals("积分250", Screens.text(main, R.id.tv_godel));
		enterPassword(main, "icecity_ccs");
		assertTrue(ContantDate.smtdkey);
		// An empty word is refused like any unknown word, and neither one changes the points.
		for (String word : new String[] { "", "wrong" }) {
			enterPassword(main, word);
			assertTrue(Screens.message().startsWith("通道口令不正确"));
		}
		assertEquals("积分250", Screens.text(main, R.id.tv_godel));
	}

	@Test
	public void shareSendsTheTextBySms() {
		BingerActivity main = Screens.main();
		main.findViewById(R.id.friendBtn).performClick();
		Intent sms = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		// The text goes out as the "sms_body" extra on a view intent with the SMS MIME type.
		assertTrue(sms.getStringExtra("sms_body").contains("宅男推荐"));
	}

	@Test
	public void firstBackSavesSettingsAndAsksForASecond() {
		BingerActivity main = Screens.main();
		// These values differ from the defaults, so the reload below can only pass if the Back
		// press saved them.
		ContantDate.ccfir = false;
		ContantDate.smtdkey = true;
		ContantDate.collString = "2@5&3@0";
		// The first Back press is consumed: it saves the settings and shows a toast instead of
		// finishing.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());

		// smtdkey is reset before the rebuild, so finding it true afterwards proves it came from
		// the preferences.
		ContantDate.smtdkey = false;
		Screens.main();
		assertFalse(ContantDate.ccfir);
		assertTrue(ContantDate.smtdkey);
		assertEquals("2@5&3@0", ContantDate.collString);
	}

	/**
	 * The same preferences file the main screen saves to and loads from; mode 0 is MODE_PRIVATE.
	 */
	private static SharedPreferences settings() {
		return org.robolectric.RuntimeEnvironment.getApplication()
				.getSharedPreferences("bingerName", 0);
	}

	private static void assertOpens(BingerActivity main, int button, Class<?> screen) {
		main.findViewById(button).performClick();
		// The started intent is compared by class name, because the intent only names its target.
		assertEquals(screen.getName(), shadowOf(main).getNextStartedActivity().getComponent()
				.getClassName());
	}

	/**
	 * The unlock dialog's negative button opens the password dialog. That dialog's view is the
	 * EditText the word is typed into, and its positive button submits the word.
	 */
	private static void enterPassword(BingerActivity main, String word) {
		main.findViewById(R.id.allopenBtn).performClick();
		Screens.press(Screens.dialog(), DialogInterface.BUTTON_NEGATIVE);
		ShadowAlertDialog channel = shadowOf(Screens.dialog());
		((EditText) channel.getView()).setText(word);
		Screens.press(Screens.dialog(), DialogInterface.BUTTON_POSITIVE);
	}
}
