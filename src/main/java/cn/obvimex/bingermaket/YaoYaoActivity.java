/*
 * Lets the user draw a random image from the current image list, either by shaking the device
 * (mode 1) or by filling a progress bar through the microphone (mode 2), with each draw costing
 * points. Shake events arrive through mOnShakeListener and blow completions through blowHandler,
 * and both end in updataData, which checks the balance, shows a random image, records it in curImg
 * and spends points through AppConnect. The balance is refreshed in each onResume by getPoints,
 * whose callbacks post mUpdateResults to update the label. onClick switches modes, toggles the
 * category menu, starts and stops blowing, and saves the last drawn image into
 * ContantDate.collString.
 */
package cn.obvimex.bingermaket;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.obvimex.utils.ContantDate;
import cn.obvimex.utils.IcyUtils;
import cn.obvimex.utils.PLog;
import cn.obvimex.view.RecordThread;
import cn.obvimex.view.ShakeSensor;
import cn.waps.AppConnect;
import cn.waps.UpdatePointsNotifier;

import java.util.ArrayList;

public class YaoYaoActivity extends Activity implements UpdatePointsNotifier {
	/**
	 * Set to the newest instance in onCreate; the listeners and click code use it as their
	 * Context.
	 */
	private static YaoYaoActivity main;
	private ImageView img_yy;
	private Button fjBtn, gxBtn, qcBtn, gdBtn, xgBtn, sjBtn, anchuiBtn1,
			chuichuiBtn1, nahanBtn1, yaoyaoBtn1;
	private TextView tv_godel1, tv_title1, tv_yy;
	private MediaPlayer mp;
	public static ProgressBar progressBar;
	private Vibrator vibrator;
	private LinearLayout linear_type;
	private String currencyName = "积分";
	/**
	 * Local copy of the balance, lowered right after each spend so the next check does not wait
	 * for the server, and overwritten by each successful fetch.
	 */
	private static int points = 0;
	private boolean pointsFetched = true;
	private String displayPointsText;
	private ArrayList<Button> btnList = new ArrayList<Button>();
	/**
	 * Index into both btnList and ContantDate.array_imglist; being static, the chosen category
	 * survives into the next instance.
	 */
	public static int curType = 2;
	/**
	 * Category and image index of the last draw; -1 in either slot means there is nothing to save.
	 * Cleared after a save and in onDestroy.
	 */
	public static int[] curImg = { -1, -1 };

	private ShakeSensor.OnShakeListener mShakeListener = null;
	/**
	 * 1 is shake, 2 is blow; it decides what onPause tears down and what onRestart restarts.
	 */
	private static int mode;
	private int time = 0;
	private RecordThread recordThread = null;

	final Handler mHandler = new Handler();

