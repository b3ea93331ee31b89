/*
 * Loading indicator that applies the Loadingdialog style, shows msg_loading_layout and starts its
 * image's frame animation when created. The themeResId passed to the second constructor is not
 * used.
 */
package com.alnora.tv.mobile.tsny.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alnora.tv.mobile.tsny.R;

public class LoadingDialog extends Dialog {

    private AnimationDrawable animationDrawable;
    private ImageView loading_imageview;

    private Context context;

    public LoadingDialog(Context context) {
        super(context, R.style.Loadingdialog);
        this.context = context;
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, R.style.Loadingdialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_loading_layout);
        loading_imageview = (ImageView) findViewById(R.id.loading_imageview);
        loading_imageview.setVisibility(View.VISIBLE);
        // The image's drawable must be an AnimationDrawable, or this cast throws
        // ClassCastException; since onCreate runs once per dialog, the animation is started once.
        animationDrawable = (AnimationDrawable) loading_imageview.getDrawable();
        animationDrawable.start();
    }
}
