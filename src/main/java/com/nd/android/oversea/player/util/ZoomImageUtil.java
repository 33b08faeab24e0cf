/*
 * Turns a bitmap into a framed cover with a reflection: formatBitmap adds a border with addBorder,
 * scales the result to 200 by 250 with getZoomImage, then appends a flipped, fading copy of its
 * bottom quarter underneath. addBorder and getZoomImage can also be called on their own.
 */
package com.nd.android.oversea.player.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

public class ZoomImageUtil {

    public static Bitmap getZoomImage(Bitmap bmp, int rW, int rH) {
        return getZoomImage(bmp, rW, rH, 1);
    }

    /**
     * flag 1 scales width and height independently to exactly rW by rH, ignoring aspect ratio; a
     * flag other than 1 or 2 keeps scale 1 and returns a filtered copy. Any exception, including a
     * null bmp, gives null.
     */
    public static Bitmap getZoomImage(Bitmap bmp, int rW, int rH,
            int flag) {
        Bitmap bitmap = null;
        try {
            int width = bmp.getWidth();
            int height = bmp.getHeight();

            float scaleWidth = 1f;
            float scaleHeight = 1f;

            if (flag == 1) {
                scaleWidth = ((float) rW) / width;
                scaleHeight = ((float) rH) / height;
            } else if (flag == 2) {
                scaleWidth = ((float) rW) / width;
                scaleHeight = ((float) height) / width;
            }

            Matrix matrix = new Matrix(); // 缩放对象
            matrix.postScale(scaleWidth, scaleHeight); // 调整宽度和高度
            bitmap = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix,
                    true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static Bitmap addBorder(Bitmap bmp) {
        // The new bitmap is filled with the border color first and the image is drawn on top at
        // offset (border, border), so a 100x150 bitmap becomes 104x154 with a 2-pixel frame.
        int border = 2;
        Bitmap bit = Bitmap.createBitmap(bmp.getWidth() + border * 2, bmp
                .getHeight()
                + border * 2, Bitmap.Config.ARGB_8888);
        // 里边的数值控制大小

        Canvas canvas = new Canvas(bit);
        Paint paint = new Paint();
        // 设置边框颜色，就是外边的颜色
        paint.setColor(Color.rgb(0xef, 0xcb, 0x02));
        canvas.drawRect(0, 0, bmp.getWidth()+border*2, bmp.getHeight()+border*2, paint);
        canvas.drawBitmap(bmp, border, border, null);
        return bit;
    }

    public static Bitmap formatBitmap(Bitmap originalImage) {
        Bitmap finalReflection = null;
        if (originalImage != null) {
            try {
                // The caller's bitmap is never recycled here; only the scaled copy is, once it has
                // been drawn.
                originalImage = addBorder(originalImage);
                originalImage = getZoomImage(originalImage, 200, 250);
                final int reflectionGap = 4;

                int width = originalImage.getWidth();
                int height = originalImage.getHeight();

                Matrix matrix = new Matrix();
                matrix.preScale(1, -1);
                // With height 250 this copies rows 187 to 248 (62 rows), flipped by the -1 y
                // scale; the output is then 250 + 62 = 312 high.
                Bitmap reflectionImage = Bitmap.createBitmap(originalImage, 0,
                        height * 3 / 4, width, height / 4, matrix, false);

                finalReflection = Bitmap.createBitmap(width,
                        height + height / 4, Bitmap.Config.ARGB_8888);

                // 截取的图片画在上方
                Canvas canvas = new Canvas(finalReflection);
                canvas.drawBitmap(originalImage, 0, 0, null);
                if (!originalImage.isRecycled()) {
                    originalImage.recycle();
                }

                // 空白区域
                Paint deafaultPaint = new Paint();
                // A default Paint draws this 4-pixel strip as opaque black between the image and
                // its reflection.
                canvas.drawRect(0, height, width, height + reflectionGap, deafaultPaint);

                // 截取的图片的反射图画在下方
                canvas.drawBitmap(reflectionImage, 0, height + reflectionGap,
                        null);
                if (!reflectionImage.isRecycled()) {
                    reflectionImage.recycle();
                }

                Paint paint = new Paint();
                // 设置渐变色
                LinearGradient shader = new LinearGradient(0, height, 0,
                        finalReflection.getHeight() + reflectionGap,
                        0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP);
                paint.setShader(shader);
                // Set the Transfer mode to be porter duff and destination in
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                // 前面图像soucre为反射图， back为已画好得图
                canvas.drawRect(0, height, width, finalReflection.getHeight()
                        + reflectionGap, paint);
            } catch (Exception e) {
                finalReflection = null;
            } catch (OutOfMemoryError e) {
                finalReflection = null;
            }
        }
        return finalReflection;
    }
}
