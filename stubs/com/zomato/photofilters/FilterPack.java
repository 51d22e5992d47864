/*
 * Stand-in for com.zomato.photofilters.FilterPack, which no registry here serves: a handful of
 * colour matrix filters.
 */
package com.zomato.photofilters;

import android.content.Context;
import android.graphics.ColorMatrix;

import com.zomato.photofilters.imageprocessors.Filter;

import java.util.ArrayList;
import java.util.List;

public class FilterPack {

    /**
     * The context is ignored; these five colour matrices take the place of the library's own
     * filters built from sub-filters.
     */
    public static List<Filter> getFilterPack(Context context) {
        List<Filter> filters = new ArrayList<>();

        ColorMatrix mono = new ColorMatrix();
        mono.setSaturation(0);
        filters.add(new Filter("Mono", mono));

        filters.add(new Filter("Sepia", new ColorMatrix(new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0})));

        filters.add(new Filter("Invert", new ColorMatrix(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0})));

        ColorMatrix warm = new ColorMatrix();
        warm.setScale(1.2f, 1f, 0.8f, 1f);
        filters.add(new Filter("Warm", warm));

        ColorMatrix cool = new ColorMatrix();
        cool.setScale(0.8f, 1f, 1.2f, 1f);
        filters.add(new Filter("Cool", cool));

        return filters;
    }
}
