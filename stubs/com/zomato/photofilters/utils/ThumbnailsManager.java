/*
 * Stand-in for com.zomato.photofilters.utils.ThumbnailsManager, which no registry here serves: a
 * queue of thumbnails that processThumbs runs through their filters.
 */
package com.zomato.photofilters.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailsManager {

    private static final List<ThumbnailItem> queue = new ArrayList<>();

    public static void clearThumbs() {
        queue.clear();
    }

    public static void addThumb(ThumbnailItem thumbnailItem) {
        queue.add(thumbnailItem);
    }

    /** Applies each queued item's filter, if any, to a copy of its image and returns the items. */
    public static List<ThumbnailItem> processThumbs(Context context) {
        for (ThumbnailItem item : queue) {
            if (item.filter != null) {
                item.image = item.filter.processFilter(item.image);
            }
        }
        return new ArrayList<>(queue);
    }
}
