/*
 * Loads cover images off the UI thread and sets them on their ImageView through a main-thread
 * Handler. Each image is downloaded once into MagURLConfig.ROOTCACHEFOLDER, and later calls decode
 * it from that file. The view's tag records the latest URL asked for, so a reused view never shows
 * a stale image.
 */
package com.mv.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads cover images in the background, keeps them under MagURLConfig.ROOTCACHEFOLDER and sets
 * them on their ImageView on the UI thread.
 */
public class ImageLoader {

	/**
	 * The pool is static, so all loaders share two threads and at most two downloads or decodes
	 * run at once.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(2);
	private final Handler handler = new Handler(Looper.getMainLooper());
	Context mContext;

	public ImageLoader(Context mContext) {
		this.mContext = mContext;
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		imageView.setTag(url);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = getBitmap(url);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// A reused view may have been given a new URL by then; the tag check drops
						// the old bitmap, and a null from a failed load leaves the view unchanged.
						if (bitmap != null && url.equals(imageView.getTag()))
							imageView.setImageBitmap(bitmap);
					}
				});
			}
		});
	}

	private Bitmap getBitmap(String url) {
		File cacheFolder = new File(MagURLConfig.ROOTCACHEFOLDER);
		cacheFolder.mkdirs();
		// The file name is the decimal form of the URL's hashCode, which may be negative, for
		// example "-1234567".
		File file = new File(cacheFolder, String.valueOf(url.hashCode()));
		try {
			// The network is used only when no cached file exists; after that each call just
			// decodes the file.
			if (!file.exists()) {
				InputStream input = new URL(url).openStream();
				OutputStream output = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int count;
				while ((count = input.read(buffer)) != -1) {
					output.write(buffer, 0, count);
				}
				output.close();
				input.close();
			}
			return BitmapFactory.decodeFile(file.getAbsolutePath());
		} catch (Exception e) {
			// A failed download or write removes the partly written file, so the next call tries
			// the download again.
			file.delete();
			return null;
		}
	}

}
