/*
 * Shows a grid of either collected built-in images or image files saved on external storage, with
 * curState choosing which, and lets the user save, view, share, delete or uncollect items.
 * updataImg rebuilds the list for the current state, and setImg hands it to an ImageAdapter,
 * attaching the adapter and the click listeners on the main thread. Collected items come from the
 * '&'-separated ContantDate.collString, which removal rewrites in place. Saved items come from
 * listing the image folder that saveImg writes into. Saving a collected image needs
 * ContantDate.spendPoint_bc points, checked against the total last reported by the AppConnect
 * callbacks that onResume triggers.
 */
package cn.obvimex.bingermaket;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.obvimex.utils.ContantDate;
import cn.obvimex.utils.IcyUtils;
import cn.obvimex.utils.PLog;
import cn.obvimex.view.FileUtils;
import cn.obvimex.view.ImageAdapter;
import cn.waps.AppConnect;
import cn.waps.UpdatePointsNotifier;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CollectActivity extends Activity implements UpdatePointsNotifier{

	/**
	 * Set in onCreate to the newest instance; the listeners, dialogs and adapter use it as their
	 * Context, and the back button finishes it.
	 */
	private static CollectActivity main;
	private GridView gridView;
	private TextView tv_title2,tv_godel2;
	/**
	 * Replaced on each setImg call; it is built on a worker thread and read on the main thread.
	 */
	private ImageAdapter imageAdapter;
	
	/**
	 * Also picks the adapter mode passed to setImg and which of imgList or imgList2 the grid
	 * positions index into.
	 */
	private int curState = 0;//收藏室  0，保存柜  1
	
	/**
	 * Holds at most one spinner: each menu action dismisses any previous one before showing its
	 * own, and the posted completion dismisses and clears it.
	 */
	private ProgressDialog mProgressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//全屏模式
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				   WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_collect);
		// Must be set before updataImg, because setImg builds the adapter with main.
		main = this;
		IcyUtils.init(this);
		tv_title2 = (TextView)findViewById(R.id.tv_title2);
		gridView = (GridView)findViewById(R.id.grid_view);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margins pass through IcyUtils.getRealPixel2 before use; setting new params replaces the
		// ones the layout gave the grid.
		params.topMargin = IcyUtils.getRealPixel2(50);
		params.bottomMargin = IcyUtils.getRealPixel2(50);
		params.leftMargin = IcyUtils.getRealPixel2(20);
		params.rightMargin = IcyUtils.getRealPixel2(20);
		gridView.setLayoutParams(params);
		
		tv_godel2 = (TextView)findViewById(R.id.tv_godel2);
		// Loads the collection view first, since curState starts at 0.
		updataImg();
		
	}

	/**
	 * Tapping the tab that is already shown does nothing, so the grid is rebuilt only when
	 * curState actually changes.
	 */
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.backBtn2:
			main.finish();
			break;
		case R.id.collectBtn:
			if(curState!=0){
				curState = 0;
				updataImg();
			}
			break;
		case R.id.saveBtn:
			if(curState!=1){
				curState = 1;
				updataImg();
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Grid positions index straight into these lists: imgList holds drawable resource ids as
	 * Integer for the collection view, and imgList2 holds file path strings for the saved view.
	 */
	private ArrayList<Object> imgList;
	private ArrayList<Object> imgList2;
	/**
	 * The adapter is built off the main thread, then a post to the main looper attaches it and
	 * both listeners, because views may only be touched from the main thread. Each call makes a
	 * fresh adapter that replaces the previous one.
	 */
	private void setImg(final ArrayList<Object> imgs,final int mode){
		new Thread(new Runnable() {
			@Override
			public void run() {
				imageAdapter = new ImageAdapter(main,imgs,mode);
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable() {
					@Override
					public void run() {
						gridView.setAdapter(imageAdapter);
						gridView.setOnItemClickListener(onItemClick);
						gridView.setOnItemLongClickListener(onItemLongClick);
					}
				});
			}
		}).start();
	};
	
	//获取收藏室作品
	private ArrayList<Object> getimgList(){
		// Each '&'-separated entry is 'listId@imgId' and maps to
		// ContantDate.array_imglist[listId][imgId]; for example '1@2&3@4' yields
		// array_imglist[1][2], then array_imglist[3][4]. Entries without exactly one '@', such as
		// the single empty entry from an empty string, are skipped; non-numeric parts throw
		// NumberFormatException.
		ArrayList<Object> list = new ArrayList<Object>();
		String[] strs = ContantDate.collString.split("&");
		for(int i=0;i<strs.length;i++){
			String[] ids = strs[i].split("@");
			if(ids.length==2){
				int listId = Integer.parseInt(ids[0]);
				int imgId = Integer.parseInt(ids[1]);
				int imgRid = ContantDate.array_imglist[listId][imgId];
				list.add(imgRid);
			}
		}
		return list;
	}
	
	/**
	 * Lists the saved image folder through updatafilespath and copies each returned name, in
	 * order, into a new list; the entries are later passed to new File as paths.
	 */
	private ArrayList<Object> getimgList2(){
		ArrayList<Object> list2 = new ArrayList<Object>();
		String path = ContantDate.mainPath+ContantDate.imagePath;
		String[] strs = updatafilespath(path);
		for(int i=0;i<strs.length;i++){
			System.out.println(strs[i]);
			list2.add(strs[i]);
		}
		return list2;
	}
	
	
	//监听	
	AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(final AdapterView<?> parent, View view,
				final int position, long id) {
			// Only reacts to clicks from this grid; imgid is the position at click time, which the
			// dialog buttons read later.
			if(parent == gridView)
			{
				final int imgid = position;
				// Both buttons save only when the cached points reach spendPoint_bc; otherwise
				// BingerActivity.setBox is shown with that cost.
				if(curState == 0){
					new AlertDialog.Builder(main).setTitle("提示")
							   .setMessage(" 保存到sd卡便可查看大图 ,是否保存?")
							   .setPositiveButton("保存", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// points is the last total reported by getUpdatePoints, not a
									// live balance; spendPoints is called only when saveImg has
									// written the file.
									if(points >= ContantDate.spendPoint_bc){
										// The cast unboxes the resource id that getimgList stored.
										String path = saveImg((Integer)imgList.get(imgid));
										//积分的处理
										if(path!=null)AppConnect.getInstance(main).spendPoints(ContantDate.spendPoint_bc, main);
										
									}else{
										BingerActivity.setBox(main, ContantDate.spendPoint_bc);
									}
								}
							}).setNeutralButton("保存并查看", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									if(points >= ContantDate.spendPoint_bc){
										String path =  saveImg((Integer)imgList.get(imgid));
										if(path!=null){
											//积分的处理
											AppConnect.getInstance(main).spendPoints(ContantDate.spendPoint_bc, main);
											// Opens the just-written file in an external viewer;
											// onActivityResult acts only on IMAGE_LOOK, so
											// returning from this viewer leaves the collection
											// view as it is.
											File file = new File(path);
											Intent intent = new Intent();  
									        intent.setAction(Intent.ACTION_VIEW);  
									        intent.setDataAndType(Uri.fromFile(file), "image/*");  
									        startActivityForResult(intent, IMAGE_LOOK2);
										}else{
											Toast.makeText(main, "暂时找不到路径，请在保存柜中查看", Toast.LENGTH_SHORT).show();
										}
									}else{
										BingerActivity.setBox(main, ContantDate.spendPoint_bc);
									}
								}
							}).show();
				}else if(curState == 1){
					// In the saved view the item is a path; the viewer starts with IMAGE_LOOK so
					// that onActivityResult reloads the saved view on return.
					String pos = (String)imgList2.get(imgid);
					File file = new File(pos);
					  Intent intent = new Intent();  
				      intent.setAction(Intent.ACTION_VIEW);  
				      intent.setDataAndType(Uri.fromFile(file), "image/*");  
				      startActivityForResult(intent, IMAGE_LOOK);
				}
			}
		}
	};
	
	/**
	 * Request codes for the two viewer launches.
	 */
	protected static final int IMAGE_LOOK = 10;
	protected static final int IMAGE_LOOK2 = 11;
	AdapterView.OnItemLongClickListener onItemLongClick = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			if(parent == gridView)
			{
				final int imgid = position;
				// The collection view offers uncollect and details; the saved view below offers
				// delete, share and details.
				if(curState == 0){
					new AlertDialog.Builder(main).setTitle("菜单项")
							   .setIcon(android.R.drawable.ic_dialog_info)
							   .setSingleChoiceItems(new String[]{"取消收藏","详细"},0, new DialogInterface.OnClickListener(){
									@Override
									public void onClick(DialogInterface dialog,int which){
										if(which == 0){
											if (mProgressDialog != null) {
												mProgressDialog.dismiss();
									            mProgressDialog = null;
									        }
									        mProgressDialog = ProgressDialog.show(main, "", "正在移出收藏室...");
									        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
									        mProgressDialog.show();
											new Thread(new Runnable() {
												@Override
												public void run() {
													// remove(int) drops by index, keeping imgList
													// aligned with the grid until updataImg rebuilds it.
													// The rewrite below treats grid position imgid as
													// entry index imgid in collString.
													imgList.remove(imgid);
													String[] strs = ContantDate.collString.split("&");
									        		String str = "";
									        		for(int i=0;i<strs.length;i++){
									        			if(i!=imgid){
									        				// The first kept entry is joined without a leading
									        				// '&'. With imgid 0 and "1@2&3@4&5@6", the final
									        				// string becomes "3@4&5@6".
									        				if(str.length()==0)str = strs[i];
									        				else str = str+"&"+strs[i];
									        			}
									        		}
									        		if(strs.length==0)str = "";
									        		// collString is written from this worker thread; the
									        		// reload is posted to the main thread afterwards and
									        		// reads it again.
									        		ContantDate.collString = str;
													Handler handler = new Handler(Looper.getMainLooper());
													handler.post(new Runnable() {
														@Override
														public void run() {
															// Rebuilds the grid from the new collString before
															// the spinner is cleared.
															updataImg();
															Toast.makeText(main, "已经移出收藏室", Toast.LENGTH_SHORT).show();
															if (mProgressDialog != null) {
																mProgressDialog.dismiss();
													            mProgressDialog = null;
													        }
														}
													});
												}
											}).start();
										}else if(which == 1){
											// The details option only shows a toast.
											Toast.makeText(main, "即将开启", Toast.LENGTH_SHORT).show();
										}
										// Closes the menu after any choice; removal carries on in
										// its own thread.
										dialog.dismiss();
									}
							   }).setNegativeButton("取消", null).show();
				}else if(curState == 1){
					new AlertDialog.Builder(main).setTitle("菜单项")
							   .setIcon(android.R.drawable.ic_dialog_info)
							   .setSingleChoiceItems(new String[]{"删除","分享","详细"},0, new DialogInterface.OnClickListener(){
							   @Override
							   public void onClick(DialogInterface dialog,int which){
								   if(which == 0){
									   if (mProgressDialog != null) {
											mProgressDialog.dismiss();
								            mProgressDialog = null;
								        	}
									   mProgressDialog = ProgressDialog.show(main, "", "正在删除...");
								       mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
								       mProgressDialog.show();
									   new Thread(new Runnable() {
											@Override
											public void run() {
											   // Runs on a worker thread; the reload reads the folder
											   // again either way, and the toast tells whether the
											   // file went.
											   File file = new File((String)imgList2.get(imgid));
									   		   final boolean deleted = file.delete();
									   		   Handler handler = new Handler(Looper.getMainLooper());
									   		   handler.post(new Runnable() {
												@Override
												public void run() {
													updataImg();
													Toast.makeText(main, deleted ? "对象已删除" : "删除失败", Toast.LENGTH_SHORT).show();
													if (mProgressDialog != null) {
														mProgressDialog.dismiss();
											            mProgressDialog = null;
											        }
												}
									   		   });
											}
									   }).start();
								   }else if(which==1){
									   // 由文件得到uri
									   Intent shareIntent = new Intent(Intent.ACTION_SEND);
									   // The chooser is started with FLAG_ACTIVITY_NEW_TASK, and
									   // the stream extra is a file URI built from the stored
									   // path.
									   shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									   shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File((String) imgList2.get(imgid))));
									   shareIntent.setType("image/*");
									   startActivity(Intent.createChooser(shareIntent,"分享作品"));
									  
								   }else if(which==2){
									   Toast.makeText(main, "即将开启", Toast.LENGTH_SHORT).show();
								   }
								   dialog.dismiss();
								   }
							}).setNegativeButton("取消", null).show();
				}
			}
			// Returning true consumes the long press, so no item click follows it.
			return true;
		}
	};
	
	/**
	 * Decodes the resource, writes it as a JPEG at quality 100 into the image folder under
	 * IcyUtils.getSdcardPath(), and returns the full file path. It returns null after a toast when
	 * decoding fails or storage is not mounted, and null without a toast when opening or writing
	 * throws. Callers charge points only on a non-null result.
	 */
	public String saveImg(int Rid){
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), Rid);
		if(bitmap != null){
			String sdStatus = Environment.getExternalStorageState();//首先判断sd卡是否已插入
            if(!sdStatus.equals(Environment.MEDIA_MOUNTED)){
            	Toast.makeText(this, "请插入存储卡！", Toast.LENGTH_SHORT).show();
                return null;
            }else{
            	String send_filepath = IcyUtils.getSdcardPath()+ ContantDate.mainPath + ContantDate.imagePath;
            	File dir = new File(send_filepath);
				// mkdirs also creates any missing parent folders.
				if (!dir.exists()) dir.mkdirs();
				
				String send_filename = IcyUtils.makePhotoName(main);
				String send_path = send_filepath+"/"+send_filename;
				// The stream is closed on the way out too when compress or flush throws.
				try (FileOutputStream fos = new FileOutputStream(new File(send_path))) {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.flush();
					Toast.makeText(this, "保存成功！"+send_filepath, Toast.LENGTH_SHORT).show();
					return send_path;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
            }
		}else{
			Toast.makeText(this, "未能保存图片，请重试！", Toast.LENGTH_SHORT).show();
		}
		return null;
	}
	
	/**
	 * Makes a new FileUtils on each call and returns its readSDFile result for the folder
	 * unchanged.
	 */
	public String[] updatafilespath(String filepath){
		FileUtils fileutils = new FileUtils(main);
		return fileutils.readSDFile(filepath);
	}
	
	/**
	 * Must run on the main thread because it sets the title text; the grid itself fills in later,
	 * once setImg's posted work runs.
	 */
	public void updataImg(){
		if(curState == 0){
			System.out.println("con:"+ContantDate.collString);
			tv_title2.setText("收藏室");
			imgList = getimgList();
			setImg(imgList,3);//3收藏室
		}else if(curState == 1){
			tv_title2.setText("保存柜");
			imgList2 = getimgList2();
			setImg(imgList2,4);//4保存柜
		}
	}

	/**
	 * Static, so the last reported total is shared by every instance; it stays 0 until a query
	 * reports a total.
	 */
	private static int points = 0;
	
	@Override
	protected void onResume() {
		super.onResume();
		// Asks for the total each time the activity comes to the front; the answer arrives through
		// getUpdatePoints or getUpdatePointsFailed.
		AppConnect.getInstance(this).getPoints(this);//查询积分
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case IMAGE_LOOK:
			System.out.println("返回咯。。。");
			// Returning from the saved-image viewer forces the saved view and reloads it, so the
			// grid matches the folder as it is now.
			curState = 1;
			updataImg();//返回后重绘
			break;
		}
	}
	
	/**
	 * Created when the activity is constructed on the main thread, so posts from the points
	 * callbacks update the views there.
	 */
	final Handler mHandler = new Handler();
	private String currencyName = "积分";
	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
		this.currencyName = currencyName;
		points = pointTotal;
		displayPointsText = currencyName + pointTotal;
		mHandler.post(mUpdateResults);
	}
	/**
	 * Written by both callbacks before each post and read by mUpdateResults.
	 */
	private String displayPointsText;
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			if (tv_godel2 != null) {
				tv_godel2.setText(displayPointsText);
				// When ContantDate.smtdkey is set, this text replaces the points label.
				if(ContantDate.smtdkey) tv_godel2.setText("全线开放");
			}
			// pointsFetched is false only after a failed query. The toast then shows once and points
			// is reset to 0, so saving is refused until a later success.
			if(!pointsFetched){
				pointsFetched = true;
				Toast.makeText(BingerActivity.main, "你的积分不足"+ContantDate.spendPoint_bc+",或网络无法读取积分;\n请获取积分重试或开启神秘通道", Toast.LENGTH_SHORT).show();
				points = 0;
			}
		}
	};
	/**
	 * Starts true, so a successful query never shows the warning.
	 */
	private boolean pointsFetched = true;
	@Override
	public void getUpdatePointsFailed(String error) {
		//错误
		 PLog.out("debug", error);
		 pointsFetched = false;
		 // The label keeps the previous total here, although mUpdateResults then sets points to 0.
		 displayPointsText = currencyName + points;
		 mHandler.post(mUpdateResults);
	}
}
