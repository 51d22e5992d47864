/*
 * Stand-in for com.zomato.photofilters.utils.ThumbnailItem, which no registry here serves: one
 * thumbnail with the filter that made it.
 */
package com.zomato.photofilters.utils;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

public class ThumbnailItem {
    public String filterName;
    public Bitmap image;
    public Filter filter;
}
