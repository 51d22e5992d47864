/*
 * Stand-in for com.zomato.photofilters.imageprocessors.Filter, which no registry here serves: a
 * named colour matrix that processFilter draws a bitmap through.
 */
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class Filter {

    private final String name;
    private final ColorMatrix matrix;

    /**
     * The library's Filter has no such constructor; it is built by name and given sub-filters.
     */
    public Filter(String name, ColorMatrix matrix) {
        this.name = name;
        this.matrix = matrix;
    }

    public String getName() {
        return name;
    }

    /** Returns a new bitmap of the same size with the filter's colours. */
    public Bitmap processFilter(Bitmap bitmap) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }
}
