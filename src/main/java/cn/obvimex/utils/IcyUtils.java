package cn.obvimex.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;

public class IcyUtils {
	/** The screen width, in pixels, that lengths given to getRealPixel2 are meant for. */
	private static final int BASE_WIDTH = 480;
	/**
	 * Until init runs, getRealPixel2 returns its input unchanged.
	 */
	private static int screenWidth = BASE_WIDTH;
	private static int photoCount = 0;

	public static void init(Context context) {
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
	}

	/** Scales a length meant for a BASE_WIDTH wide screen to this screen. */
	public static int getRealPixel2(int px) {
		// Multiplies before dividing so small lengths are not lost. For example, 140 on a
		// 720-pixel screen gives 140*720/480 = 210. The result rounds down.
		return px * screenWidth / BASE_WIDTH;
	}

	public static String getSdcardPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	/** The time and a counter, so two saves in the same millisecond still get two names. */
	public static synchronized String makePhotoName(Context context) {
		// The counter is shared across threads, which is why the method is synchronized.
		photoCount++;
		return "binger_" + System.currentTimeMillis() + "_" + photoCount + ".jpg";
	}

	public static void msgBox(Context context, String msg) {
		new AlertDialog.Builder(context).setTitle("提示").setMessage(msg)
				.setPositiveButton("确定", null).show();
	}
}
