/*
 * Builds Android drawables and view effects in code: rounded, divider and layered shapes, stroked
 * gradients, a pressed/normal selector, an endless spin and a tiled bottom bar. The default colors
 * are ThemeColors values read at call time. Sizes come from screen dimensions that are either
 * passed in or read from the WindowManager.
 */
package com.brivovia.payment.lib.ui.style;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;

import com.brivovia.payment.lib.util.DeviceUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class DrawableFactory {

	public static ShapeDrawable createTopRoundedDrawable() {
		float rnd = 12.0f;
		// RoundRectShape reads eight radii, an x/y pair per corner clockwise from top-left, so the
		// first four values round only the top two corners.
		float[] outerR = new float[] { rnd, rnd, rnd, rnd, 0, 0, 0, 0 };
		RoundRectShape rr = new RoundRectShape(outerR, null, null);
		ShapeDrawable shapeDrawable = new ShapeDrawable(rr);
		shapeDrawable.getPaint().setColor(ThemeColors.colorPrimary);
		shapeDrawable.getPaint().setStyle(Paint.Style.FILL);

		return shapeDrawable;
	}

	public static ShapeDrawable createRoundedDrawable(int color, int r) {
		float rnd = r;
		// All eight radii equal r, so every corner is rounded alike.
		float[] outerR = new float[] { rnd, rnd, rnd, rnd, rnd, rnd, rnd, rnd };
		RoundRectShape rr = new RoundRectShape(outerR, null, null);
		ShapeDrawable shapeDrawable = new ShapeDrawable(rr);
		shapeDrawable.getPaint().setColor(color);
		shapeDrawable.getPaint().setStyle(Paint.Style.FILL);

		return shapeDrawable;
	}

	public static ShapeDrawable createBottomRoundedDrawable(int color, int r) {
		float rnd = r;
		// Zeros square off the top corners, and the last four values round bottom-right and
		// bottom-left.
		float[] outerR = new float[] { 0, 0, 0, 0, rnd, rnd, rnd, rnd };
		RoundRectShape rr = new RoundRectShape(outerR, null, null);
		ShapeDrawable shapeDrawable = new ShapeDrawable(rr);
		shapeDrawable.getPaint().setColor(color);
		shapeDrawable.getPaint().setStyle(Paint.Style.FILL);

		return shapeDrawable;
	}

	public static ShapeDrawable createBottomRoundedDefaultDrawable() {
		float rnd = 12.0f;
		float[] outerR = new float[] { 0, 0, 0, 0, rnd, rnd, rnd, rnd };
		RoundRectShape rr = new RoundRectShape(outerR, null, null);
		ShapeDrawable shapeDrawable = new ShapeDrawable(rr);
		shapeDrawable.getPaint().setColor(ThemeColors.colorAmber);
		shapeDrawable.getPaint().setStyle(Paint.Style.FILL);

		return shapeDrawable;
	}

	public static LayerDrawable createDividerLayers() {
		Drawable[] dr = new Drawable[2];
		ShapeDrawable sd = new ShapeDrawable(new RectShape());
		sd.getPaint().setColor(0xffcfcfcf);
		// A LayerDrawable insets each later layer by the padding of the layers before it, so this
		// 1-pixel bottom padding leaves the grey layer showing as a line under the white one.
		sd.setPadding(0, 0, 0, 1);
		ShapeDrawable sd2 = new ShapeDrawable(new RectShape());
		sd2.getPaint().setColor(ThemeColors.colorWhite);
		dr[0] = sd;
		dr[1] = sd2;
		return new LayerDrawable(dr);
	}

	public static LayerDrawable createLayeredButtonDrawable(
			Drawable leftDrawable, Drawable rightDrawable,
			int iScreenWidth, int iScreenHeight) {
		ArrayList<Drawable> temp = new ArrayList<Drawable>();
		ShapeDrawable sd = new ShapeDrawable(new RectShape());
		sd.getPaint().setColor(Color.TRANSPARENT);
		// Top and bottom padding of 3/8 of the height each leave the middle quarter; e.g. height
		// 80 gives 30 above, 30 below and a 20-pixel band.
		int strip_top_bottom = iScreenHeight * 3 / 8;
		int strip_left_right = iScreenWidth / 32;
		if(!LocaleUtils.isRtlLanguage()) {
			// With a unit of width/32, the left-to-right padding leaves a 4-unit band ending 2
			// units from the right edge; e.g. width 320 pads 260 left and 20 right, leaving a
			// 40-pixel band.
			sd.setPadding(iScreenWidth - 6 * strip_left_right, strip_top_bottom,
					2 * strip_left_right, strip_top_bottom);
		} else {
			// Mirrored for right-to-left, which puts the band 2 units from the left edge.
			sd.setPadding(2 * strip_left_right, strip_top_bottom,
					iScreenWidth - 6 * strip_left_right, strip_top_bottom);
		}

		// Null drawables are skipped, so the layer count varies. rightDrawable, added after the
		// padding layer, is inset by that layer's padding into the band.
		if (leftDrawable != null) {
			temp.add(leftDrawable);
		}
		if (sd != null) {
			temp.add(sd);
		}
		if (rightDrawable != null) {
			temp.add(rightDrawable);
		}
		return new LayerDrawable(
				temp.toArray(new Drawable[temp.size()]));
	}

	/**
	 * Same one-pixel divider as createDividerLayers, with ThemeColors.colorSecondary as the top
	 * layer.
	 */
	public static LayerDrawable createDividerLayersAlt() {
		Drawable[] dr = new Drawable[2];
		ShapeDrawable sd = new ShapeDrawable(new RectShape());
		sd.getPaint().setColor(0xffcfcfcf);
		sd.setPadding(0, 0, 0, 1);
		ShapeDrawable sd2 = new ShapeDrawable(new RectShape());
		sd2.getPaint().setColor(ThemeColors.colorSecondary);
		dr[0] = sd;
		dr[1] = sd2;
		return new LayerDrawable(dr);
	}

	public static GradientDrawable createStrokedGradient(int fillColor,
			int strokeColor, int strokeWidth) {
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setColor(fillColor);
		gradientDrawable.setStroke(strokeWidth, strokeColor);
		return gradientDrawable;
	}

	public static GradientDrawable createStrokedRoundedGradient(int fillColor,
			int strokeColor, int strokeWidth, int cornerRadius) {
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setColor(fillColor);
		gradientDrawable.setStroke(strokeWidth, strokeColor);
		gradientDrawable.setCornerRadius(cornerRadius);
		return gradientDrawable;
	}

	public static ShapeDrawable createRoundedRectDrawable(int fillColor) {
		float rnd = 12.0f;
		float[] outerR = new float[] { rnd, rnd, rnd, rnd, rnd, rnd, rnd, rnd };
		RoundRectShape rr = new RoundRectShape(outerR, null, null);
		ShapeDrawable shapeDrawable = new ShapeDrawable(rr);
		shapeDrawable.getPaint().setColor(fillColor);
		shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
		return shapeDrawable;
	}

	public static StateListDrawable createStateDrawable(Drawable normal,
			Drawable pressed) {
		// StateListDrawable uses the first entry whose states all match, so order matters. Focused
		// or pressed picks the pressed drawable even when enabled, and the empty set at the end
		// catches every remaining state, including disabled.
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(
				new int[] { android.R.attr.state_enabled,
						android.R.attr.state_focused }, pressed);
		drawable.addState(
				new int[] { android.R.attr.state_pressed,
						android.R.attr.state_enabled }, pressed);
		drawable.addState(new int[] { android.R.attr.state_focused }, pressed);
		drawable.addState(new int[] { android.R.attr.state_pressed }, pressed);
		drawable.addState(new int[] { android.R.attr.state_enabled }, normal);
		drawable.addState(new int[] {}, normal);
		return drawable;
	}

	public static void startRotationAnimation(View view) {
		view.clearAnimation();
		// Going from 359 to 0 degrees about the view's center turns the view counterclockwise, one
		// turn per second.
		RotateAnimation rotation = new RotateAnimation(359f, 0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotation.setDuration(1000);
		// The rotation repeats until the view's animation is cleared or replaced, as the
		// clearAnimation above does for any earlier one.
		rotation.setRepeatCount(Animation.INFINITE);
		LinearInterpolator interpolator = new LinearInterpolator();
		rotation.setInterpolator(interpolator);
		view.setAnimation(rotation);
		view.startAnimation(rotation);
	}
	
	public static LinearLayout createBottomBar(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int iScreenWidth = wm.getDefaultDisplay().getWidth();
		int iScreenHeight = wm.getDefaultDisplay().getHeight();
		// The shorter screen side is used as the width for scaling, so orientation doesn't change
		// the result.
		if (iScreenWidth > iScreenHeight) {
			iScreenWidth = iScreenHeight;
		}
		LinearLayout bottomBar = new LinearLayout(context);
		android.graphics.Bitmap bitmap;
		try {
			// If the asset can't be opened or read, the exception is only printed and the bar
			// comes back without the tiled background or weight sum.
			InputStream in = context.getAssets().open("uc.9game.repeat_bg.png");
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
			BitmapDrawable bmpDr = new BitmapDrawable(
					Bitmap.createScaledBitmap(bitmap,
							DeviceUtils.scaleToScreen(bitmap.getWidth(),
									iScreenWidth), DeviceUtils.scaleToScreen(
									bitmap.getHeight(), iScreenWidth), true));
			// The image tiles horizontally along the bar; vertically its edge pixels are stretched
			// if the bar is taller than the image.
			bmpDr.setTileModeXY(Shader.TileMode.REPEAT,
					Shader.TileMode.CLAMP);
			bottomBar.setBackgroundDrawable(bmpDr);
			bottomBar.setOrientation(LinearLayout.HORIZONTAL);
			bottomBar.setWeightSum(1.0f);
			bottomBar.setVisibility(View.VISIBLE);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return bottomBar;
	}
}
