/*
 * A bottom-anchored dialog with two mutually exclusive options and OK/Cancel, used by
 * PersonDataActivity both to choose camera or gallery and to choose gender. The layout id given to
 * the constructor must contain btn_ok, btn_cancel, ll_photograph, ll_from_mobile, iv_photograph
 * and iv_from_mobile, because onCreate looks them all up and wires them. Tapping an option updates
 * the isPhotograph flag and both check icons. OK and Cancel only forward to the BottomDialogImp
 * callback, which reads getIsPhotograph and dismisses the dialog.
 */
package com.alnora.tv.mobile.tsny.me.setting;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnora.tv.mobile.tsny.R;

public class PersonDataBottomDialog extends Dialog implements android.view.View.OnClickListener {

    private Context mContext;
    private TextView btnCancel;             // 取消按钮
    private TextView btnOk;                 // 确定按钮
    private LinearLayout llPhotograph;      // 拍照
    private LinearLayout llFromMobile;      // 手机上
    private ImageView ivPhotograph, ivFromMobile;
    private BottomDialogImp bottomDialogImp;// 底部弹框回调
    private int layoutId;                   // 布局模版
    /**
     * Starts true, so the first option counts as chosen before any tap; the icons' initial look
     * comes from the layout.
     */
    private boolean isPhotograph = true;    // 是否是拍照

    /**
     * The layout is not inflated here but in onCreate, when the dialog is first shown.
     */
    public PersonDataBottomDialog(Context context, int theme, int layout) {
        super(context, theme);
        this.mContext = context;
        this.layoutId = layout;
    }

    /**
     * 消失动画
     */
    private void animationHide(int duration) {
        // Slides translationY from 0 to 1000 over the given time, then dismisses through Dialog
        // itself once the animation ends.
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(ObjectAnimator.ofFloat(this, "translationY", 0, 1000).setDuration(duration));
        animSet.start();
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                PersonDataBottomDialog.super.dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * 显示动画
     */
    private void animationShow(int duration) {
        AnimatorSet animSet = new AnimatorSet();
        // Slides translationY from 1000 back to 0 over the given time.
        animSet.playTogether(ObjectAnimator.ofFloat(this, "translationY", 1000, 0).setDuration(duration));
        animSet.start();
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    public boolean getIsPhotograph() {
        return isPhotograph;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // OK and Cancel do not dismiss the dialog themselves; a tap before a callback is
                // set is ignored.
                if (bottomDialogImp != null) {
                    bottomDialogImp.dialogOk();
                }
                break;
            case R.id.btn_cancel:
                if (bottomDialogImp != null) {
                    bottomDialogImp.dialogCancel();
                }
                break;
            case R.id.ll_photograph:
                // 拍照
                ivPhotograph.setBackgroundResource(R.mipmap.ts_me_personal_data_checkbox_selected);
                ivFromMobile.setBackgroundResource(R.mipmap.ts_me_personal_data_checkbox_unselected);
                isPhotograph = true;
                break;
            case R.id.ll_from_mobile:
                // 手机上
                ivFromMobile.setBackgroundResource(R.mipmap.ts_me_personal_data_checkbox_selected);
                ivPhotograph.setBackgroundResource(R.mipmap.ts_me_personal_data_checkbox_unselected);
                isPhotograph = false;
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);

        // Makes the window full width, as tall as its content, pinned to the bottom, with the
        // background dimmed by half.
        Window window = getWindow();
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.dimAmount = 0.5f;
        window.setWindowAnimations(R.style.DialogAnimationStyle);
        // The edited attributes only take effect once they are set back on the window.
        window.setAttributes(lp);

        btnOk = (TextView) findViewById(R.id.btn_ok);
        btnCancel = (TextView) findViewById(R.id.btn_cancel);
        llPhotograph = (LinearLayout) findViewById(R.id.ll_photograph);
        llFromMobile = (LinearLayout) findViewById(R.id.ll_from_mobile);
        ivFromMobile = (ImageView) findViewById(R.id.iv_from_mobile);
        ivPhotograph = (ImageView) findViewById(R.id.iv_photograph);

        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        llPhotograph.setOnClickListener(this);
        llFromMobile.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * May be called after show(), as PersonDataActivity does.
     */
    public void setBottomDialogImp(BottomDialogImp bottomDialogImp) {
        this.bottomDialogImp = bottomDialogImp;
    }

    public interface BottomDialogImp {
        void dialogOk();

        void dialogCancel();
    }
}
