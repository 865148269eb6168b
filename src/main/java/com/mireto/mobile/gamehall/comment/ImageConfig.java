/*
 * One shared option set that caches list icons both in memory and on disk.
 */
package com.mireto.mobile.gamehall.comment;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageConfig {
    public static final DisplayImageOptions img_list_item_icon = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
}
