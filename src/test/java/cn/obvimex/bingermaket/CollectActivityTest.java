/*
 * Exercises the favourites grid and the save cabinet on a simulated mounted card, always starting
 * from the main screen's favourites button. The screen rebuilds the grid's adapter on a worker
 * thread after every change, so tests fetch it through grid(), which waits until the adapter
 * object changes. Saved files land in the app's image folder under the card root, and saved()
 * reads them back. Removals and the share and delete actions go through the grid's long-press
 * menu.
 */
package cn.obvimex.bingermaket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ListAdapter;

import cn.obvimex.utils.ContantDate;
import cn.obvimex.utils.IcyUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 15-17: the favourites room and the save cabinet. */
@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {
	private BingerActivity main;
	private ActivityController<CollectActivity> controller;
	private CollectActivity screen;
	private File folder;

	@Before
	public void mountCard() {
		// Every test starts with a card present; a test that removes it mounts it again itself.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		main = Screens.main();
		// This is the folder the screen saves into: the card root, then mainPath, then imagePath.
		folder = new File(IcyUtils.getSdcardPath() + ContantDate.mainPath + ContantDate.imagePath);
	}

	@Test
	public void favouriteIsSavedToTheCardForPoints() throws Exception {
		open();
		assertEquals("收藏室", Screens.text(screen, R.id.tv_title2));
		// The default favourites string "3@0" shows up as image 0 of row 3.
		assertEquals(ContantDate.array_imglist[3][0], grid().getItem(0));
		// With no points, saving asks for 500 and writes nothing.
		save(DialogInterface.BUTTON_POSITIVE);
		assertTrue(Screens.message().startsWith("你的积分不足500"));
		assertEquals(0, saved().length);

		Screens.award(screen, 1500);
		// 1500 points are enough for three saves. With the card removed, the save has to stop at a
		// toast, write nothing and spend nothing.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		save(DialogInterface.BUTTON_POSITIVE);
		assertEquals("请插入存储卡！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, saved().length);

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		save(DialogInterface.BUTTON_POSITIVE);
		save(DialogInterface.BUTTON_NEUTRAL);
		// Two saves at 500 each leave 1500 - 1000 = 500, which shows the attempt without a card
		// cost nothing. A viewer for one of the saved files is started as well.
		File[] files = saved();
		assertEquals(2, files.length);
		assertEquals("积分500", Screens.text(screen, R.id.tv_godel2));
		Intent viewer = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals("image/*", viewer.getType());
		assertTrue(new File(viewer.getData().getPath()).isFile());
	}

	@Test
	public void twoSavesInOneMomentGetTwoNames() {
		// Two calls in a row usually fall in the same millisecond, so this checks the counter part
		// of the name.
		assertNotEquals(IcyUtils.makePhotoName(main), IcyUtils.makePhotoName(main));
	}

	@Test
	public void removingTheFirstFavouriteTwiceRemovesBoth() throws Exception {
		// Entries are "type@index". Removing position 0 drops the leading entry together with its
		// "&".
		ContantDate.collString = "1@2&3@4&5@6";
		open();
		assertEquals(3, grid().getCount());
		remove(0);
		assertEquals("3@4&5@6", ContantDate.collString);
		// After the first removal "3@4" leads, which maps to row 3, image 4.
		assertEquals(ContantDate.array_imglist[3][4], grid().getItem(0));
		remove(0);
		assertEquals("5@6", ContantDate.collString);
		assertEquals(1, grid().getCount());
		// Type 5 indexes the combined row of all images, so "5@6" is the seventh image of that
		// row.
		assertEquals(ContantDate.array_imglist[5][6], grid().getItem(0));

		// The second menu item is not available yet; it only shows a toast.
		longPress(0);
		shadowOf(Screens.dialog()).clickOnItem(1);
		assertEquals("即将开启", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void saveCabinetViewsSharesAndDeletesFiles() throws Exception {
		// Two small JPEGs written straight into the save folder give the cabinet two files to
		// list.
		folder.mkdirs();
		for (String name : new String[] { "a.jpg", "b.jpg" }) {
			FileOutputStream out = new FileOutputStream(new File(folder, name));
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		}
		open();
		ListAdapter favourites = grid();
		screen.findViewById(R.id.saveBtn).performClick();
		// Waits for an adapter other than the favourites one, since the cabinet replaces it.
		ListAdapter cabinet = grid(favourites);
		assertEquals("保存柜", Screens.text(screen, R.id.tv_title2));
		assertEquals(2, cabinet.getCount());

		GridView gridView = (GridView) screen.findViewById(R.id.grid_view);
		// A tap opens the file in a viewer through a file Uri.
		gridView.performItemClick(null, 0, 0);
		Intent viewer = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals(Uri.fromFile(new File((String) cabinet.getItem(0))), viewer.getData());
		// Coming back from the viewer makes the screen rebuild the cabinet, so the new adapter is
		// fetched before any position is used.
		shadowOf(screen).receiveResult(viewer, Activity.RESULT_OK, null);
		cabinet = grid(cabinet);

		longPress(1);
		shadowOf(Screens.dialog()).clickOnItem(1);
		// The second long-press item shares the file: a chooser wraps a send intent whose stream
		// is the file's Uri.
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(new File((String) cabinet.getItem(1))),
				share.getParcelableExtra(Intent.EXTRA_STREAM));

		// The path is read before the delete, because the rebuild changes what position 0 holds.
		String deleted = (String) cabinet.getItem(0);
		longPress(0);
		shadowOf(Screens.dialog()).clickOnItem(0);
		// Deleting rebuilds the grid with one item left and removes the file from the card.
		assertEquals(1, grid(cabinet).getCount());
		assertFalse(new File(deleted).exists());

		screen.findViewById(R.id.backBtn2).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void pointsShowAsAllOpenWhenUnlocked() throws Exception {
		open();
		// The label shows the number of points while the unlock is off. After a pause and a resume
		// it rereads smtdkey and shows 全线开放 instead.
		Screens.award(screen, 30);
		assertEquals("积分30", Screens.text(screen, R.id.tv_godel2));
		ContantDate.smtdkey = true;
		controller.pause().resume();
		Screens.idle();
		assertEquals("全线开放", Screens.text(screen, R.id.tv_godel2));
	}

	private void open() throws Exception {
		// The controller is kept so that tests can drive the screen's lifecycle.
		controller = Screens.open(main, R.id.nahanBtn, CollectActivity.class);
		screen = controller.get();
	}

	/** The grid's adapter once it differs from old; CollectActivity makes it on a worker thread. */
	private ListAdapter grid(ListAdapter old) throws InterruptedException {
		GridView gridView = (GridView) screen.findViewById(R.id.grid_view);
		// Returns null while the adapter is still old, so await keeps polling, for about 500 × 10
		// ms = 5 seconds at most, before it fails.
		return Screens.await(() -> gridView.getAdapter() != old ? gridView.getAdapter() : null,
				"the grid was not redrawn");
	}

	private ListAdapter grid() throws InterruptedException {
		return grid(null);
	}

	private void save(int button) throws InterruptedException {
		((GridView) screen.findViewById(R.id.grid_view)).performItemClick(null, 0, 0);
		Screens.press(Screens.dialog(), button);
	}

	private void longPress(int position) {
		GridView gridView = (GridView) screen.findViewById(R.id.grid_view);
		// Calls the long-click listener directly, passing the position as the id too.
		gridView.getOnItemLongClickListener().onItemLongClick(gridView, null, position, position);
	}

	private void remove(int position) throws InterruptedException {
		ListAdapter before = grid();
		longPress(position);
		shadowOf(Screens.dialog()).clickOnItem(0);
		// The grid has to be rebuilt after every removal, otherwise the wait fails.
		assertNotEquals(before, grid(before));
		assertEquals("已经移出收藏室", ShadowToast.getTextOfLatestToast());
	}

	private File[] saved() {
		File[] files = folder.listFiles();
		// listFiles gives null while the folder does not exist yet, which counts as no saved
		// files.
		return files == null ? new File[0] : files;
	}

}
