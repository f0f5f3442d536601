/*
 * Stand-in for the offer-wall points SDK (cn.waps), an ad service that no registry serves. It
 * keeps the points balance in memory, starting at 0 (unpaid) for each run of the app. The SDK's
 * own screens (offer walls, feedback, update check) are not rebuilt and show nothing.
 */
package cn.waps;

import android.content.Context;

public class AppConnect {
	private static final String CURRENCY_NAME = "积分";
	private static AppConnect instance;

	private final Context app;
	private int points = 0;

	private AppConnect(Context app) {
		this.app = app;
	}

	/** One instance per run of the app: a new Application starts again at 0. */
	public static synchronized AppConnect getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.app != app) {
			instance = new AppConnect(app);
		}
		return instance;
	}

	public synchronized void getPoints(UpdatePointsNotifier notifier) {
		notifier.getUpdatePoints(CURRENCY_NAME, points);
	}

	/** Takes amount off, or nothing and answers a failure when the balance is short. */
	public synchronized void spendPoints(int amount, UpdatePointsNotifier notifier) {
		if (amount > points) {
			notifier.getUpdatePointsFailed("积分不足");
			return;
		}
		points -= amount;
		notifier.getUpdatePoints(CURRENCY_NAME, points);
	}

	public synchronized void awardPoints(int amount, UpdatePointsNotifier notifier) {
		points += amount;
		notifier.getUpdatePoints(CURRENCY_NAME, points);
	}

	public void initAdInfo() {
	}

	public void setCrashReport(boolean report) {
	}

	public void close() {
	}

	public void showOffers(Context context) {
	}

	public void showTuanOffers(Context context) {
	}

	public void showAppOffers(Context context) {
	}

	public void showGameOffers(Context context) {
	}

	public void showFeedback() {
	}

	public void checkUpdate(Context context) {
	}
}
