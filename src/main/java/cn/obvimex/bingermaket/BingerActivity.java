/*
 * Main fullscreen screen of the app, with buttons that open offer screens, other activities, an
 * SMS share, feedback, update checks and a dialog that unlocks a mode stored in
 * ContantDate.smtdkey. getdata copies saved flags into ContantDate in onCreate, and setdata writes
 * them back on each back-key press. The points balance comes back asynchronously through the
 * UpdatePointsNotifier callbacks: it is cached in the static points field and drawn into tv_godel
 * through mHandler. The static field main holds the latest instance, and the click handlers and
 * dialogs use it as their Context.
 */
package cn.obvimex.bingermaket;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.obvimex.utils.ContantDate;
import cn.obvimex.utils.IcyUtils;
import cn.obvimex.utils.PLog;
import cn.waps.AppConnect;
import cn.waps.UpdatePointsNotifier;

import com.umeng.analytics.MobclickAgent;

public class BingerActivity extends Activity implements UpdatePointsNotifier
{

	/**
	 * Slide-out panel that img_more toggles; every other button case hides it again after its
	 * action.
	 */
	private LinearLayout linear_share;
	private static final String FIRST="first";
	private static final String CCFIR = "ccfir";
	private static final String SMTDKEY = "smtdkey";
	private static final String COLLPATH = "collpath";
	private static final String SAVEPATH = "savepath";
	private static final String BINGERNAME = "bingerName";
	/**
	 * Assigned in onCreate and never cleared, so it refers to the most recently created instance.
	 */
	public static BingerActivity main;
	private TextView tv_godel;
	/**
	 * Time of the last back press that showed the exit toast; starting at 0 makes the first press
	 * always show the toast.
	 */
	private long exitTime=0;
	private Animation exit,enter;
	/**
	 * Written by the points callbacks and read by mUpdateResults on the main thread.
	 */
	private String displayPointsText;
	/**
	 * 上次同步当前剩余积分结果标识
	 */
	private static int points = 0;
	/**
	 * Label used until a callback supplies one; the failure callback reuses whatever label was
	 * last stored.
	 */
	private String currencyName = "积分";
	/**
	 * Created while the activity is constructed on the main thread, so runnables posted to it run
	 * on the UI thread.
	 */
	final Handler mHandler = new Handler();
	final Runnable mUpdateResults = new Runnable() 
	{
		public void run() 
		{
			// getPoints is requested in onCreate before tv_godel is looked up, so the view may not
			// be assigned yet when the result arrives.
			if (tv_godel != null)
			{
				tv_godel.setText(displayPointsText);
			}
		}
	};	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why this call comes
		// before the layout is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_binger);
		// Set before the AppConnect calls and any click, because both use main as their Context.
		main = this;
		//进行应用推广
		if (BuildConfig.DEBUG) {
		AppConnect.getInstance(this).setCrashReport(true);
		}
		// Passes this activity as the notifier, so the balance arrives later in getUpdatePoints or
		// getUpdatePointsFailed.
		AppConnect.getInstance(this).getPoints(this);	
		AppConnect.getInstance(this).initAdInfo();
		
		linear_share = (LinearLayout) findViewById(R.id.linear_share);

		tv_godel = (TextView) findViewById(R.id.tv_godel);

