/*
 * Feeds a grid of square cells whose side is scaled from the screen width, so every cell takes the
 * same share of the width on any screen. In mode 4 the constructor decodes every file before the
 * grid ever asks for a view, so getView only binds ready bitmaps to views and scrolling never
 * touches the disk. Any mode other than 4 is treated as drawable ids.
 */
package cn.obvimex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.obvimex.utils.IcyUtils;

import java.util.ArrayList;

/**
 * One image per grid cell. In mode 3 the items are R.drawable ids; in mode 4 they are image file
 * paths, decoded here, scaled down, when the adapter is made (off the UI thread).
 */
public class ImageAdapter extends BaseAdapter {
	private static final int CELL = 140;

	private final Context context;
	private final ArrayList<Object> items;
	private final int mode;
	private final int cellSize;
	private final ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();

	public ImageAdapter(Context context, ArrayList<Object> items, int mode) {
		this.context = context;
		this.items = items;
		this.mode = mode;
		// On a 480-pixel-wide screen this is 140 pixels; on a 1080-pixel screen it is 1080 * 140 /
		// 480 = 315.
		cellSize = IcyUtils.getRealPixel2(CELL);
		if (mode == 4) {
			for (Object item : items) {
				bitmaps.add(decode((String) item));
			}
		}
	}

	private Bitmap decode(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// The first decode only reads the image's size. Example: a 1000x600 image and a 140-pixel
		// cell give 1000 / 140 = 7, so the image is sampled down sharply; an image smaller than a
		// cell gives 0, which is raised to 1 (full size).
		options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / cellSize);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		// A recycled view already has its size and scale type, so only a new view needs them.
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		if (mode == 4) {
			imageView.setImageBitmap(bitmaps.get(position));
		} else {
			// Outside mode 4 the items are boxed Integers, so this cast unboxes a drawable id.
			imageView.setImageResource((Integer) items.get(position));
		}
		return imageView;
	}
}
