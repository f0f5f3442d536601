package cn.obvimex.view;

import android.content.Context;
import android.os.Environment;

import cn.obvimex.utils.IcyUtils;

import java.io.File;
import java.util.ArrayList;

public class FileUtils {
	private final String sdPath;

	public FileUtils(Context context) {
		sdPath = IcyUtils.getSdcardPath();
	}

	/**
	 * Returns the absolute paths of the image files in the folder at path under the SD card root,
	 * none when the folder is missing or no card is mounted.
	 */
	public String[] readSDFile(String path) {
		ArrayList<String> paths = new ArrayList<String>();
		// The mount check skips reading when there is no card. listFiles gives null for a missing
		// folder, which leaves the list empty.
		File[] files = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				? new File(sdPath + path).listFiles() : null;
		if (files != null) {
			for (File file : files) {
				// The match ignores case, so .jpg, .jpeg and .png all count, and so does "A.JPG".
				// Subfolders never count. The order is whatever listFiles returns.
				if (file.isFile() && file.getName().toLowerCase().matches(".*\\.(jpe?g|png)")) {
					paths.add(file.getAbsolutePath());
				}
			}
		}
		return paths.toArray(new String[paths.size()]);
	}
}
