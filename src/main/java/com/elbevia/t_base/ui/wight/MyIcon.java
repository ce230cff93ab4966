/*
 * Draws the map_me bitmap centered in the view; the bitmap and the offsets are static, so each new
 * instance replaces the bitmap for all instances.
 */
package com.elbevia.t_base.ui.wight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.elbevia.t_base.R;

public class MyIcon extends View {

	
	public static Bitmap mBitmap;

	
	public static int w;
	public static int h;

	public MyIcon(Context context) {
		super(context);
		
		mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.map_me);

		
	}

	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		// Offsets use integer division: a 200-pixel-wide view and a 40-pixel-wide bitmap give w =
		// 100 - 20 = 80.
		w = getWidth() / 2 - mBitmap.getWidth() / 2;
		h = getHeight() / 2 - mBitmap.getHeight() / 2;

		canvas.drawBitmap(mBitmap, w, h, null);
		

	}
}
