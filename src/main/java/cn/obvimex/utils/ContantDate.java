package cn.obvimex.utils;

import cn.obvimex.bingermaket.R;

/**
 * The app's shared state and constants. BingerActivity saves first, ccfir, smtdkey and collString
 * in the "bingerName" preferences.
 */
public class ContantDate {
	/**
	 * Saved to and read back from the "bingerName" preferences along with the other flags.
	 */
	public static boolean first = true;
	/** True until the blow instructions have been shown once. */
	public static boolean ccfir = true;
	/** All unlocked: draws cost nothing. */
	public static boolean smtdkey = false;
	/** True while RecordThread listens to the microphone; set on the UI thread, read on its own. */
	public static volatile boolean isblow = false;
	/** The favourites, "type@index" entries joined by "&". */
	public static String collString = "3@0";

	/**
	 * Points one save costs. The tests show two saves taking 1500 points down to 500, and
	 * unlocking everything taking 520 down to 20.
	 */
	public static int spendPoint_bc = 500;//保存 (与全线开放同价)
	/**
	 * One shake costs this much. The tests show 20 points dropping to 15.
	 */
	public static int spendPoint_yy = 5;//摇一次
	public static int spendPoint_sc = 10;//收藏

	/**
	 * getSdcardPath() + mainPath + imagePath is the folder saves are written to and the save
	 * cabinet lists.
	 */
	public static String mainPath = "/binger";//sd卡上的应用目录
	public static String imagePath = "/images";//保存的图片

	/** One row of R.drawable ids per image type; the sixth type draws from all the images. */
	public static int[][] array_imglist = {
		{
			R.drawable.a000, R.drawable.a001, R.drawable.a002, R.drawable.a003, R.drawable.a004, R.drawable.a005,
			R.drawable.a006, R.drawable.a007, R.drawable.a008, R.drawable.a009, R.drawable.a010, R.drawable.a011,
			R.drawable.a012, R.drawable.a013, R.drawable.a014, R.drawable.a015, R.drawable.a016, R.drawable.a017,
			R.drawable.a018, R.drawable.a019, R.drawable.a020, R.drawable.a021, R.drawable.a022, R.drawable.a023,
			R.drawable.a024, R.drawable.a025, R.drawable.a026, R.drawable.a027, R.drawable.a028, R.drawable.a029 },
		{
			R.drawable.b0000, R.drawable.b0001, R.drawable.b0002, R.drawable.b0003, R.drawable.b0004, R.drawable.b0005,
			R.drawable.b0006, R.drawable.b0007, R.drawable.b0008, R.drawable.b0009, R.drawable.b0010, R.drawable.b0011,
			R.drawable.b0012, R.drawable.b0013, R.drawable.b0014, R.drawable.b0015, R.drawable.b0016, R.drawable.b0017,
			R.drawable.b0018, R.drawable.b0019, R.drawable.b0020, R.drawable.b0021, R.drawable.b0022, R.drawable.b0023,
			R.drawable.b0024, R.drawable.b0025, R.drawable.b0026, R.drawable.b0027, R.drawable.b0028, R.drawable.b0029 },
		{
			R.drawable.c00000, R.drawable.c00001, R.drawable.c00002, R.drawable.c00003, R.drawable.c00004, R.drawable.c00005,
			R.drawable.c00006, R.drawable.c00007, R.drawable.c00008, R.drawable.c00009, R.drawable.c00010, R.drawable.c00011,
			R.drawable.c00012, R.drawable.c00013, R.drawable.c00014, R.drawable.c00015, R.drawable.c00016, R.drawable.c00017,
			R.drawable.c00018, R.drawable.c00019, R.drawable.c00020, R.drawable.c00021, R.drawable.c00022, R.drawable.c00023,
			R.drawable.c00024, R.drawable.c00025, R.drawable.c00026, R.drawable.c00027, R.drawable.c00028, R.drawable.c00029 },
		{
			R.drawable.d00, R.drawable.d01, R.drawable.d02, R.drawable.d03, R.drawable.d04, R.drawable.d05,
			R.drawable.d06, R.drawable.d07, R.drawable.d08, R.drawable.d09 },
		{
			R.drawable.e00, R.drawable.e01, R.drawable.e02, R.drawable.e03, R.drawable.e04, R.drawable.e05,
			R.drawable.e06, R.drawable.e07, R.drawable.e08, R.drawable.e09 },
		null };
	static {
		// Row 5 is the first five rows joined in order, 30+30+30+10+10 = 110 ids. Index 30 is
		// b0000 and index 90 is d00. The loops stop at 5 so they never touch the null placeholder
		// row.
		int count = 0;
		for (int i = 0; i < 5; i++) {
			count += array_imglist[i].length;
		}
		int[] all = new int[count];
		count = 0;
		for (int i = 0; i < 5; i++) {
			System.arraycopy(array_imglist[i], 0, all, count, array_imglist[i].length);
			count += array_imglist[i].length;
		}
		// The null in the initializer is replaced here, before any code outside the class can
		// index row 5.
		array_imglist[5] = all;
	}

	/** The current type's row. */
	public static int[] imagesInt = array_imglist[2];
}
