/*
 * Decodes a picture in two passes: one reads only its size, and the other decodes at the sample
 * size that this size picks.
 */
package com.lanneto.metamorfosis;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class Utils {

	/** Decodes the file sampled down by the largest power of two that keeps it at least reqWidth × reqHeight. */
	public static Bitmap loadBitmap(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		options.inSampleSize = 1;
		// For 400×300 with 100×100 wanted, halving to 200×150 still fits but 100×75 does not, so
		// the sample size stops at 2.
		while (options.outWidth / (options.inSampleSize * 2) >= reqWidth
				&& options.outHeight / (options.inSampleSize * 2) >= reqHeight) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
