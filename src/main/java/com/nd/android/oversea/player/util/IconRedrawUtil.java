/*
 * Builds menu icons with a badge in the top-right corner. Each public method passes the normal and
 * the pressed drawable to redraw, which paints the icon, the badge and an optional number into a
 * new bitmap. Both results are then wrapped in a state list keyed on the pressed state.
 */
package com.nd.android.oversea.player.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 在菜单图标右上角画角标（及数字），返回按下/普通两态的图标
 */
public class IconRedrawUtil {

	public static Drawable redrawOrderVideoWithNum(Context ctx, Drawable normal, Drawable pressed, Drawable watermark, String num) {
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] { android.R.attr.state_pressed }, redraw(ctx, pressed, watermark, num));
		// The empty state set matches every state, and StateListDrawable picks the first entry
		// that matches, so this entry has to come after the pressed one or the pressed image would
		// never show.
		states.addState(new int[0], redraw(ctx, normal, watermark, num));
		return states;
	}

	public static Drawable redrawMyVideoWithNum(Context ctx, Drawable normal, Drawable pressed, Drawable watermark, String num) {
		return redrawOrderVideoWithNum(ctx, normal, pressed, watermark, num);
	}

	public static Drawable redrawAbout(Context ctx, Drawable normal, Drawable pressed, Drawable watermark) {
		// Passing null for the number draws the badge alone.
		return redrawOrderVideoWithNum(ctx, normal, pressed, watermark, null);
	}

	private static Drawable redraw(Context ctx, Drawable icon, Drawable watermark, String num) {
		int w = icon.getIntrinsicWidth(), h = icon.getIntrinsicHeight();
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		icon.setBounds(0, 0, w, h);
		icon.draw(canvas);
		// The badge is clamped to the icon size and drawn flush with the right and top edges; e.g.
		// a 40x40 badge on a 32x48 icon gets bounds (0,0,32,40).
		int mw = Math.min(watermark.getIntrinsicWidth(), w), mh = Math.min(watermark.getIntrinsicHeight(), h);
		watermark.setBounds(w - mw, 0, w, mh);
		watermark.draw(canvas);
		if (num != null) {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.WHITE);
			paint.setTextSize(mh * 0.6f);
			paint.setTextAlign(Paint.Align.CENTER);
			// The text is 60% of the badge height, centred on the badge, with its baseline at 70%
			// of the badge height; e.g. a 20-pixel badge on a 48-wide icon gives 12px text centred
			// at x=38 with the baseline at y=14.
			canvas.drawText(num, w - mw / 2f, mh * 0.7f, paint);
		}
		return new BitmapDrawable(ctx.getResources(), bitmap);
	}
}
