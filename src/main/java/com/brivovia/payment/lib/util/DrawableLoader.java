/*
 * Builds a Drawable from an image in the app's assets and returns null on any failure, including a
 * bitmap that fails to decode.
 */
package com.brivovia.payment.lib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.InputStream;

public class DrawableLoader {

	public static Drawable loadDrawable(Context ctx, String drawableName) {
		Drawable d = null;
		try {
			InputStream in = ctx.getAssets().open(drawableName);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			// Names ending in ".9.png" become NinePatchDrawables built from the bitmap's
			// nine-patch chunk with empty padding; all other names become plain BitmapDrawables.
			if (drawableName.endsWith(".9.png")) {
				byte[] np = bitmap.getNinePatchChunk();
				d = new NinePatchDrawable(bitmap, np, new Rect(), null);
			} else {
				d = new BitmapDrawable(bitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return d;
	}
}
