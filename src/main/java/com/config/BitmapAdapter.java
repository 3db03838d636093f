package com.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Reads the game's art from its resources.
 */
public class BitmapAdapter {

	/**
	 * Decodes the resource unscaled, since the layout places every bitmap in fixed game pixels.
	 */
	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Without this, density scaling would change bitmap sizes and every position computed from
		// them.
		options.inScaled = false;
		return BitmapFactory.decodeResource(context.getResources(), resId, options);
	}
}
