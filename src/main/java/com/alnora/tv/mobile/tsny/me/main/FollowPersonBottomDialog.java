/*
 * Shows a full-width sheet docked at the bottom with a half-dimmed background. OK and Cancel taps
 * go to the callback given to setBottomDialogImp. onClick reads the callback at tap time, so it
 * may be set before or after showing; with none set, taps do nothing.
 */
package com.alnora.tv.mobile.tsny.me.main;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alnora.tv.mobile.tsny.R;

/**
 * Bottom sheet that asks whether to stop following a person, with OK and Cancel. Like
 * PersonDataBottomDialog it never dismisses itself; the caller does.
 */
public class FollowPersonBottomDialog extends Dialog implements View.OnClickListener {

    private BottomDialogImp bottomDialogImp;// 底部弹框回调

    public FollowPersonBottomDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onClick(View v) {
        if (bottomDialogImp == null) {
            return;
        }
        if (v.getId() == R.id.btn_ok) {
            bottomDialogImp.dialogOk();
        } else {
            bottomDialogImp.dialogCancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_follow_person_bottom);

        Window window = getWindow();
        // These attributes are applied in onCreate, which runs on the first show, after the layout
        // is set.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.dimAmount = 0.5f;
        window.setWindowAnimations(R.style.DialogAnimationStyle);
        window.setAttributes(lp);

        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    public void setBottomDialogImp(BottomDialogImp bottomDialogImp) {
        this.bottomDialogImp = bottomDialogImp;
    }

    public interface BottomDialogImp {
        void dialogOk();

        void dialogCancel();
    }
}