		getdata();
	}

	
	/**
	 * 主页面按钮支持方法
	 */
	public void onClick(View v)
	{
		// Both animations are reloaded on every click: exit is used when hiding the panel and
		// enter when showing it.
		exit = AnimationUtils.loadAnimation(main, R.drawable.getbg_out_exit);
		enter= AnimationUtils.loadAnimation(main, R.drawable.getbg_out_enter);
		
		Intent i;
		switch (v.getId())
		{
		case R.id.img_more:
			if (linear_share.getVisibility() == View.VISIBLE)
			{
				linear_share.setAnimation(exit);
				linear_share.setVisibility(View.GONE);
			} else
			{
				linear_share.setAnimation(enter);

				linear_share.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.bingerBtn: //安装推广
			AppConnect.getInstance(main).showOffers(main);
			if (linear_share.getVisibility() == View.VISIBLE)
			{
				linear_share.setAnimation(exit);
				linear_share.setVisibility(View.GONE);
			}
			break;
		case R.id.groupBtn: //消费推广
			AppConnect.getInstance(main).showTuanOffers(main);
			if (linear_share.getVisibility() == View.VISIBLE)
			{
				linear_share.setAnimation(exit);
				linear_share.setVisibility(View.GONE);
			}
			break;
		case R.id.yingyongBtn: //应用推荐
			AppConnect.getInstance(main).showAppOffers(main);
			if (linear_share.getVisibility() == View.VISIBLE)
			{
				linear_share.setAnimation(exit);
				linear_share.setVisibility(View.GONE);
			}
			break;
		case R.id.gameBtn:     //游戏推荐
			AppConnect.getInstance(main).showGameOffers(main);
			if (linear_share.getVisibility() == View.VISIBLE)
			{
				linear_share.setAnimation(exit);
				linear_share.setVisibility(View.GONE);
			}
			break;
		case R.id.nahanBtn:   //乐园游戏
			i = new Intent(main, CollectActivity.class);
			main.startActivity(i);
			if (linear_share.getVisibility() == View.VISIBLE)
			{
				linear_share.setAnimation(exit);
				linear_share.setVisibility(View.GONE);
			}
			break;
		// Two different button ids open the same activity.
		case R.id.yaoyaoBtn:		
		case R.id.yyBtn:     
			i = new Intent(main, YaoYaoActivity.class);
			main.startActivity(i);
			if (linear_share.getVisibility() == View.VISIBLE)
			{
				linear_share.setAnimation(exit);
				linear_share.setVisibility(View.GONE);
			}
			break;
		case R.id.allopenBtn: 
			// Two paths: the confirm button pays with points, and the negative button opens a
			// passphrase dialog that can reach the same unlocked state.
			new AlertDialog.Builder(main).setTitle("全线开放")
				.setMessage("是否确定用500积分打开乐园全线免费模式?")
				.setPositiveButton("确定",
				new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{						
						//检查积分是否充足
						if (points >= 500)
						{
							// 扣除积分
							AppConnect.getInstance(main)
							          .spendPoints(ContantDate.spendPoint_bc, main);
							// This flag only changes memory; it is saved when setdata runs on a
							// back-key press.
							ContantDate.smtdkey = true;
							IcyUtils.msgBox(main, "恭喜，你进入终极通道!\n乐园全线免费任你玩!");
						} else
						{
							//积分不足，提示进入神秘通道
							setBox(main, 500);
						}
					}
				})
				.setNegativeButton("密码通道", new DialogInterface.OnClickListener()
				{					
					@Override
					public void onClick(DialogInterface dialog, int which)
					{				
						//密码通道
						final EditText et = new EditText(main);
						et.setHint("通道口令");
						new AlertDialog.Builder(main).setTitle("全线开放").setView(et)
								.setPositiveButton("进入", new DialogInterface.OnClickListener()
								{
									public void onClick(DialogInterface dialog, int which) {
										// The trimmed input is compared with three fixed phrases:
										// the first two award 50 or 200 points, the third sets
										// smtdkey just like paying, and anything else shows a
										// message.
										String str = et.getText().toString().trim();
										if(str.equals("520")){
											//奖励 50 积分
											AppConnect.getInstance(main).awardPoints(50, main);
											Toast.makeText(main, 
													"恭喜，你进入的是一级通道,\n获得积分50\n你可以尝试开启终极通道,\n乐园全线免费玩!",
													Toast.LENGTH_LONG)
												 .show();
										}else if (str.equals("icecity")){
											//奖励 200 积分
											AppConnect.getInstance(main).awardPoints(200, main);
											Toast.makeText(main, 
													"恭喜，你进入的是二级级通道,\n获得积分200\n你可以尝试开启终极通道,\n乐园全线免费玩!",
													Toast.LENGTH_LONG)
												 .show();
										}
										else if (str.equals("icecity_ccs"))
										{
											//开放 乐园 全线功能，免费玩
											ContantDate.smtdkey = true;
											IcyUtils.msgBox(main, "恭喜，你进入终极通道!\n乐园全线免费任你玩!");
										}else{
											IcyUtils.msgBox(main, "通道口令不正确\n你可以尝试开启终极通道,\n乐园全线免费玩!");
										}									
									}
								}).setNegativeButton("取消", null).setCancelable(false).show();
					}
				}).show();
			// Runs as soon as the first dialog is shown, not after the user answers it.
			if (linear_share.getVisibility() == View.VISIBLE)
			{
				linear_share.setAnimation(exit);
				linear_share.setVisibility(View.GONE);
			}
			break;
		case R.id.friendBtn:
			Uri smsToUri = Uri.parse("smsto:");
			Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsToUri);

			// The sms_body extra pre-fills the message text for the messaging app.
			sendIntent.putExtra(
					"sms_body",
					"我正在使用‘宅男推荐’,很实用，最新应用精彩无限。\n" +
							"还有又去的积分乐园，积分摇摇和积分吹吹，摇出你的宝贝，吹出你的至爱" +
							"\n" +
							"赶快在应用市场搜索‘宅男推荐’下载体验吧！");

			sendIntent.setType("vnd.android-dir/mms-sms");
			startActivity(sendIntent);
			
			if (linear_share.getVisibility() == View.VISIBLE)
			{
				linear_share.setAnimation(exit);
				linear_share.setVisibility(View.GONE);
			}
			break;
		case R.id.resultBtn:
			AppConnect.getInstance(main).showFeedback();
			if (linear_share.getVisibility() == View.VISIBLE)
			{
				linear_share.setAnimation(exit);
				linear_share.setVisibility(View.GONE);
			}
			break;
		case R.id.checkBtn:
			AppConnect.getInstance(main).checkUpdate(main);
			if (linear_share.getVisibility() == View.VISIBLE)
			{
				linear_share.setAnimation(exit);
				linear_share.setVisibility(View.GONE);
			}
			break;
		}

	}
	

	/**
	 * 积分不足提示框
	 * @param context
	 */
	
	public static void setBox(final Context context, int godel)
	{
		// Static and takes a Context so other screens can call it; godel is only the amount shown
		// in the message, and the positive button opens the offers screen.
		new AlertDialog.Builder(context)
				.setTitle("温馨提示")
				.setMessage("你的积分不足"+godel+",或网络无法读取积分;\n请获取积分重试或开启神秘通道")
				.setCancelable(false)
				.setPositiveButton("免费获取",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								AppConnect.getInstance(context).showOffers(context);
							}
						})
				.setNegativeButton("取消",null).show();
	}
	
	
	/**
	 * 数据配置文件读取
	 */
	public void getdata()
	{
		SharedPreferences settings = getSharedPreferences(
				BINGERNAME, Context.MODE_PRIVATE);
		// Defaults apply when a key is absent, for example on first launch: first and ccfir are
		// true, smtdkey is false and collString is "3@0".
		ContantDate.first = settings.getBoolean(FIRST, true);
		ContantDate.ccfir = settings.getBoolean(CCFIR, true);
		ContantDate.smtdkey =settings.getBoolean(SMTDKEY, false);
		ContantDate.collString = settings.getString(COLLPATH, "3@0");
	}

	/**
	 * 数据配置文件保存
	 */
	public void setdata()
	{
		SharedPreferences settings = getSharedPreferences(
				BINGERNAME, Context.MODE_PRIVATE);
		// Uses the same keys as getdata; commit writes synchronously before the process may be
		// ended in onKeyDown.
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(FIRST, ContantDate.first);		
		editor.putBoolean(CCFIR, ContantDate.ccfir);
		editor.putBoolean(SMTDKEY, ContantDate.smtdkey);
		editor.putString(COLLPATH, ContantDate.collString);
		editor.commit();
	}
	

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Asked again on every resume, so the balance reflects points earned or spent in the offer
		// screens.
		AppConnect.getInstance(this).getPoints(this);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	

	/**
	 *配置返回键
	 */
	
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Any key press hides the panel, not just the back key.
		if (linear_share.getVisibility() == View.VISIBLE)
		{
			linear_share.setVisibility(View.GONE);
		}
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN)
		{
			// Preferences are saved on every back press, including the one that only shows the
			// toast.
			setdata();			
			// A second press within 2000 ms exits. Example: a press at 10000 ms shows the toast; a
			// press at 11500 ms gives 1500 ≤ 2000 and exits; a press at 13000 ms instead gives
			// 3000 > 2000 and shows the toast again.
			if ((System.currentTimeMillis() - exitTime) > 2000)
			{
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT)
						.show();
				exitTime = System.currentTimeMillis();
			}
			else
			{
				finish();
				// Closes the AppConnect instance, then System.exit ends the whole process, not
				// just this activity.
				AppConnect.getInstance(this).close();
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
/**
 * 积分墙回调方法
 */
	@Override
	public void getUpdatePoints(String currencyName, int pointTotal)
	{
		this.currencyName = currencyName;
		// Stored in a static field, so the 500-point check in onClick reads the latest total even
		// from a recreated instance within the same process.
		points = pointTotal;
		displayPointsText = this.currencyName + pointTotal;
		// 由于我们无法直接在非UI线程（非主线程）中直接更新屏幕UI，所以需要通过Handler或Activity.runOnUiThread。
		mHandler.post(mUpdateResults);
	}

	@Override
	public void getUpdatePointsFailed(String error)
	{
		PLog.out("debug", error);
		// On failure the last known label and total are shown again, so the display never goes
		// blank.
		displayPointsText = currencyName + points;
		// 由于我们无法直接在非UI线程（非主线程）中直接更新屏幕UI，所以需要通过Handler或Activity.runOnUiThread。
		mHandler.post(mUpdateResults);
	}
}
