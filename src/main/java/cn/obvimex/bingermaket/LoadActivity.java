/*
 * Shows a full-screen loading layout, initialises AppConnect and its ad info, and after time
 * seconds starts BingerActivity and finishes itself. The delay runs on a single scheduled worker
 * that onDestroy shuts down, and key presses are swallowed in the meantime.
 */
package cn.obvimex.bingermaket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import cn.waps.AppConnect;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class LoadActivity extends Activity {
	/**
	 * Owned by this activity; its one thread runs the delayed switch.
	 */
	private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
	int time = 1;//跳转前等待的秒数
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, which is why these calls come
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				               WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading);
		AppConnect.getInstance(this);//初始化
		AppConnect.getInstance(this).initAdInfo();
		
		// Fires after time seconds even if the activity was left, and starts BingerActivity
		// regardless, unless the activity was destroyed first (onDestroy cancels it).
		scheduler.schedule(new Runnable() {  
            @Override  
            public void run() {  
                Intent intent = new Intent(LoadActivity.this, BingerActivity.class); 
                LoadActivity.this.startActivity(intent);  
                LoadActivity.this.finish();
            }  
        }, time, TimeUnit.SECONDS);
				
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for every key, so presses, back included, are consumed while the loading
		// screen shows.
		return true;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		scheduler.shutdownNow();
	}
	
}
