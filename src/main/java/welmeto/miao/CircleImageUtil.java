/*
 * Turns bitmaps into round images and draws letter avatars. circle() crops a source to a centred
 * square and paints it through a shader as a filled circle, with an optional stroked ring on top.
 * letterAvatar() fills a circle with one colour and centres the title's uppercase first letter on
 * it. Both return a new ARGB_8888 bitmap, and neither recycles the caller's source.
 */
package welmeto.miao;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;

public final class CircleImageUtil {

    CircleImageUtil() {}

    /** Square-crop then clip to a circle, diameter = smaller source side. */
    public static Bitmap circle(Bitmap source, int borderWidth, int borderColor) {
        if (source == null || source.isRecycled()) {
            return null;
        }
        // Worked example: a 200x100 source gives size 100 and a crop starting at x=50, y=0, which
        // keeps the middle of the wider side.
        int size = Math.min(source.getWidth(), source.getHeight());
        if (size <= 0) {
            return null;
        }
        // When the crop covers the whole source, this call may return the source itself, so the
        // recycle at the end compares before freeing.
        Bitmap square = Bitmap.createBitmap(source,
                (source.getWidth() - size) / 2,
                (source.getHeight() - size) / 2,
                size, size);

        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(square,
                Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // The square is already size by size, so this scale works out to 1:1.
        matrix.setScale((float) size / square.getWidth(),
                (float) size / square.getHeight());
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);

        if (borderWidth > 0) {
            Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
            ring.setStyle(Paint.Style.STROKE);
            ring.setStrokeWidth(borderWidth);
            ring.setColor(borderColor);
            // A stroke is centred on its path, so the radius is pulled in by half the width. With
            // size 100 and border 4, the path sits at 48 and the ink spans 46 to 50, inside the
            // bitmap edge.
            canvas.drawCircle(radius, radius, radius - borderWidth / 2f, ring);
        }

        // Frees only the intermediate crop and never the caller's bitmap.
        if (square != source) {
            square.recycle();
        }
        return output;
    }

    /** Colored circle bearing the title's first letter ("?" when the title is empty). */
    public static Bitmap letterAvatar(String title, int sizePx, int bg, int fg) {
        // Clamps zero or negative sizes to 1 because createBitmap rejects non-positive dimensions.
        int size = Math.max(1, sizePx);
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(bg);
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, bgPaint);

        String letter = "?";
        if (title != null && title.length() > 0) {
            letter = title.substring(0, 1).toUpperCase();
        }
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(fg);
        textPaint.setTextSize(size * 0.42f);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Ascent is negative and descent is positive, so half their sum is how far the glyph's
        // middle sits from the baseline. Subtracting it centres the letter vertically on the
        // circle.
        float baseline = radius - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(letter, radius, baseline, textPaint);
        return output;
    }
}
