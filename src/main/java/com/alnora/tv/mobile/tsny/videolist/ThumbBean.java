/*
 * Plain holder grouping a like icon, its text view and the list position they belong to.
 */
package com.alnora.tv.mobile.tsny.videolist;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 点赞视图及其所在位置
 */
public class ThumbBean {

    public int mPosition;
    public ImageView mThumb;
    public TextView mThumbTxt;
}