	/**
	 * RecordThread is given this handler, and any message it posts is treated as a finished blow
	 * that triggers a draw.
	 */
	MyHandler blowHandler = new MyHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			updataData();
		}
	};

	public class MyHandler extends Handler {
	}

	ShakeSensor.OnShakeListener mOnShakeListener = new ShakeSensor.OnShakeListener() {
		@Override
		public void onShake() {
			// Shakes are ignored while the window lacks focus.
			if (main.hasWindowFocus()) {
				updataData();
				if (mShakeListener != null) {
					mShakeListener.onShake();
				}
			}
		}
	};

	/**
	 * mHandler is built with the activity, on its thread, so this runnable updates the views there
	 * whatever thread delivered the points callback.
	 */
	final Runnable mUpdateResults = new Runnable() {
		public void run() {

			if (tv_godel1 != null) {
				tv_godel1.setText(displayPointsText);
				if (mode == 2 && points < ContantDate.spendPoint_yy) {
					ContantDate.isblow = false;
					anchuiBtn1.setText("启 动");
				}
				if (ContantDate.smtdkey) {
					tv_godel1.setText("全线开放");
				}
			}
			// pointsFetched is cleared only by a failed point fetch. This shows the warning once, sets
			// it back, and zeroes the local balance so no draw is allowed until a fetch succeeds.
			if (!pointsFetched) {
				pointsFetched = true;
				Toast.makeText(
						BingerActivity.main,
						"你的积分不足" + ContantDate.spendPoint_yy
								+ ",或网络无法读取积分;\n请获取积分重试或开启神秘通道", Toast.LENGTH_SHORT).show();
				points = 0;
				if (mode == 2) {
					ContantDate.isblow = false;
					anchuiBtn1.setText("启 动");
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_shake);
		main = this;
		tv_title1 = (TextView) findViewById(R.id.tv_title1);
		tv_yy = (TextView) findViewById(R.id.tv_yy);
		img_yy = (ImageView) findViewById(R.id.img_yy);
		tv_godel1 = (TextView) findViewById(R.id.tv_godel1);
		anchuiBtn1 = (Button) findViewById(R.id.anchuiBtn1);
		nahanBtn1 = (Button) findViewById(R.id.nahanBtn1);
		yaoyaoBtn1 = (Button) findViewById(R.id.yaoyaoBtn1);
		chuichuiBtn1 = (Button) findViewById(R.id.chuichuiBtn1);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		linear_type = (LinearLayout) findViewById(R.id.linear_type);
		fjBtn = (Button) findViewById(R.id.fjBtn);
		gxBtn = (Button) findViewById(R.id.gxBtn);
		qcBtn = (Button) findViewById(R.id.qcBtn);
		gdBtn = (Button) findViewById(R.id.gdBtn);
		xgBtn = (Button) findViewById(R.id.xgBtn);
		sjBtn = (Button) findViewById(R.id.sjBtn);
		btnList.clear();
		btnList.add(fjBtn);
		btnList.add(gxBtn);
		btnList.add(qcBtn);
		btnList.add(gdBtn);
		btnList.add(xgBtn);
		btnList.add(sjBtn);
		mp = MediaPlayer.create(this, R.drawable.cam_click);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		// Starts in shake mode and highlights the stored category, which also sets
		// ContantDate.imagesInt before any draw reads it.
		setMode(1);
		settype(curType);
		if (ContantDate.smtdkey) {
			tv_godel1.setText("全线开放");
			tv_godel1.setTextColor(0xbbff0000);
		}
	}

	/**
	 * Dispatches by view id; any id without its own case falls to default, which matches it
	 * against the six category buttons.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			main.finish();
			break;
		case R.id.linear_yy:
			Animation menuExit = AnimationUtils.loadAnimation(main,
					R.anim.menu_out_exit);
			Animation menuEnter = AnimationUtils.loadAnimation(main,
					R.anim.menu_out_enter);
			if (linear_type.getVisibility() == View.VISIBLE) {
				linear_type.setAnimation(menuExit);
				linear_type.setVisibility(View.GONE);
			} else {
				linear_type.setAnimation(menuEnter);
				linear_type.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.yaoyaoBtn1:
			setMode(1);
			break;
		case R.id.anchuiBtn1:
			// Allowed when smtdkey is set or points cover one draw. The first allowed press only
			// shows instructions and clears ccfir, so a second press is needed to start recording.
			if (ContantDate.smtdkey || !(points < ContantDate.spendPoint_yy)) {
				if (ContantDate.ccfir) {
					IcyUtils.msgBox(
							main,
							"尽快对着话筒持续吹气,\n或大声说话便可加长进度条,\n加满便可欣赏您的战利品!\n在室内效果更佳!\n建议4.0及以上版本使用");
					ContantDate.ccfir = false;
					return;
				}
				if (!ContantDate.isblow) {
					recordThread = new RecordThread(blowHandler);
					recordThread.start();
					anchuiBtn1.setText("关闭");
				} else {
					ContantDate.isblow = false;
					anchuiBtn1.setText("启 动");
				}
			} else
				BingerActivity.setBox(main, ContantDate.spendPoint_yy);
			break;
		case R.id.chuichuiBtn1:
			setMode(2);
			break;
		case R.id.nahanBtn1:
			// A save costs spendPoint_sc and is prepended as "type@index&", so category 2, image 7
			// puts "2@7&" ahead of older entries.
			if (points >= ContantDate.spendPoint_sc) {
				if (curImg[0] == -1 || curImg[1] == -1) {
					Toast.makeText(main, "没有要收藏的图片资源了,\n请继续摇摇吹吹更新", Toast.LENGTH_SHORT)
							.show();
				} else {
					ContantDate.collString = curImg[0] + "@" + curImg[1] + "&"
							+ ContantDate.collString;
					// Clearing curImg stops the same draw from being saved and charged twice.
					curImg[0] = -1;
					curImg[1] = -1;
					Toast.makeText(main, "收藏成功！", Toast.LENGTH_SHORT).show();
					nahanBtn1.setTextColor(0xff999999);
					points -= ContantDate.spendPoint_sc;
					AppConnect.getInstance(main).spendPoints(
							ContantDate.spendPoint_sc, main);
				}
			} else
				BingerActivity.setBox(main, ContantDate.spendPoint_sc);
			break;
		case R.id.linear_pro:
		// Taps on these containers are consumed here so they never reach the category loop.
		case R.id.linear_type:
			return;
		default:
			for (int i = 0; i < btnList.size(); i++) {
				if (v.getId() == btnList.get(i).getId()) {
					settype(i);
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppConnect.getInstance(this).getPoints(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// In blow mode only isblow is cleared, the same flag the stop button clears.
		if (mode == 1) {
			ShakeSensor.removeShakeListener(mOnShakeListener);
			ShakeSensor.stop();
		} else if (mode == 2) {
			ContantDate.isblow = false;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		curImg[0] = -1;
		curImg[1] = -1;
		mp.release();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Only shake mode resumes by itself; blow mode waits for the user to press start again.
		if (mode == 1) {
			/************** 加速摇摇 ******************/
			ShakeSensor.start(this);
			ShakeSensor.addShakeListener(mOnShakeListener);
		}
	}

	/**
	 * Resets all six buttons to the unselected look, highlights chooseId, then points
	 * ContantDate.imagesInt at that category's list; chooseId must be 0 to 5.
	 */
	private void settype(int chooseId) {
		for (int i = 0; i < btnList.size(); i++) {
			btnList.get(i).setTextColor(0xffffffff);
			btnList.get(i).setBackgroundColor(0x88000000);
		}
		btnList.get(chooseId).setTextColor(0xffffff00);
		btnList.get(chooseId).setBackgroundColor(0xaa000000);
		curType = chooseId;
		ContantDate.imagesInt = ContantDate.array_imglist[curType];
	}

	/**
	 * Shake mode starts the sensor and shows only the switch-to-blow button; blow mode stops the
	 * sensor and shows the start button, the switch-back button and the progress bar.
	 */
	private void setMode(int modeId) {
		mode = modeId;
		if (mode == 1) {
			/*************** 加速摇摇 ******************/
			ContantDate.isblow = false;
			ShakeSensor.start(this);
			ShakeSensor.addShakeListener(mOnShakeListener);

			tv_title1.setText("积分摇摇");
			if (yaoyaoBtn1.getVisibility() == View.VISIBLE)
				yaoyaoBtn1.setVisibility(View.GONE);
			if (progressBar.getVisibility() == View.VISIBLE)
				progressBar.setVisibility(View.GONE);
			if (anchuiBtn1.getVisibility() == View.VISIBLE)
				anchuiBtn1.setVisibility(View.GONE);
			chuichuiBtn1.setVisibility(View.VISIBLE);
		} else if (mode == 2) {// 气流
			ShakeSensor.removeShakeListener(mOnShakeListener);
			ShakeSensor.stop();

			tv_title1.setText("积分吹吹");
			chuichuiBtn1.setVisibility(View.GONE);
			anchuiBtn1.setVisibility(View.VISIBLE);
			yaoyaoBtn1.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	private void updataData() {
		if (ContantDate.smtdkey || !(points < ContantDate.spendPoint_yy)) {
			mp.start();
			// floor(random × length), so with 30 images num is 0 to 29.
			int num = (int) (Math.random() * (ContantDate.imagesInt.length));
			PLog.out("num:" + num);
			Animation imageEnter = AnimationUtils.loadAnimation(main,
					R.anim.getbg_out_enter);
			img_yy.setAnimation(imageEnter);
			img_yy.setImageResource(ContantDate.imagesInt[num]);
			curImg[0] = curType;
			curImg[1] = num;
			if (linear_type.getVisibility() == View.VISIBLE) {
				Animation menuExit = AnimationUtils.loadAnimation(main,
						R.anim.menu_out_exit);
				linear_type.setAnimation(menuExit);
				linear_type.setVisibility(View.GONE);
			}
			// A count of 2 gives the first text, 3 or 4 the second, 6 and above the third; counts
			// 1 and 5 keep the current text.
			time++;
			if (time == 2) {
				tv_yy.setText("再试一个，看人品爆发了..");
			} else if (time > 2 && time < 5) {
				tv_yy.setText("冰儿为你坚持，爆款总会有..");
			} else if (time > 5) {
				tv_yy.setText("爆款也许就在下一个了.");
			}
			if (mode == 2)
				Toast.makeText(main, "成功，请欣赏您的奖品", Toast.LENGTH_SHORT).show();
			nahanBtn1.setTextColor(0xffffff00);
			// Only a draw is paid for; a refused draw spends nothing.
			if (!ContantDate.smtdkey) {
				points -= ContantDate.spendPoint_yy;
				AppConnect.getInstance(main).spendPoints(
						ContantDate.spendPoint_yy, main);
			}
		} else {
			// Without enough points the user is shown the points prompt and any blow session is
			// stopped.
			BingerActivity.setBox(main, ContantDate.spendPoint_yy);
			if (mode == 2) {
				ContantDate.isblow = false;
				anchuiBtn1.setText("启 动");
			}
		}
		// Vibrates and, in blow mode, empties the bar whether or not the draw happened.
		vibrator.vibrate(300);
		if (mode == 2) {
			progressBar.setProgress(0);
		}
	}

	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
		// Keeps the currency name for the label a later failed fetch will build.
		this.currencyName = currencyName;
		points = pointTotal;
		displayPointsText = currencyName + pointTotal;
		mHandler.post(mUpdateResults);
	}

	@Override
	public void getUpdatePointsFailed(String error) {
		PLog.out("debug", error);
		// The last known points still show in the label, but mUpdateResults will warn and zero the
		// balance.
		pointsFetched = false;
		displayPointsText = currencyName + points;
		mHandler.post(mUpdateResults);
	}
}
